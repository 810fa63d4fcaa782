// Stand-in for the Baidu map SDK, which no registry serves: own code written from this app's calls.
package com.baidu.mapapi;

import android.content.Context;

/** Starts the map SDK; no map runs here, so there is nothing to start. */
public class SDKInitializer {
	public static void initialize(Context applicationContext) {
	}
}
