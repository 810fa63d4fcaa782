/*
 * Schedule entry that is mostly write-only: date is the only field with a getter, so the id, mid,
 * remark, creation time and status stored by the other setters cannot be read back through this
 * class.
 */
package com.example.tpp01.myapplication.entity;

/**
 * 摄影师档期
 */
public class DangQi {

	private String id;
	private String mid;
	private String date;
	private String remark;
	private String create_time;
	private String status;

	public void setId(String id) {
		this.id = id;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public void setStatus(String status) {
		this.status = status;
	}

}
