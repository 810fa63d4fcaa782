/*
 * Read-only record of an activity the user joined: cover, title, price and enrollment count, all
 * strings with getters only.
 */
package com.example.tpp01.myapplication.entity;

/**
 * 我参与的活动
 */
public class Act {

	private String cover;
	private String atitle;
	private String price;
	private String enroll_num;

	public String getCover() {
		return cover;
	}

	public String getAtitle() {
		return atitle;
	}

	public String getPrice() {
		return price;
	}

	public String getEnroll_num() {
		return enroll_num;
	}

}
