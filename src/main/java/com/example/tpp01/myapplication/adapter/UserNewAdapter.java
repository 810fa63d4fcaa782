/*
 * Binds each UserNew to a row with a circular avatar, loaded from getFaceT through ImageCir's
 * static displayImage2Circle. The nickname, creation time and message are shown as text.
 */
package com.example.tpp01.myapplication.adapter;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.tpp01.myapplication.R;
import com.example.tpp01.myapplication.entity.UserNew;
import com.example.tpp01.myapplication.utils.ImageCir;

import java.util.List;

public class UserNewAdapter extends PxBaseAdapter<UserNew> {
	ImageCir circleLoader = new ImageCir();

	public UserNewAdapter(Activity context, List<UserNew> list) {
		super(context, list);

	}

	@Override
	public int getItemResourceId() {
		return R.layout.usernewitem;
	}

	@Override
	public void initItemView(PxViewHolder viewHolder, List<UserNew> list,
			int position) {
		UserNew p = list.get(position);
		ImageCir.displayImage2Circle(
				(ImageView) viewHolder.view(R.id.usernew_img), p.getFaceT());
		((TextView) viewHolder.view(R.id.usernew_name)).setText(p.getNicknameT());
		((TextView) viewHolder.view(R.id.usernew_time)).setText(p.getCreate_time());
		((TextView) viewHolder.view(R.id.usernew_msg)).setText(p.getMsg());

	}

}
