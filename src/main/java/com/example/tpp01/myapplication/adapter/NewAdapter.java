/*
 * Renders Msg items into newitem rows as system messages, with the app logo, the fixed name
 * "系统消息", the formatted create time and the message text.
 */
package com.example.tpp01.myapplication.adapter;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.tpp01.myapplication.R;
import com.example.tpp01.myapplication.entity.Msg;
import com.example.tpp01.myapplication.utils.DataUtil;
import com.example.tpp01.myapplication.utils.ImageCir;

import java.util.List;

public class NewAdapter extends PxBaseAdapter<Msg> {

	ImageCir cir=new ImageCir();
	public NewAdapter(Activity activity, List<Msg> list) {
		super(activity, list);
	}

	@Override
	public int getItemResourceId() {
		return R.layout.newitem;
	}

	@Override
	public void initItemView(PxViewHolder vh, List<Msg> list, int i) {
		Msg p=list.get(i);
		ImageView imgView = vh.view(R.id.new_img);
		imgView.setImageResource(R.drawable.icon_tpploog);
		TextView tv = vh.view(R.id.new_name);
		tv.setText("系统消息");
		// create_time must be a numeric string, because Long.valueOf throws NumberFormatException
		// for null or non-digit text. The number goes to DataUtil.getDateToString without any
		// scaling.
		long time=Long.valueOf(p.getCreate_time());

		TextView tv_time = vh.view(R.id.new_time);
		tv_time.setText(DataUtil.getDateToString(time));
		TextView tv_msg = vh.view(R.id.new_msg);
		tv_msg.setText(p.getMsg());

	}
}
