/*
 * One selectable option with an id, a title and a checked flag, plus a list of child options of
 * the same type, so options can nest to any depth.
 */
package com.example.tpp01.myapplication.entity;

import java.util.ArrayList;

public class BeanSpinner {
	private String id = "";
	private String title = "";
	private boolean isCheck=false;
	/**
	 * Starts empty, so getBss returns null only after setBss(null).
	 */
	private ArrayList<BeanSpinner> bss = new ArrayList<BeanSpinner>();

	public String getId() {
		return id;
	}

	
	public boolean isCheck() {
		return isCheck;
	}


	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}


	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public ArrayList<BeanSpinner> getBss() {
		return bss;
	}

	public void setBss(ArrayList<BeanSpinner> bss) {
		this.bss = bss;
	}

}
