/*
 * Fetches the user's orders from a URL built from MyConfig.USERORDER and MyConfig.USERTOKEN, keeps
 * only orders whose is_refund is "0" and whose status is not "-1", and shows them in a grid, or
 * shows the no-order button when none remain. onCreateView injects the views, init binds the
 * adapter to the shared list and registers this fragment for pull-to-refresh, and the first
 * request runs only when MyConfig.DL is 1. A refresh clears the list and repeats the same request.
 * Load-more has no paging and finishes at once.
 */
package com.example.tpp01.myapplication.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RadioButton;

import com.example.tpp01.myapplication.R;
import com.example.tpp01.myapplication.adapter.OrderAdapterTwo;
import com.example.tpp01.myapplication.config.MyConfig;
import com.example.tpp01.myapplication.entity.Order;
import com.example.tpp01.myapplication.httpUtils.PxHttp;
import com.example.tpp01.myapplication.httpUtils.PxHttp.OnResponseListener;
import com.example.tpp01.myapplication.response.OrderResponse;
import com.example.tpp01.myapplication.view.PullToRefreshLayout;
import com.example.tpp01.myapplication.view.PullToRefreshLayout.OnRefreshListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页订单一栏
 */
public class OrderFragment  extends BaseFragment implements OnRefreshListener {

	@ViewInject(R.id.order_listView)
	GridView listView;
	
	@ViewInject(R.id.order_refresh_view)
	PullToRefreshLayout ll;
	
	/**
	 * 没有订单的单选框
	 */
	@ViewInject(R.id.order_no)
	RadioButton no;
	
	HttpUtils httpUtils;
	ImageLoader imageLoader;
	
	OrderAdapterTwo adapterTwo;
	Intent intent;
	
	/**
	 * The list the adapter was built with. It is changed only in place, so notifyDataSetChanged is
	 * enough to update the grid.
	 */
	List<Order>list;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.order_fragment, container,false);
		ViewUtils.inject(this, view);
		
	  PushAgent.getInstance(activity).onAppStart();
		// init must run before initData, because the response callback writes to list and
		// adapterTwo.
		init();
		if(MyConfig.DL==1)
		initData();
		return view;
	}

	private void init(){
		list=new ArrayList<Order>();
		httpUtils=new HttpUtils();
		imageLoader=ImageLoader.getInstance();
		adapterTwo=new OrderAdapterTwo(activity,list);
		listView.setAdapter(adapterTwo);
		
		ll.setOnRefreshListener(this);
	}
	
	private void initData(){
		String url=String.format(MyConfig.USERORDER, MyConfig.USERTOKEN);
		PxHttp<OrderResponse> pxHttp=new PxHttp<OrderResponse>(activity, OrderResponse.class);
		pxHttp.setOnResponseListener(new OnResponseListener<OrderResponse>() {
			
			@Override
			public void result(OrderResponse result, boolean success) {
				// Only a parsed result with code OK fills the grid. Any other result hides the
				// grid and shows the no-order button.
				if(success&&result.getCode()==OrderResponse.OK){
					List<Order>orders=result.getLists();
					List<Order>lists=new ArrayList<Order>();
					for(Order o:orders){
						// For example, an order with is_refund "1", or one with status "-1", is
						// dropped even when the request succeeds.
						if(o.getIs_refund().equals("0")&&!o.getStatus().equals("-1")){
							lists.add(o);
						}
					}
					if(lists.size()==0){
						listView.setVisibility(View.GONE);
						no.setVisibility(View.VISIBLE);
					}else{
				listView.setVisibility(View.VISIBLE);
				no.setVisibility(View.GONE);
				// addAll appends to the list. Every call here follows a clear in onRefresh or
				// starts from the empty list made in init, so rows are not doubled.
				list.addAll(lists);
				adapterTwo.notifyDataSetChanged();
					}
				 ll.refreshFinish(0);
				}else{
					listView.setVisibility(View.GONE);
					no.setVisibility(View.VISIBLE);
					ll.refreshFinish(1);
				}
			}
		});
		pxHttp.startGet(url);
	}
	
	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		// The list is cleared before the request is sent. A failed reload therefore leaves it
		// empty while the no-order button shows.
		list.clear();
		initData();
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		// Finishes load-more with 0 straight away, because orders come in a single request with no
		// page number.
		ll.loadmoreFinish(0);
	}
	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause under the same page name, so each visible period is
		// reported as one page view.
		MobclickAgent.onPageStart("订单");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("订单");
	}

}
