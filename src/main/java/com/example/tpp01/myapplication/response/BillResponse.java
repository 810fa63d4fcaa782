/*
 * Spending-record reply carrying two lists besides the base code, status and message: BillTwo
 * records for work orders and Bill records for activity orders.
 */
package com.example.tpp01.myapplication.response;

import com.example.tpp01.myapplication.entity.Bill;
import com.example.tpp01.myapplication.entity.BillTwo;
import com.example.tpp01.myapplication.httpUtils.PxHttpResponse;

import java.util.List;

/**
 * 消费记录: orders under "order", activity orders under "act_order"
 */
public class BillResponse extends PxHttpResponse {

	private List<BillTwo> order;
	/**
	 * Each list stays null until filled, independently of the other, so either may be null on its
	 * own.
	 */
	private List<Bill> act_order;

	public List<BillTwo> getOrder() {
		return order;
	}

	public List<Bill> getAct_order() {
		return act_order;
	}

}
