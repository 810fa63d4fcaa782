/*
 * Shows the about screen and, once the activity is created, sets the version label from the
 * installed package's versionName.
 */
package com.example.tpp01.myapplication;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.example.tpp01.myapplication.base.TppBaseActivity;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 关于我们: a short text and the app's version name.
 */
@ContentView(R.layout.activity_women)
public class WoMenActivity extends TppBaseActivity {
	@ViewInject(R.id.women_version)
	TextView version;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// The lookup is for the app's own package. If it ever throws, the catch leaves the
			// label at the layout's text.
			version.setText("版本：" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
		}
	}
}
