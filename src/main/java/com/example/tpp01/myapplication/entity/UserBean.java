package com.example.tpp01.myapplication.entity;

import com.example.tpp01.myapplication.httpUtils.PxHttpResponse;

public class UserBean extends PxHttpResponse {
	private User lists;

	public User getLists() {
		return lists;
	}

	public void setLists(User lists) {
		this.lists = lists;
	}
}
