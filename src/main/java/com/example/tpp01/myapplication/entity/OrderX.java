/*
 * Read-only order detail: the order's ids, prices, status, titles, cover and numbers, the booking
 * name, mobile and date, the shooting options, the payment time and a name, nickname, mobile and
 * address, 26 strings in all.
 */
package com.example.tpp01.myapplication.entity;

/**
 * 订单详情
 */
public class OrderX {

	private String id;
	private String mid;
	private String work_mid;
	private String price;
	private String pay_price;
	private String status;
	/**
	 * title and work_title are separate fields; getTitle and getWork_title return them as they
	 * are, with no fallback from one to the other.
	 */
	private String title;
	private String work_title;
	private String cover;
	/**
	 * order_no and order_num are different fields with similar names; their getters must not be
	 * swapped.
	 */
	private String order_no;
	private String order_num;
	private String views;
	private String bases;
	private String shoot_style;
	private String shoot_type;
	private String dipian;
	private String clothing;
	private String jingxiu;
	/**
	 * The book_* fields hold the booking contact and date, kept apart from truename, mobile and
	 * address further down.
	 */
	private String book_name;
	private String book_mobile;
	private String book_date;
	private String pay_time;
	private String truename;
	private String nickname;
	private String mobile;
	private String address;

	public String getId() {
		return id;
	}

	public String getMid() {
		return mid;
	}

	public String getWork_mid() {
		return work_mid;
	}

	public String getPrice() {
		return price;
	}

	public String getPay_price() {
		return pay_price;
	}

	public String getStatus() {
		return status;
	}

	public String getTitle() {
		return title;
	}

	public String getWork_title() {
		return work_title;
	}

	public String getCover() {
		return cover;
	}

	public String getOrder_no() {
		return order_no;
	}

	public String getOrder_num() {
		return order_num;
	}

	public String getViews() {
		return views;
	}

	public String getBases() {
		return bases;
	}

	public String getShoot_style() {
		return shoot_style;
	}

	public String getShoot_type() {
		return shoot_type;
	}

	public String getDipian() {
		return dipian;
	}

	public String getClothing() {
		return clothing;
	}

	public String getJingxiu() {
		return jingxiu;
	}

	public String getBook_name() {
		return book_name;
	}

	public String getBook_mobile() {
		return book_mobile;
	}

	public String getBook_date() {
		return book_date;
	}

	public String getPay_time() {
		return pay_time;
	}

	public String getTruename() {
		return truename;
	}

	public String getNickname() {
		return nickname;
	}

	public String getMobile() {
		return mobile;
	}

	public String getAddress() {
		return address;
	}

}
