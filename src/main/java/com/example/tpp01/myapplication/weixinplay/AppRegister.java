/*
 * Broadcast receiver that, on each broadcast delivered to it, creates a WeChat API handle and
 * registers this app's APP_ID with it.
 */
package com.example.tpp01.myapplication.weixinplay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/***
 * 向微信注册应用
 ***/
public class AppRegister extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		final IWXAPI msgApi = WXAPIFactory.createWXAPI(context, null);
		msgApi.registerApp(Constants.APP_ID);
	}

}
