/*
 * Carries Collect entries in a "lists" field, alongside the fields of PxHttpResponse, for Gson to
 * fill by field name.
 */
package com.example.tpp01.myapplication.response;

import com.example.tpp01.myapplication.entity.Collect;
import com.example.tpp01.myapplication.httpUtils.PxHttpResponse;

import java.util.List;

/**
 * 关注收藏
 * 
 */

public class CollectResponse extends PxHttpResponse {
	private List<Collect> lists;

	public List<Collect> getLists() {
		return lists;
	}

	public void setLists(List<Collect> lists) {
		this.lists = lists;
	}
}
