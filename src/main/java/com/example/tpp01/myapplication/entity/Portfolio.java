/*
 * Read-only work card: id, cover, author face and nickname, title, price, order count and check
 * flag, all strings.
 */
package com.example.tpp01.myapplication.entity;

/**
 * 作品
 */
public class Portfolio {

	private String id;
	private String cover;
	private String face;
	private String title;
	private String nickname;
	private String price;
	private String order_num;
	/**
	 * A string flag, compared as text rather than as a boolean.
	 */
	private String is_checked;

	public String getId() {
		return id;
	}

	public String getCover() {
		return cover;
	}

	public String getFace() {
		return face;
	}

	public String getTitle() {
		return title;
	}

	public String getNickname() {
		return nickname;
	}

	public String getPrice() {
		return price;
	}

	public String getOrder_num() {
		return order_num;
	}

	public String getIs_checked() {
		return is_checked;
	}

}
