/*
 * Mutable row of a bill list: five string fields with plain getters and setters, each left null
 * until its setter is called.
 */
package com.example.tpp01.myapplication.entity;

/**
 * 账单的一行 (built by BillActivity, not parsed)
 */
public class BillBean {

	private String content;
	/**
	 * dangqi, feiyong and leixing are free strings; no format or range is checked on any of them
	 * here.
	 */
	private String dangqi;
	private String feiyong;
	private String leixing;
	private String time;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDangqi() {
		return dangqi;
	}

	public void setDangqi(String dangqi) {
		this.dangqi = dangqi;
	}

	public String getFeiyong() {
		return feiyong;
	}

	public void setFeiyong(String feiyong) {
		this.feiyong = feiyong;
	}

	public String getLeixing() {
		return leixing;
	}

	public void setLeixing(String leixing) {
		this.leixing = leixing;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

}
