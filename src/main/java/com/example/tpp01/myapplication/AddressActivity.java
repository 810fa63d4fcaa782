/*
 * Lets the user pick a region and hands it back. The reply from SetDiquActivity is joined into one
 * string, stored through UpDataUtils.baoCun and returned to the caller.
 */
package com.example.tpp01.myapplication;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.example.tpp01.myapplication.base.TppBaseActivity;
import com.example.tpp01.myapplication.utils.UpDataUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 地区: the region is picked with SetDiquActivity (result code 2, "city" and "qu"), saved as
 * "address" and returned with result code 1; leaving returns RESULT_CANCELED.
 */
@ContentView(R.layout.activity_address)
public class AddressActivity extends TppBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// UpDataUtils is built with this activity before the static baoCun is used; the instance
		// itself is not kept.
		new UpDataUtils(this);
	}

	@OnClick(R.id.address_diqu)
	public void diqu(View v) {
		startActivityForResult(new Intent(this, SetDiquActivity.class), 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == 2) {
			String address = data.getStringExtra("city") + data.getStringExtra("qu");
			UpDataUtils.baoCun("address", address);
			Intent intent = new Intent();
			intent.putExtra("address", address);
			setResult(1, intent);
			finish();
		}
	}

	/**
	 * The super call is skipped, so the cancel result set here is what the caller receives.
	 */
	@Override
	public void onBackPressed() {
		setResult(RESULT_CANCELED, new Intent());
		finish();
	}
}
