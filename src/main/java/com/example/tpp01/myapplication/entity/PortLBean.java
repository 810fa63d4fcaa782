/*
 * Read-only work detail: type, title, cover, price, owner mid and shooting details as strings,
 * plus a nested Author and a list of PortI images.
 */
package com.example.tpp01.myapplication.entity;

import java.util.List;

/**
 * 作品详情
 */
public class PortLBean {

	private String type;
	private String title;
	private String cover;
	private String price;
	private String mid;
	private String bases;
	private String style;
	private String order_num;
	private String dipian;
	private String clothing;
	private String jingxiu;
	/**
	 * author and images stay null when not filled, so they should be checked before reading the
	 * nickname or looping over the images.
	 */
	private Author author;
	private List<PortI> images;

	public String getType() {
		return type;
	}

	public String getTitle() {
		return title;
	}

	public String getCover() {
		return cover;
	}

	public String getPrice() {
		return price;
	}

	public String getMid() {
		return mid;
	}

	public String getBases() {
		return bases;
	}

	public String getStyle() {
		return style;
	}

	public String getOrder_num() {
		return order_num;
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

	public Author getAuthor() {
		return author;
	}

	public List<PortI> getImages() {
		// Returns the list itself, so changes made through it change this bean.
		return images;
	}

}
