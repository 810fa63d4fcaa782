/*
 * Carries Phtographer entries as an ArrayList plus integer login_stats and status fields, without
 * extending PxHttpResponse. Gson maps JSON keys to these exact field names, so renaming a field
 * changes the key it reads.
 */
package com.example.tpp01.myapplication.response;

import com.example.tpp01.myapplication.entity.Phtographer;

import java.util.ArrayList;

public class PhotoGrapherResponseTwo {
	private ArrayList<Phtographer> lists;
	private int login_stats;
	private int status;
	
	public ArrayList<Phtographer> getLists() {
		return lists;
	}
	public void setLists(ArrayList<Phtographer> lists) {
		this.lists = lists;
	}
	public int getLogin_stats() {
		return login_stats;
	}
	public void setLogin_stats(int login_stats) {
		this.login_stats = login_stats;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}

}
