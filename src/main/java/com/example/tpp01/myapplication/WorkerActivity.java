/*
 * Shows one photographer's profile page, chosen by the "id" extra. init() builds the adapter, the
 * HTTP client and the two outgoing intents. initData() then sends two requests. The profile GET
 * callback fills the text views, filters the photos into the grid, and only then wires the follow,
 * message and comment-count steps. The schedule POST callback loads date arrays into dialogIntent
 * for the schedule dialog. Taps go through onClick by view id, and the distance line compares the
 * profile's map point with the cached city location.
 */
package com.example.tpp01.myapplication;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.tpp01.myapplication.adapter.PhoAdapter;
import com.example.tpp01.myapplication.adapter.WorkerAdapter;
import com.example.tpp01.myapplication.cache.CacheData;
import com.example.tpp01.myapplication.config.MyConfig;
import com.example.tpp01.myapplication.entity.DangQi;
import com.example.tpp01.myapplication.entity.GeShu;
import com.example.tpp01.myapplication.entity.Pho;
import com.example.tpp01.myapplication.entity.Phtographer;
import com.example.tpp01.myapplication.httpUtils.PxHttp;
import com.example.tpp01.myapplication.response.WorkerResponse;
import com.example.tpp01.myapplication.utils.FenXUtil;
import com.example.tpp01.myapplication.utils.ImageCir;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The layout is set by ViewUtils.inject in onCreate, which reads this annotation, not by
 * setContentView.
 */
@ContentView(R.layout.worker)
public class WorkerActivity extends Activity implements View.OnClickListener {
	Context context = this;
	Intent intent, dialogIntent, messageIntent;

	@ViewInject(R.id.worker_t)
	ImageView t;
	@ViewInject(R.id.worker_invite)
	ImageView invite;
	PhoAdapter adapter;
	@ViewInject(R.id.worker_infor)
	RadioButton infor;
	@ViewInject(R.id.worker_si)
	RadioButton si;
	@ViewInject(R.id.worker_lxkf)
	RadioButton lxkf;

	@ViewInject(R.id.worker_time)
	TextView time;
	@ViewInject(R.id.worker_jl)
	TextView jl;
	@ViewInject(R.id.worker_dq)
	TextView dq;
	@ViewInject(R.id.worker_look)
	TextView look;
	@ViewInject(R.id.worker_pai)
	TextView pai;
	@ViewInject(R.id.worker_stype)
	TextView stype;
	@ViewInject(R.id.worker_add)
	TextView address;
	@ViewInject(R.id.worker_zw)
	TextView zw;
	@ViewInject(R.id.worker_ping)
	TextView ping;
	@ViewInject(R.id.worker_name)
	TextView name;
	@ViewInject(R.id.worker_name2)
	TextView name2;
	ImageLoader imageLoader;
	List<Pho> list;
	List<Pho> listTwo;
	@ViewInject(R.id.worker_gridView)
	GridView gridView;

	String u, id;
	ImageCir cir;
	LayoutInflater inflater;
	List<View> vlist;
	WorkerAdapter vadapter;
	ArrayList<String> alist;
	ArrayList<String> times;
	HttpUtils httpUtils;
	private static final double EARTH_RADIUS = 6378137.0; // 赤道半径(单位m)
	Phtographer photographer;
	/**
	 * Size suffix appended to face URLs, formatted with 60 and 60 as its two arguments.
	 */
	String zp = String.format(MyConfig.IMGURL, 60, 60);
	String url; // 评论
	/**
	 * Map point of the photographer, parsed by the profile callback; both stay 0.0 when the point
	 * has no comma.
	 */
	double wei = 0.0;
	double jing = 0.0;
	RequestParams params;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		PushAgent.getInstance(this).onAppStart();
		// A "gz" extra of 1 starts the follow button in its followed state; any other value, or no
		// extra, keeps the layout's label.
		int a = getIntent().getIntExtra("gz", 0);
		if (a == 1) {
			infor.setText("已关注");
		}
		// init() must run first, because initData() uses id, adapter, httpUtils, dialogIntent and
		// messageIntent, which init() creates.
		init();
		initData();
		times = new ArrayList<String>();
		invite.setOnClickListener(this);
		dq.setOnClickListener(this);
		lxkf.setOnClickListener(this);
		// Positions index straight into list, which the profile callback refills with checked
		// photos only before notifying the adapter.
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				intent = new Intent(context, WorkActivity.class);
				intent.putExtra("id", list.get(position).getId());
				intent.putExtra("u", "0");
				startActivity(intent);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.worker_invite:
			intent = new Intent(context, PartakeActivity.class);
			intent.putExtra("syte", 1);

