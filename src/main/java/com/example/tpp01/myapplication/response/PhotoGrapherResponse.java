/*
 * Carries Phtographer entries in a "lists" field, alongside the fields of PxHttpResponse, for Gson
 * to fill by field name.
 */
package com.example.tpp01.myapplication.response;

import com.example.tpp01.myapplication.entity.Phtographer;
import com.example.tpp01.myapplication.httpUtils.PxHttpResponse;

import java.util.List;

/**
 * 摄影师列表
 * 
 */
public class PhotoGrapherResponse extends PxHttpResponse {

	private List<Phtographer> lists;

	public List<Phtographer> getLists() {
		return lists;
	}

	public void setLists(List<Phtographer> lists) {
		this.lists = lists;
	}

}
