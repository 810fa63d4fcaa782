/*
 * Holds an icon string and a target path string for one activity entry, both starting empty rather
 * than null, alongside whatever TppBaseBean provides.
 */
package com.example.tpp01.myapplication.entity;

import com.example.tpp01.myapplication.base.TppBaseBean;

public class BeanActivity extends TppBaseBean {
	private String activityIcon = "";
	private String activityToPath = "";

	public String getActivityIcon() {
		return activityIcon;
	}

	public void setActivityIcon(String activityIcon) {
		this.activityIcon = activityIcon;
	}

	public String getActivityToPath() {
		return activityToPath;
	}

	public void setActivityToPath(String activityToPath) {
		this.activityToPath = activityToPath;
	}
}
