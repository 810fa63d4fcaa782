// Stand-in for the Baidu map SDK, which no registry serves: own code written from this app's calls.
package com.baidu.mapapi;

import android.content.Context;

/** Starts the map SDK; here it only keeps the application context it was started with. */
public class SDKInitializer {
	private static Context context;

	public static void initialize(Context applicationContext) {
		context = applicationContext;
	}
}
