/*
 * Wraps Volley to send form requests and turn JSON replies into a chosen class with Gson. Callers
 * collect string parameters with put or putData, set a response class and an OnResponseListener,
 * then call startPost or startGet. request builds a StringRequest and adds it to one queue shared
 * by every instance. A POST body carries a single form field, "json", built from the collected
 * parameters. The listener gets the parsed object with true, or null or an empty instance with
 * false.
 */
package com.example.tpp01.myapplication.httpUtils;

import android.content.Context;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 框架请求类
 * 
 * @param <Result>
 */
public class PxHttp<Result> {
	private static String TAG = "PxHttp";
	/**
	 * Static, so the first instance built creates it with its own Context and all later instances
	 * reuse it.
	 */
	private static RequestQueue mQueue;
	private String requestUrl = "";

	/**
	 * When set, this replaces the URL passed to startPost or startGet and skips the "message"
	 * check on the reply.
	 */
	String path;

	Context context;

	private Class<?> responseClass;

	/**
	 * values is the outer object sent in the json form field; dataValues collects the parameters,
	 * and startPost nests them under the "data" key of values.
	 */
	private JSONObject values;

	private JSONObject dataValues;

	private OnResponseListener<Result> onResponseListener;

	public PxHttp(Context context) {
		this.context = context;
		if (mQueue == null) {
			mQueue = Volley.newRequestQueue(context);
		}
		dataValues = new JSONObject();
		values = new JSONObject();
	}

	public PxHttp(Context context, Class<?> responseClass) {
		this.context = context;
		if (mQueue == null) {
			mQueue = Volley.newRequestQueue(context);
		}
		this.responseClass = responseClass;
		dataValues = new JSONObject();
		values = new JSONObject();
	}

	/**
	 * 获取返回监听接口
	 * 
	 * @return
	 */
	public OnResponseListener<Result> getOnResponseListener() {
		return onResponseListener;
	}

	/**
	 * 绑定返回数据监听
	 * 
	 * @param onResponseListener
	 */
	public void setOnResponseListener(
			OnResponseListener<Result> onResponseListener) {
		this.onResponseListener = onResponseListener;
	}

	/**
	 * 获取解析的返回数据类
	 * 
	 * @return
	 */
	public Class<?> getResponseClass() {
		return responseClass;
	}

	/**
	 * 设置解析的返回数据类
	 * */
	public void setResponseClass(Class<?> responseClass) {
		this.responseClass = responseClass;
	}

	/**
	 * 添加请求参数
	 */
	public void put(String key, String value) {
		putData(key, value);
	}

