/*
 * Carries a list of ActI entries in a "lists" field, alongside whatever PxHttpResponse holds, for
 * Gson to fill by field name.
 */
package com.example.tpp01.myapplication.response;

import com.example.tpp01.myapplication.entity.ActI;
import com.example.tpp01.myapplication.httpUtils.PxHttpResponse;

import java.util.List;

/**
 * 活动
 * 
 */
public class ActIResponse extends PxHttpResponse {

	private List<ActI> lists;

	public void setLists(List<ActI> lists) {
		this.lists = lists;
	}

	public List<ActI> getLists() {
		return lists;
	}

}
