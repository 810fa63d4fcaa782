/*
 * Builds a shareable web link from the intent extras and shows it. The share button passes it
 * through FenXUtil and opens the Umeng share panel.
 */
package com.example.tpp01.myapplication;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.tpp01.myapplication.base.TppBaseActivity;
import com.example.tpp01.myapplication.config.MyConfig;
import com.example.tpp01.myapplication.utils.FenXUtil;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.socialize.controller.UMServiceFactory;

/**
 * 邀约: shares the web page of a work ("syte" 0, "mid", "id") or of a photographer ("syte" 1,
 * "mid") with a friend.
 */
@ContentView(R.layout.activity_partake)
public class PartakeActivity extends TppBaseActivity {
	@ViewInject(R.id.partake_link)
	TextView link;
	String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String mid = getIntent().getStringExtra("mid");
		// A missing "syte" defaults to 0, which gives the work page filled with "mid" and "id".
		// Any nonzero value gives the photographer page built from "mid" alone.
		if (getIntent().getIntExtra("syte", 0) == 0) {
			url = String.format(MyConfig.PORTFOLIODATAWEB, mid, getIntent().getStringExtra("id"));
		} else {
			url = String.format(MyConfig.PHOTOGRAPHERDATAWEB, mid);
		}
		link.setText(url);
	}

	@OnClick(R.id.partake_share)
	public void share(View v) {
		// The content is set up before openShare, so the panel carries this url.
		new FenXUtil(this).fx(1, url, R.drawable.ic_laun, "");
		UMServiceFactory.getUMSocialService("com.umeng.share").openShare(this, false);
	}
}
