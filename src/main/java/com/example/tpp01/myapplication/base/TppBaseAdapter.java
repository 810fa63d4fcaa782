package com.example.tpp01.myapplication.base;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.example.tpp01.myapplication.adapter.PxBaseAdapter;

import java.util.List;

/**
 * PxBaseAdapter under the name MoreAdapter uses, but with a new row each time: MoreAdapter sets only
 * the widgets of the rows it names and leaves the others at the layout's defaults.
 */
public abstract class TppBaseAdapter<T> extends PxBaseAdapter<T> {

	public TppBaseAdapter(Activity context, List<T> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return super.getView(position, null, parent);
	}
}
