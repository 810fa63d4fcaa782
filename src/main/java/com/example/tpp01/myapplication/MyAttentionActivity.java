/*
 * Shows a list of photographers fetched once at start from the USERFANS url format with the user
 * token. init builds the adapter over herList and the request url, and initData then sends that
 * request. The callback appends the returned entries and refreshes the adapter, or swaps in the
 * "my" placeholder. Tapping an entry opens WorkerActivity with the photographer's id, nickname and
 * face, plus a gz value of 1.
 */
package com.example.tpp01.myapplication;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.tpp01.myapplication.adapter.PhotoGraAdapter;
import com.example.tpp01.myapplication.config.MyConfig;
import com.example.tpp01.myapplication.entity.Phtographer;
import com.example.tpp01.myapplication.httpUtils.PxHttp;
import com.example.tpp01.myapplication.response.PhotoGrapherResponse;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

public class MyAttentionActivity extends Activity{

	@ViewInject(R.id.atten_listView)
	ListView listView;
	@ViewInject(R.id.my)
	TextView my;
	HttpUtils httpUtils ;
	PhotoGraAdapter adapter ;
	List<Phtographer>herList;
	Intent intent;
	String url;
	Context context = this;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myattention);
		ViewUtils.inject(this);
		PushAgent.getInstance(this).onAppStart();
		// init must come first, because initData reads url and fills herList, both set up there.
		init();
		initData();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				intent = new Intent(context, WorkerActivity.class);
				// position indexes herList, the list backing the adapter.
				intent.putExtra("id", herList.get(position).getMid());
				intent.putExtra("name", herList.get(position).getNickname());
				intent.putExtra("face", herList.get(position).getFace());
				intent.putExtra("gz", 1);
				startActivity(intent);
			}
		});
	}
	private void init(){
		httpUtils = new HttpUtils();
		herList = new ArrayList<>();
		url = String.format(MyConfig.USERFANS, MyConfig.USERTOKEN);
		adapter = new PhotoGraAdapter( this, herList);
		listView.setAdapter(adapter);
		// This intent is replaced by a new one on each item tap.
		intent = new Intent();
	}
	private void initData(){
		PxHttp<PhotoGrapherResponse>pxHttp = new PxHttp<>(this, PhotoGrapherResponse.class);
		pxHttp.setOnResponseListener(new PxHttp.OnResponseListener<PhotoGrapherResponse>() {
			@Override
			public void result(PhotoGrapherResponse result, boolean success) {
				// Status 1 always shows the list and hides the placeholder, even when no entries
				// come back. A failed request (null result) shows the placeholder.
				if(result != null && 1 == result.getStatus()){
					List<Phtographer>ca = result.getLists();
					my.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
					if(ca != null && ca.size() != 0){
						// Entries are appended; nothing here clears herList, and initData runs
						// once per onCreate.
						herList.addAll(ca);
						adapter.notifyDataSetChanged();
					}
				}else{
					// Any status other than 1, or no result, shows the "my" placeholder instead of the
					// list.
					my.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
				}
			}
		});pxHttp.startGet(url);
	}
	public void back(View v){
		finish();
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
