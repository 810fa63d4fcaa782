/*
 * Abstract base for support-library fragments. The subclass supplies a layout id through
 * initViewId(). onCreateView inflates that layout, keeps it in view and runs xUtils injection
 * against it, and findViewById searches only that stored view. Every lifecycle callback is logged
 * under the class name, and startActivity drops any exception, as in the activity base.
 */
package com.example.tpp01.myapplication.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

public abstract class TppBaseFragment extends Fragment {

	/** LOG的Tag */
	public String TAG;

	protected ImageLoader imageLoader = ImageLoader.getInstance();
	
	public  long time;
	
	/** 初始化所有Widget控件 */
	public abstract void initView();
	
	/** 初始化View资源的id */
	public abstract int initViewId();
	
	private Gson gson = new Gson();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// TAG is only set here. onAttach runs before onCreate, which is why it builds the class
		// name itself.
		TAG=getClass().getSimpleName();
		
		log(TAG+" onCreate------------------------------------------------------------------------------------");
	}

	
	public ImageLoader getImageLoader() {
		return imageLoader;
	}
	public String toJson(Object bean){
		log(gson.toJson(bean));
		// The bean is serialized twice, once for logging and once for the return value.
		return gson.toJson(bean);
	}

	public void setContentView(int layoutResId) {
		// This only stores the id. The layout that gets inflated comes from initViewId() in
		// onCreateView.
		mLayoutId = layoutResId;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		log(TAG+" onActivityCreated------------------------------------------------------------------------------------");
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public void onAttach(Activity activity) {
		log(getClass().getSimpleName()+" onAttach------------------------------------------------------------------------------------");
		super.onAttach(activity);
	}

	@Override
	public void onDestroy() {
		log(TAG+" onDestroy------------------------------------------------------------------------------------");
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		log(TAG+" onDestroyView------------------------------------------------------------------------------------");
		super.onDestroyView();
	}
	
	@Override
	public void onPause() {
		log(TAG+" onPause------------------------------------------------------------------------------------");
		super.onPause();
	}

	@Override
	public void onResume() {
		log(TAG+" onResume------------------------------------------------------------------------------------");
		super.onResume();
	}

	@Override
	public void onStop() {
		log(TAG+" onStop------------------------------------------------------------------------------------");
		super.onStop();
	}

	@Override
	public void onStart() {
		log(TAG+" onStart------------------------------------------------------------------------------------");
		super.onStart();
	}

	@Override
	public void onDetach() {
		log(TAG+" onDetach------------------------------------------------------------------------------------");
		super.onDetach();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		log(TAG+" onSaveInstanceState------------------------------------------------------------------------------------");
		super.onSaveInstanceState(outState);
	}

	private int mLayoutId;
	
	protected View view;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		int id = initViewId();
		
		log(TAG+" onCreateView------------------------------------------------------------------------------------");
		// With attachToRoot set to false, the container only supplies layout parameters. The
		// fragment manager adds the returned view itself.
		view = inflater.inflate(id, container, false);
		
		// Injection binds against the inflated view instead of the activity, so annotated fields
		// are set before the view is returned.
		ViewUtils.inject(this, view);
		
		return view;
	}
	
	public void loadBitmap(String url, ImageView v) {
		imageLoader.displayImage(url, v);
	}
	
	public View findViewById(int id){
		// This returns null until onCreateView has stored the inflated layout.
		if(view!=null){
			return view.findViewById(id);
		}
		return null;
	}
	@Override
	public void startActivity(Intent i) {
		// Exceptions are swallowed here, including the one raised if getActivity() is null after
		// the fragment detaches.
		try {
			super.startActivity(i);
			
			Activity act = getActivity();
			while (act.getParent() != null)
				act = act.getParent();
			
		} catch (Exception e) {
		}
	}
	public void log(String log){
		// Each message is logged under the shared "FXJ" tag with TAG as a prefix, and again under
		// TAG alone.
		Log.i("FXJ", TAG+"    "+log);
		Log.i(TAG, log);
	}
}
