package com.example.tpp01.myapplication;

import android.content.Intent;
import android.os.Bundle;

import com.example.tpp01.myapplication.config.MyConfig;

/**
 * 修改收货地址: the add screen, filled from the extras "name", "address", "tel", posting the change to
 * UPADDRESS for "id"; result code 3 makes ShouHuoActivity reload its list.
 */
public class UpdataAddAddressActivity extends AddAddressActivity {
	String id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		title.setText("修改收货地址");
		name.setText(intent.getStringExtra("name"));
		tel.setText(intent.getStringExtra("tel"));
		address.setText(intent.getStringExtra("address"));
		id = intent.getStringExtra("id");
	}

	@Override
	protected String url() {
		return String.format(MyConfig.UPADDRESS, MyConfig.USERTOKEN, id);
	}
}
