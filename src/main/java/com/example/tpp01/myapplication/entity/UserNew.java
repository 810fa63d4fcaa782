/*
 * User message: face and nickname in the T-suffixed fields, creation time and text, all read-only
 * strings.
 */
package com.example.tpp01.myapplication.entity;

/**
 * 用户消息
 */
public class UserNew {

	private String faceT;
	private String nicknameT;
	private String create_time;
	private String msg;

	public String getFaceT() {
		return faceT;
	}

	public String getNicknameT() {
		return nicknameT;
	}

	public String getCreate_time() {
		return create_time;
	}

	public String getMsg() {
		return msg;
	}

}
