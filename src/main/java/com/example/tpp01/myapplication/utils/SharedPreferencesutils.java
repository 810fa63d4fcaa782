package com.example.tpp01.myapplication.utils;

import android.content.Context;

/** A string in the named SharedPreferences file; a missing one reads "". */
public class SharedPreferencesutils {

	public static String get(String key, Context context, String name) {
		return context.getSharedPreferences(name, Context.MODE_PRIVATE).getString(key, "");
	}

	public static void save(String key, String value, Context context, String name) {
		context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}
}
