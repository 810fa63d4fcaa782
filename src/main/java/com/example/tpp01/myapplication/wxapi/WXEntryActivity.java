/*
 * Empty subclass that takes all of its behaviour from Umeng's WeChat callback activity.
 */
package com.example.tpp01.myapplication.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity{
}
