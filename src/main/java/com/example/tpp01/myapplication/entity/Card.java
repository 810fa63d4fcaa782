/*
 * Serializable value object for one card record. Every instance field is a String, so codes,
 * prices and times arrive as text. Each field stays null until its setter runs. The class only
 * stores values; toString is the one method that reads them all together.
 */
package com.example.tpp01.myapplication.entity;

import java.io.Serializable;

/**
 * 派派卡的详细展示
 */
public class Card implements Serializable {

	/**
	 * Explicit version id, so serialized cards stay readable after compatible edits to the class.
	 * Changing the id makes earlier serialized forms fail to load with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	// 卡的id
	private String id;

	// 卡的类型：0邀请卡 1优惠券
	private String type;

	// 赠送方id
	private String give_id;

	// 接受方id
	private String receive_id;
	
	//卡号
	private String card_no;

	// 使用入口
	private String use_url;

	//使用范围:0摄影服务,1商品,2优惠劵使用范围
	private String usable_types;

	// 当前可使用卡的摄影师类型：1摄影师,2化妆师,0都可以使用
	private String lensman_type;

	// 当前可使用的卡的店铺类型:*为全部,竖线分隔
	private String usable_dj;

	// 当前可使用卡的活动:*为全部，竖线分割
	private String usable_act;

	// 最小出价：优惠券不受此限制
	private String min_price;

	// 面额
	private String price;

	// 真实面额
	private String real_price;

	// 赠送积分
	private String jifen;

	// 生成时间
	private String create_time;

	// 创建者uid
	private String create_uid;

	// 失效时间:-1为永久有效
	private String last_time;

	// 使用者id
	private String used_mid;

	// 领取时间
	private String get_time;

	// 使用时间
	private String used_time;

	// 派派卡状态1：生成,0:邀请，2：赠送，3：使用
	private String status;

	// 是否已锁定卡57唯一激活，6唯一领取，7使用赠送的卡
	private String is_lock;

	// 锁定时订单id
	private String lock_order_id;

	// 锁定类型
	private String lock_type;

	// 是否被赠送过
	private String is_gived;

	// 是否删除：0正常，1删除，2失联，3取消,4：优惠券转成点
	private String is_del;

	// 删除时间（失联，取消时间）
	private String del_time;

	/**
	 * The only field without a noted meaning; it is stored and printed as given.
	 */
	private String content;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;

	}

	/**
	 * Type codes are strings, so compare them with "0".equals(card.getType()) rather than ==,
	 * which compares references. The constant-first form also avoids a NullPointerException when
	 * the type was never set.
	 */
	public String getType() {
		return type;

	}

	public void setType(String type) {
		this.type = type;

	}

	public String getGive_id() {
		return give_id;

	}

	public void setGive_id(String give_id) {
		this.give_id = give_id;

	}

	public String getReceive_id() {
		return receive_id;

	}

	public void setReceive_id(String receive_id) {
		this.receive_id = receive_id;

	}

	public String getCard_no() {
		return card_no;

	}

	public void setCard_no(String card_no) {
		this.card_no = card_no;

	}

	public String getUse_url() {
		return use_url;

	}

	public void setUse_url(String use_url) {
		this.use_url = use_url;
	}

	public String getUsable_types() {
		return usable_types;

	}

	public void setUsable_types(String usable_types) {
		this.usable_types = usable_types;

	}

	public String getLensman_type() {
		return lensman_type;

	}

	public void setLensman_type(String lensman_type) {
		this.lensman_type = lensman_type;

	}

	/**
	 * Holds either * or a pipe-separated list. String.split takes a regex, so split on "\\|". A
	 * bare "|" matches the empty string and would split "a|b" into single characters.
	 */
	public String getUsable_dj() {
		return usable_dj;

	}

	public void setUsable_dj(String usable_dj) {
		this.usable_dj = usable_dj;

	}

	public String getUsable_act() {
		return usable_act;

	}

	public void setUsable_act(String usable_act) {
		this.usable_act = usable_act;

	}

	/**
	 * Prices are text, so parse them before comparing. As strings, "100" sorts before "20", and a
	 * price that was never set is null.
	 */
	public String getMin_price() {
		return min_price;

	}

	public void setMin_price(String min_price) {
		this.min_price = min_price;

	}

	public String getPrice() {
		return price;

	}

	public void setPrice(String price) {
		this.price = price;

	}

	public String getReal_price() {
		return real_price;

	}

	public void setReal_price(String real_price) {
		this.real_price = real_price;

	}

	public String getJifen() {
		return jifen;

	}

	public void setJifen(String jifen) {
		this.jifen = jifen;

	}

	public String getCreate_time() {
		return create_time;

	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;

	}

	public String getCreate_uid() {
		return create_uid;

	}

	public void setCreate_uid(String create_uid) {
		this.create_uid = create_uid;

	}

	/**
	 * The permanent marker arrives as the string "-1". Test it with equals before trying to parse
	 * a time.
	 */
	public String getLast_time() {
		return last_time;

	}

	public void setLast_time(String last_time) {
		this.last_time = last_time;

	}

	public String getUsed_mid() {
		return used_mid;

	}

	public void setUsed_mid(String used_mid) {
		this.used_mid = used_mid;

	}

	public String getGet_time() {
		return get_time;

	}

	public void setGet_time(String get_time) {
		this.get_time = get_time;

	}

	public String getUsed_time() {
		return used_time;

	}

	public void setUsed_time(String used_time) {
		this.used_time = used_time;

	}

	/**
	 * Status codes are strings like the others. A null status means the setter never ran.
	 */
	public String getStatus() {
		return status;

	}

	public void setStatus(String status) {
		this.status = status;

	}

	public String getIs_lock() {
		return is_lock;

	}

	public void setIs_lock(String is_lock) {
		this.is_lock = is_lock;

	}

	public String getLock_order_id() {
		return lock_order_id;

	}

	public void setLock_order_id(String lock_order_id) {
		this.lock_order_id = lock_order_id;

	}

	public String getLock_type() {
		return lock_type;

	}

	public void setLock_type(String lock_type) {
		this.lock_type = lock_type;

	}

	public String getIs_gived() {
		return is_gived;

	}

	public void setIs_gived(String is_gived) {
		this.is_gived = is_gived;

	}

	/**
	 * Deletion codes are also strings. Check equality with the constant first so a null field
	 * returns false instead of throwing.
	 */
	public String getIs_del() {
		return is_del;

	}

	public void setIs_del(String is_del) {
		this.is_del = is_del;

	}

	public String getDel_time() {
		return del_time;

	}

	public void setDel_time(String del_time) {
		this.del_time = del_time;

	}

	public String getContent() {
		return content;

	}

	public void setContent(String content) {
		this.content = content;
	}
	
	/**
	 * Lists every instance field in declaration order. A field that was never set prints as null,
	 * and string concatenation never throws on it.
	 */
	@Override
	public String toString() {
		return "Card [id=" + id + ", type=" + type + ", give_id=" + give_id
				+ ", receive_id=" + receive_id + ", card_no=" + card_no
				+ ", use_url=" + use_url + ", usable_types=" + usable_types
				+ ", lensman_type=" + lensman_type + ", usable_dj=" + usable_dj
				+ ", usable_act=" + usable_act + ", min_price=" + min_price
				+ ", price=" + price + ", real_price=" + real_price + ", jifen="
				+ jifen + ", create_time=" + create_time + ", create_uid="
				+ create_uid + ", last_time=" + last_time + ", used_mid="
				+ used_mid + ", get_time=" + get_time + ", used_time="
				+ used_time + ", status=" + status + ", is_lock=" + is_lock
				+ ", lock_order_id=" + lock_order_id + ", lock_type="
				+ lock_type + ", is_gived=" + is_gived + ", is_del=" + is_del
				+ ", del_time=" + del_time + ", content=" + content + "]";
	}
}
