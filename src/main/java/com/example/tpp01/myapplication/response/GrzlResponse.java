/*
 * Wraps a single Grzl profile in a "lists" field and is Serializable with a fixed serialVersionUID
 * of 1.
 */
package com.example.tpp01.myapplication.response;

import com.example.tpp01.myapplication.entity.Grzl;

import java.io.Serializable;

/**
 * 个人资料
 * 
 */
public class GrzlResponse implements Serializable {
	private static final long serialVersionUID = 1L;
	private Grzl lists;

	public void setLists(Grzl lists) {
		this.lists = lists;
	}

	public Grzl getLists() {
		return lists;
	}

}
