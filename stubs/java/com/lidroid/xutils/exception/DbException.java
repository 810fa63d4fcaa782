// Stand-in for the xUtils library, which no registry serves: own code written from this app's calls.
package com.lidroid.xutils.exception;

/** A failed database operation. */
public class DbException extends Exception {
	public DbException(String message) {
		super(message);
	}

	public DbException(Throwable cause) {
		super(cause);
	}
}
