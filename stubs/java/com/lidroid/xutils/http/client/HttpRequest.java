// Stand-in for the xUtils library, which no registry serves: own code written from this app's calls.
package com.lidroid.xutils.http.client;

public class HttpRequest {
	/** The request methods the app sends. */
	public enum HttpMethod {
		GET, POST
	}
}
