/*
 * Builds a scrolling home screen from index data for the cached city: a rotating banner pager with
 * dot indicators, an activity image, three set images, a horizontal row of type icons and a list
 * of product cards. When the activity is created it starts a request for fresh data, binds the
 * widgets from the inflated layout, then renders the cached copy, and a successful answer renders
 * again and replaces the cache. Rendering goes through initView(GetIndexDataResponse), which hands
 * each list to its own builder. A Handler message chain advances the pager every five seconds
 * until the view is destroyed. Taps open a browser intent, WorkActivity, ScreanActivity,
 * DwActivity or the host's type handler.
 */
package com.example.tpp01.myapplication.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.tpp01.myapplication.DwActivity;
import com.example.tpp01.myapplication.MainActivity;
import com.example.tpp01.myapplication.R;
import com.example.tpp01.myapplication.ScreanActivity;
import com.example.tpp01.myapplication.WorkActivity;
import com.example.tpp01.myapplication.base.TppBasePageAdapter;
import com.example.tpp01.myapplication.cache.CacheData;
import com.example.tpp01.myapplication.config.City;
import com.example.tpp01.myapplication.config.MyConfig;
import com.example.tpp01.myapplication.entity.BeanActivity;
import com.example.tpp01.myapplication.entity.BeanBanner;
import com.example.tpp01.myapplication.entity.BeanProduct;
import com.example.tpp01.myapplication.entity.BeanSet;
import com.example.tpp01.myapplication.entity.BeanType;
import com.example.tpp01.myapplication.httpUtils.PxHttp;
import com.example.tpp01.myapplication.response.GetIndexDataResponse;
import com.example.tpp01.myapplication.view.TppHorizontalScrollView;
import com.example.tpp01.myapplication.view.TppScrollView;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class HomeFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

	/**
	 * Base address of the index request; the city code is appended to it, and the system property
	 * index.url replaces the default when set.
	 */
	static final String INDEX_URL = System.getProperty("index.url", "http://api.photo-shop.example/api/getPackagesAndWorks/city/");

	View title_view;
	TppScrollView scroll_root;
	ViewPager viewpager;
	LinearLayout points;
	/**
	 * Pages of the banner pager; the same list is handed to each new adapter, so it is cleared and
	 * refilled on every banner rebuild.
	 */
	ArrayList<ImageView> viewpagerItems = new ArrayList<ImageView>();
	TppBasePageAdapter adapter;
	ImageView activityImage;
	ImageLoader imageLoader;
	ImageView typeLeft;
	ImageView typeRight;
	TppHorizontalScrollView typeScroll;
	/**
	 * Holds exactly the three set image views of the current layout, filled in initView(View) and
	 * read by index in initTaoxi.
	 */
	ArrayList<ImageView> taoxis = new ArrayList<ImageView>();
	LinearLayout typeslayout;
	LinearLayout productsLayout;
	TextView place;
	ImageView srea;


	// Advances the banner pager every 5 seconds, wrapping to the first page
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// With 3 pages, page 2 becomes 3, which equals the count, so the pager wraps to 0.
			int cur = viewpager.getCurrentItem();
			cur++;
			if (cur >= adapter.getCount()) {
				cur = 0;
			}
			viewpager.setCurrentItem(cur);
			// Re-posting from inside the handler keeps the chain going; only removeMessages(0)
			// stops it.
			handler.sendEmptyMessageDelayed(0, 5000);
			super.handleMessage(msg);
		}
	};

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		imageLoader = ImageLoader.getInstance();
		// The request is started before the widgets are bound; the overload of initView is picked
		// by argument type, so the first call binds views and the second renders the cached
		// response.
		getIndexData();
		initView(getView());
		initView(CacheData.getIndexData(getActivity(),CacheData.getCity(getActivity()).getCode()));
	}


	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.home_fragment, container, false);
		return view;
	}

	@Override
	public void onDestroyView() {
		// Stops the banner chain so no tick touches a pager whose view is gone.
		handler.removeMessages(0);
		super.onDestroyView();
	}

	/**
	 * Binds every widget field from the given root and wires all listeners; the render methods
	 * read these fields, so this must run before any data is shown.
	 */
	public void initView(View view) {
		title_view = view.findViewById(R.id.title_view);
		scroll_root = (TppScrollView) view.findViewById(R.id.scroll_root);
		viewpager = (ViewPager) view.findViewById(R.id.viewpager);
		typeslayout = (LinearLayout) view.findViewById(R.id.types);
		productsLayout = (LinearLayout) view.findViewById(R.id.products);
		points = (LinearLayout) view.findViewById(R.id.points);
		activityImage = (ImageView) view.findViewById(R.id.activity);
		typeLeft = (ImageView) view.findViewById(R.id.type_left);
		typeRight = (ImageView) view.findViewById(R.id.type_right);
		typeScroll = (TppHorizontalScrollView) view.findViewById(R.id.type_scroll);
		place = (TextView) view.findViewById(R.id.place);
		srea = (ImageView) view.findViewById(R.id.eli);
		
		// A new view brings new set images; the old ones went with the old view.
		taoxis.clear();
		taoxis.add((ImageView) view.findViewById(R.id.taoxi01));
		taoxis.add((ImageView) view.findViewById(R.id.taoxi02));
		taoxis.add((ImageView) view.findViewById(R.id.taoxi03));
		
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) activityImage.getLayoutParams();
		// Height keeps a 640:336 ratio to width; for width 1080 it is 1080 * 336 / 640 = 567 with
		// integer division.
		params.height = width * 336 / 640;
		activityImage.setLayoutParams(params);

		// replace removes every occurrence of that character from the city name before it is
		// shown.
		place.setText(CacheData.getCity(getActivity()).getName().replace("市", ""));
		
		srea.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), ScreanActivity.class);
				startActivity(intent);
			}
		});
		
		place.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), DwActivity.class);
				startActivity(intent);
				// The host activity is finished after DwActivity starts, so returning from it does
				// not come back to this screen.
				getActivity().finish();
			}
		});
		
		
		
		typeLeft.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {
				// Scrolls one full width at a time; the arrows are swapped at once, and the idle
				// listener below sets them again from the final position.
				typeScroll.scrollBy(-width, 0);
				typeLeft.setVisibility(View.GONE);
				typeRight.setVisibility(View.VISIBLE);
			}
		});

		typeRight.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {
				typeScroll.scrollBy(width, 0);
				typeRight.setVisibility(View.GONE);
				typeLeft.setVisibility(View.VISIBLE);
			}
		});

		// The scroll view gets a Handler created on this thread, which it needs before it can
		// report scroll state changes.
		typeScroll.setHandler(new Handler());

		typeLeft.setVisibility(View.GONE);

		// Show only the arrow pointing to the side that can still be scrolled to
		typeScroll.setOnScrollStateChangedListener(new TppHorizontalScrollView.ScrollViewListener() {

			public void onScrollChanged(TppHorizontalScrollView.ScrollType scrollType) {
				if (scrollType == TppHorizontalScrollView.ScrollType.IDLE) {
					int x = typeScroll.getCurrentX();
					// Positions under 5 pixels count as the start of the row.
					if (x < 5) {
						typeLeft.setVisibility(View.GONE);
						typeRight.setVisibility(View.VISIBLE);
						
					} 
					Log.i("HomeFragment",x +"   "+typeScroll.getWidth());
					// Compares the position with the view's own width, with 20 pixels of slack, to
					// decide the row is at its end.
					if (x > typeScroll.getWidth() - 20) {
						typeRight.setVisibility(View.GONE);
						typeLeft.setVisibility(View.VISIBLE);
					}
				}
			}
		});

		// Fade the title bar in as the page scrolls down
		scroll_root.setOnScrollChangedListener(new TppScrollView.onScrollChangedListener() {

			public void onScrollChanged(int l, int t, int oldl, int oldt) {
				// Alpha grows with scroll offset: at t = 500 it is 0.5, and at t = 10 or less the
				// bar is hidden.
				float alp = t / 1000.0f;
					if ((alp > 0.01)) {
						title_view.setVisibility(View.VISIBLE);
						title_view.setAlpha(alp);
					} else {
						title_view.setVisibility(View.GONE);
					}
			}
		});
	}
	
	
	/**
	 * A null activity leaves the image and its old click listener unchanged; otherwise the image
	 * opens the activity path as a VIEW intent.
	 */
	private void initActivity(BeanActivity act){
		Log.i("HomeFragment","活动"+act);
		if (act == null) {
			Log.i("HomeFragment","活动为null");
		} else {

			displayImage(act.getActivityIcon(), activityImage);
			
			activityImage.setOnClickListener(new View.OnClickListener() {

				public void onClick(View view) {
					String path = act.getActivityToPath();
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					Uri content_url = Uri.parse(path);
					intent.setData(content_url);
					getActivity().startActivity(intent);
				}
			});
		}
	}

	/**
	 * At most three sets are shown because only three image views exist; the first is 200/640 of
	 * width tall and the others 198/640, e.g. 337 and 334 pixels for width 1080.
	 */
	private void initTaoxi(ArrayList<BeanSet> sets){
		if (sets == null) {
			Log.i("HomeFragment","套系为null");
		} else {
			Log.i("HomeFragment","套系"+sets.size());
			
			for (int i = 0; i < sets.size() && i < 3; i++) {
				ImageView image = taoxis.get(i);
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) image.getLayoutParams();
				if (i == 0) {
					params.height = width * 200/ 640;
				} else {
					params.height = width * 198 / 640;
				}
				image.setLayoutParams(params);
				displayImage(sets.get(i).getSetIcon(), image);
				
				// Copied to a final local so each listener keeps the path of its own set.
				final String path = sets.get(i).getSetToPath();
				image.setOnClickListener(new View.OnClickListener() {

					public void onClick(View view) {
						Intent intent = new Intent();
						intent.setAction(Intent.ACTION_VIEW);
						Uri content_url = Uri.parse(path);
						intent.setData(content_url);
						getActivity().startActivity(intent);
					}
				});
			}
		}
	}
	
	private void initTypes(ArrayList<BeanType> types){
		// The row is cleared before the null check, so a null list leaves it empty.
		typeslayout.removeAllViews();
		if (types == null) {
			Log.i("HomeFragment","分类为null");
		} else {
			Log.i("HomeFragment","分类"+types.size());
			
			for (int i = 0; i < types.size(); i++) {
				
				LinearLayout view = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.item_index_type, null);
				final ImageView icon = (ImageView) view.findViewById(R.id.icon);
				TextView name = (TextView) view.findViewById(R.id.name);
				typeslayout.addView(view);
				
				// Names of three characters or fewer are shown whole; longer ones are cut to their
				// first two, so a four-character name shows two.
				if (types.get(i).getTypeName().length()<=3) {
					name.setText(types.get(i).getTypeName());
				} else {
					name.setText(types.get(i).getTypeName().substring(0, 2)+"");
				}
				displayImage(types.get(i).getTypeIcon(), icon);
				
				// The tag carries the type id on the view passed to the host's homeTypeClick.
				view.setTag(types.get(i).getTypeId());
				view.setOnClickListener(new View.OnClickListener() {
					
					public void onClick(View view) {
						// The cast requires the fragment to be hosted by MainActivity; any other
						// host throws ClassCastException on tap.
						MainActivity mainActivity = (MainActivity) getActivity();
						mainActivity.homeTypeClick(view);
					}
				});
			}
		}
	}

	/**
	 * Loads only paths containing "http"; others leave the image as it was, and a null path throws
	 * on contains.
	 */
	private void displayImage(String path, ImageView icon){
		if (path.contains("http")  && icon != null) {
			imageLoader.displayImage(path, icon);
		}
	}
	
	private void initProducts(ArrayList<BeanProduct> products){
		if (products == null) {
			Log.i("HomeFragment","产品为null");
		} else {
			Log.i("HomeFragment","产品"+products.size());
			// Cleared only inside the non-null branch, so a null list keeps the previous cards.
			productsLayout.removeAllViews();
			
			for (int i = 0; i < products.size(); i++) {
				FrameLayout view = (FrameLayout) getActivity().getLayoutInflater().inflate(R.layout.item_index_product, null);
				TextView name = (TextView) view.findViewById(R.id.name);
				TextView price = (TextView) view.findViewById(R.id.price);
				// The product image is taken as the first child of the inflated card, so the
				// layout must keep it there.
				ImageView image = (ImageView) view.getChildAt(0);
				FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) image.getLayoutParams();
				params.width = width;
				// Each card image fills the width at a 640:400 ratio, e.g. 675 pixels tall for
				// width 1080.
				params.height = width * 400 / 640;
				image.setLayoutParams(params);
				displayImage(products.get(i).getWorkIcon(), image);
				
				name.setText(products.get(i).getWorkTitle());
				
				price.setText("¥" + products.get(i).getWorkPrice());
				
				productsLayout.addView(view);
				final String workId = products.get(i).getWorkId();
				view.setOnClickListener(new View.OnClickListener() {

					public void onClick(View view) {
						Intent intent = new Intent(getActivity(), WorkActivity.class);
						intent.putExtra("id", workId);
						// Every product opens WorkActivity with its work id and the extra u set to
						// "0".
						intent.putExtra("u", "0");
						startActivity(intent);
					}
				});
			}
					
		}
	}
	
	private void initViewPager(ArrayList<BeanBanner> banners){
		if (banners != null) {
			Log.i("HomeFragment","轮播图为"+banners.size());
			viewpagerItems.clear();
			points.removeAllViews();
			for (int i = 0; i < banners.size(); i++) {
				ImageView image = new ImageView(getActivity());
				
				// Pages are width wide and 478/640 of it tall, e.g. 806 pixels for width 1080.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,width * 478/640);
				params.bottomMargin=10;
				image.setLayoutParams(params);
				viewpagerItems.add(image);

				// One 15 by 15 pixel dot per banner, spaced by an 8 pixel right margin, so dot
				// index equals page index.
				LinearLayout.LayoutParams pointParams = new LinearLayout.LayoutParams(15, 15);
				pointParams.setMargins(0, 0, 8, 0);
				ImageView img = new ImageView(getActivity());
				img.setBackgroundResource(R.drawable.dot);
				img.setLayoutParams(pointParams);
				points.addView(img);
				
				displayImage(banners.get(i).getBannerIcon(), image);
				
				final String path = banners.get(i).getBannerToPath();
				image.setOnClickListener(new View.OnClickListener() {

					public void onClick(View view) {
						Intent intent = new Intent();
						intent.setAction(Intent.ACTION_VIEW);
						Uri content_url = Uri.parse(path);
						intent.setData(content_url);
						getActivity().startActivity(intent);
					}
				});
			}
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					width, width * 478/640);
			viewpager.setLayoutParams(params);
			// A fresh adapter is built each time because the page list was rebuilt.
			adapter = new TppBasePageAdapter(viewpagerItems);
			viewpager.setAdapter(adapter);
			viewpager.setOnPageChangeListener(this);
			// Cache and answer both come here; one advance chain runs at a time.
			handler.removeMessages(0);
			handler.sendEmptyMessageDelayed(0, 5000);
			// The null branch skips the adapter and the timer, leaving any earlier pager running.
			return;
		}
		Log.i("HomeFragment","轮播图为null");
	}
	

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	// Highlight the indicator dot of the selected page
	public void onPageSelected(int position) {
		// Dots start enabled, so until a page is first selected none is marked apart from the
		// others.
		for (int i = 0; i < points.getChildCount(); i++) {
			if (i == position) {
				points.getChildAt(i).setEnabled(true);
			} else {
				points.getChildAt(i).setEnabled(false);
			}
		}
	}

	public void onPageScrollStateChanged(int state) {
	}

	
	private void getIndexData(){
		String.format(MyConfig.XIAOFEI, MyConfig.USERTOKEN);
		PxHttp<GetIndexDataResponse> pxHttp = new PxHttp<GetIndexDataResponse>(getActivity(),GetIndexDataResponse.class);
		pxHttp.setOnResponseListener(new PxHttp.OnResponseListener<GetIndexDataResponse>() {

			public void result(GetIndexDataResponse result,boolean success) {
				Gson gson = new Gson();
				Log.i("HomeFragment","返回结果"+gson.toJson(result));
				// The success flag is not read; only a non-null result whose code equals OK is
				// rendered and cached.
				if (result != null && GetIndexDataResponse.OK.equals(result.getCode())) {
					initView(result);
					// City not served yet: fall back to Beijing
					if (result.getData().getIsOpenSite()==0) {
						MyConfig.initToast("您所在城市未开通,目前为北京地区摄影师将为您服务", getActivity());
						City city = CacheData.getCity(getActivity());
						// The cached city is overwritten with code 110000, so later requests and
						// the label use it.
						city.setCode("110000");
						city.setName("北京市");
						place.setText("北京");
						CacheData.cacheCity(getActivity(), city);
					}
					// The city code is read again here, so after the fallback the response is
					// cached under 110000 rather than the requested code.
					CacheData.cacheIndexData(getActivity(), CacheData.getCity(getActivity()).getCode(), result);
				
				}
			}
		});
		Log.e("uuuuuu",INDEX_URL+CacheData.getCity(getActivity()).getCode());
		pxHttp.setPath(INDEX_URL+CacheData.getCity(getActivity()).getCode());
		// The same city-specific address is given both as path and as the post target.
		pxHttp.startPost(INDEX_URL+CacheData.getCity(getActivity()).getCode());
	}
	
	/**
	 * Each builder guards its own null list, but result and its data must be non-null; banners
	 * come after the sets, types and works.
	 */
	private void initView(GetIndexDataResponse result){
		initTaoxi(result.getData().getSets());
		initTypes(result.getData().getTypes());
		initProducts(result.getData().getWorks());
		initViewPager(result.getData().getBanners());
		initActivity(result.getData().getActivity());
	}
}
