/*
 * Read-only favourites entry: id, cover and title of the work, the author's face and nickname, its
 * price and order count, all strings.
 */
package com.example.tpp01.myapplication.entity;

/**
 * 我的收藏
 */
public class Collect {

	private String id;
	private String cover;
	private String face;
	private String nickname;
	private String title;
	private String price;
	/**
	 * A string, so it must be parsed before counts are compared.
	 */
	private String order_num;

	public String getId() {
		return id;
	}

	public String getCover() {
		return cover;
	}

	public String getFace() {
		return face;
	}

	public String getNickname() {
		return nickname;
	}

	public String getTitle() {
		return title;
	}

	public String getPrice() {
		return price;
	}

	public String getOrder_num() {
		return order_num;
	}

}
