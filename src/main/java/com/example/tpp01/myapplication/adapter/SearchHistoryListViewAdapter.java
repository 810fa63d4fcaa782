/*
 * Fills a single-TextView row layout with search words. The adapter sets only the text of each
 * row.
 */
package com.example.tpp01.myapplication.adapter;

import android.app.Activity;
import android.widget.TextView;

import com.example.tpp01.myapplication.R;

import java.util.List;

/**
 * Search history: row 0 is the clear-history entry, row i+1 shows history item i.
 */
public class SearchHistoryListViewAdapter extends PxBaseAdapter<String> {

	public SearchHistoryListViewAdapter(Activity context, List<String> list) {
		super(context, list);
	}

	@Override
	public int getCount() {
		// One more than the list, so a null or empty history still shows the single clear row; 3
		// words give 4 rows.
		return super.getCount() + 1;
	}

	@Override
	public int getItemResourceId() {
		return R.layout.search_history_item;
	}

	@Override
	public void initItemView(PxViewHolder viewHolder, List<String> list, int position) {
		TextView tv = viewHolder.view(R.id.search_history_tv);
		if (position == 0) {
			tv.setText("清空历史记录");
		} else {
			// Shifted by one because row 0 is taken by the clear entry.
			tv.setText(list.get(position - 1));
		}
	}
}
