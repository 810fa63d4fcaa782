package com.example.tpp01.myapplication.config;

import android.content.Context;

import com.example.tpp01.myapplication.cache.Cache;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * The user's search history, oldest first, kept as JSON through Cache, so that a word keeps its index
 * (ScreanActivity's rows read the history by index). It is null while nothing was searched or after
 * it was cleared.
 */
public class UserCenter {

	private static UserCenter instance;

	private Gson gson = new Gson();

	public static UserCenter instance() {
		if (instance == null) {
			instance = new UserCenter();
		}
		return instance;
	}

	public ArrayList<String> getSearchHistoryList(Context context) {
		String str = Cache.getString(context, "searchHistory");
		return gson.fromJson(str, new TypeToken<ArrayList<String>>() {}.getType());
	}

	/** Adds the word last, unless it is already there. */
	public void addSearchHistoryList(String word, Context context) {
		ArrayList<String> list = getSearchHistoryList(context);
		if (list == null) {
			list = new ArrayList<String>();
		}
		if (!list.contains(word)) {
			list.add(word);
		}
		Cache.putString(context, "searchHistory", gson.toJson(list));
	}

	public void clearSearchHistoryList(Context context) {
		Cache.putString(context, "searchHistory", null);
	}
}
