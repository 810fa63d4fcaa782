package com.example.tpp01.myapplication.httpUtils;

/**
 * 返回数据基类
 * 
 */
public class PxHttpResponse {
	/**
	 * 成功的code
	 */
	public static int OK = 1;

	/**
	 * These stay 0 when the keys are absent; message stays "" so callers can call contains on it.
	 */
	private int code;
	private int status;
	private String message = "";

	public int getCode() {
		return code;
	}

	public int getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}

}
