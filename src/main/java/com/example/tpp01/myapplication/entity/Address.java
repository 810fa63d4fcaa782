/*
 * Read-only shipping address: id, recipient's real name, address text and phone, all strings that
 * stay null unless written in.
 */
package com.example.tpp01.myapplication.entity;

/**
 * 收货地址
 */
public class Address {

	private String id;
	private String truename;
	private String address;
	private String tel;

	public String getId() {
		return id;
	}

	public String getTruename() {
		return truename;
	}

	public String getAddress() {
		return address;
	}

	public String getTel() {
		return tel;
	}

}
