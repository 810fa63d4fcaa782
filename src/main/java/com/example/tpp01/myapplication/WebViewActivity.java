package com.example.tpp01.myapplication;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.example.tpp01.myapplication.base.TppBaseActivity;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * Shows the page of the "url" extra under the "title" extra.
 */
@ContentView(R.layout.activity_webview)
public class WebViewActivity extends TppBaseActivity {
	@ViewInject(R.id.webview_title)
	TextView title;
	@ViewInject(R.id.webview_web)
	WebView web;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		title.setText(getIntent().getStringExtra("title"));
		web.getSettings().setJavaScriptEnabled(true);
		// Links open inside this WebView, not in a browser.
		web.setWebViewClient(new WebViewClient());
		web.loadUrl(getIntent().getStringExtra("url"));
	}

}
