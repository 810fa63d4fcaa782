/*
 * Shared WeChat credentials: the app id used for registration and callbacks, plus the merchant key
 * and merchant number.
 */
package com.example.tpp01.myapplication.weixinplay;

public class Constants {
	// APP_ID 申请到的appid
	public static final String APP_ID = "YOUR_WECHAT_APP_ID";
	// API_KEY 加密使用的key(商户平台中自己设置的)
	public static final String API_KEY = "YOUR_API_KEY";
	// 微信支付商户号(开通微信支付时由微信官方发给商户的)
	public static final String MCH_ID = "YOUR_MCH_ID";
	}
