/*
 * Shows one portfolio's details: a header view with a cover image, text fields and buttons, above
 * a list of the portfolio's images. onCreate builds the views, loads the extras, wires click
 * handlers and then POSTs for the portfolio data, whose callback fills every view and the image
 * list. The fields filled by that callback (portfolio, mid, price, jidi, author) are later read by
 * onClick to build intents for booking and inviting. The follow and collect buttons send requests
 * that need MyConfig.USERTOKEN, and they open registration when MyConfig.DL is not 1.
 */
package com.example.tpp01.myapplication;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tpp01.myapplication.adapter.WorkAdapterTwo;
import com.example.tpp01.myapplication.config.MyConfig;
import com.example.tpp01.myapplication.entity.Author;
import com.example.tpp01.myapplication.entity.PortI;
import com.example.tpp01.myapplication.entity.PortLBean;
import com.example.tpp01.myapplication.response.PortxResponse;
import com.example.tpp01.myapplication.utils.FenXUtil;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WorkActivity extends Activity implements View.OnClickListener {
	Context context = this;
	@ViewInject(R.id.work_invite)
	ImageView invite;
	@ViewInject(R.id.work_name)
	TextView name;
	ImageView img;
	TextView pricetv;
	TextView ordertv;
	TextView titletv;
	TextView styletv;
	TextView cloth;
	TextView di;
	TextView jin;
	@ViewInject(R.id.work_si)
	RadioButton si;
	@ViewInject(R.id.work_lian)
	RadioButton lian;
	LinearLayout mo; // 更多
	RadioButton more;
	RadioButton collect;
	@ViewInject(R.id.work_listView)
	ListView listView;
	/**
	 * 0 means the "more" panel mo is hidden and 1 means it is shown; each tap on the more button
	 * flips it.
	 */
	int toggleState = 0;
	/**
	 * Each tap on collect flips this between 0 and 1 before the request result is known; it starts
	 * at 0 even when the "u" extra has already checked the box.
	 */
	int collectState = 0;
	String mid;
	String id;
	
	HttpUtils httpUtils;
	ImageLoader imageLoader;
	WorkAdapterTwo adapter;
	List<PortI> list;
	Author author;
	String price;
	Intent intent;
	
	UMSocialService mController ;
	private PortLBean portfolio = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.work);

		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart();
		ViewUtils.inject(this);

		// The order matters: initView must add the header before init sets the adapter, and initKJ
		// reads views inside mo, which initView finds. init supplies httpUtils and id, which
		// initDataN uses.
		initView();
		init();
		initKJ();
		initClick();
		initDataN();
	}

	String jidi;

	private void init() {
		httpUtils = new HttpUtils();
		imageLoader = ImageLoader.getInstance();
		list = new ArrayList<PortI>();
		adapter = new WorkAdapterTwo(this, list, imageLoader);
		listView.setAdapter(adapter);
		intent = getIntent();
		// id is the portfolio id; it is formatted into the data, collect and invite requests and
		// the analytics page name.
		id = intent.getStringExtra("id");
		
		// Compared with "0" once data arrives: any other value pre-checks the collect box. A
		// missing extra leaves u null, so that comparison throws and the catch shows the error
		// toast.
		u = intent.getStringExtra("u");
	}

	private void initView() {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View headView = inflater.inflate(R.layout.work_heard, null);
		// The header is added before setAdapter in init, because older ListView versions reject
		// addHeaderView after an adapter is set.
		listView.addHeaderView(headView);

		img = (ImageView) headView.findViewById(R.id.work_cover);
		di = (TextView) headView.findViewById(R.id.work_di);

		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		int imgWidth = wm.getDefaultDisplay().getWidth();// 得到当前屏幕的宽度
		// The cover fills the screen width at a 640:400 ratio, so a 1080-pixel-wide screen gives a
		// height of 1080 * 400 / 640 = 675.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(imgWidth, imgWidth * 400 / 640);
		img.setLayoutParams(layoutParams);
		img.setScaleType(ImageView.ScaleType.FIT_XY);

		cloth = (TextView) headView.findViewById(R.id.work_cloth);
		jin = (TextView) headView.findViewById(R.id.work_jin);
		more = (RadioButton) headView.findViewById(R.id.work_more);
		mo = (LinearLayout) headView.findViewById(R.id.work_mo);
		collect = (RadioButton) headView.findViewById(R.id.work_coll);
	}

	private void initKJ() {
		pricetv = (TextView) mo.findViewById(R.id.work_price);
		ordertv = (TextView) mo.findViewById(R.id.work_order);
		titletv = (TextView) mo.findViewById(R.id.work_title);
		styletv = (TextView) mo.findViewById(R.id.work_style);
	}
	
	private void initDataN()
	{
		// MyConfig.PORTFOLIODATA is a format string whose placeholder takes the portfolio id.
		String url = String.format(MyConfig.PORTFOLIODATA, id);
		httpUtils.send(HttpRequest.HttpMethod.POST, url, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> objectResponseInfo) {
				String result = objectResponseInfo.result;
				try {
					Gson gson = new Gson();
					
					PortxResponse response = gson.fromJson(result, PortxResponse.class);
					// A null portfolio leaves every view empty and shows no toast.
					portfolio = response.getLists();
					
					if (portfolio != null) {
						portfolio.getCover();
						// 约拍
						si.setOnClickListener(WorkActivity.this);
						// Cover paths from the response are relative and get the MyConfig.PAIPAI
						// prefix; the same full URL is passed to the share setup.
						imageLoader.displayImage(MyConfig.PAIPAI + portfolio.getCover(), img);
						String s = MyConfig.PAIPAI + portfolio.getCover();
						// 分享
						fx(s);

						if (!u.equals("0"))
						{
							collect.setChecked(true);
						}
						
						di.setText(portfolio.getDipian());
						cloth.setText(portfolio.getClothing());
						jin.setText(portfolio.getJingxiu());
						name.setText(portfolio.getTitle());
						price = portfolio.getPrice();
						mid = portfolio.getMid();
						jidi = portfolio.getBases();
						author = portfolio.getAuthor();

						pricetv.setText("￥" + portfolio.getPrice());
						ordertv.setText(portfolio.getOrder_num() + "人拍过");
						titletv.setText("拍摄场地：" + portfolio.getBases());
						styletv.setText("摄影风格：" + portfolio.getStyle());

						// Images are appended after the header row; notifyDataSetChanged makes the
						// list draw them.
						list.addAll(portfolio.getImages());

						adapter.notifyDataSetChanged();
						
					}
				} catch (Exception e) {
					e.printStackTrace();
					MyConfig.initToast("网络异常", WorkActivity.this);
				}
			}
			@Override
			public void onFailure(HttpException error, String msg) {
			}
		});
	}
	
	//分享
		private void fx(String s)
		{
			// Sets up the share controller with the cover URL as its image; FenXUtil does the rest
			// with the arguments as given.
			mController = UMServiceFactory.getUMSocialService("com.umeng.share");
			FenXUtil fenxiang = new FenXUtil(context);
			fenxiang.fx(1, "http://www.baidu.com", R.drawable.ic_laun, s);
		}
		
	String u;
	private void initClick() {
		// 约拍
		si.setOnClickListener(WorkActivity.this);
		// 更多
		more.setOnClickListener(WorkActivity.this);
		// 关注
		lian.setOnClickListener(WorkActivity.this);
		// 邀约
		invite.setOnClickListener(WorkActivity.this);
		// 收藏
		collect.setOnClickListener(WorkActivity.this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Passes syte 0 with the author and portfolio ids; this path has no login check.
		case R.id.work_invite:// 邀约.
			intent = new Intent(context, PartakeActivity.class);
			intent.putExtra("syte", 0);
			intent.putExtra("mid", mid);
			intent.putExtra("id", id);
			startActivity(intent);
			break;
		case R.id.work_lian:// 关注
			// MyConfig.DL equal to 1 marks a logged-in user; anyone else is sent to
			// RegisterActivity.
			if (MyConfig.DL == 1) {
				lian();
			} else {
				Intent intent = new Intent(context, RegisterActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.work_si: {// 约拍
			// 是否登录
			if (MyConfig.DL == 1) {
				// Booking needs the loaded portfolio because the intent copies the fields set by
				// the data callback; a tap before loading finishes does nothing.
				if (portfolio != null) {
					intent = new Intent(this, YuYueActivity.class);
					intent.putExtra("name", name.getText());
					intent.putExtra("username", author.getNickname());
					intent.putExtra("price", price);
					intent.putExtra("mid", mid);
					intent.putExtra("type", portfolio.getType());
					intent.putExtra("id", id);
					intent.putExtra("clothing", cloth.getText());
					intent.putExtra("jidi", jidi);
					startActivity(intent);
				}
			} else {
				Intent intent = new Intent(context, RegisterActivity.class);
				startActivity(intent);
			}
			break;
		}
		case R.id.work_coll:// 收藏
			if (MyConfig.DL == 1) {
				// The box is checked or cleared at once, but coll() sends the same request either
				// way, and its reply may set the box again.
				if (collectState == 0) {
					collect.setChecked(true);
					coll();
					collectState = 1;
				} else {
					collect.setChecked(false);
					coll();
					collectState = 0;
				}
			} else {
				// When not logged in, the box is cleared so the tap does not leave it checked.
				collect.setChecked(false);
				Intent intent = new Intent(context, RegisterActivity.class);
				startActivity(intent);
			}

			break;
		case R.id.work_more:// 设置更多
			if (toggleState == 0) {
				mo.setVisibility(View.VISIBLE);
				toggleState = 1;
			} else {
				mo.setVisibility(View.GONE);
				toggleState = 0;
			}
			break;
		}
	}

	/** 关注 **/
	private void lian() {
		// MyConfig.FANS takes the user token and the author id mid, which is only set after the
		// portfolio loads.
		String url = String.format(MyConfig.FANS, MyConfig.USERTOKEN, mid);
		httpUtils.send(HttpRequest.HttpMethod.POST, url, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> objectResponseInfo) {
				String result = objectResponseInfo.result;

				try {
					int status = ((Integer) new JSONObject(result).get("status")).intValue();
					// A status of 1 means the request was handled. The message text then tells
					// whether the author was followed or unfollowed, and the button label is set
					// to match; other statuses only show the message.
					if (status == 1) {
						String message = (String) new JSONObject(result).get("message");
						MyConfig.initToast(message, WorkActivity.this);
						if (message.equals("关注成功")) {
							lian.setText("已关注");
						} else if (message.equals("取消成功")) {
							lian.setText("关注摄影师");
						}
					} else {
						String message = (String) new JSONObject(result).get("message");
						MyConfig.initToast(message, WorkActivity.this);
					}
				} catch (JSONException e) {
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
			}
		});
	}

	/** 收藏 **/
	private void coll() {
		// The portfolio id goes both into the URL with the token and into a request header named
		// "id".
		String url = String.format(MyConfig.COLLENT, MyConfig.USERTOKEN, id);
		RequestParams params = new RequestParams();
		params.addHeader("id", id);
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> objectResponseInfo) {
				String result = objectResponseInfo.result;
				try {
					String message = (String) new JSONObject(result).get("message");
					MyConfig.initToast(message, WorkActivity.this);
					// The server's message decides the final box state: "收藏成功" checks it, "取消收藏"
					// clears it, and any other text leaves the state set by onClick.
					if (message.equals("收藏成功")) {
						collect.setChecked(true);
					} else if (message.equals("取消收藏")) {
						collect.setChecked(false);
					}
				} catch (JSONException e) {
					MyConfig.initToast("网络异常", WorkActivity.this);
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
			}
		});
	}

	// 返回
	public void back(View v) {
		finish();
	}
	/**
	 * Sets a ListView tall enough to show every row at once by measuring each row with unspecified
	 * size and summing heights plus dividers; for example, three rows of 100 pixels with 2-pixel
	 * dividers give 300 + 2 * 2 = 304.
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		// 获取ListView对应的Adapter
		if (listView != null) {
			// Needs the adapter returned by the list to be a WorkAdapterTwo, or the cast throws.
			WorkAdapterTwo listAdapter = (WorkAdapterTwo) listView.getAdapter();
			if (listAdapter != null) {

				int totalHeight = 0;
				for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
					View listItem = listAdapter.getView(i, null, listView);
					listItem.measure(0, 0); // 计算子项View 的宽高
					totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
				}
				ViewGroup.LayoutParams params = listView.getLayoutParams(); 

				params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
				// listView.getDividerHeight()获取子项间分隔符占用的高度
				// params.height最后得到整个ListView完整显示需要的高度
				listView.setLayoutParams(params);
			}

		}
	}


	@Override
	protected void onPause() {
		// The page name includes the id so each portfolio is counted apart; onPageEnd must pair
		// with the onPageStart in onResume.
		MobclickAgent.onPageEnd("work+id" + id); //统计页面
		MobclickAgent.onPause(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		MobclickAgent.onPageStart("work+id" + id); //统计页面
		MobclickAgent.onResume(this);
		super.onResume();
	}

}
