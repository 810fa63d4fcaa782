/*
 * Edits the user's real name. save trims the input, refuses an empty value, stores it with
 * UpDataUtils.baoCun under "truename" and finishes with result code 1 and the name as an extra.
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
 * 姓名: saves "truename" and returns it; leaving without saving returns an empty "truename".
 */
@ContentView(R.layout.activity_name)
public class NameActivity extends TppBaseActivity {
	@ViewInject(R.id.name_et)
	EditText name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new UpDataUtils(this);
	}

	@OnClick(R.id.name_save)
	public void save(View v) {
		String truename = name.getText().toString().trim();
		// A name of only spaces trims to empty and is rejected with a toast.
		if (truename.length() == 0) {
			MyConfig.initToast("请输入姓名", this);
			return;
		}
		UpDataUtils.baoCun("truename", truename);
		Intent intent = new Intent();
		intent.putExtra("truename", truename);
		setResult(1, intent);
		finish();
	}

	/**
	 * A caller reading "truename" after a cancel gets "" rather than null.
	 */
	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		intent.putExtra("truename", "");
		setResult(RESULT_CANCELED, intent);
		finish();
	}
}
