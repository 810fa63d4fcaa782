/*
 * Holds Atten entries. Unlike the neighbouring classes, its field, and so the key Gson maps, is
 * "list" rather than "lists".
 */
package com.example.tpp01.myapplication.response;

import com.example.tpp01.myapplication.entity.Atten;
import com.example.tpp01.myapplication.httpUtils.PxHttpResponse;

import java.util.List;

/**
 * 美图关注列表
 * 
 */
public class AttenResponse extends PxHttpResponse {
	private List<Atten> list;

	public List<Atten> getList() {
		return list;
	}

	public void setList(List<Atten> list) {
		this.list = list;
	}
}
