/*
 * Carries Portfolio entries in a "lists" field, alongside the fields of PxHttpResponse. toString
 * prints the list and uses each entry's own toString.
 */
package com.example.tpp01.myapplication.response;

import com.example.tpp01.myapplication.entity.Portfolio;
import com.example.tpp01.myapplication.httpUtils.PxHttpResponse;

import java.util.List;

/**
 * 作品集合
 * 
 */
public class PortfolioResponse extends PxHttpResponse {

	@Override
	public String toString() {
		return "PortfolioResponse [lists=" + lists + "]";
	}

	private List<Portfolio> lists;

	public List<Portfolio> getLists() {
		return lists;
	}
	
	public void setLists(List<Portfolio> lists) {
		this.lists = lists;
	}

}
