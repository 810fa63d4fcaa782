/*
 * Booking screen for one work. onCreate reads the work, photographer and price from the intent,
 * then at once fetches the photographer's schedule into a prepared DialogActivity intent. Tapping
 * the date opens that dialog, and the day it returns is checked against PANDUAN; only a confirmed
 * day is stored in date. ok() validates date, name and mobile, then addOrder posts everything to
 * ORDERCALLBACKTwo. On status 1 it hands the order to ZjiFuActivity as a "dj" payment and
 * finishes.
 */
package com.example.tpp01.myapplication;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.tpp01.myapplication.base.TppBaseActivity;
import com.example.tpp01.myapplication.config.MyConfig;
import com.example.tpp01.myapplication.entity.DangQi;
import com.example.tpp01.myapplication.httpUtils.PxHttp;
import com.example.tpp01.myapplication.response.DangResponse;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预约作品：选档期、填预约人和手机号，下单后去支付200档期保障金
 */
@ContentView(R.layout.activity_yuyue)
public class YuYueActivity extends TppBaseActivity {
	@ViewInject(R.id.yy_work)
	TextView work;
	@ViewInject(R.id.yy_author)
	TextView author;
	@ViewInject(R.id.yy_price)
	TextView price_tv;
	@ViewInject(R.id.yy_date)
	TextView date_tv;
	@ViewInject(R.id.yy_name)
	EditText name_et;
	@ViewInject(R.id.yy_mobile)
	EditText mobile_et;

