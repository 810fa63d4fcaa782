/*
 * Passes each scroll-position change to at most one listener, after ScrollView's own handling,
 * with the new and old x and y offsets in ScrollView's order.
 */
package com.example.tpp01.myapplication.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that reports its scroll position to a listener.
 */
public class TppScrollView extends ScrollView {

	public interface onScrollChangedListener {
		void onScrollChanged(int l, int t, int oldl, int oldt);
	}

	private onScrollChangedListener listener;

	public TppScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnScrollChangedListener(onScrollChangedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Until a listener is set, scrolling just skips the callback.
		if (listener != null) {
			listener.onScrollChanged(l, t, oldl, oldt);
		}
	}
}
