/*
 * Posts a review of the current order's photographer: the text, a score taken from the radio
 * group, and MyConfig.TO_MID and MyConfig.ORDER_ID, which must be set before this screen opens.
 * Status "1" finishes with result code 2. Any other status, a malformed body or a network failure
 * leaves the screen open with a toast.
 */
package com.example.tpp01.myapplication;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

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
 * 评价订单（MyConfig.ORDER_ID）的摄影师（MyConfig.TO_MID），成功后以结果码2返回
 */
@ContentView(R.layout.activity_pinglun)
public class PingLunActivity extends TppBaseActivity {
	@ViewInject(R.id.pl_score)
	RadioGroup score;
	@ViewInject(R.id.pl_content)
	EditText content;

	@OnClick(R.id.pl_ok)
	public void ok(View v) {
		String text = content.getText().toString().trim();
		// The trimmed text is checked, so spaces alone cannot be sent.
		if (text.length() == 0) {
			MyConfig.initToast("请输入评价内容", this);
			return;
		}
		// 评星：1好评，0中评，-1差评（同 PingLunAdapter）
		String s = "1";
		if (score.getCheckedRadioButtonId() == R.id.pl_zhong) {
			s = "0";
		} else if (score.getCheckedRadioButtonId() == R.id.pl_cha) {
			s = "-1";
		}
		RequestParams params = new RequestParams();
		// All fields go in the query string even though the method is POST; the token travels in
		// the URL built below.
		params.addQueryStringParameter("to_mid", MyConfig.TO_MID);
		params.addQueryStringParameter("order_id", MyConfig.ORDER_ID);
		params.addQueryStringParameter("score", s);
		params.addQueryStringParameter("content", text);
		String url = String.format(MyConfig.ADDPINJIAIMAGES, MyConfig.USERTOKEN);
		new HttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> objectResponseInfo) {
				try {
					JSONObject json = new JSONObject(objectResponseInfo.result);
					// Only a status of exactly "1" counts; String.valueOf makes the number 1 and
					// the string "1" equal here.
					if (String.valueOf(json.get("status")).equals("1")) {
						setResult(2, new Intent());
						finish();
					} else {
						MyConfig.initToast(json.optString("message", "评价失败"), PingLunActivity.this);
					}
				} catch (JSONException e) {
					// Reached for a non-JSON body or a missing "status" key; both are shown as a
					// network error.
					MyConfig.initToast("网络异常", PingLunActivity.this);
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				MyConfig.initToast("网络异常", PingLunActivity.this);
			}
		});
	}
}
