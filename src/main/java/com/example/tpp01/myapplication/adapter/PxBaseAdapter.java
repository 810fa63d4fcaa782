package com.example.tpp01.myapplication.adapter;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List adapter over a List: subclasses give the row layout and bind each row through a
 * PxViewHolder that caches the row's views by id.
 */
public abstract class PxBaseAdapter<T> extends BaseAdapter {

	protected Activity context;

	protected List<T> list;

	public PxBaseAdapter(Activity context, List<T> list) {
		this.context = context;
		this.list = list;
	}

	/** 行布局的id */
	public abstract int getItemResourceId();

	/** 绑定第position行 */
	public abstract void initItemView(PxViewHolder viewHolder, List<T> list, int position);

	@Override
	public int getCount() {
		// A null list (e.g. ShouHuoActivity editing before its list arrived) counts as empty.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PxViewHolder viewHolder;
		if (convertView == null) {
			convertView = context.getLayoutInflater().inflate(getItemResourceId(), parent, false);
			viewHolder = new PxViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (PxViewHolder) convertView.getTag();
		}
		initItemView(viewHolder, list, position);
		return convertView;
	}

	public static class PxViewHolder {

		private View convertView;

		private SparseArray<View> views = new SparseArray<View>();

		public PxViewHolder(View convertView) {
			this.convertView = convertView;
		}

		/** The row's view with this id, typed as the caller wants. */
		@SuppressWarnings("unchecked")
		public <V extends View> V view(int id) {
			View v = views.get(id);
			if (v == null) {
				v = convertView.findViewById(id);
				views.put(id, v);
			}
			return (V) v;
		}
	}
}
