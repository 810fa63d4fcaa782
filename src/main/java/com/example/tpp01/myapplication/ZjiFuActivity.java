/*
 * Pays one part of an order. price_type "dj" charges a fixed 200; anything else charges the
 * integer part of price minus 200. The cards from FINDCARDLIST are shown through
 * SearchUserAdapter, whose message on the static cardHand recomputes money, while the chosen index
 * is read from the static quan, which this class only resets. pay() goes straight to WeChat when
 * no card is chosen. Otherwise it first binds the card to the order via FINDCARDSAVE, then settles
 * directly when money is 0 or sends WeChat a request for the rest.
 */
package com.example.tpp01.myapplication;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.tpp01.myapplication.adapter.SearchUserAdapter;
import com.example.tpp01.myapplication.base.TppBaseActivity;
import com.example.tpp01.myapplication.config.MyConfig;
import com.example.tpp01.myapplication.entity.Card;
import com.example.tpp01.myapplication.httpUtils.PxHttp;
import com.example.tpp01.myapplication.response.CardResponse;
import com.example.tpp01.myapplication.utils.SharedPreferencesutils;
import com.example.tpp01.myapplication.weixinplay.Constants;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.security.MessageDigest;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付订单的档期保障金（"dj"，200）或尾款（"wk"，价格减去200），可用派派卡抵扣
 */
@ContentView(R.layout.activity_zjifu)
public class ZjiFuActivity extends TppBaseActivity {
	/** 选中的派派卡在列表中的位置，1000000 表示没有选 */
	public static int quan = 1000000;
	/** SearchUserAdapter 选中一张卡时发 what=0、obj=位置 */
	public static Handler cardHand;

	@ViewInject(R.id.zf_title)
	TextView title;
	@ViewInject(R.id.zf_dq)
	TextView dq_tv;
	@ViewInject(R.id.zf_type)
	TextView type_tv;
	@ViewInject(R.id.zf_money)
	TextView money_tv;
	@ViewInject(R.id.zf_cards)
	ListView cards_lv;

