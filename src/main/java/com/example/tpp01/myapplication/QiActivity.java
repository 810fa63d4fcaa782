package com.example.tpp01.myapplication;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

public class QiActivity extends Activity {
	// 启动页显示时长（毫秒）
	private final int SPLASH_DISPLAY_LENGHT = 2000;

	Intent intent ;
	Handler handler = new Handler();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qidong);

		// After 2000 ms this opens MainActivity and finishes, so back never returns to the splash.
		// Leaving the splash before then cancels it.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				Intent mainIntent = new Intent(QiActivity.this, MainActivity.class);
				QiActivity.this.startActivity(mainIntent);
				QiActivity.this.finish();
			}
		}, SPLASH_DISPLAY_LENGHT);

	}

	@Override
	protected void onDestroy() {
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
