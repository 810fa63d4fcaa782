package com.example.tpp01.myapplication.view;

import android.os.Handler;

/**
 * Default pull listener: it does no work and closes a refresh or a load-more as successful after
 * a short delay.
 */
public class MyListener implements PullToRefreshLayout.OnRefreshListener {

	@Override
	public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				pullToRefreshLayout.refreshFinish(0);
			}
		}, 2000);
	}

	@Override
	public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				pullToRefreshLayout.loadmoreFinish(0);
			}
		}, 2000);
	}
}