	/**
	 * All read from the intent. price is the full order price as a string and is parsed only in
	 * the balance case.
	 */
	String work_title, price, order_id, order_no, price_type, username, phoname;
	/** 本次要付的金额，和用卡之后还要付的金额 */
	int total, money;
	List<Card> cards = new ArrayList<Card>();
	HttpUtils httpUtils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		work_title = intent.getStringExtra("work_title");
		price = intent.getStringExtra("price");
		order_id = intent.getStringExtra("order_id");
		order_no = intent.getStringExtra("order_no");
		price_type = intent.getStringExtra("price_type");
		username = intent.getStringExtra("username");
		phoname = intent.getStringExtra("phoname");
		// With the literal first, a missing price_type falls into the balance branch.
		if ("dj".equals(price_type)) {
			total = 200;
			type_tv.setText("档期保障金");
		} else {
			// The cast applies before the subtraction: price "1299.9" gives 1299, so total is
			// 1099.
			total = (int) Double.parseDouble(price) - 200;
			type_tv.setText("尾款");
		}
		// money starts equal to total, so with no card chosen the full amount is shown and paid.
		money = total;
		title.setText(work_title);
		dq_tv.setText("拍摄时间：" + intent.getStringExtra("dq"));
		money_tv.setText("￥" + money);
		httpUtils = new HttpUtils();
		// quan is static, so without this reset a pick from an earlier payment screen would carry
		// over.
		quan = 1000000;
		cardHand = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 0) {
					int p = (Integer) msg.obj;
					// money is always recomputed from total, so a second pick replaces the first
					// card's discount instead of adding to it. With total 200, a card of "50"
					// gives 150; a card of "300" gives -100, which is clamped to 0.
					money = total - (int) Double.parseDouble(cards.get(p).getPrice());
					if (money < 0) {
						money = 0;
					}
					money_tv.setText("￥" + money);
				}
			}
		};
		initCards();
	}

	/** 这个订单能用的派派卡 */
	private void initCards() {
		PxHttp<CardResponse> pxHttp = new PxHttp<CardResponse>(this, CardResponse.class);
		pxHttp.put("token", MyConfig.USERTOKEN);
		pxHttp.put("order_id", order_id);
		pxHttp.put("price_type", price_type);
		// The list is requested for the amount due now (total), not for the full price.
		pxHttp.put("price", total + "");
		pxHttp.setOnResponseListener(new PxHttp.OnResponseListener<CardResponse>() {
			@Override
			public void result(CardResponse result, boolean success) {
				// A failed call or a code other than 1 keeps the previous list. The adapter is
				// given the current quan.
				if (result != null && result.getCode() == 1 && result.getLists() != null) {
					cards.clear();
					cards.addAll(result.getLists());
					cards_lv.setAdapter(new SearchUserAdapter(ZjiFuActivity.this, cards, quan));
				}
			}
		});
		pxHttp.startPost(MyConfig.FINDCARDLIST);
	}

	private String cardId() {
		// Any index not below cards.size(), such as the unset value 1000000, yields "", which
		// means no card.
		return quan < cards.size() ? cards.get(quan).getId() : "";
	}

	@OnClick(R.id.zf_pay)
	public void pay(View v) {
		// With no card, the WeChat request goes out for the full money.
		if (cardId().equals("")) {
			weiXin();
			return;
		}
		// 先把卡用在这个订单上，抵完了直接结算，没抵完的用微信付剩下的
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("token", MyConfig.USERTOKEN);
		params.addQueryStringParameter("card_id", cardId());
		params.addQueryStringParameter("order_id", order_id);
		params.addQueryStringParameter("price_type", price_type);
		httpUtils.send(HttpRequest.HttpMethod.POST, MyConfig.FINDCARDSAVE, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> objectResponseInfo) {
				try {
					JSONObject json = new JSONObject(objectResponseInfo.result);
					// The choice between settle() and weiXin() uses the money computed locally by
					// the handler, not an amount from this reply.
					if (!String.valueOf(json.get("status")).equals("1")) {
						MyConfig.initToast(json.optString("message", "派派卡不可用"), ZjiFuActivity.this);
					} else if (money == 0) {
						settle();
					} else {
						weiXin();
					}
				} catch (JSONException e) {
					MyConfig.initToast("网络异常", ZjiFuActivity.this);
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				MyConfig.initToast("网络异常", ZjiFuActivity.this);
			}
		});
	}

	/** 派派卡抵了全部金额：不经微信，直接回调订单已支付（参数同 WXPayEntryActivity） */
	private void settle() {
		// num is 1 for "dj" and 2 otherwise. It is sent as status and passed on to OrderXActivity.
		final int num = "dj".equals(price_type) ? 1 : 2;
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("status", num + "");
		params.addQueryStringParameter("id", order_id);
		params.addQueryStringParameter("price_type", price_type);
		params.addQueryStringParameter("token", MyConfig.USERTOKEN);
		// Deposit and balance use different parameter names: the balance ones carry a wk_ prefix
		// and also record the card in wk_card_id.
		if (num == 1) {
			params.addQueryStringParameter("pay_time", df.format(new Date()));
			params.addQueryStringParameter("pay_info", "派派卡" + cardId());
			params.addQueryStringParameter("pay_type", "派派卡支付");
		} else {
			params.addQueryStringParameter("wk_card_id", cardId());
			params.addQueryStringParameter("wk_pay_info", "派派卡" + cardId());
			params.addQueryStringParameter("wk_pay_type", "派派卡支付");
			params.addQueryStringParameter("wk_pay_time", df.format(new Date()));
		}
		httpUtils.send(HttpRequest.HttpMethod.POST, MyConfig.ORDERCALLBACK, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> objectResponseInfo) {
				try {
					JSONObject json = new JSONObject(objectResponseInfo.result);
					if (String.valueOf(json.get("status")).equals("1")) {
						Intent intent = new Intent(ZjiFuActivity.this, OrderXActivity.class);
						intent.putExtra("status", num + "");
						intent.putExtra("price", price);
						intent.putExtra("Is_comment", 0);
						intent.putExtra("id", order_id);
						// Cleared before leaving, as onCreate also does, so no stale pick survives
						// in the static field.
						quan = 1000000;
						startActivity(intent);
						finish();
					} else {
						MyConfig.initToast(json.optString("message", "支付失败"), ZjiFuActivity.this);
					}
				} catch (JSONException e) {
					MyConfig.initToast("网络异常", ZjiFuActivity.this);
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				MyConfig.initToast("网络异常", ZjiFuActivity.this);
			}
		});
	}

	/** 微信支付剩下的金额；WXPayEntryActivity 从 "WEIXINPLAY" 读这些值来结算订单 */
	private void weiXin() {
		String info = "微信支付" + money + "元";
		// Everything is written before sendReq, because WXPayEntryActivity settles the order from
		// these saved values and not from this activity's fields.
		SharedPreferencesutils.save("order_id", order_id, this, "WEIXINPLAY");
		SharedPreferencesutils.save("price_type", price_type, this, "WEIXINPLAY");
		// "" is saved here when no card is in use.
		SharedPreferencesutils.save("wk_card_id", cardId(), this, "WEIXINPLAY");
		SharedPreferencesutils.save("price", price, this, "WEIXINPLAY");
		SharedPreferencesutils.save("order_no", order_no, this, "WEIXINPLAY");
		SharedPreferencesutils.save("username", username, this, "WEIXINPLAY");
		SharedPreferencesutils.save("nickname", phoname, this, "WEIXINPLAY");
		SharedPreferencesutils.save("info", info, this, "WEIXINPLAY");

		IWXAPI api = WXAPIFactory.createWXAPI(this, Constants.APP_ID);
		api.registerApp(Constants.APP_ID);
		PayReq req = new PayReq();
		req.appId = Constants.APP_ID;
		req.partnerId = Constants.MCH_ID;
		// The order_no from the order reply is used as the prepay id.
		req.prepayId = order_no;
		req.packageValue = "Sign=WXPay";
		// A fresh 32-character hex nonce on each call: a UUID with its four dashes removed.
		req.nonceStr = UUID.randomUUID().toString().replace("-", "");
		// Unix time in whole seconds.
		req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
		// 按参数名排序拼接，再接上商户 key 取 MD5 大写
		req.sign = md5("appid=" + req.appId + "&noncestr=" + req.nonceStr
				+ "&package=" + req.packageValue + "&partnerid=" + req.partnerId
				+ "&prepayid=" + req.prepayId + "&timestamp=" + req.timeStamp
				+ "&key=" + Constants.API_KEY);
		api.sendReq(req);
	}

	private static String md5(String s) {
		try {
			byte[] b = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte x : b) {
				// Two uppercase hex digits per byte, so the 16-byte MD5 digest becomes 32
				// characters.
				sb.append(String.format("%02X", x));
			}
			return sb.toString();
		} catch (Exception e) {
			// Any failure yields an empty sign instead of an exception.
			return "";
		}
	}
}
