/*
 * Lists city names from a fixed array and marks at most one of them with a check icon: the row
 * whose index was last passed to setSelection.
 */
package com.example.tpp01.myapplication.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.tpp01.myapplication.R;

public class DwCityAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	private String[] strs;

	/**
	 * Index of the checked row. The initial -1 matches no position, so no row is checked at first.
	 */
	private int clickTemp = -1;

	/**
	 * 用来标记哪个item被选中
	 * 
	 * @param position 被选中的位置
	 */
	public void setSelection(int position) {
		// Only stores the index. The list shows the new check mark once it rebuilds its rows, for
		// example after notifyDataSetChanged.
		clickTemp = position;
	}

	public DwCityAdapter(Context context, String[] strs) {
		assert (strs != null);
		this.strs = strs;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return (strs == null) ? 0 : strs.length;
	}

	@Override
	public Object getItem(int position) {

		// Accepts 0 to length-1; any other position throws IllegalArgumentException.
		if (position < 0 || position >= strs.length)
			throw new IllegalArgumentException(
					"position<0||position>=this.strs.length");
		return strs[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is not reused, so each row starts
		// from the layout's own state.
		convertView = inflater.inflate(R.layout.dwcity_item, null);

		TextView cityName = (TextView) convertView
				.findViewById(R.id.item_city_tv);
		ImageView checkIcon = (ImageView) convertView
				.findViewById(R.id.item_city_dui);

		checkIcon.setVisibility(View.GONE);
		cityName.setText(strs[position]);
		// After setSelection(2), row 2 is the only one with a visible icon.
		if (clickTemp == position) {
			checkIcon.setVisibility(View.VISIBLE);
		} else {
			checkIcon.setVisibility(View.GONE);
		}

		return convertView;
	}
}