	/**
	 * 添加请求参数
	 */
	public void putData(String key, String value) {
		if (dataValues == null)
			dataValues = new JSONObject();
		try {
			// JSONObject.put replaces an earlier value under the same key, so a repeated key keeps
			// only its last value.
			dataValues.put(key, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 开始 post 请求
	 */

	public void startPost(String url) {
		requestUrl = url;
		try {
			// Stores the parameters as a string under "data"; getParams later strips the quotes
			// around that string so it goes out as a nested object. Any exception here is ignored
			// and the request is still sent.
			values.put("data", dataValues.toString());

		} catch (Exception e) {
		}

		request(Request.Method.POST, getResponseClass(), getOnResponseListener());

	}

	/**
	 * 开始 get 请求
	 */
	public void startGet(String url) {
		requestUrl = url;
		request(Request.Method.GET, getResponseClass(),
				getOnResponseListener());
	}

	public void setPath(String path) {
		this.path = path;
	}

	/**
	 * Logs the parameters, then builds the StringRequest with its success, error and parameter
	 * callbacks and queues it. The callbacks read the responseClass field when they run rather
	 * than rClass, so they use whatever class is set by then.
	 */
	private void request(int method, final Class<?> rClass,
			final OnResponseListener onResponse) {
		logParams();
		responseClass = rClass;
		if (path != null) {
			requestUrl = path;
		}
		StringRequest request = new StringRequest(method, requestUrl,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						

						log("返回值" + response);
						// With a path set, every reply goes straight to Gson, even one that
						// contains "message".
						if (path != null) {
							Result resultResponse;
							Gson gson = new Gson();
							// Tags and "&nbsp;" are removed before Gson parses the body; anything
							// that still fails to parse is reported as (null, false).
							String regEx_html = "<[^>]+>";
							Pattern p_html = Pattern.compile(regEx_html,
									Pattern.CASE_INSENSITIVE);

							String htmlStr = p_html.matcher(response)
									.replaceAll(""); // 过滤html标签

							htmlStr = htmlStr.replace("&nbsp;", "").trim();

							try {
								resultResponse = (Result) gson.fromJson(htmlStr,
										responseClass);
								onResponse.result(resultResponse, true);
							} catch (Exception e) {
								onResponse.result(null, false);
							}

						} else if (response.contains("message")
								|| response.contains("mesage")) {
							// Without a path, any reply whose text contains "message" or "mesage"
							// anywhere is reported as a failure and is never parsed.
							onResponse.result(null, false);
						} else {
							// Same tag and &nbsp; cleanup and Gson parse as the path branch above.
							Result resultResponse;
							Gson gson = new Gson();
							String regEx_html = "<[^>]+>";
							Pattern p_html = Pattern.compile(regEx_html,
									Pattern.CASE_INSENSITIVE);

							String htmlStr = p_html.matcher(response)
									.replaceAll(""); // 过滤html标签
							htmlStr = htmlStr.replace("&nbsp;", "").trim();

							try {
								resultResponse = (Result) gson.fromJson(htmlStr,
										responseClass);
								onResponse.result(resultResponse, true);
							} catch (Exception e) {
								onResponse.result(null, false);
							}

						}

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {

						logParams();
						if (error != null) {
							log("              错误说明:" + error.getMessage());
						}
						Object o = null;
						try {
							// Builds an empty instance through the no-argument constructor, so the
							// listener gets a non-null object with success false. If reflection
							// throws, the listener gets null instead.
							o = Class.forName(responseClass.getName())
									.newInstance();
						} catch (ClassNotFoundException e) {

							onResponse.result(o, false);
							e.printStackTrace();
							return;
						} catch (IllegalAccessException e) {

							onResponse.result(o, false);
							e.printStackTrace();
							return;
						} catch (InstantiationException e) {

							onResponse.result(o, false);
							e.printStackTrace();
							return;
						}
						onResponse.result(o, false);
					}

				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = null;
				Gson gson = new Gson();
				params = new HashMap<String, String>();
				// Example: values {"data":"{\"a\":\"1\"}"} becomes {"data":{\"a\":\"1\"}}, which
				// turns the quoted data string into a nested object while its inner quotes keep
				// their escapes.
				params.put("json", values.toString().replace("\"{", "{")
						.replace("}\"", "}"));

				String json = gson.toJson(params);
				try {
					// Only this pretty-printed copy, with its backslashes also removed, is logged;
					// params keeps the version built above.
					json = "======================================================================================\n\n请求参数:\n"
							+ PxHttp.format(
									json.replace("\"{", "{").replace("}\"", "}")
											.replace("\\", ""));
				} catch (Exception e) {
					e.printStackTrace();
				}
				log("" + json);
				return params;
			}
		};
		try {
			if (values != null && requestUrl.startsWith("http://")) {

			} else {
				request.setRetryPolicy(new DefaultRetryPolicy(5000, // 超时时间
						1, // 最大尝试次数
						1.0f));
			}

			// If setup or queueing throws, the exception is dropped and no callback runs.
			mQueue.add(request);

		} catch (Exception e) {

		}
	}

	/**
	 * Logs the same json field that getParams sends, pretty-printed and with backslashes removed.
	 * It runs before each request and again on an error.
	 */
	private void logParams() {
		Gson gson = new Gson();
		Map<String, String> params = null;
		params = new HashMap<String, String>();
		params.put("json",
				values.toString().replace("\"{", "{").replace("}\"", "}"));

		String json = gson.toJson(params);
		json = "======================================================================================\n\n请求参数:\n"
				+ PxHttp.format(json.replace("\"{", "{").replace("}\"", "}")
						.replace("\\", ""));
		log("" + json);
	}

	
	/**
	 * 单位缩进字符串。
	 */
	private static String SPACE = "    ";

	/**
	 * 返回格式化JSON字符串。
	 * 
	 * @param jsonStr
	 *            未格式化的JSON字符串。
	 * @return 格式化的JSON字符串。
	 */
	public static String format(String jsonStr) {
		// Indents one level of four spaces after each { or [, breaks the line after each comma,
		// and puts each closing bracket on its own line one level out. Example: {"a":[1,2]} gives
		// the lines {, "a":[, 1,, 2, ], } indented by 0, 4, 8, 8, 4 and 0 spaces. Brackets and
		// commas inside string values are handled the same way.
		int level = 0;
		StringBuffer jsonForMatStr = new StringBuffer();
		for (int i = 0; i < jsonStr.length(); i++) {// 将字符串中的字符逐个按行输出
			char c = jsonStr.charAt(i);
			// The buffer cannot be empty here, because level is above zero only after an opening
			// bracket has been appended.
			if (level > 0
					&& '\n' == jsonForMatStr
							.charAt(jsonForMatStr.length() - 1)) {
				jsonForMatStr.append(getLevelStr(level));
			}
			switch (c) {
			case '{':
			case '[':
				jsonForMatStr.append(c + "\n");
				level++;
				break;
			case ',':
				jsonForMatStr.append(c + "\n");
				break;
			case '}':
			case ']':
				jsonForMatStr.append("\n");
				// Unbalanced input can push level below zero; getLevelStr then returns an empty
				// string because its loop does not run.
				level--;
				jsonForMatStr.append(getLevelStr(level));
				jsonForMatStr.append(c);
				break;
			default:
				jsonForMatStr.append(c);
				break;
			}
		}

		return jsonForMatStr.toString();

	}

	private static String getLevelStr(int level) {
		StringBuffer levelStr = new StringBuffer();
		for (int levelI = 0; levelI < level; levelI++) {
			levelStr.append(SPACE);
		}
		return levelStr.toString();
	}

	private void log(String log) {
		// Writes each message both to Logcat at error level and to standard output.
		Log.e(TAG, log);
		System.out.println(log);

	}

	/**
	 * Called once per finished request: true with the parsed object, or false with null or an
	 * empty instance.
	 */
	public interface OnResponseListener<Result> {
		void result(Result response, boolean success);
	}

	/**
	 * Returns null or an empty string unchanged. Otherwise it removes each span from < to a later
	 * > with no < between them, so "<b>hi</b>" becomes "hi".
	 */
	public static String guoHtml(String s) {
		String str;
		if (s == null || s.equals("")) {

		} else {
			str = s;
			str = str.replaceAll("<[.[^<]]*>", "");
			s = str;
		}
		return s;
	}
}