			intent.putExtra("mid", id);
			startActivity(intent);

			break;
		case R.id.worker_infor:
			// This case runs only after the profile loads, because infor's listener is attached in
			// the profile callback.
			if (MyConfig.DL == 1) {
				lian();
			} else {
				Intent registerIntent = new Intent(context, RegisterActivity.class);
				startActivity(registerIntent);
			}
			break;
		case R.id.worker_dq:
			// dialogIntent carries the year, month and day arrays only once the date request has
			// answered; before that, or after a failure, they are absent.
			dialogIntent.putExtra("a", 0);

			dialogIntent.putExtra("mid", id);
			startActivity(dialogIntent);
			break;
		case R.id.worker_ping:

			intent = new Intent(this, PingLunListActivity.class);
			// The listener for this view is only attached in lick(), after the profile has loaded,
			// so photographer is set here.
			intent.putExtra("to_mid", photographer.getMid());
			startActivity(intent);

			break;
		case R.id.worker_lxkf:
			Intent intent = new Intent(Intent.ACTION_CALL,

			Uri.parse("tel:4000000000"));

			startActivity(intent);

			break;
		case R.id.worker_si:
			// The worker_si listener is only attached after the profile loads, so photographer is
			// non-null when this runs.
			if (MyConfig.DL == 1) {
				messageIntent.putExtra("jm", "xq");
				// messageIntent already carries the face URL and nickname from the profile
				// callback, so only the mode flag and the photographer object are added here.
				messageIntent.putExtra("duix", photographer);
				startActivity(messageIntent);
			} else {
				intent = new Intent(context, RegisterActivity.class);
				startActivity(intent);
			}

