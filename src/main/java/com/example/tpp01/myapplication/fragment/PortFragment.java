/*
 * Shows works in a grid with pull-to-refresh and load-more paging, and sends every request as a
 * POST. The first URL comes from the fragment arguments. init shows the works cached under a key
 * made from ClassIfication.portSort and the city code. initLData then replaces the list with
 * fetched works whose is_checked is "1" and caches them under the same key. Refresh and load-more
 * rebuild the URL from the portfolio filters in ClassIfication. Load-more appends checked works
 * and steps page back on failure. The static field i decides whether setUrl fetches at once, and
 * tapping a cell opens WorkActivity with that work's id.
 */
package com.example.tpp01.myapplication.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tpp01.myapplication.R;
import com.example.tpp01.myapplication.WorkActivity;
import com.example.tpp01.myapplication.adapter.PortfolioAdapter;
import com.example.tpp01.myapplication.cache.CacheData;
import com.example.tpp01.myapplication.config.MyConfig;
import com.example.tpp01.myapplication.entity.Portfolio;
import com.example.tpp01.myapplication.httpUtils.PxHttp;
import com.example.tpp01.myapplication.httpUtils.PxHttp.OnResponseListener;
import com.example.tpp01.myapplication.response.PortfolioResponse;
import com.example.tpp01.myapplication.view.MyListener;
import com.example.tpp01.myapplication.view.PullToRefreshLayout;
import com.example.tpp01.myapplication.view.PullToRefreshLayout.OnRefreshListener;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于创建gridview网格 查看作品
 */
@SuppressLint("ValidFragment")
public class PortFragment extends BaseFragment implements OnRefreshListener {

	@ViewInject(R.id.port_gridView)
	GridView gridView;

	ImageLoader imageLoader;
	/**
	 * The list object shown by proAdapter. Requests clear and refill it in place, and then pass
	 * that same object back through setList or notify the adapter.
	 */
	ArrayList<Portfolio> list;

	@ViewInject(R.id.refresh_view)
	PullToRefreshLayout ll;

	@ViewInject(R.id.pro_wlbj)
	TextView wlbj;

	@ViewInject(R.id.pro_loading)
	ImageView load;
	
	@ViewInject(R.id.loadmore_view)
    RelativeLayout rl;

	PortfolioAdapter proAdapter;
	
	/**
	 * Page number of the last request. onLoadMore raises it, a failed load-more lowers it, and a
	 * successful refresh sets it back to 1.
	 */
	int page=1;
	
	String url;
	/**
	 * Being static, this value is shared by every PortFragment. setUrl fetches only while it is 1.
	 */
	public static int i=1;
	 int sxcs=1;

	public PortFragment() {
	}

