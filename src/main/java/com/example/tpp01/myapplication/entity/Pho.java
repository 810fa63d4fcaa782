/*
 * Serializable work of a photographer: id, cover, title, price, order count and check flag, all
 * strings readable through getters only.
 */
package com.example.tpp01.myapplication.entity;

import java.io.Serializable;

/**
 * 摄影师的作品
 */
public class Pho implements Serializable {

	/**
	 * Kept fixed so serialized forms keep matching while the field set stays the same.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	private String cover;
	private String title;
	private String price;
	private String order_num;
	private String is_checked;

	public String getId() {
		return id;
	}

	public String getCover() {
		return cover;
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

	public String getIs_checked() {
		return is_checked;
	}

}
