/*
 * Base activity that the app's screens extend. In onCreate it records the creation time, takes the
 * runtime subclass name as the log tag, sets the keyboard mode, reads the display size and runs
 * xUtils view injection. Each lifecycle callback is logged through log(), and onResume/onPause
 * report to MobclickAgent. The launch overrides swallow any exception. The remaining helpers hide
 * or show the soft keyboard and show, hide or set text on views by resource id.
 */
package com.example.tpp01.myapplication.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

public class TppBaseActivity extends FragmentActivity{
	/** LOG的Tag */
	public  String TAG;
	/**activity创建时的时间*/
	public long time;
	/** 屏幕的宽 */
	public int dispayWidth;
	/** 屏幕的高 */
	public int dispayHeight;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	 /** 使用Gson进行转换 */
	 protected Gson gson = new Gson();
	 public  void initView(){
		
	 };
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The time is taken first, so it covers the whole base onCreate. TAG comes from
		// getClass(), so a subclass logs under its own name rather than this base name.
		time = System.currentTimeMillis();
		TAG=getClass().getSimpleName();
		System.gc();
		// 软键盘控件
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
						| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		super.onCreate(savedInstanceState);
		// 屏幕宽和高数据
		dispayWidth = getWindowManager().getDefaultDisplay().getWidth();
		dispayHeight = getWindowManager().getDefaultDisplay().getHeight();
		log("width:" + dispayWidth + "   height:" + dispayHeight);
		// Annotated fields and handlers are resolved at the end of the base onCreate.
		ViewUtils.inject(this);
		log(TAG+" onCreate------------------------------------------------------------------------------------");
	}
	
	public ImageLoader getImageLoader() {
		return imageLoader;
	}
	
	public String toJson(Object bean){
		log(gson.toJson(bean));
		// The bean is serialized twice, once for the log line and once for the returned string.
		return gson.toJson(bean);
	}
	/**
	 * 加载网络图片
	 * @param url
	 * @param v
	 */
	public void loadBitmap(String url, ImageView v) {
		imageLoader.displayImage(url, v);
	}
	@Override
	public void startActivity(Intent intent) {
		// Any exception thrown by the launch, such as one for an intent with no matching activity,
		// is caught and dropped, so the caller sees no failure.
		try {
			super.startActivity(intent);
			Activity act = this;
			while (act.getParent() != null)
				act = act.getParent();
		} catch (Exception e) {
		}
	}
	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		try {
			super.startActivityForResult(intent, requestCode);
		} catch (Exception e) {
		}
	}

	/**
	 * This launches through super directly and skips the override above, but it drops exceptions
	 * the same way.
	 */
	public void startActivity(Intent i, boolean boo) {
		try {
			super.startActivity(i);
		} catch (Exception e) {
		}
	}
	/**
	 * Each message is written twice: under the shared "TPP" tag with TAG as a prefix, and under
	 * TAG alone.
	 */
	public void log(String log){
		Log.i("TPP", TAG+"    "+log);
		Log.i(TAG, log);
	}
	@Override
	protected void onResume() {
		log(TAG+" onResume------------------------------------------------------------------------------------");
		// The MobclickAgent calls in onResume and onPause are made in pairs for every activity
		// that extends this class.
		MobclickAgent.onResume(this);
		super.onResume();
	}
	@Override
	public void onDestroy() {
		log(TAG+" onDestroy------------------------------------------------------------------------------------");
		super.onDestroy();
		System.gc();
	}
	@Override
	protected void onPause() {
		log(TAG+" onPause------------------------------------------------------------------------------------");
		MobclickAgent.onPause(this);
		super.onPause();
	}
	@Override
	protected void onStart() {
		log(TAG+" onStart------------------------------------------------------------------------------------");
		super.onStart();
	}
	@Override
	protected void onStop() {
		log(TAG+" onStop------------------------------------------------------------------------------------");
		super.onStop();
	}
	/**返回*/
	public void back(View v){
		onBackPressed();
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A touch that no child view consumes reaches this method, so tapping empty space hides
		// the keyboard before the default handling runs.
		InputMethodManager imeManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);        
		imeManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);   
		return super.onTouchEvent(event);
	}
	public void hideSoftInput(){
		InputMethodManager imeManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);    
		imeManager.isActive();
		imeManager.hideSoftInputFromWindow(
				getWindow().getDecorView().getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);   
	}
	public void showSoftInput(){
		InputMethodManager imeManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE); 
		// The keyboard is requested for whichever view holds focus at the moment of the call.
		imeManager.showSoftInput(getCurrentFocus(), InputMethodManager.SHOW_IMPLICIT);
	}

	protected void showView(int id){
		// The id must exist in the current layout, because findViewById returns null otherwise and
		// the call then throws.
		findViewById(id).setVisibility(View.VISIBLE);
	}
	protected void hideView(int id){
		findViewById(id).setVisibility(View.GONE);
	}
	
	/**
	 * The view with this id must be a TextView, or the cast throws ClassCastException.
	 */
	protected void textView(int id,String txt){
		((TextView)findViewById(id)).setText(txt);
	}
	@Override
	protected void onNewIntent(Intent intent) {
		log(TAG+" onNewIntent------------------------------------------------------------------------------------");
		super.onNewIntent(intent);
	}
}
