/*
 * Static string and boolean helpers over the private "cache" preferences file, which each call
 * opens again.
 */
package com.example.tpp01.myapplication.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key/value store over one SharedPreferences file. A missing string is null, a missing boolean
 * false.
 */
public class Cache {

	private static SharedPreferences getSp(Context context) {
		return context.getSharedPreferences("cache", Context.MODE_PRIVATE);
	}

	public static void putString(Context context, String key, String value) {
		// commit() writes synchronously. A null value removes the key, which is how UserCenter
		// clears its history.
		getSp(context).edit().putString(key, value).commit();
	}

	public static String getString(Context context, String key) {
		return getSp(context).getString(key, null);
	}

	/**
	 * The Boolean is unboxed, so a null value throws NullPointerException.
	 */
	public static void putBoolean(Context context, String key, Boolean value) {
		getSp(context).edit().putBoolean(key, value).commit();
	}

	public static boolean getBoolean(Context context, String key) {
		return getSp(context).getBoolean(key, false);
	}
}
