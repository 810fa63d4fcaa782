/*
 * Models a home-page reply made of a string code, a message and a nested Data object. Data holds
 * banner, type, set and product lists, one activity and an isOpenSite flag. A newly constructed
 * object starts with an empty code and message and an empty Data.
 */
package com.example.tpp01.myapplication.response;

import com.example.tpp01.myapplication.entity.BeanActivity;
import com.example.tpp01.myapplication.entity.BeanBanner;
import com.example.tpp01.myapplication.entity.BeanProduct;
import com.example.tpp01.myapplication.entity.BeanSet;
import com.example.tpp01.myapplication.entity.BeanType;

import java.util.ArrayList;

public class GetIndexDataResponse {
	/**
	 * Values to compare getCode() against with equals, since code is a String here.
	 */
	public static String OK = "success";
	public static String FAIL = "faild";
	private String code = "";
	private String message = "";
	private Data data = new Data();

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * Replaces a null data, for example after setData(null), with a new empty Data, so this getter
	 * never returns null.
	 */
	public Data getData() {
		if (data == null) {
			data = new Data();
		}
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	/**
	 * Declared as a non-static inner class, so each Data instance belongs to an enclosing
	 * GetIndexDataResponse.
	 */
	public class Data {
		private ArrayList<BeanBanner> banners = new ArrayList<BeanBanner>();
		private ArrayList<BeanType> types = new ArrayList<BeanType>();
		private ArrayList<BeanSet> sets = new ArrayList<BeanSet>();
		private ArrayList<BeanProduct> works = new ArrayList<BeanProduct>();
		private BeanActivity activity = new BeanActivity();

		private int isOpenSite;

		public ArrayList<BeanBanner> getBanners() {
			return banners;
		}

		public void setBanners(ArrayList<BeanBanner> banners) {
			this.banners = banners;
		}

		public ArrayList<BeanType> getTypes() {
			return types;
		}

		public void setTypes(ArrayList<BeanType> types) {
			this.types = types;
		}

		public ArrayList<BeanSet> getSets() {
			return sets;
		}

		public void setSets(ArrayList<BeanSet> sets) {
			this.sets = sets;
		}

		public ArrayList<BeanProduct> getWorks() {
			return works;
		}

		public void setWorks(ArrayList<BeanProduct> works) {
			this.works = works;
		}

		public BeanActivity getActivity() {
			return activity;
		}

		public void setActivity(BeanActivity activity) {
			this.activity = activity;
		}

		public int getIsOpenSite() {
			return isOpenSite;
		}

		public void setIsOpenSite(int isOpenSite) {
			this.isOpenSite = isOpenSite;
		}

	}
}
