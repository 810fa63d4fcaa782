/*
 * Address-list reply: the code, status and message of PxHttpResponse plus a list of Address, which
 * stays null until filled.
 */
package com.example.tpp01.myapplication.response;

import com.example.tpp01.myapplication.entity.Address;
import com.example.tpp01.myapplication.httpUtils.PxHttpResponse;

import java.util.List;

/**
 * 收货地址列表
 */
public class AddressResponse extends PxHttpResponse {

	private List<Address> lists;

	public List<Address> getLists() {
		return lists;
	}

}
