/*
 * Holds LunBoTu entries for the home carousel in a "lists" field.
 */
package com.example.tpp01.myapplication.response;

import com.example.tpp01.myapplication.entity.LunBoTu;

import java.util.List;

/**
 * 首页轮播图
 * 
 */
public class LunBoTuResponse {

	private List<LunBoTu> lists;

	public List<LunBoTu> getLists() {
		return lists;
	}

	public void setLists(List<LunBoTu> lists) {
		this.lists = lists;
	}
}
