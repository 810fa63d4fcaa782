/*
 * Hosts the app's bottom tabs as fragments in one container, R.id.fragment. Each fragment is
 * created lazily and added once under its class name as tag; after that it is only hidden or
 * shown, and currentFragment tracks the visible one. While ClassIfication exists it stands in for
 * the home tab: tab01 shows it instead of HomeFragment, and back or backType removes it and
 * returns home. The second and third tabs open RegisterActivity while MyConfig.DL is 0. Push is
 * switched on or off at start from a stored preference.
 */
package com.example.tpp01.myapplication;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import com.example.tpp01.myapplication.base.TppBaseActivity;
import com.example.tpp01.myapplication.config.MyConfig;
import com.example.tpp01.myapplication.fragment.ClassIfication;
import com.example.tpp01.myapplication.fragment.HomeFragment;
import com.example.tpp01.myapplication.fragment.MoreFragment;
import com.example.tpp01.myapplication.fragment.MyFragment;
import com.example.tpp01.myapplication.fragment.OrderFragment;
import com.example.tpp01.myapplication.fragment.ProductFragment;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

@ContentView(R.layout.activity_main)
public class MainActivity extends TppBaseActivity{

	private HomeFragment tab01;
	private MyFragment tab02;
	private OrderFragment tab03;
	private ProductFragment tab04;
	private MoreFragment tab05;
	private ClassIfication classIfication;
	private Fragment currentFragment;
	private PushAgent mPushAgent;
	/**
	 * Opened in init, which must run before kPush reads it.
	 */
	private SharedPreferences sp;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
		kPush();
		// After a recreation the fragment manager brings the tabs back, all shown: take them up by
		// their tags and hide them, so that none is added twice and one tab shows at a time.
		FragmentManager fm = getSupportFragmentManager();
		tab01 = (HomeFragment) fm.findFragmentByTag(HomeFragment.class.getName());
		tab02 = (MyFragment) fm.findFragmentByTag(MyFragment.class.getName());
		tab03 = (OrderFragment) fm.findFragmentByTag(OrderFragment.class.getName());
		tab04 = (ProductFragment) fm.findFragmentByTag(ProductFragment.class.getName());
		tab05 = (MoreFragment) fm.findFragmentByTag(MoreFragment.class.getName());
		classIfication = (ClassIfication) fm.findFragmentByTag(ClassIfication.class.getName());
		FragmentTransaction mft = fm.beginTransaction();
		for (Fragment f : new Fragment[] {tab01, tab02, tab03, tab04, tab05, classIfication}) {
			if (f != null) {
				mft.hide(f);
			}
		}
		mft.commit();
		// Shows ClassIfication if the manager restored it, else the home tab, which is created
		// here if none was restored.
		tab01(null);
	}

	private void init(){
		sp = getSharedPreferences("userInfo",Context.MODE_PRIVATE);
	}
	private void kPush(){
		mPushAgent = PushAgent.getInstance(this);
		PushAgent.getInstance(this).onAppStart();
		// Push stays enabled unless MPUSH has been saved as false.
		if(sp.getBoolean("MPUSH",true)){
			mPushAgent.enable();
		}else{
			mPushAgent.disable();
		}
	}
	@OnClick(R.id.tab01)
	public void tab01(View view){

		if(tab01 == null){
			tab01 = new HomeFragment();
		}

		if(classIfication != null){
			replace(classIfication);
		}else{
			replace(tab01);
		}
	}

	@OnClick(R.id.tab02)
	public void tab02(View view){
		if(tab02 == null){
			tab02 = new MyFragment();
		}
		// The fragment is created even when registration opens instead.
		if(MyConfig.DL == 0){
			Intent intent = new Intent(this,RegisterActivity.class);
			startActivity(intent);
		}else{
			replace(tab02);
		}
	}
	@OnClick(R.id.tab03)
	public void tab03(View view){
		if(tab03 == null){
			tab03 = new OrderFragment();
		}
		if(MyConfig.DL == 0){
			Intent intent = new Intent(this,RegisterActivity.class);
			startActivity(intent);
		}else{
			replace(tab03);
		}
	}
	@OnClick(R.id.tab04)
	public void tab04(View view){
		if(tab04 == null){
			tab04 = new ProductFragment();
		}
		replace(tab04);
	}
	@OnClick(R.id.tab05)
	public void tab05(View view){
		if(tab05 == null){
			tab05 = new MoreFragment();
		}
		replace(tab05);
	}
	public void showClassIfication(String url){
		if(classIfication == null){
			classIfication = new ClassIfication();
		}
		// The url becomes its "url" argument.
		replace(classIfication,url);
	}
	public void homeTypeClick(View v){
		// The clicked view must carry a tag; its string form is used as the url.
		showClassIfication(v.getTag().toString());
	}
	private void replace(Fragment f,String url){
		FragmentTransaction mft = getSupportFragmentManager().beginTransaction();
		if(currentFragment != null){
			mft.hide(currentFragment);
		}
		// Arguments are set only on the first add. If the fragment is already added, it is shown
		// with its earlier url and the new one is ignored.
		if(f.isAdded()){
			mft.show(f);
		}else{
			Bundle bundle = new Bundle();
			bundle.putString("url",url);
			f.setArguments(bundle);
			mft.add(R.id.fragment, f, f.getClass().getName());
		}
		// Allows committing after state is saved; such a change can be lost if the activity is
		// recreated.
		mft.commitAllowingStateLoss();
		currentFragment = f;
	}
	private void replace(Fragment f){
			FragmentTransaction mft = getSupportFragmentManager().beginTransaction();
			if(currentFragment != null){
				mft.hide(currentFragment);
			}
			if(f.isAdded()){
				mft.show(f);
			}else{
				mft.add(R.id.fragment, f, f.getClass().getName());
			}
			mft.commitAllowingStateLoss();
			currentFragment = f;
	}
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the key-up of back while ClassIfication is visible is consumed. Every other event,
		// including the back key-down, goes to the default dispatch.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK&&event.getAction()==KeyEvent.ACTION_UP
				&& classIfication == currentFragment){
			backType(null);
		}else{
			return super.dispatchKeyEvent(event);
		}
		return true;

	}
	
	public void backType(View v){
		FragmentTransaction mft = getSupportFragmentManager().beginTransaction();
		mft.remove(classIfication);
		mft.commit();
		// Cleared so tab01 falls back to the home tab, and the next showClassIfication builds a
		// fresh fragment that gets its url.
		classIfication = null;
		tab01(null);
	}
	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);          //统计时长
		super.onResume();
	}
	@Override
	protected void onPause() {
		MobclickAgent.onPause(this);
		super.onPause();
	}
}
