/*
 * Lists the activities the current user has joined, in a grid inside a pull-to-refresh layout.
 * onCreate wires the adapter and refresh listener in init, then fetches once with initData. A pull
 * to refresh repeats that fetch, and load-more is ended at once. The list field backs the adapter,
 * so initData changes it in place and then notifies the adapter.
 */
package com.example.tpp01.myapplication;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.example.tpp01.myapplication.adapter.JoinAdapter;
import com.example.tpp01.myapplication.config.MyConfig;
import com.example.tpp01.myapplication.entity.Act;
import com.example.tpp01.myapplication.httpUtils.PxHttp;
import com.example.tpp01.myapplication.response.ActResponse;
import com.example.tpp01.myapplication.view.PullToRefreshLayout;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

public class JoinActivity extends Activity implements PullToRefreshLayout.OnRefreshListener{
	@ViewInject(R.id.act_name)
	TextView name;
	@ViewInject(R.id.my)
	TextView my;
	@ViewInject(R.id.act_refresh_view)
	PullToRefreshLayout refreshLayout;
	@ViewInject(R.id.act_gridView)
	GridView listView;
	HttpUtils httpUtils;
	JoinAdapter adapter;
	ImageLoader imageLoader;
	List<Act> list;
	Context context = this;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.actlist);
		ViewUtils.inject(this);
		PushAgent.getInstance(this).onAppStart();
		name.setText("我参与的活动");
		init();
		initData();
	}
	/**
	 * Must run before initData, which fills list and calls refreshLayout methods that rely on the
	 * adapter and listener set here.
	 */
	private void init(){
		httpUtils = new HttpUtils();
		imageLoader = ImageLoader.getInstance();
		list = new ArrayList<>();
		adapter = new JoinAdapter(this, list, imageLoader);
		listView.setAdapter(adapter);
		refreshLayout.setOnRefreshListener(this);
	}
	/**
	 * Status 1 with a non-empty list shows the grid. Status 1 with an empty list changes nothing.
	 * Any other status, or no result, shows the "my" placeholder and a toast.
	 */
	private void initData(){
		// Builds the request url anew on each call from the user-activity format and the stored
		// user token.
		String url = String.format(MyConfig.USERACT ,MyConfig.USERTOKEN);
		PxHttp<ActResponse>pxHttp = new PxHttp<>(this, ActResponse.class);
		pxHttp.setOnResponseListener(new PxHttp.OnResponseListener<ActResponse>() {
			@Override
			public void result(ActResponse result, boolean success) {
				if(result != null && 1 == result.getStatus()){
					List<Act>ca = result.getLists();
					if(ca != null && ca.size() != 0){
						refreshLayout.setVisibility(View.VISIBLE);
						my.setVisibility(View.GONE);
						// Replaces the adapter's list, so a refresh shows each activity once.
						list.clear();
						list.addAll(ca);
						adapter.notifyDataSetChanged();
					}
					// Ends the refresh with code 0 on any status-1 reply, even when the list was
					// empty.
					refreshLayout.refreshFinish(0);
				}else{
					MyConfig.initToast("没有参与活动", JoinActivity.this);
					my.setVisibility(View.VISIBLE);
					refreshLayout.setVisibility(View.GONE);
					// A failed or non-1 reply ends the refresh with code 1 instead.
					refreshLayout.refreshFinish(1);
				}
			}
		});pxHttp.startGet(url);
	}
	public void back(View v){
		finish();
	}
	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		// Re-runs the whole fetch; old entries are cleared only when new ones arrive.
		initData();
	}
	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		// There is no paging here, so load-more is closed at once.
		refreshLayout.loadmoreFinish(0);
	}
	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);          //统计时长
		super.onResume();
	}
	@Override
	protected void onPause() {
		MobclickAgent.onPause(this);
		super.onPause();
	}
}
