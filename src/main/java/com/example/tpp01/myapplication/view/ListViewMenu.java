package com.example.tpp01.myapplication.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.example.tpp01.myapplication.entity.BeanSpinner;

import java.util.ArrayList;

/**
 * A drop-down list of BeanSpinner titles in a PopupWindow. A tap on a row tells the
 * ChildItemClickListener and closes the menu; a tap on the dimmed area below closes it too.
 */
public class ListViewMenu {

	public interface ChildItemClickListener {
		void childItemClick(View view, int position, long id, BeanSpinner beanSpinner);
	}

	private Context context;
	private ArrayList<BeanSpinner> data = new ArrayList<BeanSpinner>();
	private ChildItemClickListener childItemClickListener;
	private PopupWindow popupWindow;

	/** level: levels of the menu; the callers use 1, a single list. */
	public ListViewMenu(Context context, int level) {
		this.context = context;
	}

	public void setData(ArrayList<BeanSpinner> data) {
		this.data = data;
	}

	public void setChildItemClickListener(ChildItemClickListener childItemClickListener) {
		this.childItemClickListener = childItemClickListener;
	}

	/**
	 * Shows the menu under anchor. width and height are layout sizes (-1 match parent, -2 wrap
	 * content), xoff and yoff the offset from the anchor.
	 */
	public void show(View anchor, int width, int height, int xoff, int yoff) {
		if (popupWindow == null) {
			FrameLayout root = new FrameLayout(context);
			root.setBackgroundColor(0x80000000);
			ListView listView = new ListView(context);
			listView.setBackgroundColor(Color.WHITE);
			ArrayList<String> titles = new ArrayList<String>();
			for (BeanSpinner b : data) {
				titles.add(b.getTitle());
			}
			listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, titles));
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					if (childItemClickListener != null) {
						childItemClickListener.childItemClick(view, position, id, data.get(position));
					}
					popupWindow.dismiss();
				}
			});
			root.addView(listView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			root.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					popupWindow.dismiss();
				}
			});
			popupWindow = new PopupWindow(root, width, height);
			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(true);
			popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		}
		popupWindow.showAsDropDown(anchor, xoff, yoff);
	}
}
