/*
 * Builds the product page. onCreateView inflates the product layout and lets xUtils fill the four
 * annotated LinearLayout fields from it. It then creates a PopupUtils and registers the fragment
 * as click handler for all four bars. onResume and onPause report the page start and end to Umeng
 * analytics under one page name.
 */
package com.example.tpp01.myapplication.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.example.tpp01.myapplication.R;
import com.example.tpp01.myapplication.view.PopupUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

/**
 * 产品页面
 * 
 */
public class ProductFragment extends BaseFragment implements View.OnClickListener  {
	@ViewInject(R.id.pro_sort)
	LinearLayout sort;
	@ViewInject(R.id.pro_style)
	LinearLayout style;
	@ViewInject(R.id.pro_rank)
	LinearLayout rank;
	@ViewInject(R.id.pro_screen)
	LinearLayout screen;


	PopupUtils popupUtils;
	PopupWindow sortPop, stylePop, xlPop,czPop;



	/**
	 * Option labels for the popups: product categories and sort orders, price ranges in yuan,
	 * materials, and the two sales-volume orders.
	 */
	String sorts[] = { "相册", "摆台", "相框", "人气优先", "价格最低", "价格最高", "其他" },
			styles[] = { "1-20元", "20-30元", "30-40元", "40-50元", "50-60元", "60-70元",
					"79-80元" }, czs[] = { "韩荣水晶", "绢丝", "烤漆", "其他", }, xls[] = { "销量从低到高",
					"销量从高到低" };

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.product, container, false);
		// Injection has to run before initClick, because the four layout fields stay null until
		// ViewUtils fills them from the inflated view.
		ViewUtils.inject(this, view);
		init();
		initClick();

		return view;
	}

	private void init() {

		popupUtils = new PopupUtils();
	}

	private void initClick() {
		sort.setOnClickListener(this);
		style.setOnClickListener(this);
		rank.setOnClickListener(this);
		screen.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		}

	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("产品");// 统计页面
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pairs with onPageStart in onResume, and both calls pass the same page name.
		MobclickAgent.onPageEnd("产品");

	}

}
