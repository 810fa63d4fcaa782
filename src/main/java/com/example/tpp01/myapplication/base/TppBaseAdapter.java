package com.example.tpp01.myapplication.base;

import android.app.Activity;

import com.example.tpp01.myapplication.adapter.PxBaseAdapter;

import java.util.List;

/** The same adapter as PxBaseAdapter, under the name MoreAdapter uses. */
public abstract class TppBaseAdapter<T> extends PxBaseAdapter<T> {

	public TppBaseAdapter(Activity context, List<T> list) {
		super(context, list);
	}
}
