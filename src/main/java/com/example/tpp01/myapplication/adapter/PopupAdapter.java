/*
 * Shows a list of screening options inside a PopupWindow, one toggle per row. Switching a row on
 * reads ClassIfication.tabIndex. Tab 0 writes portScreen and MyConfig.CHANG and hands a rebuilt
 * MyConfig.PORTFOLIO URL to the PortFragment; any other tab writes phoScreen and hands a rebuilt
 * MyConfig.PHOTOGRAPHER URL to the PhotoFragment. In both cases MyConfig.selectedScreenRow records
 * the row and the popup closes. The filter values live in static fields shared with other classes,
 * so each URL is built from the sort, style and rank already stored there.
 */
package com.example.tpp01.myapplication.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.tpp01.myapplication.R;
import com.example.tpp01.myapplication.cache.CacheData;
import com.example.tpp01.myapplication.config.MyConfig;
import com.example.tpp01.myapplication.fragment.ClassIfication;
import com.example.tpp01.myapplication.fragment.PhotoFragment;
import com.example.tpp01.myapplication.fragment.PortFragment;
import com.example.tpp01.myapplication.view.MyToggleButton;
import com.example.tpp01.myapplication.view.OnSwitchListener;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class PopupAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private String[] list;
	/**
	 * Holder of the row bound most recently by getView, overwritten on every bind; it is null
	 * until getView has run once.
	 */
	PopupItemHolder viewHolder = null;
	/**
	 * Set through setAdapter. The tab 0 branches call notifyDataSetChanged on it, so it must be
	 * set before a row is switched on there.
	 */
	private PopupAdapter adapter;
	private PortFragment fragment;
	private PhotoFragment photoFragment;
	private PopupWindow popupWindow;
	private Context context;
	/**
	 * Static, so the last URL built is shared by every instance.
	 */
	static String URL = "";

	public PopupAdapter(Context context, String[] string, PortFragment fragment,PhotoFragment photoFragment,PopupWindow popupWindow) {
		this.list = string;
		inflater = LayoutInflater.from(context);
		this.fragment = fragment;
		this.photoFragment=photoFragment;
		this.popupWindow= popupWindow;
		this.context = context;
	}

	public void setAdapter(PopupAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public int getCount() {
		return list.length;
	}

	@Override
	public Object getItem(int position) {
		return list[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.popup_item, parent, false);
			viewHolder = new PopupItemHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (PopupItemHolder) convertView.getTag();
		}
		// Rows are recycled, so the toggle images, the hidden check mark and the toggle's
		// visibility are reset on every bind, not only when the view is inflated.
		viewHolder.toggle.setImageResource(R.drawable.switch_background,
				R.drawable.switch_background1, R.drawable.handle);
		viewHolder.checkMark.setVisibility(View.GONE);
		viewHolder.toggle.setVisibility(View.VISIBLE);
		// MyConfig.selectedScreenRow holds the selected row index, so only that row shows as on.
		if(position == MyConfig.selectedScreenRow){
			viewHolder.toggle.setSwitchState(true);
		}else {
			viewHolder.toggle.setSwitchState(false);
		}
		// The listener captures this local copy rather than the field, because later binds
		// overwrite the field with other rows' holders.
		final PopupItemHolder holder = viewHolder;
		// A new listener is set on each bind, so a recycled row reacts with its current position.
		viewHolder.toggle.setOnSwitchStateListener(new OnSwitchListener() {
			@Override
			public void onSwitched(boolean isSwitchOn) {
				if (isSwitchOn) {
					if (ClassIfication.tabIndex == 0 ) {
						// Positions map to screen codes: 0 to "2", 1 to "1", 2 to "0" and 3 to
						// "3", and CHANG is set to the position plus one. A position of 4 or more
						// matches no case.
						switch (position) {
							case 0:
								ClassIfication.portScreen = "2";
								MyConfig.CHANG = 1;
								// The fifth format argument is fixed at 1 and the last is the code
								// of the city cached in CacheData. For row 0 the arguments are
								// portSort, portStyle, "2", portRank, 1 and that code.
								URL = String.format(MyConfig.PORTFOLIO,ClassIfication.portSort,ClassIfication.portStyle,ClassIfication.portScreen,ClassIfication.portRank,1,CacheData.getCity(context).getCode());
								fragment.setUrl(URL);
								adapter.notifyDataSetChanged();
								popupWindow.dismiss();
								MyConfig.selectedScreenRow = 0;
								break;
							case 1:
								ClassIfication.portScreen = "1";
								URL = String.format(MyConfig.PORTFOLIO,ClassIfication.portSort,ClassIfication.portStyle,ClassIfication.portScreen,ClassIfication.portRank,1,CacheData.getCity(context).getCode());
								MyConfig.CHANG = 2;
								fragment.setUrl(URL);
								adapter.notifyDataSetChanged();
								popupWindow.dismiss();
								MyConfig.selectedScreenRow = 1;
								break;
							case 2:
								ClassIfication.portScreen = "0";
								URL = String.format(MyConfig.PORTFOLIO,ClassIfication.portSort,ClassIfication.portStyle,ClassIfication.portScreen,ClassIfication.portRank,1,CacheData.getCity(context).getCode());
								MyConfig.CHANG = 3;
								fragment.setUrl(URL);
								adapter.notifyDataSetChanged();
								popupWindow.dismiss();
								MyConfig.selectedScreenRow = 2;
								break;
							case 3:
								ClassIfication.portScreen = "3";
								URL = String.format(MyConfig.PORTFOLIO,ClassIfication.portSort,ClassIfication.portStyle,ClassIfication.portScreen,ClassIfication.portRank,1,CacheData.getCity(context).getCode());
								MyConfig.CHANG = 4;
								fragment.setUrl(URL);
								adapter.notifyDataSetChanged();
								popupWindow.dismiss();
								MyConfig.selectedScreenRow = 3;
								break;
						}
					}else{
						// The photographer tab uses the same position-to-code mapping on
						// phoScreen. It leaves MyConfig.CHANG unchanged and does not call
						// notifyDataSetChanged.
						switch (position) {
							case 0:
								MyConfig.selectedScreenRow = 0;
								popupWindow.dismiss();
								ClassIfication.phoScreen = "2";
								URL = String.format(MyConfig.PHOTOGRAPHER, ClassIfication.phoSort, ClassIfication.phoStyle,ClassIfication.phoScreen, ClassIfication.phoRank, 1, CacheData.getCity(context).getCode());
								photoFragment.setUrl(URL);
								break;
							case 1:
								MyConfig.selectedScreenRow = 1;
								popupWindow.dismiss();
								ClassIfication.phoScreen = "1";
								URL = String.format(MyConfig.PHOTOGRAPHER, ClassIfication.phoSort, ClassIfication.phoStyle,ClassIfication.phoScreen, ClassIfication.phoRank, 1, CacheData.getCity(context).getCode());
								photoFragment.setUrl(URL);
								break;
							case 2:
								MyConfig.selectedScreenRow = 2;
								popupWindow.dismiss();
								ClassIfication.phoScreen = "0";
								URL = String.format(MyConfig.PHOTOGRAPHER,ClassIfication.phoSort, ClassIfication.phoStyle,ClassIfication.phoScreen, ClassIfication.phoRank, 1, CacheData.getCity(context).getCode());
								photoFragment.setUrl(URL);
								break;
							case 3:
								MyConfig.selectedScreenRow = 3;
								popupWindow.dismiss();
								ClassIfication.phoScreen = "3";
								URL = String.format(MyConfig.PHOTOGRAPHER, ClassIfication.phoSort, ClassIfication.phoStyle, ClassIfication.phoScreen, ClassIfication.phoRank, 1, CacheData.getCity(context).getCode());
								photoFragment.setUrl(URL);
								break;
						}
					}
				} else {
					// Switching off keeps the filters and selectedScreenRow. It resets this row's toggle, then
					// closes the popup.
					holder.toggle.setSwitchState(false);
					popupWindow.dismiss();
				}
			}
		});
		// The string at this position is the row's title; the same position chooses the screen
		// code in the listener.
		viewHolder.title.setText(list[position]);

		return convertView;
	}

	public void setpup(int k) {
		for (int i = 0; i < 5; i++) {
			if (k == i) {
				viewHolder.toggle.setSwitchState(true);
			} else {
				viewHolder.toggle.setSwitchState(false);
			}
		}
	}

	class PopupItemHolder {
		@ViewInject(R.id.popup_title)
		TextView title;
		@ViewInject(R.id.popup_dui)
		ImageView checkMark;
		@ViewInject(R.id.popup_on)
		MyToggleButton toggle;

		public PopupItemHolder(View view) {
			ViewUtils.inject(this, view);
		}
	}

}
