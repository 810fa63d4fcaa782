/*
 * Holds one PortLBean, not a list, in the "lists" field, alongside the fields of PxHttpResponse.
 */
package com.example.tpp01.myapplication.response;

import com.example.tpp01.myapplication.entity.PortLBean;
import com.example.tpp01.myapplication.httpUtils.PxHttpResponse;

/**
 * 作品信息
 * 
 */
public class PortxResponse extends PxHttpResponse {

	private PortLBean lists;

	public void setLists(PortLBean lists) {
		this.lists = lists;
	}

	public PortLBean getLists() {
		return lists;
	}

}
