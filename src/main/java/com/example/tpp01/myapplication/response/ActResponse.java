/*
 * Carries Act entries in a "lists" field; Gson fills fields directly, so the differently named
 * setter does not affect parsing.
 */
package com.example.tpp01.myapplication.response;

import com.example.tpp01.myapplication.entity.Act;
import com.example.tpp01.myapplication.httpUtils.PxHttpResponse;

import java.util.List;

/**
 * 优惠集合
 * 
 */
public class ActResponse extends PxHttpResponse {
	private List<Act> lists;

	public void setActLists(List<Act> lists) {
		this.lists = lists;
	}

	public List<Act> getLists() {
		return lists;
	}

}
