/*
 * Holds an integer status and JiFen entries. toString prints both and uses the list's own toString
 * for the entries.
 */
package com.example.tpp01.myapplication.response;

import com.example.tpp01.myapplication.adapter.JiFen;

import java.util.List;

/**
 * 积分明细
 * 
 */

public class JiFenResponse {
	private int status;
	private List<JiFen> lists;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public List<JiFen> getLists() {
		return lists;
	}

	public void setLists(List<JiFen> lists) {
		this.lists = lists;
	}

	@Override
	public String toString() {
		return "JiFenResponse [status=" + status + ", lists=" + lists + "]";
	}

}
