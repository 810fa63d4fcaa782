/*
 * Spending record of a work order paid in two parts: the pay_* fields describe the first payment
 * and the wk_* fields the second, each with its own status, amount, type and time.
 */
package com.example.tpp01.myapplication.entity;

/**
 * 作品订单的消费记录：定金和尾款
 */
public class BillTwo {

	private String status;
	private String atitle;
	private String work_title;
	private String book_date;
	private String pay_price;
	private String pay_type;
	private String pay_time;
	/**
	 * wk_status is kept apart from status, so the state of each payment must be read on its own.
	 */
	private String wk_status;
	private String wk_money;
	private String wk_pay_type;
	private String wk_pay_time;

	public String getStatus() {
		return status;
	}

	public String getAtitle() {
		return atitle;
	}

	public String getWork_title() {
		return work_title;
	}

	public String getBook_date() {
		return book_date;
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

	public String getWk_status() {
		return wk_status;
	}

	public String getWk_money() {
		return wk_money;
	}

	public String getWk_pay_type() {
		return wk_pay_type;
	}

	public String getWk_pay_time() {
		return wk_pay_time;
	}

}
