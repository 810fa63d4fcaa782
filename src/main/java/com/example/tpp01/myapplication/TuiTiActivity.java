/*
 * Sends a refund request for one order. ok trims and checks the reason, then posts the token, the
 * order id, "mid", "syte" and the reason as query parameters to ORDERTUI. The reply's message is
 * toasted, and only status "1" closes the screen; no result code is set for the caller.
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
 * 申请退款：订单 "order_id"，"syte" 是 OrderAdapterTwo 按下单天数给的 0 或 1，原样交给服务器
 */
@ContentView(R.layout.activity_tuiti)
public class TuiTiActivity extends TppBaseActivity {
	@ViewInject(R.id.tt_reason)
	EditText reason;

	@OnClick(R.id.tt_ok)
	public void ok(View v) {
		String text = reason.getText().toString().trim();
		// Whitespace-only reasons are refused before any request.
		if (text.length() == 0) {
			MyConfig.initToast("请输入退款原因", this);
			return;
		}
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("token", MyConfig.USERTOKEN);
		// The intent's "order_id" is sent under the key "id".
		params.addQueryStringParameter("id", getIntent().getStringExtra("order_id"));
		params.addQueryStringParameter("mid", getIntent().getStringExtra("mid"));
		// getIntExtra gives 0 when "syte" is absent, and appending "" turns the int into text; for
		// example, 1 becomes "1".
		params.addQueryStringParameter("syte", getIntent().getIntExtra("syte", 0) + "");
		params.addQueryStringParameter("reason", text);
		new HttpUtils().send(HttpRequest.HttpMethod.POST, MyConfig.ORDERTUI, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> objectResponseInfo) {
				try {
					JSONObject json = new JSONObject(objectResponseInfo.result);
					MyConfig.initToast(json.optString("message"), TuiTiActivity.this);
					// Other statuses keep the screen open, so the reason can be edited and sent
					// again.
					if (String.valueOf(json.get("status")).equals("1")) {
						finish();
					}
				} catch (JSONException e) {
					// A non-JSON body or a missing "status" key is reported as a network error.
					MyConfig.initToast("网络异常", TuiTiActivity.this);
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				MyConfig.initToast("网络异常", TuiTiActivity.this);
			}
		});
	}
}