			break;
		}
	}

	/**
	 * Fetches the comment count by POST to the per-photographer comment URL and shows it on ping.
	 */
	private void initDataL() {
		// Called only from the profile callback, after photographer has been assigned.
		url = String.format(MyConfig.GETCOMMENTTWO2, photographer.getMid());
		PxHttp<GeShu> pxHttp = new PxHttp<GeShu>(this, GeShu.class);
		pxHttp.setOnResponseListener(new PxHttp.OnResponseListener<GeShu>() {

			@Override
			public void result(GeShu result, boolean success) {
				// The comment list opens only after this count answers, since lick() attaches
				// ping's listener here.
				int num = result.getNum();

				ping.setText("收到顾客的评论   (" + num + ")");
				lick();
			}
		});
		pxHttp.startPost(url);

	}

	public void lick() {
		ping.setOnClickListener(this);
	}

	/**
	 * Called from the profile callback, so the message button reacts only once photographer is
	 * set.
	 */
	public void si() {

		si.setOnClickListener(this);
	}

	/**
	 * Reads id and u from the launching intent and builds the objects that onCreate and the
	 * callbacks share; the name and face extras seed PhoAdapter.
	 */
	private void init() {
		gridView.setFocusable(false);
		cir = new ImageCir();
		inflater = LayoutInflater.from(context);
		vlist = new ArrayList<View>();

		alist = new ArrayList<String>();

		intent = getIntent();

		id = intent.getStringExtra("id");
		u = intent.getStringExtra("u");

		httpUtils = new HttpUtils();
		imageLoader = ImageLoader.getInstance();
		list = new ArrayList<Pho>();
		String name = getIntent().getStringExtra("name");
		String face = getIntent().getStringExtra("face");
		// list is filled later by the profile callback, which then calls notifyDataSetChanged() on
		// this adapter.
		adapter = new PhoAdapter(this, list, imageLoader, name, face);

		gridView.setAdapter(adapter);
		dialogIntent = new Intent(this, DialogActivity.class);
		messageIntent = new Intent(this, SiXiActivity.class);
	}

	private void initData() {

		String url = String.format(MyConfig.PHOTOGRAPHERDATA, id);
		PxHttp<WorkerResponse> pxHttp = new PxHttp<WorkerResponse>(this,
				WorkerResponse.class);
		pxHttp.setOnResponseListener(new PxHttp.OnResponseListener<WorkerResponse>() {

			@Override
			public void result(WorkerResponse result, boolean success) {
				// Any code other than OK goes straight to notifyDataSetChanged(), leaving the
				// views unset and the follow, message and comment listeners unattached.
				if (result.getCode() == WorkerResponse.OK) {

					photographer = result.getLists();
					if (photographer == null) {
						MyConfig.initToast("网络异常", WorkerActivity.this);
						adapter.notifyDataSetChanged();
						return;
					}

					if (photographer.getFace() == null) {

						MyConfig.initToast("头像获取不到", WorkerActivity.this);
						adapter.notifyDataSetChanged();
						return;
					}
					// The face URL gets the size suffix for the round avatar and the message
					// screen, but fx() receives the bare URL.
					ImageCir.displayImage2Circle(t, photographer.getFace() + zp);

					messageIntent.putExtra("face", photographer.getFace() + zp);

					messageIntent.putExtra("name", photographer.getNickname());
					fx(photographer.getFace());
					name.setText(photographer.getNickname());

					name2.setText(photographer.getNickname());

					address.setText(photographer.getProvice_value());

					stype.setText(photographer.getShoot_type());

					look.setText("浏览量：" + photographer.getViews());
					pai.setText("拍摄量：" + photographer.getOrder_num());
					time.setText("从业时间：" + photographer.getWork_years());

					String regEx_html = "<[^>]+>"; // 定义HTML标签的正则表达式
					Pattern p_html = Pattern.compile(regEx_html,
							Pattern.CASE_INSENSITIVE);
					// Strips HTML tags and &nbsp; from the introduction, so "<p>Hi&nbsp;</p>"
					// becomes "Hi".
					Matcher m_html = p_html.matcher(photographer.getInfo());
					String htmlStr = m_html.replaceAll(""); // 过滤html标签
					String as = htmlStr.replace("&nbsp;", "").trim();
					// The point reads "first,second"; e.g. "30.5,114.3" sets wei to 30.5 and jing
					// to 114.3, while text without a comma shows the no-distance label.
					String jinweidu = photographer.getMappoint();
					if (jinweidu.contains(",")) {
						wei = Double.parseDouble(jinweidu.split(",")[0]);
						jing = Double.parseDouble(jinweidu.split(",")[1]);
						setJL();
					} else {
						jl.setText("暂无距离");
					}
					zw.setText("自我介绍：" + as);
					// Only photos with is_checked "1" stay: the full set is appended, filtered
					// into phos, and list is refilled, so 5 photos with 3 checked leave 3 in list
					// and 3 cover URLs in alist.
					if (photographer.getPhoto().size() != 0) {
						list.addAll(photographer.getPhoto());
						ArrayList<Pho> phos = new ArrayList<Pho>();
						for (Pho phop : list) {
							String s = phop.getIs_checked();
							if (s.equals("1")) {
								phos.add(phop);
							}
						}
						list.clear();
						list.addAll(phos);
						for (int i = 0; i < list.size(); i++) {
							alist.add(list.get(i).getCover());
						}
					}

					// listTwo gets the first four photos only when at least five remain; with one
					// to four photos it stays unset.
					if (list != null && list.size() != 0) {
						if (list.size() > 0 && list.size() < 5) {

						} else {
							listTwo = new ArrayList<Pho>();
							for (int i = 0; i < 4; i++) {

								listTwo.add(list.get(i));
							}

						}

					}

					// Follow, message and comment-count steps start only here, after the profile
					// has been accepted.
					infor.setOnClickListener(WorkerActivity.this);

					si();
					initDataL();
				}
				adapter.notifyDataSetChanged();
			}
		});
		pxHttp.startGet(url);

		// The second request is sent right after the profile GET, without waiting for it; its
		// answer fills dialogIntent for the worker_dq tap.
		String durl = String.format(MyConfig.DANGQI, id);

		httpUtils.send(HttpRequest.HttpMethod.POST, durl,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(
							ResponseInfo<String> objectResponseInfo) {
						String result = objectResponseInfo.result;
						// A body containing the text "null" anywhere counts as no schedule:
						// one-slot empty arrays, with "a" set to 1.
						if (!result.contains("null")) {

							List<DangQi> cd = new ArrayList<DangQi>();
							try {
								JSONObject jsonObject = new JSONObject(result);

								JSONArray jsonArray = jsonObject
										.getJSONArray("lists");
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject item = jsonArray
											.getJSONObject(i);
									DangQi das = new DangQi();
									das.setId(item.getString("id"));
									das.setMid(item.getString("mid"));
									das.setDate(item.getString("date"));
									das.setRemark(item
											.getString("remark"));
									das.setCreate_time(item
											.getString("create_time"));
									das.setStatus(item
											.getString("status"));

									cd.add(das);

								}

							} catch (JSONException e1) {

								// A parse error keeps whatever entries were parsed before it.
								e1.printStackTrace();
							}
							// Slot 0 of each array is an empty placeholder, and entry i-1 of cd
							// lands at index i, so 2 dates give arrays of length 3; each date is
							// split on "-" into year, month and day.
							String[] years = new String[cd.size() + 1];
							String[] months = new String[cd.size() + 1];
							String[] days = new String[cd.size() + 1];
							years[0] = "";
							months[0] = "";
							days[0] = "";
							// times is cleared so a repeated answer does not append duplicates.
							times.clear();
							for (int i = 1; i < cd.size() + 1; i++) {
								String lt = cd.get(i - 1).getDate();

								times.add(lt);

								String[] q = lt.split("-");
								years[i] = q[0];
								months[i] = q[1];
								days[i] = q[2];

							}

							dialogIntent.putExtra("years", years);
							dialogIntent.putExtra("months", months);
							dialogIntent.putExtra("days", days);
							dialogIntent.putStringArrayListExtra("times", times);

						} else {
							String[] years = new String[1];
							String[] months = new String[1];
							String[] days = new String[1];
							years[0] = "";
							months[0] = "";
							days[0] = "";
							dialogIntent.putExtra("a", 1);
							dialogIntent.putExtra("years", years);
							dialogIntent.putExtra("months", months);
							dialogIntent.putExtra("days", days);

						}

					}

					@Override
					public void onFailure(HttpException error, String msg) {

					}
				});

	}

	/**
	 * 设置距离
	 * 
	 */
	private void setJL() {
		// Measures from the cached city's coordinates, not from a live location.
		double w = CacheData.getCity(this).getLat();
		double j = CacheData.getCity(this).getLng();

		int l = (int) distance(wei, jing, w, j);
		// Integer division shows whole kilometres, e.g. 2500 m gives "2公里"; under 1000 m shows
		// metres, e.g. "682米".
		if ((l / 1000) >= 1) {
			jl.setText("离我距离：" + String.valueOf(l / 1000) + "公里");
		} else {
			jl.setText("离我距离：" + String.valueOf(l) + "米");
		}

	}

	/**
	 * Sets up sharing through FenXUtil, with the avatar URL as the image.
	 */
	private void fx(String url) {
		mController = UMServiceFactory
				.getUMSocialService("com.umeng.share");
		new FenXUtil(context).fx(1, "http://www.baidu.com", R.drawable.ic_laun, url);

	}

	UMSocialService mController;

	/**
	 * Posts the follow toggle with the user token and this photographer id, then sets the button
	 * label from the server's message: followed on one reply, plain follow on the other, unchanged
	 * otherwise.
	 */
	private void lian() {

		String url = String.format(MyConfig.FANS, MyConfig.USERTOKEN, id);

		httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(
							ResponseInfo<String> objectResponseInfo) {
						String result = objectResponseInfo.result;

						try {
							JSONObject jsonObject = new JSONObject(result);

							String message = (String) jsonObject
									.get("message");
							MyConfig.initToast(message, WorkerActivity.this);
							if (message.equals("关注成功")) {
								infor.setText("已关注");

							} else {
								if (message.equals("取消成功")) {
									infor.setText("关注");
								}
							}
						} catch (JSONException e) {
							// A body that is not JSON, or has no "message" key, shows the
							// network-error toast.
							MyConfig.initToast("网络异常", WorkerActivity.this);
						}

					}

					@Override
					public void onFailure(HttpException error, String msg) {

					}
				});

	}

	public void back(View v) {
		finish();
	}

	/**
	 * Haversine distance in metres between two latitude/longitude pairs given in degrees; the
	 * rounding step divides a long by an int, so the result is whole metres.
	 */
	double distance(double lat1, double lon1, double lat2, double lon2) {
		double Lat1 = rad(lat1); // 纬度
		double Lat2 = rad(lat2);
		double a = Lat1 - Lat2;// 两点纬度之差
		double b = rad(lon1) - rad(lon2); // 经度之差
		double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
				+ Math.cos(Lat1) * Math.cos(Lat2)
				* Math.pow(Math.sin(b / 2), 2)));// 计算两点距离的公式
		s = s * EARTH_RADIUS;// 弧长乘地球半径（半径为米）
		s = Math.round(s * 10000) / 10000;
		return s;
	}

	private static double rad(double d) {
		return d * Math.PI / 180.0;
	}

	protected void onResume() {
		super.onResume();
		// The page name includes the photographer id, so each profile is counted separately;
		// onPause ends the same name.
		MobclickAgent.onPageStart("worker_" + id); // 统计页面
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("worker_" + id);
	}
}
