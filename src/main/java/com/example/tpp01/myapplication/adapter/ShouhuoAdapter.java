/*
 * Binds each Address to a row showing name, address and phone. One of two icons is shown, chosen
 * by an edit flag that is fixed when the adapter is built.
 */
package com.example.tpp01.myapplication.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.example.tpp01.myapplication.R;
import com.example.tpp01.myapplication.entity.Address;
import com.example.tpp01.myapplication.utils.TimeUtils;

import java.util.List;

public class ShouhuoAdapter extends PxBaseAdapter<Address> {
	TimeUtils timeUtils = new TimeUtils();

	boolean editMode;

	public ShouhuoAdapter(Activity context, List<Address> list, boolean editMode) {
		super(context, list);
		this.editMode = editMode;
	}

	@Override
	public int getItemResourceId() {
		return R.layout.shouhuoitem;
	}

	@Override
	public void initItemView(PxViewHolder viewHolder, List<Address> list,
			int position) {
		// Dashes in the address shown below become two spaces each, so "A-B" is displayed as "A
		// B".
		Address ac = list.get(position);
		((TextView) viewHolder.view(R.id.shouhuo_name_tv)).setText(ac.getTruename());
		((TextView) viewHolder.view(R.id.shouhuo_addess_tv)).setText(ac.getAddress().replace("-", "  "));
		((TextView) viewHolder.view(R.id.shouhuo_tel_tv)).setText(ac.getTel());
		
		// Both icons are set on every bind because rows are recycled. Edit mode shows ww_iv and
		// hides delete_iv; otherwise the reverse.
		if (editMode) {
			viewHolder.view(R.id.delete_iv).setVisibility(View.GONE);
			viewHolder.view(R.id.ww_iv).setVisibility(View.VISIBLE);

		} else {
			viewHolder.view(R.id.ww_iv).setVisibility(View.GONE);
			viewHolder.view(R.id.delete_iv).setVisibility(View.VISIBLE);
		}
		
	}

}
