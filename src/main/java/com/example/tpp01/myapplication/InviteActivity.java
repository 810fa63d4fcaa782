/*
 * Shows the MyConfig.PAIPAI link. The share button configures the share content through FenXUtil
 * and opens the Umeng share panel.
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
 * 邀请好友: shares the app's own link.
 */
@ContentView(R.layout.activity_invite)
public class InviteActivity extends TppBaseActivity {
	@ViewInject(R.id.invite_link)
	TextView link;
	String url = MyConfig.PAIPAI;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		link.setText(url);
	}

	@OnClick(R.id.invite_share)
	public void share(View v) {
		// fx runs before openShare so the panel carries this url and the launcher icon.
		new FenXUtil(this).fx(1, url, R.drawable.ic_laun, "");
		UMServiceFactory.getUMSocialService("com.umeng.share").openShare(this, false);
	}
}
