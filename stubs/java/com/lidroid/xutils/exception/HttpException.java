// Stand-in for the xUtils library, which no registry serves: own code written from this app's calls.
package com.lidroid.xutils.exception;

/** A request that failed: no answer, or an error status. */
public class HttpException extends Exception {
	private final int exceptionCode;

	public HttpException(int exceptionCode, String message, Throwable cause) {
		super(message, cause);
		this.exceptionCode = exceptionCode;
	}

	/** The HTTP status, or 0 when no answer came. */
	public int getExceptionCode() {
		return exceptionCode;
	}
}
