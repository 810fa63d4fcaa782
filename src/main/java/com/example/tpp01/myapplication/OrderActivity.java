/*
 * Loads the current user's orders once from USERORDER, formatted with MyConfig.USERTOKEN, and
 * lists them through OrderAdapter. onCreate creates the empty list and the adapter first. The
 * PxHttp callback then fills that same list and notifies the adapter, or shows the none label when
 * the response is null, has no list or is empty.
 */
package com.example.tpp01.myapplication;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.tpp01.myapplication.adapter.OrderAdapter;
import com.example.tpp01.myapplication.base.TppBaseActivity;
import com.example.tpp01.myapplication.config.MyConfig;
import com.example.tpp01.myapplication.entity.Order;
import com.example.tpp01.myapplication.httpUtils.PxHttp;
import com.example.tpp01.myapplication.response.OrderResponse;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单: the user's orders (USERORDER) through OrderAdapter, which opens details or payment.
 */
@ContentView(R.layout.activity_order)
public class OrderActivity extends TppBaseActivity {
	@ViewInject(R.id.order_listView)
	ListView listView;
	@ViewInject(R.id.order_none)
	TextView none;
	/**
	 * Shared with OrderAdapter and filled in place, so the adapter must be notified after each
	 * change.
	 */
	List<Order> list;
	OrderAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		list = new ArrayList<Order>();
		adapter = new OrderAdapter(this, list);
		listView.setAdapter(adapter);
		initData();
	}

	private void initData() {
		String url = String.format(MyConfig.USERORDER, MyConfig.USERTOKEN);
		PxHttp<OrderResponse> pxHttp = new PxHttp<OrderResponse>(this, OrderResponse.class);
		pxHttp.setOnResponseListener(new PxHttp.OnResponseListener<OrderResponse>() {
			@Override
			public void result(OrderResponse result, boolean success) {
				// The success flag is not consulted; only the content of result decides.
				if (result != null && result.getLists() != null && result.getLists().size() != 0) {
					list.addAll(result.getLists());
					adapter.notifyDataSetChanged();
				} else {
					none.setVisibility(View.VISIBLE);
				}
			}
		});
		// The request runs once per creation; nothing in this class reloads the list while the
		// screen stays open.
		pxHttp.startGet(url);
	}
}
