// Stand-in for the xUtils library, which no registry serves: own code written from this app's calls.
package com.lidroid.xutils;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * Sends a request through Volley and answers the callback on the main thread. One queue serves
 * every instance; it is made from the running application when its first request goes out.
 */
public class HttpUtils {
	private static RequestQueue queue;
	private static Context queueApp;

	public void send(HttpRequest.HttpMethod method, String url, RequestCallBack<String> callBack) {
		send(method, url, new RequestParams(), callBack);
	}

	public void send(HttpRequest.HttpMethod method, String url, RequestParams given,
			final RequestCallBack<String> callBack) {
		// Null params are no params, as in the library (WorkerActivity's follow sends none).
		final RequestParams params = given != null ? given : new RequestParams();
		int volleyMethod = method == HttpRequest.HttpMethod.POST ? Request.Method.POST : Request.Method.GET;
		StringRequest request = new StringRequest(volleyMethod, params.joinUrl(url),
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						callBack.onSuccess(new ResponseInfo<String>(response));
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						String msg = error.getMessage() != null ? error.getMessage() : String.valueOf(error);
						callBack.onFailure(new HttpException(msg, error), msg);
					}
				}) {
			@Override
			protected Map<String, String> getParams() {
				return params.getBodyParams();
			}

			@Override
			public Map<String, String> getHeaders() {
				return params.getHeaders();
			}

			@Override
			protected Response<String> parseNetworkResponse(NetworkResponse response) {
				try {
					String text = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
					return Response.success(text, HttpHeaderParser.parseCacheHeaders(response));
				} catch (UnsupportedEncodingException e) {
					return Response.success(new String(response.data), HttpHeaderParser.parseCacheHeaders(response));
				}
			}
		};
		// No cached answers and no repeats: a repeated POST would act twice.
		request.setShouldCache(false);
		request.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS * 4, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		queue().add(request);
	}

	private static synchronized RequestQueue queue() {
		Context app;
		try {
			app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		// A new queue when the running application is another one than the queue was made for.
		if (queue == null || queueApp != app) {
			if (queue != null) queue.stop();
			queue = Volley.newRequestQueue(app);
			queueApp = app;
		}
		return queue;
	}
}
