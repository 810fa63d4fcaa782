/*
 * Lists photographers in a grid with pull-to-refresh and load-more paging. On creation, init shows
 * any photographer list cached by CacheData and builds a first-page URL with no filters and the
 * current city code. If the network is connected initLData fetches the list; otherwise a retry
 * text is shown. Three request paths share herList and page. initLData appends, clearing first on
 * page 1. initLDataRefresh replaces the list and caches it. initLDataLoadMore appends the next
 * page and steps page back when the request fails. Refresh and load-more rebuild the URL from the
 * photographer filters in ClassIfication, and tapping a row opens WorkerActivity for that
 * photographer.
 */
package com.example.tpp01.myapplication.fragment;

import android.content.Intent;
import android.os.Bundle;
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
import com.example.tpp01.myapplication.WorkerActivity;
import com.example.tpp01.myapplication.adapter.PhotoGraAdapter;
import com.example.tpp01.myapplication.cache.CacheData;
import com.example.tpp01.myapplication.config.MyConfig;
import com.example.tpp01.myapplication.entity.Phtographer;
import com.example.tpp01.myapplication.httpUtils.PxHttp;
import com.example.tpp01.myapplication.httpUtils.PxHttp.OnResponseListener;
import com.example.tpp01.myapplication.response.PhotoGrapherResponseTwo;
import com.example.tpp01.myapplication.view.MyListener;
import com.example.tpp01.myapplication.view.PullToRefreshLayout;
import com.example.tpp01.myapplication.view.PullToRefreshLayout.OnRefreshListener;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 摄影师界面fragment
 */
public class PhotoFragment extends BaseFragment implements OnRefreshListener {
	
  	@ViewInject(R.id.port_listView)
  	GridView listView;
  	
    @ViewInject(R.id.refresh_view2)
	PullToRefreshLayout ll;
    
    @ViewInject(R.id.pho_wlbj)
    TextView wlbj;
    
    @ViewInject(R.id.pho_loading)
    ImageView load;
    
