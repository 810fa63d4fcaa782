/*
 * Caches home-screen data as JSON strings through the inherited putString and getString. The
 * banner list, the photographer list and the current city are stored under fixed keys. Portfolio
 * lists are stored per style and index data per city, with the id appended to the key. Each getter
 * decodes with the shared Gson and replaces a null result with an empty list or a new object, so
 * callers never receive null.
 */
package com.example.tpp01.myapplication.cache;

import android.content.Context;

import com.example.tpp01.myapplication.config.City;
import com.example.tpp01.myapplication.entity.LunBoTu;
import com.example.tpp01.myapplication.entity.Phtographer;
import com.example.tpp01.myapplication.entity.Portfolio;
import com.example.tpp01.myapplication.response.GetIndexDataResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class CacheData extends Cache {
	/**
	 * One static Gson instance is shared by all the cache methods.
	 */
	static Gson gson = new Gson();
	/**
	 * 轮播图缓存
	 * @param context
	 * @param lb
	 */
	public static void cacheHomeBanner(Context context,ArrayList<LunBoTu>lb){
		putString(context, "cacheHomeBanner", gson.toJson(lb));
	}
	
	/**
	 * 轮播图缓存
	 * @param context
	 */
	public static ArrayList<LunBoTu> getHomeBanner(Context context){
		String str = getString(context, "cacheHomeBanner");
		// The anonymous TypeToken keeps the generic element type, which a class literal loses to
		// erasure. Without it, Gson would decode the elements as maps instead of LunBoTu objects.
		Type t = new TypeToken<ArrayList<LunBoTu>>() {}.getType();
		ArrayList<LunBoTu> bean = gson.fromJson(str, t);
		if (bean == null) {
			bean = new ArrayList<LunBoTu>();
		}
		return bean;
	}
	
	/**
	 * 作品集缓存
	 * @param context
	 * @param lb
	 * @param styleId
	 */
	public static void cachePortList(Context context,ArrayList<Portfolio>lb,String styleId){
		// The styleId is appended to the key, so styleId "3" is stored under "cachecachePortList3"
		// and each style keeps its own list. A null styleId gives "cachecachePortListnull".
		putString(context, "cachecachePortList"+styleId, gson.toJson(lb));
	}
	
	/**
	 * 作品集缓存
	 * @param context
	 * @param styleId
	 */
	public static ArrayList<Portfolio> getcachePortList(Context context,String styleId){
		String str = getString(context, "cachecachePortList"+styleId);
		Type t = new TypeToken<ArrayList<Portfolio>>() {}.getType();
		ArrayList<Portfolio> bean = gson.fromJson(str, t);
		if (bean == null) {
			bean = new ArrayList<Portfolio>();
		}
		return bean;
	}
	
	/**
	 * 摄影师缓存
	 * @param context
	 * @param lb
	 */
	public static void cachePhoList(Context context,ArrayList<Phtographer>lb){
		putString(context, "cachecachePhoList", gson.toJson(lb));
	}
	
	/**
	 * 摄影师缓存
	 * @param context
	 */
	public static ArrayList<Phtographer> getcachePhoList(Context context){
		String str = getString(context, "cachecachePhoList");
		Type t = new TypeToken<ArrayList<Phtographer>>() {}.getType();
		ArrayList<Phtographer> bean = gson.fromJson(str, t);
		if (bean == null) {
			bean = new ArrayList<Phtographer>();
		}
		return bean;
	}
	
	/**
	 * 首页基础数据
	 * @param context
	 * @param cityId
	 * @param bean
	 */
	public static void cacheIndexData(Context context,String cityId,GetIndexDataResponse bean ){
		// Each city gets its own entry, for example "cacheIndexData" followed by the cityId.
		putString(context, "cacheIndexData"+cityId, gson.toJson(bean));
	}
	/**
	 * 首页基础数据
	 * @param context
	 * @param cityId
	 * @return
	 */
	public static GetIndexDataResponse getIndexData(Context context,String cityId){
		String str = getString(context, "cacheIndexData"+cityId);
		// The type is not generic, so the class literal is enough here.
		GetIndexDataResponse bean = gson.fromJson(str, GetIndexDataResponse.class);
		if (bean == null) {
			bean = new GetIndexDataResponse();
		}
		return bean;
	}
	
	/**
	 * 当前所在城市
	 * @param context
	 * @param city
	 */
	public static void cacheCity(Context context,City city){
		putString(context, "city", gson.toJson(city));
	}
	
	/**
	 * 当前所在城市
	 * @param context
	 */
	public static City getCity(Context context){
		String str = getString(context, "city");
		Type t = new TypeToken<City>() {}.getType();
		City bean = gson.fromJson(str, t);
		if (bean == null) {
			// When decoding yields null, the fallback City is built from the context and is not
			// written back to the cache.
			bean = new City(context);
		}
		return bean;
	}
}
