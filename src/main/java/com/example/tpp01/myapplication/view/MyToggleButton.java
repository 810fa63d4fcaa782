package com.example.tpp01.myapplication.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A switch drawn from three images: the background when on, the background when off, and the
 * handle, which sits at the right when on and at the left when off. A tap flips the state,
 * redraws and tells the OnSwitchListener.
 */
public class MyToggleButton extends View {

	private Bitmap onBackground;
	private Bitmap offBackground;
	private Bitmap handle;
	private boolean switchState;
	private OnSwitchListener listener;

	public MyToggleButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
	}

	public void setImageResource(int onBackgroundId, int offBackgroundId, int handleId) {
		onBackground = BitmapFactory.decodeResource(getResources(), onBackgroundId);
		offBackground = BitmapFactory.decodeResource(getResources(), offBackgroundId);
		handle = BitmapFactory.decodeResource(getResources(), handleId);
		requestLayout();
		invalidate();
	}

	public void setSwitchState(boolean switchState) {
		this.switchState = switchState;
		invalidate();
	}

	public void setOnSwitchStateListener(OnSwitchListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (onBackground == null) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		} else {
			setMeasuredDimension(onBackground.getWidth(), onBackground.getHeight());
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (onBackground == null) {
			return;
		}
		canvas.drawBitmap(switchState ? onBackground : offBackground, 0, 0, null);
		int left = switchState ? onBackground.getWidth() - handle.getWidth() : 0;
		canvas.drawBitmap(handle, left, 0, null);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_UP) {
			performClick();
		}
		return true;
	}

	@Override
	public boolean performClick() {
		switchState = !switchState;
		invalidate();
		if (listener != null) {
			listener.onSwitched(switchState);
		}
		return super.performClick();
	}
}
