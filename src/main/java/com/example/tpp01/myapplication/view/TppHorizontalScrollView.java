package com.example.tpp01.myapplication.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * A HorizontalScrollView that reports whether it is dragged, flinging or at rest. After the finger
 * lifts, the handler checks the position every 50 ms until it stops moving, then reports IDLE.
 */
public class TppHorizontalScrollView extends HorizontalScrollView {

	public enum ScrollType {
		IDLE, TOUCH_SCROLL, FLING
	}

	public interface ScrollViewListener {
		void onScrollChanged(ScrollType scrollType);
	}

	private Handler handler;
	private ScrollViewListener scrollViewListener;
	private int currentX;

	private Runnable scrollRunnable = new Runnable() {
		@Override
		public void run() {
			if (getScrollX() == currentX) {
				notifyListener(ScrollType.IDLE);
				return;
			}
			notifyListener(ScrollType.FLING);
			currentX = getScrollX();
			handler.postDelayed(this, 50);
		}
	};

	public TppHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public void setOnScrollStateChangedListener(ScrollViewListener listener) {
		this.scrollViewListener = listener;
	}

	/**
	 * The scroll x last seen while dragging or flinging.
	 */
	public int getCurrentX() {
		return currentX;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			handler.removeCallbacks(scrollRunnable);
			currentX = getScrollX();
			notifyListener(ScrollType.TOUCH_SCROLL);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			handler.removeCallbacks(scrollRunnable);
			handler.postDelayed(scrollRunnable, 50);
			break;
		}
		return super.onTouchEvent(ev);
	}

	private void notifyListener(ScrollType scrollType) {
		if (scrollViewListener != null) {
			scrollViewListener.onScrollChanged(scrollType);
		}
	}
}
