/*
 * Shows a page whose title depends on the "type" extra: "0" gives the invitation title, and any
 * other value gives the red-packet game title.
 */
package com.example.tpp01.myapplication;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

public class XiTieActivity extends Activity {
	@ViewInject(R.id.xi_name)
	TextView name;
	Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xitie);
		PushAgent.getInstance(this).onAppStart();
		ViewUtils.inject(this);
		intent = getIntent();
		String type = intent.getStringExtra("type");
		if (type.equals("0")) {
			name.setText("喜帖生成");
		} else {
			name.setText("红包游戏");
		}

	}

	public void back(View v) {
		finish();
	}

	/**
	 * Analytics session hooks bracket the visible time, called before super.onResume() and before
	 * super.onPause().
	 */
	protected void onResume() {
		MobclickAgent.onResume(this);
		super.onResume();
	}

	protected void onPause() {
		MobclickAgent.onPause(this);
		super.onPause();
	}

}
