/*
 * Receives WeChat payment results, both at launch and through onNewIntent, and handles them in
 * onResp. Each pay result first reloads the pending order snapshot saved under the "WEIXINPLAY"
 * preferences and clears most of it. Failure codes show a toast and close the screen. Success
 * posts the payment record to the order callback URL in paySuccess. For "dj" orders a second
 * request then goes to the SMS endpoint before OrderXActivity opens; other price types open it
 * directly.
 */
package com.example.tpp01.myapplication.wxapi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.example.tpp01.myapplication.OrderXActivity;
import com.example.tpp01.myapplication.R;
import com.example.tpp01.myapplication.ZjiFuActivity;
import com.example.tpp01.myapplication.config.MyConfig;
import com.example.tpp01.myapplication.utils.SharedPreferencesutils;
import com.example.tpp01.myapplication.weixinplay.Constants;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信回调类
 *
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{
	
	/**
	 * Bound to APP_ID in onCreate; onNewIntent reuses it, so onCreate must run first.
	 */
	private IWXAPI api;
	/**
	 * "meinfo" preferences, read only to choose the username sent with the SMS request.
	 */
	private static SharedPreferences sp2;
	private String order_id;
	private String price_type;
	private String wk_card_id;
	private String price;
	private String order_no;
	private String username;
	private String nickname;
	/**
	 * Starts empty so paySuccess sends "" if no stored value was loaded.
	 */
	private String info="";

	@SuppressLint("SimpleDateFormat")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_result);
		sp2 = getSharedPreferences("meinfo", MODE_PRIVATE);
		// handleIntent parses the SDK result in the intent and calls back onReq or onResp on this
		// activity.
		api =  WXAPIFactory.createWXAPI(this, Constants.APP_ID);
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls return the newest result instead of the launch
		// intent.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {

	}

	@Override
	public void onResp(BaseResp resp) {
		// Only payment responses are handled; any other response type is ignored.
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			switch (resp.errCode){
			// -2 and -1 are both treated as failure: snapshot loaded and cleared, toast shown,
			// screen closed.
			case -2:
				getWXPLAY();
				initToast("支付失败");
				finish();
				break;
			case -1:
				getWXPLAY();
				initToast("支付失败");
				finish();
				break;
			// 0 is the SDK's success code.
			case 0:
				// Must run before price_type is read, because it is what fills that field.
				getWXPLAY();
				// "dj" orders report status 1 to the server and every other price type reports 2;
				// the same number is later passed to OrderXActivity.
				if (price_type.equals("dj")) 
				{
				paySuccess(1);
				}else
				{
				paySuccess(2);	
				}
				
				break;
			}
			
		}
	}

	/**
	 * Two asynchronous steps: first the order callback POST, then, for "dj" orders, the SMS POST;
	 * each success path ends by opening OrderXActivity and finishing.
	 */
	private void paySuccess(final int num) {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("status", num + "");// 支付状态
		params.addQueryStringParameter("id", order_id);
		params.addQueryStringParameter("price_type", price_type);
		params.addQueryStringParameter("token", MyConfig.USERTOKEN);
		// Both time fields use local time as "yyyy-MM-dd HH:mm:ss".
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// "dj" orders send pay_* keys; other types send the wk_* keys together with the card id.
		if(price_type.equals("dj")){
			params.addQueryStringParameter("pay_time", df.format(new Date()));
			params.addQueryStringParameter("pay_info", info);
			params.addQueryStringParameter("pay_type", "微信支付");
		}else{
			params.addQueryStringParameter("wk_card_id", wk_card_id);
			params.addQueryStringParameter("wk_pay_info", info);
			params.addQueryStringParameter("wk_pay_type", "微信支付");
			params.addQueryStringParameter("wk_pay_time",df.format(new Date()));
		}
		
		// The token is both formatted into the URL and sent as the "token" query parameter.
		String url = String.format(MyConfig.ORDERCALLBACK2, MyConfig.USERTOKEN);
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> objectResponseInfo) {
						String result = objectResponseInfo.result;
						try {
							// String.valueOf accepts a numeric 1 or the string "1" alike; a
							// missing "status" or "message" throws JSONException and goes to the
							// catch below.
							String status = String.valueOf(new JSONObject(result).get("status"));
							String message = (String) new JSONObject(result).get("message");
							if (status.equals("1"))
							{
								if(price_type.equals("dj")){
									RequestParams params = new RequestParams();
									params.addQueryStringParameter("nickname", nickname);
									// Prefers the stored nickname; if it is empty, the stored
									// "name" is sent as username instead.
									if(sp2.getString("nickname", "").equals(""))
									{
										params.addQueryStringParameter("username", sp2.getString("name", ""));
									}else
									{
										params.addQueryStringParameter("username", sp2.getString("nickname", ""));
									}
									
									params.addQueryStringParameter("order_no", order_no);
									HttpUtils httpUtils = new HttpUtils();
									httpUtils.send(HttpRequest.HttpMethod.POST,
											MyConfig.SMS, params,
											new RequestCallBack<String>() {

												@Override
												public void onSuccess(ResponseInfo<String> objectResponseInfo) {
													String result = objectResponseInfo.result;
													JSONObject jsonObject;
													try {jsonObject = new JSONObject(result);
														String status = String.valueOf(jsonObject.get("status"));
														// Both branches build the same intent, so the SMS
														// status never changes where the user ends up.
														if(status.equals("1")){
															Intent intent = new Intent(WXPayEntryActivity.this, OrderXActivity.class);
															intent.putExtra("status", num + "");
															intent.putExtra("price", price);
															intent.putExtra("Is_comment", 0);
															intent.putExtra("id", order_id);
															// Set before leaving on every path that opens the
															// order screen.
															ZjiFuActivity.quan=1000000;
															startActivity(intent);
															finish();
														}else{
															Intent intent = new Intent(WXPayEntryActivity.this, OrderXActivity.class);
															intent.putExtra("status", num + "");
															intent.putExtra("price", price);
															intent.putExtra("Is_comment", 0);
															intent.putExtra("id", order_id);
															ZjiFuActivity.quan=1000000;
															startActivity(intent);
															finish();
														}
													} catch (JSONException e) {
														
													}							
												}

												// If the SMS request fails, nothing is shown and
												// this screen stays open.
												@Override
												public void onFailure(HttpException e,
														String s) {

												}
											});
								}else{
									Intent intent = new Intent(WXPayEntryActivity.this, OrderXActivity.class);
									intent.putExtra("status", num + "");
									intent.putExtra("price", price);
									intent.putExtra("Is_comment", 0);
									intent.putExtra("id", order_id);
									ZjiFuActivity.quan=1000000;
									startActivity(intent);
									finish();
								}
								
							} else if(message.equals("系统错误"))
								{
								
								}else{
									initToast(message);
									finish();
								}
						} catch (JSONException e1) {
							// An unparseable callback response still leads to the order detail
							// screen with the same extras.
							Intent intent = new Intent(WXPayEntryActivity.this, OrderXActivity.class);
							intent.putExtra("status", num + "");
							intent.putExtra("price", price);
							intent.putExtra("Is_comment", 0);
							intent.putExtra("id", order_id);
							ZjiFuActivity.quan=1000000;
							startActivity(intent);
							finish();
						}
						
					}

					@Override
					public void onFailure(HttpException e, String s) {
						// Failure of the first request closes the screen with a network-error
						// toast.
						initToast("网络异常");
						finish();
					}
				});

	}

	// 显示自定义提示
	private void initToast(String msg) {
		// Inflates the custom toast layout so the text appears in R.id.message, shown long at the
		// bottom, 10 px up.
		LayoutInflater inflater = getLayoutInflater();
		View view = inflater.inflate(R.layout.toast, null);
		TextView message = (TextView) view.findViewById(R.id.message);
		message.setText(msg);
		Toast toastStart = new Toast(this);
		toastStart.setGravity(Gravity.BOTTOM, 0, 10);
		toastStart.setDuration(Toast.LENGTH_LONG);
		toastStart.setView(view);
		toastStart.show();
	}
	
	/**
	 * Reads eight keys from the "WEIXINPLAY" store but clears only seven, leaving info; a repeated
	 * result then finds empty strings for the cleared keys.
	 */
	private void getWXPLAY(){
		order_id = SharedPreferencesutils.get("order_id",WXPayEntryActivity.this,"WEIXINPLAY");
		price_type = SharedPreferencesutils.get("price_type",WXPayEntryActivity.this,"WEIXINPLAY");
		wk_card_id = SharedPreferencesutils.get("wk_card_id",WXPayEntryActivity.this,"WEIXINPLAY");
		price = SharedPreferencesutils.get("price",WXPayEntryActivity.this,"WEIXINPLAY");
		order_no = SharedPreferencesutils.get("order_no",WXPayEntryActivity.this,"WEIXINPLAY");
		username = SharedPreferencesutils.get("username",WXPayEntryActivity.this,"WEIXINPLAY");
		nickname = SharedPreferencesutils.get("nickname",WXPayEntryActivity.this,"WEIXINPLAY");
		info = SharedPreferencesutils.get("info",WXPayEntryActivity.this,"WEIXINPLAY");
		SharedPreferencesutils.save("order_id","",WXPayEntryActivity.this,"WEIXINPLAY");
		SharedPreferencesutils.save("price_type","",WXPayEntryActivity.this,"WEIXINPLAY");
		SharedPreferencesutils.save("wk_card_id","",WXPayEntryActivity.this,"WEIXINPLAY");
		SharedPreferencesutils.save("price","",WXPayEntryActivity.this,"WEIXINPLAY");
		SharedPreferencesutils.save("order_no","",WXPayEntryActivity.this,"WEIXINPLAY");
		SharedPreferencesutils.save("username","",WXPayEntryActivity.this,"WEIXINPLAY");
		SharedPreferencesutils.save("nickname","",WXPayEntryActivity.this,"WEIXINPLAY");
	}
}
