/*
 * Response type that adds one Grzl payload, held in lists, to what PxHttpResponse carries.
 */
package com.example.tpp01.myapplication.entity;

import com.example.tpp01.myapplication.httpUtils.PxHttpResponse;

public class UserBean extends PxHttpResponse {
	private Grzl lists;

	public Grzl getLists() {
		return lists;
	}

	public void setLists(Grzl lists) {
		this.lists = lists;
	}
}