	/**
	 * All read from the launching intent in onCreate. mid selects the photographer for the
	 * schedule and availability calls, the rest go into the order request, and name, username and
	 * price are passed on to ZjiFuActivity.
	 */
	String name, username, price, mid, type, id, clothing, jidi;
	/** 选中并确认有空的档期 */
	String date;
	HttpUtils httpUtils;
	/**
	 * Built once in onCreate and filled later by the schedule callback. A tap on the date before
	 * that reply arrives opens the dialog without the year, month and day extras.
	 */
	Intent dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// WorkActivity puts "name" and "clothing" as TextView text, so they are read as CharSequence.
		name = String.valueOf(intent.getCharSequenceExtra("name"));
		clothing = String.valueOf(intent.getCharSequenceExtra("clothing"));
		username = intent.getStringExtra("username");
		price = intent.getStringExtra("price");
		mid = intent.getStringExtra("mid");
		type = intent.getStringExtra("type");
		id = intent.getStringExtra("id");
		jidi = intent.getStringExtra("jidi");
		work.setText(name);
		author.setText("摄影师：" + username);
		price_tv.setText("￥" + price);
		httpUtils = new HttpUtils();
		dialog = new Intent(this, DialogActivity.class);
		initDangQi();
	}

	/** 摄影师的档期，做成 DialogActivity 要的年、月、日数组（下标0空着，同 WorkerActivity） */
	private void initDangQi() {
		PxHttp<DangResponse> pxHttp = new PxHttp<DangResponse>(this, DangResponse.class);
		pxHttp.setOnResponseListener(new PxHttp.OnResponseListener<DangResponse>() {
			@Override
			public void result(DangResponse result, boolean success) {
				if (!success) {
					return;
				}
				List<DangQi> lists = result.getLists();
				// A null list is treated like an empty schedule.
				int n = lists == null ? 0 : lists.size();
				// The arrays are one longer than the list. For 3 entries they have length 4: slot
				// 0 is "" and entry i-1 fills slot i.
				String[] years = new String[n + 1];
				String[] months = new String[n + 1];
				String[] days = new String[n + 1];
				years[0] = "";
				months[0] = "";
				days[0] = "";
				for (int i = 1; i < n + 1; i++) {
					// Each entry's date is split on '-' into year, month and day, in that order.
					String[] q = lists.get(i - 1).getDate().split("-");
					years[i] = q[0];
					months[i] = q[1];
					days[i] = q[2];
				}
				// "a" is 1 only when the schedule is empty, otherwise 0.
				dialog.putExtra("a", n == 0 ? 1 : 0);
				dialog.putExtra("years", years);
				dialog.putExtra("months", months);
				dialog.putExtra("days", days);
			}
		});
		// DANGQI is a format string that takes the photographer id.
		pxHttp.startPost(String.format(MyConfig.DANGQI, mid));
	}

	@OnClick(R.id.yy_date)
	public void date(View v) {
		// Request code 1 is sent, but onActivityResult checks only the result code.
		startActivityForResult(dialog, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 1 with data carries the picked day in "dq" and starts the availability
		// check. Result code 2 means the dialog had no schedule. Any other result, such as
		// RESULT_CANCELED from a back press, does nothing.
		if (resultCode == 1 && data != null) {
			panDuan(data.getStringExtra("dq"));
		} else if (resultCode == 2) {
			MyConfig.initToast("暂无档期", this);
		}
	}

	/** 判断这一天摄影师是否有空 */
	private void panDuan(final String dq) {
		// PANDUAN is formatted with the photographer id and the picked day.
		String url = String.format(MyConfig.PANDUAN, mid, dq);
		httpUtils.send(HttpRequest.HttpMethod.POST, url, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> objectResponseInfo) {
				try {
					JSONObject json = new JSONObject(objectResponseInfo.result);
					if (String.valueOf(json.get("status")).equals("1")) {
						// date is set only on status 1, so a rejected day leaves any earlier
						// confirmed day in place.
						date = dq;
						date_tv.setText(dq);
					} else {
						MyConfig.initToast(json.optString("message", "该日期没有档期"), YuYueActivity.this);
					}
				} catch (JSONException e) {
					MyConfig.initToast("网络异常", YuYueActivity.this);
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				MyConfig.initToast("网络异常", YuYueActivity.this);
			}
		});
	}

	@OnClick(R.id.yy_ok)
	public void ok(View v) {
		String bookName = name_et.getText().toString().trim();
		String mobile = mobile_et.getText().toString().trim();
		// The checks run in order, and only the first failing one shows a toast.
		if (date == null) {
			MyConfig.initToast("请选择档期", this);
		} else if (bookName.length() == 0) {
			MyConfig.initToast("请输入预约人姓名", this);
		} else if (!mobile.matches("^1[3-9]\\d{9}$")) {
			MyConfig.initToast("请输入正确的手机号", this);
		} else {
			addOrder(bookName, mobile);
		}
	}

	/** 下单，成功后去支付档期保障金 */
	private void addOrder(final String bookName, String mobile) {
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("token", MyConfig.USERTOKEN);
		params.addQueryStringParameter("work_id", id);
		params.addQueryStringParameter("mid", mid);
		params.addQueryStringParameter("type", type);
		params.addQueryStringParameter("price", price);
		params.addQueryStringParameter("clothing", clothing);
		params.addQueryStringParameter("bases", jidi);
		// The only day that can reach here is one panDuan confirmed, because ok() refuses a null
		// date.
		params.addQueryStringParameter("book_date", date);
		params.addQueryStringParameter("book_name", bookName);
		params.addQueryStringParameter("book_mobile", mobile);
		httpUtils.send(HttpRequest.HttpMethod.POST, MyConfig.ORDERCALLBACKTwo, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> objectResponseInfo) {
				try {
					JSONObject json = new JSONObject(objectResponseInfo.result);
					if (String.valueOf(json.get("status")).equals("1")) {
						Intent intent = new Intent(YuYueActivity.this, ZjiFuActivity.class);
						intent.putExtra("work_title", name);
						intent.putExtra("price", price);
						// getString throws if order_id or order_no is missing, so that reply ends
						// in the network-error toast and payment does not open.
						intent.putExtra("order_id", json.getString("order_id"));
						intent.putExtra("order_no", json.getString("order_no"));
						intent.putExtra("phoname", username);
						intent.putExtra("username", bookName);
						intent.putExtra("dq", date);
						// "dj" makes ZjiFuActivity charge the fixed deposit rather than the
						// balance.
						intent.putExtra("price_type", "dj");
						startActivity(intent);
						finish();
					} else {
						MyConfig.initToast(json.optString("message", "下单失败"), YuYueActivity.this);
					}
				} catch (JSONException e) {
					MyConfig.initToast("网络异常", YuYueActivity.this);
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				MyConfig.initToast("网络异常", YuYueActivity.this);
			}
		});
	}
}
