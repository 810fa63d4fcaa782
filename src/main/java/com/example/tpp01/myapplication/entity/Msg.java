/*
 * System message: creation time and text, both read-only strings.
 */
package com.example.tpp01.myapplication.entity;

/**
 * 系统消息
 */
public class Msg {

	private String create_time;
	private String msg;

	public String getCreate_time() {
		return create_time;
	}

	public String getMsg() {
		return msg;
	}

}
