/*
 * Edits the nickname. save trims the input, rejects an empty value with a toast and stores it
 * through UpDataUtils.baoCun before returning it.
 */
package com.example.tpp01.myapplication;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.example.tpp01.myapplication.base.TppBaseActivity;
import com.example.tpp01.myapplication.config.MyConfig;
import com.example.tpp01.myapplication.utils.UpDataUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 昵称: saves "nickname" and returns it with result code 1; leaving returns RESULT_CANCELED.
 */
@ContentView(R.layout.activity_nickname)
public class NickNameActivity extends TppBaseActivity {
	@ViewInject(R.id.nickname_et)
	EditText nickname;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// UpDataUtils is built with this activity before the static baoCun is used in save.
		new UpDataUtils(this);
	}

	@OnClick(R.id.nickname_save)
	public void save(View v) {
		String name = nickname.getText().toString().trim();
		// Input of only spaces trims to empty, so nothing is saved.
		if (name.length() == 0) {
			MyConfig.initToast("请输入昵称", this);
			return;
		}
		UpDataUtils.baoCun("nickname", name);
		Intent intent = new Intent();
		intent.putExtra("nickname", name);
		setResult(1, intent);
		finish();
	}

	/**
	 * No extra is put here, so a caller reading "nickname" after a cancel gets null.
	 */
	@Override
	public void onBackPressed() {
		setResult(RESULT_CANCELED, new Intent());
		finish();
	}
}
