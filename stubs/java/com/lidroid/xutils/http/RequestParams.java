// Stand-in for the xUtils library, which no registry serves: own code written from this app's calls.
package com.lidroid.xutils.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/** Query string parameters, form body parameters and headers of one request. */
public class RequestParams {
	private final StringBuilder query = new StringBuilder();
	private final Map<String, String> bodyParams = new LinkedHashMap<String, String>();
	private final Map<String, String> headers = new LinkedHashMap<String, String>();

	public void addQueryStringParameter(String name, String value) {
		if (query.length() > 0) query.append('&');
		query.append(encode(name)).append('=').append(encode(value));
	}

	public void addBodyParameter(String name, String value) {
		bodyParams.put(name, value == null ? "" : value);
	}

	public void addHeader(String name, String value) {
		headers.put(name, value);
	}

	/** The url with the query string parameters joined to its query. */
	public String joinUrl(String url) {
		if (query.length() == 0) return url;
		return url + (url.indexOf('?') < 0 ? "?" : (url.endsWith("?") || url.endsWith("&") ? "" : "&")) + query;
	}

	public Map<String, String> getBodyParams() {
		return bodyParams;
	}

	public Map<String, String> getHeaders() {
		return headers;
	}

	private static String encode(String s) {
		try {
			return URLEncoder.encode(s == null ? "" : s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}
}
