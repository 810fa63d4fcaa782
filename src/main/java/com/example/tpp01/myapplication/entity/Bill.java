/*
 * Spending record of an activity order: status, activity title, amount paid, payment type and
 * payment time, all strings with getters only.
 */
package com.example.tpp01.myapplication.entity;

/**
 * 活动订单的消费记录
 */
public class Bill {

	private String status;
	private String atitle;
	private String pay_price;
	private String pay_type;
	private String pay_time;

	public String getStatus() {
		return status;
	}

	public String getAtitle() {
		return atitle;
	}

	public String getPay_price() {
		return pay_price;
	}

	public String getPay_type() {
		return pay_type;
	}

	public String getPay_time() {
		return pay_time;
	}

}
