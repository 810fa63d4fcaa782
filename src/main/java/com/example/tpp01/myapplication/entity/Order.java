/*
 * Read-only order as listed: ids of the order and of two members, prices, cover, status flags,
 * work title, names, booking date, order number and creation time.
 */
package com.example.tpp01.myapplication.entity;

/**
 * 订单列表的订单
 */
public class Order {

	private String id;
	private String mid;
	private String work_mid;
	/**
	 * price and pay_price are separate strings; neither is derived from the other here.
	 */
	private String price;
	private String pay_price;
	private String cover;
	private String status;
	/**
	 * An int, unlike the string is_refund beside it, so it reads 0 when unset while is_refund
	 * reads null.
	 */
	private int is_comment;
	private String is_refund;
	private String work_title;
	private String truename;
	private String nickname;
	private String book_date;
	private String order_no;
	private String create_time;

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

	public String getCover() {
		return cover;
	}

	public String getStatus() {
		return status;
	}

	public int getIs_comment() {
		return is_comment;
	}

	public String getIs_refund() {
		return is_refund;
	}

	public String getWork_title() {
		return work_title;
	}

	public String getTruename() {
		return truename;
	}

	public String getNickname() {
		return nickname;
	}

	public String getBook_date() {
		return book_date;
	}

	public String getOrder_no() {
		return order_no;
	}

	public String getCreate_time() {
		return create_time;
	}

}
