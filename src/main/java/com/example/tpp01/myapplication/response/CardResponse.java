/*
 * Holds Card entries and an integer code without extending PxHttpResponse; code stays 0 unless it
 * is set.
 */
package com.example.tpp01.myapplication.response;

import com.example.tpp01.myapplication.entity.Card;

import java.util.List;

/**
 * 充值卡
 * 
 */
public class CardResponse {
	private List<Card> lists;
	private int code;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setLists(List<Card> lists) {
		this.lists = lists;
	}

	public List<Card> getLists() {
		return lists;
	}

}
