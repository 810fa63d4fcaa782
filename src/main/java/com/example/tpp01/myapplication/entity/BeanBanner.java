/*
 * Stores one banner's icon and target path as strings that default to empty, on top of the
 * TppBaseBean base.
 */
package com.example.tpp01.myapplication.entity;

import com.example.tpp01.myapplication.base.TppBaseBean;

public class BeanBanner extends TppBaseBean{
	private String bannerIcon = "";
	private String bannerToPath = "";

	public String getBannerIcon() {
		return bannerIcon;
	}

	public void setBannerIcon(String bannerIcon) {
		this.bannerIcon = bannerIcon;
	}

	public String getBannerToPath() {
		return bannerToPath;
	}

	public void setBannerToPath(String bannerToPath) {
		this.bannerToPath = bannerToPath;
	}
}
