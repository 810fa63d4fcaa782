/*
 * Serializable profile record covering identity, location, counts, shoot details, a photo list and
 * a slider list. Every field is a plain reference that stays null until its setter runs. When an
 * instance is written out, the two lists and their elements must also be serializable, or
 * writeObject throws NotSerializableException.
 */
package com.example.tpp01.myapplication.entity;

import java.io.Serializable;
import java.util.List;

public class Phtographer implements Serializable{

	/**
	 * Fixed version id; changing it stops earlier serialized profiles from loading.
	 */
	private static final long serialVersionUID = 1L;

	 private String mid;
	 
	 //用户人气
	 private String listsort;

	 private String mobile;
	 /**
	  * nickname and truename are separate fields, each with its own getter and setter.
	  */
	 private String nickname;
	 private String truename;
	 private String money;
	 /**
	  * province and provice_value are two distinct fields; setting one leaves the other unchanged.
	  */
	 private String province;

	 private  String consume_money;
	 private  String address;
	 private  String face;

	 //性别 0女 1男
	 private  String sex;

	 //拍摄风格 派派派直接赋值的
	 private  String shoot_style;

	 //拍摄类型
	 private  String shoot_type;

	 //是否审核
	 private  String is_checked;

	 //是否推荐
	 private  String is_recommend;
	 
	 //服务内容派派派直接赋值的
	 private  String service_content;

	 //入门时间
	 private  String work_years;

	 //0 注册用户 1摄影师 2化妆师
	 private  String lensman_check;

	 //派派派直接赋值的 几个单子
	 private  String order_num;

	 //粉丝数量 派派派直接赋值的
	 private  String fans_num;
     //派派派直接赋值的
	 private  String views;

    //摄影师入门时间
	 private  String create_time;

	 //所在省份
	 private  String provice_value;

	 //所在城市
	 private  String city_value;

	 private List<Pho> photo;

	 /**
	  * A raw List with no element type, so values read through getSlider need a cast that the
	  * compiler cannot check.
	  */
	 private List slider;

	 private  String type;

	 private  String token;
	 
	 private  String info;

	 private  String sign_info;
	 
	 private String mappoint;
	 private String isRenzheng;
	 private String isQianyue;
	 private String isBaozhang;
	 private String isMingshi;

	    

		public String getMappoint() {
		return mappoint;
	}
	public void setMappoint(String mappoint) {
		this.mappoint = mappoint;
	}
	public String getIsRenzheng() {
			return isRenzheng;
		}
		public void setIsRenzheng(String isRenzheng) {
			this.isRenzheng = isRenzheng;
		}
		public String getIsQianyue() {
			return isQianyue;
		}
		public void setIsQianyue(String isQianyue) {
			this.isQianyue = isQianyue;
		}
		public String getIsBaozhang() {
			return isBaozhang;
		}
		public void setIsBaozhang(String isBaozhang) {
			this.isBaozhang = isBaozhang;
		}
		public String getIsMingshi() {
			return isMingshi;
		}
		public void setIsMingshi(String isMingshi) {
			this.isMingshi = isMingshi;
		}
	public void setMid(String mid) {
			this.mid = mid;
		}

	/**
	 * The parameter is named id, but the method sets listsort.
	 */
	public void setListsort(String id) {
			this.listsort = id;
		}

	 public void setMobile(String mobile) {
			this.mobile = mobile;
		}

	 public void setNickname(String nickname) {
			this.nickname = nickname;
		}

	 public void setTruename(String truename) {
			this.truename = truename;
		}

	 public void setMoney(String money) {
			this.money = money;
		}

	 public void setProvince(String province) {
			this.province = province;
		}

	 public void setConsume_money(String consume_money) {
			this.consume_money = consume_money;
		}

	 public void setAddress(String address) {
			this.address = address;
		}

	 public void setFace(String face) {
			this.face = face;
		}

	 public void setSex(String sex) {
			this.sex = sex;
		}

	 public void setShoot_style(String shoot_style) {
			this.shoot_style = shoot_style;
		}

	 public void setShoot_type(String shoot_type) {
			this.shoot_type = shoot_type;
		}

	 public void setIs_checked(String is_checked) {
			this.is_checked = is_checked;
		}

	 public void setIs_recommend(String is_recommend) {
			this.is_recommend = is_recommend;
		}

	 public void setService_content(String service_content) {
			this.service_content = service_content;
		}

	 public void setWork_years(String work_years) {
			this.work_years = work_years;
		}

	 public void setLensman_check(String lensman_check) {
			this.lensman_check = lensman_check;
		}

	 public void setOrder_num(String order_num) {
			this.order_num = order_num;
		}

	 public void setFans_num(String fans_num) {
			this.fans_num = fans_num;
		}

	 public void setViews(String views) {
			this.views = views;
		}

	 public void setCreate_time(String create_time) {
			this.create_time = create_time;
		}

	 public void setProvice_value(String provice_value) {
			this.provice_value = provice_value;
		}

	 public void setCity_value(String city_value) {
			this.city_value = city_value;
		}

	 public void setPhoto(List<Pho> photo) {
			this.photo = photo;
		}

	 /**
	  * setslider and setSlider both assign the same slider field, so calling either gives the same
	  * result.
	  */
	 public void setslider(List slider) {
			this.slider = slider;
		}


	 public void setSlider(List slider) {
		this.slider = slider;
	}
	 
	 public void setType(String type) {
			this.type = type;
		}

	 public void setToken(String token) {
			this.token = token;
		}

	 public void setInfo(String info) {
			this.info = info;
		}

	 public void setSign_info(String sign_info) {
			this.sign_info = sign_info;
		}


	 public String getMid() {
			return mid;
		}

	 public String getListsort() {
			return listsort;
		}

	 public String getMobile() {
			return mobile;
		}

	 public String getNickname() {
			return nickname;
		}

	 public String getTruename() {
			return truename;
		}

	 public String getMoney() {
			return money;
		}

	 public String getProvince() {
			return province;
		}

	 public String getConsume_money() {
			return consume_money;
		}

	 public String getAddress() {
			return address;
		}

	 public String getFace() {
			return face;
		}

	 public String getSex() {
			return sex;
		}

	 public String getShoot_style() {
			return shoot_style;
		}

	 public String getShoot_type() {
			return shoot_type;
		}

	 public String getIs_checked() {
			return is_checked;
		}

	 public String getIs_recommend() {
			return is_recommend;
		}

	 public String getService_content() {
			return service_content;
		}

	 /**
	  * Codes come back as strings and are null if never set. Use "1".equals(getLensman_check()) to
	  * avoid a NullPointerException.
	  */
	 public String getLensman_check() {
			return lensman_check;
		}

	 public String getOrder_num() {
			return order_num;
		}

	 public String getFans_num() {
			return fans_num;
		}

	 public String getViews() {
			return views;
		}

	 public String getCreate_time() {
			return create_time;
		}

	 public String getProvice_value() {
			return provice_value;
		}

	 public String getCity_value() {
			return city_value;
		}

	 /**
	  * Returns the stored list itself, so changes made through it affect this object. It is null
	  * until setPhoto runs.
	  */
	 public List<Pho> getPhoto() {
			return photo;
		}

	 public List getSlider() {
			return slider;
		}



	 public String getType() {
			return type;
		}

	 public String getToken() {
			return token;
		}

	 public String getInfo() {
			return info;
		}

	 public String getSign_info() {
			return sign_info;
		}

	 /**
	  * Kept apart from create_time; each holds its own string.
	  */
	 public String getWork_years() {
			return work_years;
		}

}
