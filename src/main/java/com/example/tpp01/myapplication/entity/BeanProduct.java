/*
 * Home-page work item built on TppBaseBean; its four string fields start as empty strings, so a
 * getter returns "" rather than null when no value was ever written.
 */
package com.example.tpp01.myapplication.entity;

import com.example.tpp01.myapplication.base.TppBaseBean;

/**
 * 首页作品
 */
public class BeanProduct extends TppBaseBean {

	private String workId = "";
	private String workTitle = "";
	private String workIcon = "";
	private String workPrice = "";

	public String getWorkId() {
		return workId;
	}

	public String getWorkTitle() {
		return workTitle;
	}

	public String getWorkIcon() {
		return workIcon;
	}

	public String getWorkPrice() {
		return workPrice;
	}

}
