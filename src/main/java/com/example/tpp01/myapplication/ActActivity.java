/*
 * Loads the activity list from MyConfig.ACT once on creation and shows it through ActAdapter.
 * onCreate builds the empty backing list and the adapter first, then initData fetches. The
 * response callback fills that same list and tells the adapter, or shows the act_none label when
 * nothing comes back.
 */
package com.example.tpp01.myapplication;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.tpp01.myapplication.adapter.ActAdapter;
import com.example.tpp01.myapplication.base.TppBaseActivity;
import com.example.tpp01.myapplication.config.MyConfig;
import com.example.tpp01.myapplication.entity.ActI;
import com.example.tpp01.myapplication.httpUtils.PxHttp;
import com.example.tpp01.myapplication.response.ActIResponse;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动: the list from ACT; a row opens the activity's page (ActAdapter).
 */
@ContentView(R.layout.activity_act)
public class ActActivity extends TppBaseActivity {
	@ViewInject(R.id.act_listView)
	ListView listView;
	@ViewInject(R.id.act_none)
	TextView none;
	/**
	 * Backing list shared with the adapter; it is filled in place, so the adapter sees the new
	 * rows after notifyDataSetChanged.
	 */
	List<ActI> list;
	ActAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		list = new ArrayList<ActI>();
		adapter = new ActAdapter(this, list, imageLoader);
		listView.setAdapter(adapter);
		initData();
	}

	private void initData() {
		PxHttp<ActIResponse> pxHttp = new PxHttp<ActIResponse>(this, ActIResponse.class);
		pxHttp.setOnResponseListener(new PxHttp.OnResponseListener<ActIResponse>() {
			@Override
			public void result(ActIResponse result, boolean success) {
				// The success flag is not read: a null result, a missing list or an empty one all
				// take the else branch, which leaves the list empty and shows the label.
				if (result != null && result.getLists() != null && result.getLists().size() != 0) {
					list.addAll(result.getLists());
					adapter.notifyDataSetChanged();
				} else {
					none.setVisibility(View.VISIBLE);
				}
			}
		});
		pxHttp.startGet(MyConfig.ACT);
	}
}
