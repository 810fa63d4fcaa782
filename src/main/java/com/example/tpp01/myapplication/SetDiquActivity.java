/*
 * Region picker: a grid lists district names for one city, and tapping a district sends the city
 * label and the district name back to the caller as the activity result. imagelist is the one list
 * the SimpleAdapter reads. The city buttons in onClick clear and refill it in place, then call
 * notifyDataSetChanged, so the grid redraws without a new adapter. city_tv holds the current city
 * name and is read back when a district is tapped, so each city button sets it together with the
 * list. Both back paths end with RESULT_CANCELED, and only a district tap ends with result code 2.
 */
package com.example.tpp01.myapplication;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.baidu.mapapi.SDKInitializer;
import com.example.tpp01.myapplication.cache.CacheData;
import com.example.tpp01.myapplication.config.MyConfig;
import com.example.tpp01.myapplication.utils.UpDataUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Region picker. Tapping a district returns result code 2 with "city" and "qu" extras. Back
 * returns RESULT_CANCELED with no extras.
 */
public class SetDiquActivity extends Activity implements AdapterView.OnItemClickListener,View.OnClickListener {
	Context context = this;
	@ViewInject(R.id.diqu_gridview)
	GridView diqu_gridview;
	/**
	 * Each row is a map with a single "text" key, which the adapter binds to R.id.diqu_text in
	 * simple_grid_item.
	 */
	private ArrayList<HashMap<String, Object>> imagelist;
	private SimpleAdapter simpleAdapter;
	@ViewInject(R.id.sh_tv)
	TextView sh_tv;
	@ViewInject(R.id.cs_tv)
	TextView cs_tv;
	@ViewInject(R.id.nj_tv)
	TextView nj_tv;
	@ViewInject(R.id.address_city_tv)
	TextView city_tv;
	@ViewInject(R.id.hz_tv)
	TextView hz_tv;
	UpDataUtils upDataUtils;
	// 北京城区
	String[] bjq = new String[] { "东城区", "西城区", "崇文区", "宣武区","朝阳区", "丰台区", "石景山区", "海淀区", "门头沟区","房山区", "通州区", "顺义区", "昌平区", "大兴区", "怀柔区","平谷区"};
	// 上海城区
	String[] shq = new String[] { "黄浦区", "卢湾区", "徐汇区", "长宁区", "静安区","虹口区", "闵行区", "宝山区" };
	// 长沙城区
	String[] csq = new String[] { "芙蓉区", "天心区", "岳麓区", "开福区", "雨花区" };
	// 南京市城区
	String[] njq = new String[] { "玄武区", "鼓楼区", "建邺区", "白下区", "秦淮区","下关区", "雨花台区", "浦口区", "栖霞区" };
	// 杭州市城区
	String[] hzq = new String[] { "上城区", "下城区", "江干区", "拱墅区", "西湖区", "余杭区", "萧山区" };
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before setContentView so the map SDK is set up before the layout is inflated.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.address);
		ViewUtils.inject(this);
		PushAgent mPushAgent = PushAgent.getInstance(this);
		// Notifies the push SDK that the app has started.
		mPushAgent.onAppStart();
		// A transparent selector: tapped cells show no highlight.
		diqu_gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		// columnWidth is a third of the screen width in pixels. For example, 1080 px gives 360-px
		// columns, so three fit per row.
		int width = wm.getDefaultDisplay().getWidth();
		float columnWidth = (float) (width / 3.0);
		diqu_gridview.setColumnWidth((int) columnWidth);
		diqu_gridview.setOnItemClickListener(this);
		imagelist = new ArrayList<HashMap<String, Object>>();
		imagelist.clear();
		// The grid is first filled from bjq, whatever city the label below shows.
		for (int i = 0; i < bjq.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("text", bjq[i]);
			imagelist.add(map);
		}
		simpleAdapter = new SimpleAdapter(this, imagelist,
				R.layout.simple_grid_item, new String[] { "text" },
				new int[] { R.id.diqu_text });
		diqu_gridview.setAdapter(simpleAdapter);
		// replace drops every "市" from the cached city name, so a cached "上海市" shows as "上海". The
		// city buttons below set names that keep the suffix.
		city_tv.setText(CacheData.getCity(this).getName().replace("市", ""));
	}
	public void back(View v){
		//判断返回值传到此界面
		Intent intent=new Intent();
		// RESULT_CANCELED tells the caller that nothing was picked. Only code 2 carries the extras.
		setResult(RESULT_CANCELED,intent);
		//结束当前界面
		this.finish();
	}
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press of a held Back key is handled here. Returning true keeps the
		// default Back handling from also running.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			//判断返回值传到此界面
			Intent intent=new Intent();
			setResult(RESULT_CANCELED,intent);
			//结束当前界面
			this.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// AddAddressActivity is never started here; the intent only carries the extras back
		// through setResult.
		Intent intent = new Intent(this, AddAddressActivity.class);
		String cityName=city_tv.getText().toString().trim();//获取控件的值，String数据类型
		// position indexes imagelist directly, because the adapter shows that same list in the
		// same order.
		String cityQu=(String) imagelist.get(position).get("text");
		// A blank label falls back to a fixed city name, and a blank district falls back to a
		// fixed district, so the caller always gets both extras non-empty.
		if (cityName==null||cityName.length()==0) {
			cityName="北京市";
		}
		intent.putExtra("city",cityName);//长度为0，传输固定值
		if (cityQu==null||cityQu.length()==0) {
			cityQu="海淀区";
		}
		intent.putExtra("qu",cityQu);
		//在此界面需要获取上个界面传过来的值，需要调用此方法，通过此方法将其他界面的值传递给此界面，当前界面调用
		//setResult,参数resultCode固定为2
		setResult(2, intent);
		this.finish();
	}
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.sh_tv:
				// Clearing first keeps the previous city's names from staying in the grid. The
				// label is set before the adapter is notified, so list and label change together.
				imagelist.clear();
				for (int i = 0; i < shq.length; i++) {
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("text", shq[i]);
					imagelist.add(map);
				}
				this.city_tv.setText("上海市");
				simpleAdapter.notifyDataSetChanged();
				break;

			case R.id.cs_tv:

				imagelist.clear();
				for (int i = 0; i < csq.length; i++) {
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("text", csq[i]);
					imagelist.add(map);
				}
				this.city_tv.setText("长沙市");
				simpleAdapter.notifyDataSetChanged();
				break;

			case R.id.nj_tv:
				imagelist.clear();

				for (int i = 0; i < njq.length; i++) {
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("text", njq[i]);
					imagelist.add(map);
				}
				this.city_tv.setText("南京市");
				simpleAdapter.notifyDataSetChanged();
				break;
			case R.id.hz_tv:

				imagelist.clear();
				for (int i = 0; i < hzq.length; i++) {
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("text", hzq[i]);
					imagelist.add(map);
				}
				this.city_tv.setText("杭州市");
				simpleAdapter.notifyDataSetChanged();
				break;
			// Any other view id leaves both the list and the label unchanged.
			default:
				break;
		}
	}
	/**
	 * 构造广播监听类，监听 SDK key 验证以及网络异常广播
	 */
	public class BaiduSDKReceiver extends BroadcastReceiver {
		/**
		 * Compares the broadcast action with two fixed strings. A key permission failure shows the
		 * please_check text, a network failure shows Network_error, and any other action shows
		 * nothing. The toasts go to the enclosing activity, which this inner class reaches through
		 * SetDiquActivity.this.
		 */
		public void onReceive(Context context, Intent intent) {
			String s = intent.getAction();
			// st1 is loaded on every broadcast but shown only for a network error.
			String st1 = getResources().getString(R.string.Network_error);
			if (s.equals("permission check error")) {
				String st2 = getResources().getString(R.string.please_check);
				MyConfig.initToast(st2, SetDiquActivity.this);
			} else if (s.equals("network error")) {
				MyConfig.initToast(st1, SetDiquActivity.this);
			}
		}
	}
}
