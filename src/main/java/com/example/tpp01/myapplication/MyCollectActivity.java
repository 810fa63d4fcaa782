/*
 * Fetches the user's collected works from USERCOLLENT with the current token and lists them
 * through CollectAdapter. onCreate sets up the empty list, the adapter and the click listener
 * before initData, so the response only has to fill the shared list. Tapping a row starts
 * WorkActivity with that row's id. An empty or missing response shows the none label instead.
 */
package com.example.tpp01.myapplication;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.tpp01.myapplication.adapter.CollectAdapter;
import com.example.tpp01.myapplication.base.TppBaseActivity;
import com.example.tpp01.myapplication.config.MyConfig;
import com.example.tpp01.myapplication.entity.Collect;
import com.example.tpp01.myapplication.httpUtils.PxHttp;
import com.example.tpp01.myapplication.response.CollectResponse;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏: the collected works (USERCOLLENT); a row opens the work, shown as collected.
 */
@ContentView(R.layout.activity_mycollect)
public class MyCollectActivity extends TppBaseActivity {
	@ViewInject(R.id.mycollect_listView)
	ListView listView;
	@ViewInject(R.id.mycollect_none)
	TextView none;
	/**
	 * The same list object is read by the adapter and by the click listener.
	 */
	List<Collect> list;
	CollectAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		list = new ArrayList<Collect>();
		adapter = new CollectAdapter(this, list, imageLoader);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(MyCollectActivity.this, WorkActivity.class);
				// position is used directly as an index into list, which holds only while no
				// header views are added to the ListView.
				intent.putExtra("id", list.get(position).getId());
				// Any "u" other than "0" shows the work as collected.
				intent.putExtra("u", "1");
				startActivity(intent);
			}
		});
		initData();
	}

	private void initData() {
		String url = String.format(MyConfig.USERCOLLENT, MyConfig.USERTOKEN);
		PxHttp<CollectResponse> pxHttp = new PxHttp<CollectResponse>(this, CollectResponse.class);
		pxHttp.setOnResponseListener(new PxHttp.OnResponseListener<CollectResponse>() {
			@Override
			public void result(CollectResponse result, boolean success) {
				// success is ignored; a null result, no list or an empty list all keep the list
				// empty and show the label.
				if (result != null && result.getLists() != null && result.getLists().size() != 0) {
					list.addAll(result.getLists());
					adapter.notifyDataSetChanged();
				} else {
					none.setVisibility(View.VISIBLE);
				}
			}
		});
		pxHttp.startGet(url);
	}
}
