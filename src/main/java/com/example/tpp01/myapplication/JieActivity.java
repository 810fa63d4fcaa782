/*
 * Shows results for the text passed in the "nr" extra, either as a list of photographers (type 0)
 * or as a grid of portfolios (any other type, default 1). onCreate reads the extras, URL-encodes
 * nr and builds one request url from a MyConfig format and the cached city code. It then calls
 * initL or initD, and every retry reuses that stored url. Each response callback switches between
 * the loading image, the result view and the two message views wlbj and wnr. A tap on either
 * message hides it and sends the same request again.
 */
package com.example.tpp01.myapplication;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.tpp01.myapplication.adapter.PhotoGraAdapter;
import com.example.tpp01.myapplication.adapter.PortfolioAdapter;
import com.example.tpp01.myapplication.cache.CacheData;
import com.example.tpp01.myapplication.config.MyConfig;
import com.example.tpp01.myapplication.entity.Phtographer;
import com.example.tpp01.myapplication.entity.Portfolio;
import com.example.tpp01.myapplication.httpUtils.PxHttp;
import com.example.tpp01.myapplication.response.PhotoGrapherResponse;
import com.example.tpp01.myapplication.response.PortfolioResponse;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class JieActivity extends Activity{
	
	@ViewInject(R.id.ss_gridView)
	GridView gridView ;
	@ViewInject(R.id.ss_listView)
	ListView listView ;
	@ViewInject(R.id.ss_name)
	TextView tv;
	@ViewInject(R.id.ss_loading)
	ImageView load;
	@ViewInject(R.id.ss_wlbj)
	TextView wlbj;
	@ViewInject(R.id.ss_wnr)
	TextView wnr;
	List<Phtographer>herList ;
	List<Portfolio>list ;
	HttpUtils httpUtils ;
	ImageLoader imageLoader ;
	PhotoGraAdapter photoGraAdapter ;
	PortfolioAdapter portAdapter ;
	Context context = this;
	Intent intent ;
	String url ;
	/**
	 * Chooses which view and request are used: 0 for the photographer list, anything else for the
	 * portfolio grid. It stays 1 when the "type" extra is missing.
	 */
	int viewType = 1;
	/**
	 * Holds the raw extra text at first, then its URL-encoded form from onCreate on.
	 */
	String nr ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jieg);
		ViewUtils.inject(this);
		intent = getIntent();
		httpUtils = new HttpUtils();
		imageLoader =ImageLoader.getInstance();
		viewType = intent.getIntExtra("type", 1);
		nr = intent.getStringExtra("nr");
		tv.setText(nr);
		herList = new ArrayList<>();
		photoGraAdapter = new PhotoGraAdapter( this, herList);
		listView.setAdapter(photoGraAdapter);
		list = new ArrayList<>();
		portAdapter = new PortfolioAdapter(this, list, imageLoader);
		gridView.setAdapter(portAdapter);
		//先显示的布局
		if(viewType == 0){
			// The one-argument encode uses the platform default charset, so a space becomes "+".
			// nr keeps the encoded form, so the analytics page names in onResume and onPause use
			// it too.
			nr = URLEncoder.encode(nr);
			url = String.format(MyConfig.JIE, nr ,CacheData.getCity(this).getCode());
			gridView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			initL();
		}else{
			nr = URLEncoder.encode(nr);
			// In this branch the grid keeps the visibility the layout gives it until initD's
			// callback shows it.
			url = String.format(MyConfig.JIE2, nr ,CacheData.getCity(this).getCode());
			initD();
		}
		//网络提示
		wlbj.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A retry reuses the stored url and appends to the current data, since neither
				// callback clears its list before addAll.
				if(viewType == 0){
					listView.setVisibility(View.VISIBLE);
					wlbj.setVisibility(View.GONE);
					initL();
				}else{
					gridView.setVisibility(View.VISIBLE);
					wlbj.setVisibility(View.GONE);
					initD();
				}
			}
		});
		//内容提示
		wnr.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(viewType == 0){
					listView.setVisibility(View.VISIBLE);
					wnr.setVisibility(View.GONE);
					initL();
				}else{
					gridView.setVisibility(View.VISIBLE);
					wnr.setVisibility(View.GONE);
					initD();
				}
			}
		});
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Opens the tapped portfolio by its id; position indexes list, which backs
				// portAdapter.
				Intent intent = new Intent(context, WorkActivity.class);
				intent.putExtra("id", list.get(position).getId());
				intent.putExtra("u", "0");
				startActivity(intent);
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Reassigns the shared intent field rather than creating a local one.
				intent = new Intent(context, WorkerActivity.class);
				// Indexes into herList, the list backing photoGraAdapter.
				intent.putExtra("id", herList.get(position).getMid());
				intent.putExtra("name", herList.get(position).getNickname());
				intent.putExtra("face", herList.get(position).getFace());
				startActivity(intent);
			}
		});

	}

	/**
	 * Posts the url and fills the portfolio grid. Status 1 hides the loader and shows the grid. If
	 * the device then reports no network, wlbj replaces the grid. Otherwise a non-empty list is
	 * appended and the adapter refreshed, and an empty or null list shows wnr instead. Any other
	 * status shows wnr and hides both the loader and the grid.
	 */
	private void initD() {
		PxHttp<PortfolioResponse>pxHttp = new PxHttp<>(this, PortfolioResponse.class);
		pxHttp.setOnResponseListener(new PxHttp.OnResponseListener<PortfolioResponse>() {
			@Override
			public void result(PortfolioResponse result, boolean success) {
				if (1 == result.getStatus()) {
					load.setVisibility(View.GONE);
					gridView.setVisibility(View.VISIBLE);
					// The network check runs only after a status-1 reply has arrived, so losing
					// the connection after the request still shows wlbj.
					if (!MyConfig.isNetworkConnected(context)) {
						wlbj.setVisibility(View.VISIBLE);
						gridView.setVisibility(View.GONE);
					} else {
						List<Portfolio> ca = result.getLists();
						if (ca != null && ca.size() != 0) {
							list.addAll(ca);
							portAdapter.notifyDataSetChanged();
						} else {
							wnr.setVisibility(View.VISIBLE);
							gridView.setVisibility(View.GONE);
						}
					}
				}else{
					wnr.setVisibility(View.VISIBLE);
					load.setVisibility(View.GONE);
					gridView.setVisibility(View.GONE);
				}
			}
		});
		pxHttp.startPost(url);
	}

	/**
	 * Same flow as initD, but for the photographer list and herList. The one difference: a status
	 * other than 1 shows wnr and leaves the list visible.
	 */
	private void initL() {
		PxHttp<PhotoGrapherResponse>pxHttp = new PxHttp<>(this, PhotoGrapherResponse.class);
		pxHttp.setOnResponseListener(new PxHttp.OnResponseListener<PhotoGrapherResponse>() {
			@Override
			public void result(PhotoGrapherResponse result, boolean success) {
				if (1 == result.getStatus()) {
					load.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
					if (!MyConfig.isNetworkConnected(context)) {
						wlbj.setVisibility(View.VISIBLE);
						listView.setVisibility(View.GONE);
					} else {
						List<Phtographer> ca = result.getLists();
						if (ca != null && ca.size() != 0) {
							herList.addAll(ca);
							photoGraAdapter.notifyDataSetChanged();
						} else {
							wnr.setVisibility(View.VISIBLE);
							listView.setVisibility(View.GONE);
						}
					}
				}else{
					wnr.setVisibility(View.VISIBLE);
					load.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
				}
			}
		});
        Log.e("dddddsheying",url);
		pxHttp.startPost(url);
	}

	public void back(View v){
		finish();
	}
	@Override
	protected void onResume() {
		// The page name chosen here must match the one ended in onPause so the two calls pair up.
		// Both depend only on viewType and nr, which do not change after onCreate.
		if(viewType == 0){
		MobclickAgent.onPageStart("worker+screan"+nr);
		}else{
			MobclickAgent.onPageStart("work+screan"+nr);
		}
		MobclickAgent.onResume(this);          //统计时长
		super.onResume();
	}
	@Override
	protected void onPause() {
		if(viewType == 0){
			MobclickAgent.onPageEnd("worker+screan"+nr);
		}else{
			MobclickAgent.onPageEnd("work+screan"+nr);
		}
		MobclickAgent.onPause(this);

		super.onPause();
	}
}
