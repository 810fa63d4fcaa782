/*
 * Comment-list reply: the base code, status and message plus a list of PingLun, null until filled.
 */
package com.example.tpp01.myapplication.response;

import com.example.tpp01.myapplication.entity.PingLun;
import com.example.tpp01.myapplication.httpUtils.PxHttpResponse;

import java.util.List;

/**
 * 评论列表
 */
public class PingLunResponse extends PxHttpResponse {

	private List<PingLun> lists;

	public List<PingLun> getLists() {
		return lists;
	}

}
