/*
 * Holds one OrderX object, not a list, in the "lists" field, together with an integer status that
 * defaults to 0.
 */
package com.example.tpp01.myapplication.response;

import com.example.tpp01.myapplication.entity.OrderX;

/**
 * 订单信息
 * 
 */
public class OrderXResponse {
	private OrderX lists;

	public void setLists(OrderX lists) {
		this.lists = lists;
	}

	public OrderX getLists() {
		return lists;
	}

	private int status;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

}
