package com.example.tpp01.myapplication.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * A month grid: a row of weekday names over six weeks of day cells. The dates given to init are
 * the pickable ones and are drawn highlighted. A tap on a day of the shown month gives the
 * OnItemClickListener that date, the keys of the pickable dates and the key of the tapped date;
 * a key is "year-month-day" without leading zeros, e.g. "2016-5-3".
 */
public class CalendarView extends LinearLayout {

	public interface OnItemClickListener {
		void OnItemClick(Date date, ArrayList<String> kpar, String downIndex);
	}

	private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

	private ArrayList<String> kpar = new ArrayList<String>();
	private Calendar month = Calendar.getInstance();
	private TextView[] cells = new TextView[42];
	private OnItemClickListener onItemClickListener;

	public CalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		month.set(Calendar.DAY_OF_MONTH, 1);
		LinearLayout weekRow = newRow(context);
		for (String w : WEEK) {
			weekRow.addView(newCell(context, w), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
		}
		for (int r = 0; r < 6; r++) {
			LinearLayout row = newRow(context);
			for (int c = 0; c < 7; c++) {
				final TextView cell = newCell(context, "");
				cell.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						onCellClick(cell);
					}
				});
				cells[r * 7 + c] = cell;
				row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
			}
		}
	}

	private LinearLayout newRow(Context context) {
		LinearLayout row = new LinearLayout(context);
		row.setOrientation(HORIZONTAL);
		addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		return row;
	}

	private TextView newCell(Context context, String text) {
		TextView cell = new TextView(context);
		cell.setGravity(Gravity.CENTER);
		int pad = (int) (8 * getResources().getDisplayMetrics().density);
		cell.setPadding(0, pad, 0, pad);
		cell.setText(text);
		return cell;
	}

	/**
	 * Takes the pickable dates as parallel arrays (empty entries are skipped; a null array means
	 * none) and shows the current month.
	 */
	public void init(String[] years, String[] months, String[] days, Context context) {
		kpar.clear();
		if (years != null && months != null && days != null) {
			for (int i = 0; i < years.length; i++) {
				if (years[i].isEmpty()) {
					continue;
				}
				kpar.add(key(Integer.parseInt(years[i].trim()), Integer.parseInt(months[i].trim()),
						Integer.parseInt(days[i].trim())));
			}
		}
		showMonth();
	}

	public String getYearAndmonth() {
		return month.get(Calendar.YEAR) + "年" + (month.get(Calendar.MONTH) + 1) + "月";
	}

	public void clickLeftMonth() {
		month.add(Calendar.MONTH, -1);
		showMonth();
	}

	public void clickRightMonth() {
		month.add(Calendar.MONTH, 1);
		showMonth();
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	private String key(int year, int month, int day) {
		return year + "-" + month + "-" + day;
	}

	private void showMonth() {
		int year = month.get(Calendar.YEAR);
		int m = month.get(Calendar.MONTH) + 1;
		int first = month.get(Calendar.DAY_OF_WEEK) - 1;
		int count = month.getActualMaximum(Calendar.DAY_OF_MONTH);
		for (int i = 0; i < cells.length; i++) {
			int day = i - first + 1;
			TextView cell = cells[i];
			if (day < 1 || day > count) {
				cell.setText("");
				cell.setTag(null);
				cell.setBackgroundColor(Color.TRANSPARENT);
				continue;
			}
			String k = key(year, m, day);
			cell.setText(String.valueOf(day));
			cell.setTag(k);
			if (kpar.contains(k)) {
				cell.setBackgroundColor(0xFFE91E63);
				cell.setTextColor(Color.WHITE);
			} else {
				cell.setBackgroundColor(Color.TRANSPARENT);
				cell.setTextColor(Color.GRAY);
			}
		}
	}

	private void onCellClick(TextView cell) {
		String downIndex = (String) cell.getTag();
		if (downIndex == null || onItemClickListener == null) {
			return;
		}
		Calendar c = (Calendar) month.clone();
		c.set(Calendar.DAY_OF_MONTH, Integer.parseInt(cell.getText().toString()));
		onItemClickListener.OnItemClick(c.getTime(), kpar, downIndex);
	}
}
