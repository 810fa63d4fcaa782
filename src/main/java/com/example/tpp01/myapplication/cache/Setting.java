/*
 * Stores and reads the first-launch flag as a boolean under the key "setFirstComing" through the
 * inherited Cache helpers.
 */
package com.example.tpp01.myapplication.cache;

import android.content.Context;

public class Setting extends Cache {
	
	
	
	/**
	 *设置是否是第一次
	 * @param context
	 * @param b
	 * 
	 */
	public static void setFirstComing(Context context,Boolean b){
		putBoolean(context, "setFirstComing", b);
	}
	
	/**
	 * 是否是第一次
	 * @param context
	 * 
	 */
	public static boolean isFirstComing(Context context){
		return getBoolean(context, "setFirstComing");
	}
	
	
	
}
