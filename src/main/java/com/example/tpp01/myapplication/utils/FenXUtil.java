package com.example.tpp01.myapplication.utils;

import android.content.Context;

import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

/** Sets what the share service ("com.umeng.share") shares. */
public class FenXUtil {

	public FenXUtil(Context context) {
	}

	/**
	 * type 1 is the only kind the screens use; url is the shared link, icon the app's image and
	 * image the page's picture. The share service takes text alone, so the link is the content.
	 */
	public void fx(int type, String url, int icon, String image) {
		UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
		mController.setShareContent(url);
	}
}
