/*
 * Sends one profile field to the server as a POST body parameter and shows the reply's message as
 * a toast. The constructor stores the Context in a static field that baoCun's callback reads, so
 * an UpDataUtils must be constructed before baoCun is called.
 */
package com.example.tpp01.myapplication.utils;

import android.content.Context;
import android.widget.Toast;

import com.example.tpp01.myapplication.config.MyConfig;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Saves one field of the user's profile: posts field=value to UPZILIAO with the current token and
 * shows the server's message.
 */
public class UpDataUtils {

	/**
	 * Static, so the Context from the most recent constructor call is the one every pending
	 * callback uses for its toast.
	 */
	private static Context context;

	public UpDataUtils(Context context) {
		UpDataUtils.context = context;
	}

	public static void baoCun(String field, String value) {
		RequestParams params = new RequestParams();
		params.addBodyParameter(field, value);
		// The token is formatted into the UPZILIAO URL at call time, so a change to USERTOKEN
		// affects the next call.
		String url = String.format(MyConfig.UPZILIAO, MyConfig.USERTOKEN);
		new HttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> objectResponseInfo) {
				try {
					JSONObject json = new JSONObject(objectResponseInfo.result);
					// A reply without a message key shows nothing; a reply that is not JSON is
					// swallowed by the catch below.
					if (json.has("message")) {
						Toast.makeText(context, json.getString("message"), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
				}
			}

			// Network failures show nothing to the user.
			@Override
			public void onFailure(HttpException e, String s) {
			}
		});
	}
}