	/**
	 * The url is kept in the arguments, which the system restores when it recreates this fragment
	 * through the empty constructor.
	 */
	public PortFragment(String url) {
		Bundle args = new Bundle();
		args.putString("url", url);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = inflater.inflate(R.layout.portfragment, container, false);
		ViewUtils.inject(this, view);
		// url must be read before initLData runs, because that method posts to it.
		url = getArguments().getString("url");
		init();
		// The first request always runs, even when the cache has already filled the grid, and its
		// rows replace the cached ones.
		initLData();

		load.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				 // Tapping the spinner runs the refresh path with the current url, not the
				 // first-load path.
				 initLDataRefresh();
			}
		});
		
		gridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(activity, WorkActivity.class);
				// position indexes list directly, which is the list the adapter shows.
				intent.putExtra("id", list.get(position).getId());// 作品的ID
				intent.putExtra("u", "0");
				startActivity(intent);
			}
		});

		wlbj.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The retry hides both the text and the grid and shows the spinner until
				// initLData's response hides it again.
				wlbj.setVisibility(View.GONE);
				ll.setVisibility(View.GONE);
				load.setVisibility(View.VISIBLE);
				initLData();
			}
		});

		return view;

	}
	/**
	 * Returns the same list the adapter shows, so a caller's changes to it show up in the grid.
	 */
	public List<Portfolio> getData(){
		return list;
			
	}

	@SuppressWarnings("unchecked")
	private void init() {
		ll.setOnRefreshListener(new MyListener());
		imageLoader = ImageLoader.getInstance();
		// The cache key joins portSort and the city code as text. For example, sort 2 and code 110
		// give the key "2110", so each sort and city pair has its own cache.
		list = CacheData.getcachePortList(activity,ClassIfication.portSort+CacheData.getCity(getActivity()).getCode());
		// With no cached works, a new empty list is used and the spinner stays visible. With
		// cached works, the grid shows at once.
		if (list == null || list.size() <= 0) {

			list = new ArrayList<Portfolio>();
		} else {
			load.setVisibility(View.GONE);
			ll.setVisibility(View.VISIBLE);
		}
		proAdapter = new PortfolioAdapter(activity, list, imageLoader);
		gridView.setAdapter(proAdapter);
		ll.setOnRefreshListener(this);
		rl.setVisibility(View.INVISIBLE);
	}

	/**
	 * 获取fragment地址联网刷新界面
	 */
	public void setUrl(String url2) {
		url=url2;
		// Storing the URL in the arguments as well means a recreated fragment starts from the new
		// URL.
		getArguments().putString("url", url2);
		page=1;
		// When i is not 1, the new URL is only stored, and the next initLData call, such as the
		// retry text, uses it.
		if(i==1){
			initLData();
		}
	}
	private void initLData() {
		PxHttp<PortfolioResponse> pxHttp = new PxHttp<PortfolioResponse>(
				activity, PortfolioResponse.class);
		pxHttp.setOnResponseListener(new OnResponseListener<PortfolioResponse>() {

			@Override
			public void result(PortfolioResponse result, boolean success) {
				// A null result empties the grid and shows it, so a failed first load leaves no
				// cached rows on screen.
				if (result == null) {
					MyConfig.initToast("暂无数据", activity);
					list.clear();
					proAdapter.setList(list);

					load.setVisibility(View.GONE);
					ll.setVisibility(View.VISIBLE);
				} else if (result.getCode() == PortfolioResponse.OK) {

					load.setVisibility(View.GONE);
					ll.setVisibility(View.VISIBLE);
					List<Portfolio> portfolios = result.getLists();
						if (portfolios != null && portfolios.size() != 0) {
							ArrayList<Portfolio> portList=new ArrayList<Portfolio>();
							for(Portfolio port:portfolios){
	    					 // For example, if 10 works come back and 3 have is_checked "0", the
	    					 // other 7 are shown and cached.
	    					 if(port.getIs_checked().equals("1")){
	    						 portList.add(port);
	    					 }
	    				 }
							CacheData.cachePortList(activity, portList,ClassIfication.portSort+CacheData.getCity(getActivity()).getCode());
	    			    list.clear();
	    			    list.addAll(portList);
						proAdapter.setList(list);
						}else{
    		    			// A successful response with no works clears the grid. A response with
    		    			// any other code changes nothing, so the spinner stays visible.
    		    			list.clear();
    		    			proAdapter.setList(list);
    		    		}
				}
		   }
		});
		// Logs the URL at error level under the tag "ssss" just before the POST is sent.
		Log.e("ssss", url);
		pxHttp.startPost(url);
	}
 
	private void initLDataRefresh() {
		 PxHttp<PortfolioResponse> pxHttp = new PxHttp<PortfolioResponse>(
				 activity, PortfolioResponse.class);
		 pxHttp.setOnResponseListener(new OnResponseListener<PortfolioResponse>() {

			 @Override
			 public void result(PortfolioResponse result, boolean success) {
				 // A null result keeps the current rows and finishes the refresh with 1.
				 if (result == null) {
					 MyConfig.initToast("无网络数据", activity);
					 ll.refreshFinish(1);
				 }else if (result.getMessage().contains("暂无数据")) {
					 MyConfig.initToast("无网络数据", activity);
					 ll.refreshFinish(1);
				 }else if (result.getCode() == PortfolioResponse.OK) {
					 load.setVisibility(View.GONE);
					 ll.setVisibility(View.VISIBLE);
					 List<Portfolio> portfolios = result.getLists();
					 if (portfolios != null && portfolios.size() != 0) {
						 // Only works with is_checked "1" are cached and shown, as on the first
						 // load, and paging starts again at 1.
						 ArrayList<Portfolio> portList=new ArrayList<Portfolio>();
						 for(Portfolio port:portfolios){
							 if(port.getIs_checked().equals("1")){
								 portList.add(port);
							 }
						 }
						 CacheData.cachePortList(activity, portList,ClassIfication.portSort+CacheData.getCity(getActivity()).getCode());
						 page=1;
						 list.clear();
						 list.addAll(portList);
						 proAdapter.setList(list);
						 ll.refreshFinish(0);
					 }else{
						 // An OK response with no works keeps the current rows and page, and
						 // finishes the refresh with 1.
						 ll.refreshFinish(1);
					 }
				 }else {
					 ll.refreshFinish(1);
				}
			 }
		 });
			Log.e("url", url);
			pxHttp.startPost(url);
	 
	 
	 }

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		// A refresh requests page 1 with the current filters. Paging restarts at 1 only when its
		// rows replace the list.
		url = String.format(MyConfig.PORTFOLIO, ClassIfication.portSort, ClassIfication.portStyle,
				 ClassIfication.portScreen,ClassIfication.portRank, 1,CacheData.getCity(getActivity()).getCode());
		initLDataRefresh();
	 
	}



	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		 // The footer shows while the next page loads. page is raised first, so from page 1 this
		 // requests page 2.
		 rl.setVisibility(View.VISIBLE);
		page++;
		url = String.format(MyConfig.PORTFOLIO, ClassIfication.portSort, ClassIfication.portStyle,
       		 ClassIfication.portScreen,ClassIfication.portRank, page,CacheData.getCity(getActivity()).getCode());
        initLDataLoadMore();
	}
   
	private void initLDataLoadMore() {
		PxHttp<PortfolioResponse> pxHttp = new PxHttp<PortfolioResponse>(
				activity, PortfolioResponse.class);
		pxHttp.setOnResponseListener(new OnResponseListener<PortfolioResponse>() {

			@Override
			public void result(PortfolioResponse result, boolean success) {
				// A null result from a failed request shows a toast, finishes with 0 and steps
				// page back, so the same page is asked for again next time.
				if (result == null && !success) {
					MyConfig.initToast("无网络数据", activity);
					ll.loadmoreFinish(0);
					page--;
				}else if (result.getCode()==PortfolioResponse.OK) {
					load.setVisibility(View.GONE);
					ll.setVisibility(View.VISIBLE);
					List<Portfolio> portfolios = result.getLists();
					  if (portfolios != null && portfolios.size() != 0) {
							// Load-more appends the checked works to the shared list and notifies
							// the adapter instead of calling setList.
							for(Portfolio port:portfolios){
								if(port.getIs_checked().equals("1")){
									list.add(port);
								}
							}
							proAdapter.notifyDataSetChanged();
						}
					  ll.loadmoreFinish(0);
				}else{
					// A response with another code finishes with 1 and steps page back, keeping
					// the rows already shown.
					ll.loadmoreFinish(1);
		        	 page--;
				}
				// The footer is hidden after every load-more response, whatever the outcome.
				rl.setVisibility(View.INVISIBLE);
			}
		});
		pxHttp.startPost(url);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause under the same page name.
		MobclickAgent.onPageStart("看作品");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("看作品");
		
	}

}
