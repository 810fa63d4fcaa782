/*
 * Shows the details of one order, fetched by the id passed in the launching intent, and lets the
 * user call either of two numbers, pay, or go to the comment screen. onCreate injects the views,
 * reads Is_comment from the intent, issues a GET for the order and wires the two call buttons. The
 * result callback fills the views, checks the progress radio buttons according to the order
 * status, and only then gives qd its click listener through qupl. The label written on qd decides
 * what onClick does with it. When the comment screen returns result code 2, both flags are set and
 * the order is fetched again, so qd's label is refreshed.
 */
package com.example.tpp01.myapplication;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.tpp01.myapplication.config.MyConfig;
import com.example.tpp01.myapplication.entity.OrderX;
import com.example.tpp01.myapplication.httpUtils.PxHttp;
import com.example.tpp01.myapplication.response.OrderXResponse;
import com.example.tpp01.myapplication.utils.ImageCir;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.text.SimpleDateFormat;
import java.util.Date;

public class OrderXActivity extends Activity implements
		View.OnClickListener {
	@ViewInject(R.id.r1)RadioButton r1;
	@ViewInject(R.id.r2)RadioButton r2;
	@ViewInject(R.id.r3)RadioButton r3;
	@ViewInject(R.id.r4)RadioButton r4;
	@ViewInject(R.id.r5)RadioButton r5;
	@ViewInject(R.id.y1)RadioButton y1;
	@ViewInject(R.id.y2)RadioButton y2;
	@ViewInject(R.id.y3)RadioButton y3;
	Context context = this;


	@ViewInject(R.id.jiage_tv)
	TextView jiage_tv;

	@ViewInject(R.id.paise_cd)
	TextView paise_cd;

	@ViewInject(R.id.order_order)
	TextView order_order;

	@ViewInject(R.id.fengge_tv)
	TextView fengge_tv;
	@ViewInject(R.id.order_name)
	TextView name;

	@ViewInject(R.id.order_number)
	TextView number;

	@ViewInject(R.id.order_ren)
	TextView ren;

	@ViewInject(R.id.order_pia)
	TextView pia;

	@ViewInject(R.id.or_time)
	TextView time;

	@ViewInject(R.id.or_lian)
	TextView lian;

	@ViewInject(R.id.or_infor)
	TextView infor;

	@ViewInject(R.id.or_dd)
	TextView dd;

	@ViewInject(R.id.or_si)
	TextView qd;

	@ViewInject(R.id.or_img)
	ImageView img;

	@ViewInject(R.id.or_name)
	TextView uname;

	@ViewInject(R.id.ord_name)
	TextView oname;

	@ViewInject(R.id.or_add)
	TextView add;

	@ViewInject(R.id.or_look)
	TextView look;

	@ViewInject(R.id.or_pai)
	TextView pai;

	@ViewInject(R.id.or_stype)
	TextView stype;

	@ViewInject(R.id.or_dq_time)
	TextView dqtime;

	@ViewInject(R.id.order_di)
	TextView di;

	@ViewInject(R.id.order_cloth)
	TextView cloth;

	@ViewInject(R.id.order_jin)
	TextView jin;

	@ViewInject(R.id.or_zt)
	TextView zt;

	/**
	 * 1 means the order has already been commented on; it is read from the intent extra and forced
	 * to 1 after a successful return from the comment screen.
	 */
	int Is_comment = 0;

	/**
	 * Set to 1 only in onActivityResult, so a failed reload after commenting updates qd's label
	 * instead of showing the no-data toast.
	 */
	int Is_Rust = 0;

	String mobile;

	String cover;

	/**
	 * Null until a fetch succeeds; onClick's qd branch reads it, which is why qd gets its listener
	 * only after this is set.
	 */
	OrderX order;

	HttpUtils httpUtils;

	Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.orderx);
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart();
		// Must follow setContentView so the annotated fields find their views, and must precede
		// init and initData, which use them.
		ViewUtils.inject(this);
		init();
		initData();
		onCl();
	}

	private void init() {

		httpUtils = new HttpUtils();

		intent = getIntent();

		Is_comment = intent.getIntExtra("Is_comment", 0);


	}

	private void initData() {
		// The URL is built from the stored user token and the "id" extra; a missing extra is
		// formatted as the text "null".
		String url = String.format(MyConfig.USERORDERDATA,
				MyConfig.USERTOKEN, intent
						.getStringExtra("id"));
		PxHttp<OrderXResponse> pxHttp = new PxHttp<>(this,
				OrderXResponse.class);
		pxHttp.setOnResponseListener(new PxHttp.OnResponseListener<OrderXResponse>() {
			@Override
			public void result(OrderXResponse result, boolean success) {
				// A null result is reported as a network error, and any status other than 1 is
				// treated as no data.
				if (result == null) {
					MyConfig.initToast("网络异常", OrderXActivity.this);
				} else if (result.getStatus() == 1) {
					order = result.getLists();
					// The price comes from the launching intent, not from the fetched order.
					jiage_tv.setText(getIntent().getStringExtra("price"));
					paise_cd.setText(order.getBases());
					fengge_tv.setText(order.getShoot_style());
					order_order.setText(order.getOrder_num());
					// Status "1" checks the first steps and labels qd for paying the balance.
					// Status "2" checks every step and labels qd by Is_comment. Status "0" changes
					// only the two status texts and leaves qd's label as the layout sets it.
					if (order.getStatus().equals("0")) {
						dd.setText("等待 订单支付");
						zt.setText("未支付200档期保障金");
					} else if (order.getStatus().equals("1")) {
						qd.setText("支付尾款");
						dd.setText("等待 拍摄服务");
						zt.setText("已支付200档期保障金");
						r1.setChecked(true);
						y1.setChecked(true);
						r2.setChecked(true);
					} else if (order.getStatus().equals("2")) {

						if (Is_comment == 1) {
							qd.setText("已完成");
						} else if (Is_comment == 0) {
							qd.setText("去评论");
						}
						dd.setText("订单已完成");
						zt.setText("已支付完全款");
						r1.setChecked(true);
						y1.setChecked(true);
						r2.setChecked(true);
						r3.setChecked(true);
						y2.setChecked(true);
						r4.setChecked(true);
						r5.setChecked(true);
						y3.setChecked(true);
						qd.setClickable(true);

					}
					pia.setText("￥" + getIntent().getStringExtra("price"));
					ren.setText("预约人：" + order.getBook_name());
					number.setText(order.getBook_mobile());
					name.setText(order.getTitle());
					SimpleDateFormat s = new SimpleDateFormat(
							"yyyy-MM-dd HH-mm-ss");
					// pay_time holds seconds and is scaled to milliseconds, e.g. "1500000000"
					// becomes 1500000000000. Non-numeric text throws NumberFormatException. The HH
					// pattern is the 24-hour clock, so 15:00 shows as 15-00-00.
					String time1 = s.format(new Date(Long.parseLong(order
							.getPay_time()) * 1000));
					time.setText("下单时间：" + time1);
					dqtime.setText("拍摄时间：" + order.getBook_date());
					di.setText(order.getDipian());
					cloth.setText(order.getClothing());
					jin.setText(order.getJingxiu());
					uname.setText(order.getTruename());
					// Only the text before the first "市" is kept, e.g. "上海市浦东新区" splits into "上海"
					// and "浦东新区" and shows "上海". An address without that character is shown whole.
					String[] add1 = order.getAddress().split("市");
					add.setText(add1[0]);
					stype.setText(order.getShoot_type());
					look.setText("浏览量：" + order.getViews());
					pai.setText("拍摄量：" + order.getOrder_num());
					oname.setText(order.getWork_title());
					// A cover without "http" is treated as a relative path and prefixed with
					// MyConfig.PAIPAI; any other cover is used as given.
					if (!order.getCover().contains("http")) {
						cover = MyConfig.PAIPAI + order.getCover();
					} else {
						cover = order.getCover();
					}
					ImageCir.displayImage2Circle(img, cover);
					// Replaces the title set a few lines above with the order-number label.
					name.setText("订单—" + order.getOrder_no());
					mobile = order.getMobile();
					// qd gets its listener only here, after order has been filled, so its click
					// handler does not read order before it is set.
					qupl();

				} else {
					if (Is_Rust == 0) {
						MyConfig.initToast("暂无数据", OrderXActivity.this);

					} else {
						if (Is_comment == 1) {
							qd.setText("已完成");
						} else if (Is_comment == 0) {
							qd.setText("去评论");
						}
					}
				}
			}
		});
		pxHttp.startGet(url);
	}

	private void onCl() {

		lian.setOnClickListener(this);
		infor.setOnClickListener(this);

	}

	/**
	 * Goes to MainActivity instead of simply finishing, the same as the back key does in
	 * onKeyDown.
	 */
	public void back(View v) {
		Intent intent = new Intent(OrderXActivity.this, MainActivity.class);
		MyConfig.OD = 1;
		startActivity(intent);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event (repeat count 0) is handled here and returns true. Repeats and
		// all other keys go to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			Intent intent = new Intent(OrderXActivity.this, MainActivity.class);
			MyConfig.OD = 1;
			startActivity(intent);
			finish();
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	public void qupl() {
		qd.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.or_lian:
			// ACTION_CALL places the call directly instead of opening the dialer, which requires
			// the CALL_PHONE permission.
			intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
					+ "4001234567"));
			startActivity(intent);
			break;
		case R.id.or_infor:
			// mobile stays null until the order loads, which would give the URI "tel:null".
			intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mobile));
			startActivity(intent);
			break;
		case R.id.or_si:
			// The action follows qd's current label. A pay label opens ZjiFuActivity with the
			// order's fields. "已完成" with the last step checked does nothing. "去评论" opens the
			// comment screen. Any other label shows the not-finished toast.
			if (qd.getText().toString().equals("去支付")
					|| qd.getText().toString().equals("支付尾款")) {
				intent = new Intent(OrderXActivity.this, ZjiFuActivity.class);
				intent.putExtra("work_title", order.getWork_title());
				intent.putExtra("price", order.getPrice());
				intent.putExtra("mid", order.getMid());
				intent.putExtra("to_mid", order.getWork_mid());
				intent.putExtra("order_id", order.getId());
				intent.putExtra("pay_price", order.getPay_price());
				intent.putExtra("phoname", order.getNickname());
				intent.putExtra("dq", order.getBook_date());
				intent.putExtra("order_no", order.getOrder_no());
				// Status "0" marks the payment as the deposit ("dj"); any other status marks it as
				// the balance ("wk").
				if (order.getStatus().equals("0")) {
					intent.putExtra("price_type", "dj");
				} else {
					intent.putExtra("price_type", "wk");
				}
				startActivity(intent);
			} else if (qd.getText().toString().equals("已完成")
					&& y3.isChecked()) {
				return;
			} else if (qd.getText().toString().equals("去评论")) {
				intent = new Intent(OrderXActivity.this, PingLunActivity.class);
				// The work owner and order id reach the comment screen through MyConfig static
				// fields, not intent extras.
				MyConfig.TO_MID = order.getWork_mid();
				MyConfig.ORDER_ID = order.getId();
				// Request code 1; onActivityResult looks only at the result code.
				startActivityForResult(intent, 1);
			} else {
				MyConfig.initToast("订单未完成", OrderXActivity.this);
			}
			break;

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 2 triggers a reload; any other code leaves the screen as it is.
		if (resultCode == 2) {
			Is_Rust = 1;
			Is_comment = 1;
			initData();
		}
	}

	@Override
	protected void onResume() {

		MobclickAgent.onResume(this);
		super.onResume();
	}

	@Override
	protected void onPause() {

		MobclickAgent.onPause(this);
		super.onPause();
	}
}
