/*
 * Serves a fixed list of ImageViews as pager pages. Each page's view is added to the container
 * when the page is created, removed when it is destroyed, and is itself the page's key.
 */
package com.example.tpp01.myapplication.base;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/** Pager adapter whose pages are the given ImageViews. */
public class TppBasePageAdapter extends PagerAdapter {

	private List<ImageView> views;

	public TppBasePageAdapter(List<ImageView> views) {
		this.views = views;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Holds because instantiateItem returns the view itself as the key.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// An ImageView can have only one parent, so destroyItem must remove it before this page is
		// instantiated again.
		ImageView view = views.get(position);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
