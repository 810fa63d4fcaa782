// Stand-in for the Umeng push service, which no registry serves: own code written from this app's calls.
package com.umeng.message;

import android.content.Context;

/** The app's push switch: one agent per process that records whether push is on. */
public class PushAgent {
	private static PushAgent instance;
	/** Whether push messages are wanted; set by enable() and disable(). */
	public boolean enabled;

	private PushAgent() {
	}

	public static synchronized PushAgent getInstance(Context context) {
		if (instance == null) instance = new PushAgent();
		return instance;
	}

	/** No push service runs here, so the app's start is told to no one. */
	public void onAppStart() {
	}

	public void enable() {
		enabled = true;
	}

	public void disable() {
		enabled = false;
	}
}
