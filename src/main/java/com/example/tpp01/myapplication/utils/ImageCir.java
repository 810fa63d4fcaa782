/*
 * Shows an image from a URL in an ImageView, cut to a circle, through the shared ImageLoader
 * instance with one fixed set of options.
 */
package com.example.tpp01.myapplication.utils;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

/** Loads an image into an ImageView cut to a circle (avatars). */
public class ImageCir {

	/**
	 * Built once and shared by every call; memory and disk caching mean a repeated URL is not
	 * fetched again while it is still cached.
	 */
	private static DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true)
			.displayer(new CircleBitmapDisplayer()).build();

	public static void displayImage2Circle(ImageView imageView, String url) {
		ImageLoader.getInstance().displayImage(url, imageView, options);
	}
}
