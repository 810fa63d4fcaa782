package com.example.tpp01.myapplication.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.example.tpp01.myapplication.adapter.PopupAdapter;
import com.example.tpp01.myapplication.fragment.PhotoFragment;
import com.example.tpp01.myapplication.fragment.PortFragment;

/**
 * Makes the screen filter popup: a list of the given labels, each row a PopupAdapter row with a
 * toggle that filters the shown tab's fragment.
 */
public class PopupUtils {

	public PopupWindow getPopupWindow(String[] screens, Context context, PortFragment portFragment,
			PhotoFragment photoFragment) {
		ListView listView = new ListView(context);
		listView.setBackgroundColor(Color.WHITE);
		PopupWindow popupWindow = new PopupWindow(listView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		PopupAdapter adapter = new PopupAdapter(context, screens, portFragment, photoFragment, popupWindow);
		adapter.setAdapter(adapter);
		listView.setAdapter(adapter);
		return popupWindow;
	}

	/**
	 * Lets the popup take focus and close on a tap outside it.
	 */
	public void setpop(PopupWindow popupWindow) {
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}
}
