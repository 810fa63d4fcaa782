/*
 * Pairs a settings entry's icon with its target path; both start as empty strings and extend
 * TppBaseBean.
 */
package com.example.tpp01.myapplication.entity;

import com.example.tpp01.myapplication.base.TppBaseBean;

public class BeanSet extends TppBaseBean{
	private String setIcon = "";
	private String setToPath = "";

	public String getSetIcon() {
		return setIcon;
	}

	public void setSetIcon(String setIcon) {
		this.setIcon = setIcon;
	}

	public String getSetToPath() {
		return setToPath;
	}

	public void setSetToPath(String setToPath) {
		this.setToPath = setToPath;
	}

}
