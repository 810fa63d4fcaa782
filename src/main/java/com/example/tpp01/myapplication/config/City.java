package com.example.tpp01.myapplication.config;

import android.content.Context;

/**
 * The city the app serves, cached as JSON by CacheData: name, area code (national division code)
 * and the city centre's latitude and longitude. Without a cached choice it is Beijing.
 */
public class City {

	/** name, code, latitude, longitude of the cities DwActivity offers */
	private static final Object[][] CITIES = {
			{ "北京", "110000", 39.9042, 116.4074 },
			{ "长沙", "430100", 28.2282, 112.9388 },
			{ "杭州", "330100", 30.2741, 120.1551 },
			{ "苏州", "320500", 31.2990, 120.5853 },
			{ "深圳", "440300", 22.5431, 114.0579 },
			{ "上海", "310000", 31.2304, 121.4737 },
			{ "成都", "510100", 30.5728, 104.0668 },
			{ "衡阳", "430400", 26.8932, 112.5720 } };

	private String name;
	private String code;
	private double lat;
	private double lng;

	public City(Context context) {
		name = "北京市";
		setCode("110000");
	}

	/**
	 * The code of a city by its name, with or without "市"; an unknown name gives Beijing's code.
	 */
	public String getCityCode(String name) {
		for (Object[] c : CITIES) {
			if (c[0].equals(name.replace("市", ""))) {
				return (String) c[1];
			}
		}
		return "110000";
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	/** Also moves lat/lng to the centre of the city with this code, when it is one of the list. */
	public void setCode(String code) {
		this.code = code;
		for (Object[] c : CITIES) {
			if (c[1].equals(code)) {
				lat = (Double) c[2];
				lng = (Double) c[3];
			}
		}
	}

	public double getLat() {
		return lat;
	}

	public double getLng() {
		return lng;
	}
}
