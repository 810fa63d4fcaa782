// Stand-in for the Umeng share service, which no registry serves: own code written from this app's calls.
package com.umeng.socialize.controller;

import android.app.Activity;

/** Holds the content to share; opening the share panel records what was shared. */
public class UMSocialService {
	/** The content of the last share panel opened by any controller, null before the first. */
	public static String lastOpenedShare;
	private String shareContent;

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	/** No share service runs here, so opening the panel only records the content shared. */
	public void openShare(Activity activity, boolean forceLogin) {
		lastOpenedShare = shareContent;
	}
}
