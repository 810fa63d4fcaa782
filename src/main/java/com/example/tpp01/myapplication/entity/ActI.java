/*
 * Read-only record of an activity listing with id, cover, title and enrollment figures; every
 * field is a string, so counts, limits and times must be parsed before any arithmetic.
 */
package com.example.tpp01.myapplication.entity;

/**
 * 活动
 */
public class ActI {

	private String id;
	private String cover;
	private String title;
	private String enroll_num;
	/**
	 * A string like enroll_num, so the two must both be parsed before they can be compared.
	 */
	private String enroll_limit;
	private String enroll_start;
	private String enroll_end;

	public String getId() {
		return id;
	}

	public String getCover() {
		return cover;
	}

	public String getTitle() {
		return title;
	}

	public String getEnroll_num() {
		return enroll_num;
	}

	public String getEnroll_limit() {
		return enroll_limit;
	}

	public String getEnroll_start() {
		return enroll_start;
	}

	public String getEnroll_end() {
		return enroll_end;
	}

}
