package com.example.tpp01.myapplication.utils;

import com.example.tpp01.myapplication.app.BaseApplication;
import com.example.tpp01.myapplication.config.MyConfig;

public class NetworkStatus {

	/** 1 when there is no network, 0 when there is. */
	public static int networkStatus() {
		return MyConfig.isNetworkConnected(BaseApplication.getInstance()) ? 0 : 1;
	}
}
