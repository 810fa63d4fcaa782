/*
 * Carries DangQi entries in a "lists" field, alongside the fields of PxHttpResponse, for Gson to
 * fill by field name.
 */
package com.example.tpp01.myapplication.response;

import com.example.tpp01.myapplication.entity.DangQi;
import com.example.tpp01.myapplication.httpUtils.PxHttpResponse;

import java.util.List;

/**
 * 档期
 * 
 */
public class DangResponse extends PxHttpResponse {

	private List<DangQi> lists;

	public void setLists(List<DangQi> lists) {
		this.lists = lists;
	}

	public List<DangQi> getLists() {
		return lists;
	}

}
