package com.example.tpp01.myapplication.view;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

/**
 * A button that, when tapped, runs its click listener and then disables itself for the set length,
 * showing head + seconds left + after; at the end it shows the before text again. The end time is
 * kept statically, so a button made again (onCreate) carries on a countdown still running.
 */
public class TimeButton extends Button implements View.OnClickListener {

	private static long endTime;

	private long lenght = 60 * 1000;
	private String textHead = "";
	private String textAfter = "";
	private String textBefore = "";
	private int textBeforeColor;
	private int textAfterColor;
	private OnClickListener clickListener;
	private CountDownTimer timer;

	public TimeButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		textBeforeColor = getCurrentTextColor();
		textAfterColor = getCurrentTextColor();
		super.setOnClickListener(this);
	}

	/**
	 * Carries on a countdown that was still running when the previous button went away.
	 */
	public void onCreate(Bundle savedInstanceState) {
		long left = endTime - System.currentTimeMillis();
		if (left > 0) {
			start(left);
		}
	}

	public TimeButton setTextHead(String textHead) {
		this.textHead = textHead;
		return this;
	}

	public TimeButton setTextAfter(String textAfter) {
		this.textAfter = textAfter;
		return this;
	}

	public TimeButton setTextBefore(String textBefore) {
		this.textBefore = textBefore;
		if (timer == null) {
			setText(textBefore);
		}
		return this;
	}

	public TimeButton setTextBeforeColor(int color) {
		this.textBeforeColor = color;
		if (timer == null) {
			setTextColor(color);
		}
		return this;
	}

	public TimeButton setTextAfterColor(int color) {
		this.textAfterColor = color;
		if (timer != null) {
			setTextColor(color);
		}
		return this;
	}

	public TimeButton setLenght(long lenght) {
		this.lenght = lenght;
		return this;
	}

	@Override
	public void setOnClickListener(OnClickListener l) {
		clickListener = l;
	}

	@Override
	public void onClick(View v) {
		if (clickListener != null) {
			clickListener.onClick(v);
		}
		endTime = System.currentTimeMillis() + lenght;
		start(lenght);
	}

	private void start(long millis) {
		setEnabled(false);
		setTextColor(textAfterColor);
		setText(textHead + (millis / 1000) + textAfter);
		timer = new CountDownTimer(millis, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				setText(textHead + (millisUntilFinished / 1000) + textAfter);
			}

			@Override
			public void onFinish() {
				timer = null;
				setEnabled(true);
				setTextColor(textBeforeColor);
				setText(textBefore);
			}
		};
		timer.start();
	}
}