    @ViewInject(R.id.loadmore_view)
    RelativeLayout rl;
    
    
    PhotoGraAdapter photoGraAdapter;
    /**
     * The same list object is handed to photoGraAdapter in init, after the cached list has
     * replaced it. From then on it is only changed in place, so positions in the grid match
     * indexes here.
     */
    List<Phtographer> herList=new ArrayList<Phtographer>();
	/**
	 * Page number of the last request. onLoadMore raises it before building the URL, a failed
	 * load-more lowers it again, and setUrl and a successful refresh set it back to 1.
	 */
	int page=1;
	/**
	 * Every request path sends whatever this holds when it starts, so it must be set before the
	 * request is made.
	 */
	String url;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = inflater.inflate(R.layout.photofragment, container, false);
		ViewUtils.inject(this, view);
		init();
		// When offline, no request is made: the retry text shows and both the grid and the spinner
		// are hidden.
		if(!MyConfig.isNetworkConnected(activity)){
			   wlbj.setVisibility(View.VISIBLE);
			   ll.setVisibility(View.GONE);
			   load.setVisibility(View.GONE);
		  }else{
		   initLData();
		  }
		
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				 Intent intent=new Intent(activity, WorkerActivity.class);
				 // position indexes herList directly, which holds because the adapter shows that
				 // same list.
				 intent.putExtra("id", herList.get(position).getMid());//摄影师的id
				 intent.putExtra("u", "0");
				 intent.putExtra("name", herList.get(position).getNickname());//摄影师的昵称
				 String url=String.format(MyConfig.IMGURL, 60,60);//头像图片的尺寸
				 // The face value is the photographer's face field with MyConfig.IMGURL, formatted
				 // with 60 and 60, appended to it.
				 intent.putExtra("face", herList.get(position).getFace()+url);//摄影师的头像url
				 startActivity(intent);
			}
		});
		
		wlbj.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				   // The retry shows the spinner and calls initLData, which checks connectivity
				   // again and puts the retry text back if still offline.
				   load.setVisibility(View.VISIBLE);
				   ll.setVisibility(View.GONE);
				   wlbj.setVisibility(View.GONE);
				   initLData();
			}
		});
		
		return view;
	}
	

	private void init() {
	   // The first URL passes null for the four filter arguments and uses the current page, which
	   // is 1 at this point, with the cached city's code.
	   url = String.format(MyConfig.PHOTOGRAPHER, null,null,null,null, page,CacheData.getCity(getActivity()).getCode());
		herList = CacheData.getcachePhoList(activity);
		ll.setOnRefreshListener(new MyListener());
		// With cached rows, the spinner is hidden and the grid shown before any request finishes.
		// With none, a new empty list is used and the spinner stays.
		if (herList.isEmpty() || herList.size() == 0) {
			herList = new ArrayList<Phtographer>();
		} else {
			load.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}
		photoGraAdapter = new PhotoGraAdapter(activity, herList);
		listView.setAdapter(photoGraAdapter);
		ll.setOnRefreshListener(this);
		// The load-more footer stays hidden until onLoadMore shows it.
		rl.setVisibility(View.INVISIBLE);
	}


	/**
	 * 获取fragment的地址来改变地址重新联网
	 */
	public void setUrl(String url2) {
      this.url=url2;
      // Resetting page to 1 means the next load-more asks for page 2 of the new URL.
      page=1;
      initLDataRefresh();
	}


	private void initLData(){
		if(!MyConfig.isNetworkConnected(activity)){
			   wlbj.setVisibility(View.VISIBLE);
			   ll.setVisibility(View.GONE);
			   load.setVisibility(View.GONE);
		  }else{
			   // On page 1 the list is cleared before the request goes out, so fetched rows
			   // replace the old ones instead of following them. The adapter is told only when
			   // rows arrive.
			   if(page==1){
					 herList.clear();
				 }
			PxHttp<PhotoGrapherResponseTwo> pxHttp = new PxHttp<PhotoGrapherResponseTwo>(
					activity, PhotoGrapherResponseTwo.class);
			pxHttp
					.setOnResponseListener(new OnResponseListener<PhotoGrapherResponseTwo>() {

						@Override
						public void result(PhotoGrapherResponseTwo result,
								boolean success) {
							// A null result hides the spinner and shows a toast, and the grid
							// keeps whatever it held.
							if(result==null){
								load.setVisibility(View.GONE);
								MyConfig.initToast("暂无数据", activity);
							}else if ( 1 == result.getStatus()) {
								load.setVisibility(View.GONE);
								ll.setVisibility(View.VISIBLE);
								ArrayList<Phtographer> photographers = result
										.getLists();
								if (photographers != null
										&& photographers.size() != 0) {
									// The fetched rows are cached before they are appended, so the
									// next init can show them at once.
									CacheData.cachePhoList(activity,
											photographers);
									herList.addAll(photographers);

									photoGraAdapter.notifyDataSetChanged();
								}
							}else{
								load.setVisibility(View.GONE);
							}
						}
					});
			pxHttp.startGet(url);
		}	  
	  }
	
	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		// The refresh always asks for page 1 with the current ClassIfication filters. The page
		// field itself is reset only when the response brings rows.
		url = String.format(MyConfig.PHOTOGRAPHER, ClassIfication.phoSort,ClassIfication.phoStyle,
				ClassIfication.phoScreen,ClassIfication.phoRank, 1,CacheData.getCity(getActivity()).getCode());
		initLDataRefresh();

	}
	
	private void initLDataRefresh(){
		PxHttp<PhotoGrapherResponseTwo> pxHttp = new PxHttp<PhotoGrapherResponseTwo>(
				activity, PhotoGrapherResponseTwo.class);
		pxHttp
				.setOnResponseListener(new OnResponseListener<PhotoGrapherResponseTwo>() {

					@Override
					public void result(PhotoGrapherResponseTwo result,
							boolean success) {
						// A null result from a failed request shows a toast and finishes the
						// refresh with 0. The list and the page are left unchanged.
						if (result == null && !success) {
							MyConfig.initToast("无网络数据", activity);
							load.setVisibility(View.GONE);
							ll.refreshFinish(0);
						} else if (1 == result.getStatus()) {
							load.setVisibility(View.GONE);
							ll.setVisibility(View.VISIBLE);
							ArrayList<Phtographer> photographers = result
									.getLists();
							if (photographers != null
									&& photographers.size() != 0) {
								CacheData.cachePhoList(activity, photographers);
								// A refresh replaces the whole list and paging starts again at 1.
								// An empty or missing list in the response keeps the rows and page.
								page=1;
								herList.clear();
								herList.addAll(photographers);
								photoGraAdapter.notifyDataSetChanged();
							}
							ll.refreshFinish(0);
							rl.setVisibility(View.INVISIBLE);
						}else{
							// A status other than 1 hides the grid and finishes the refresh with
							// 1. The existing rows stay in the list.
							MyConfig.initToast("无网络数据", activity);
							ll.setVisibility(View.GONE);
							load.setVisibility(View.GONE);
							ll.refreshFinish(1);
						}
					}

				});
		pxHttp.startGet(url);
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		 rl.setVisibility(View.VISIBLE);
		// For example, with page 1 this requests page 2. If the request fails, page goes back to
		// 1, so the next load-more asks for page 2 again.
		page++;
		url = String.format(MyConfig.PHOTOGRAPHER, ClassIfication.phoSort,ClassIfication.phoStyle,
				ClassIfication.phoScreen,ClassIfication.phoRank, page,CacheData.getCity(getActivity()).getCode());
		initLDataLoadMore();
	}


	private void initLDataLoadMore(){
		   if(page==1){
				 herList.clear();
			 }
		PxHttp<PhotoGrapherResponseTwo> pxHttp = new PxHttp<PhotoGrapherResponseTwo>(
				activity, PhotoGrapherResponseTwo.class);
		pxHttp
				.setOnResponseListener(new OnResponseListener<PhotoGrapherResponseTwo>() {

					@Override
					public void result(PhotoGrapherResponseTwo result,
							boolean success) {
						if(result==null){
							   MyConfig.initToast("暂无数据", activity);
							   load.setVisibility(View.GONE);
							   ll.loadmoreFinish(0);
							   page--;
						}else if (1 ==result.getStatus()) {
							load.setVisibility(View.GONE);
							ll.setVisibility(View.VISIBLE);
							List<Phtographer> photographers = result
									.getLists();
							if (photographers != null
									&& photographers.size() != 0) {
								// Appended pages are not cached. The cache holds only the rows
								// from the first load or the last refresh.
								herList.addAll(photographers);
								photoGraAdapter.notifyDataSetChanged();
							}
							ll.loadmoreFinish(0);
						}else{
							load.setVisibility(View.GONE);
							ll.loadmoreFinish(1);
							MyConfig.initToast("暂无数据", activity);
			        		page--;
						}
						// The footer is hidden after every load-more response, whatever the
						// outcome.
						rl.setVisibility(View.INVISIBLE);
					}

				});
		pxHttp.startGet(url);
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause under the same page name.
		MobclickAgent.onPageStart("看摄影师");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("看摄影师");
	}
	
}
