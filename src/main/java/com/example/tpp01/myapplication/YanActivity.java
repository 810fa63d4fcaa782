/*
 * Second step of password recovery. The phone number arrives as the "number" extra, the user types
 * the SMS code, and next() posts both to GETPWD. A status of -1 or 0 shows the server's message
 * and keeps the user on this step. Any other status forwards the same number to
 * SetPasswordActivity and finishes, so back does not return here. Parse and network failures both
 * show the generic network-error toast.
 */
package com.example.tpp01.myapplication;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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
 * 找回密码: checks the SMS code sent to "number" (GETPWD), then opens SetPasswordActivity.
 */
@ContentView(R.layout.activity_yan)
public class YanActivity extends TppBaseActivity {
	@ViewInject(R.id.yan_number)
	TextView numberTv;
	@ViewInject(R.id.yan_code)
	EditText code;
	HttpUtils httpUtils;
	String number;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		httpUtils = new HttpUtils();
		// Kept in a field because the label, the request and the next screen all use it.
		number = getIntent().getStringExtra("number");
		numberTv.setText("验证码已发送到 " + number);
	}

	@OnClick(R.id.yan_next)
	public void next(View v) {
		// Trimmed first, so a code of only spaces counts as empty and no request is sent.
		if (code.getText().toString().trim().length() == 0) {
			MyConfig.initToast("再去看下短信的验证码吧！", this);
			return;
		}
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("mobile", number);
		params.addQueryStringParameter("verify", code.getText().toString().trim());
		httpUtils.send(HttpRequest.HttpMethod.POST, MyConfig.GETPWD, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					JSONObject json = new JSONObject(responseInfo.result);
					// String.valueOf lets the check work whether status comes as a number or a
					// string; 0 and "0" both become "0". A missing status makes get() throw
					// JSONException, which lands in the catch.
					String status = String.valueOf(json.get("status"));
					if (status.equals("-1") || status.equals("0")) {
						MyConfig.initToast(json.optString("message"), YanActivity.this);
					} else {
						Intent intent = new Intent(YanActivity.this, SetPasswordActivity.class);
						intent.putExtra("number", number);
						startActivity(intent);
						// Finishing removes the code step from the back stack.
						finish();
					}
				} catch (JSONException e) {
					MyConfig.initToast("网络异常", YanActivity.this);
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				MyConfig.initToast("网络异常", YanActivity.this);
			}
		});
	}
}
