/*
 * Holds one Phtographer's details, not a list, in the "lists" field, alongside the fields of
 * PxHttpResponse.
 */
package com.example.tpp01.myapplication.response;

import com.example.tpp01.myapplication.entity.Phtographer;
import com.example.tpp01.myapplication.httpUtils.PxHttpResponse;

/**
 * 摄影师详情
 * 
 */
public class WorkerResponse extends PxHttpResponse {

	private Phtographer lists;

	public Phtographer getLists() {
		return lists;
	}

	public void setLists(Phtographer lists) {
		this.lists = lists;
	}

}
