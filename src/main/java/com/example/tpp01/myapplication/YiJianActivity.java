/*
 * Feedback screen. send() posts the trimmed text with the stored user token to FEEDACK and shows
 * whatever message the server returns. Only a status other than -1 or 0 closes the screen; a
 * rejected status keeps the text for another try. Unparsable replies and network failures produce
 * no toast at all.
 */
package com.example.tpp01.myapplication;

import android.view.View;
import android.widget.EditText;

import com.example.tpp01.myapplication.base.TppBaseActivity;
import com.example.tpp01.myapplication.config.MyConfig;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见反馈: posts the text to FEEDACK.
 */
@ContentView(R.layout.activity_yijian)
public class YiJianActivity extends TppBaseActivity {
	@ViewInject(R.id.yijian_content)
	EditText content;
	/**
	 * Created with the activity, so every send reuses one client.
	 */
	HttpUtils httpUtils = new HttpUtils();

	@OnClick(R.id.yijian_send)
	public void send(View v) {
		String text = content.getText().toString().trim();
		// Blank or whitespace-only input is stopped before any request is made.
		if (text.length() == 0) {
			MyConfig.initToast("请写下您的意见", this);
			return;
		}
		RequestParams params = new RequestParams();
		params.addBodyParameter("token", MyConfig.USERTOKEN);
		params.addBodyParameter("content", text);
		httpUtils.send(HttpRequest.HttpMethod.POST, MyConfig.FEEDACK, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					JSONObject json = new JSONObject(responseInfo.result);
					String status = String.valueOf(json.get("status"));
					// The toast comes before the status check, so success and rejection both show
					// the server's message. optString does not throw when the message is absent.
					MyConfig.initToast(json.optString("message"), YiJianActivity.this);
					if (!status.equals("-1") && !status.equals("0")) {
						finish();
					}
				} catch (JSONException e) {
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
			}
		});
	}
}
