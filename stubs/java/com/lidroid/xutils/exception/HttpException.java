// Stand-in for the xUtils library, which no registry serves: own code written from this app's calls.
package com.lidroid.xutils.exception;

/** A request that failed: no answer, or an error status. */
public class HttpException extends Exception {
	public HttpException(String message, Throwable cause) {
		super(message, cause);
	}
}
