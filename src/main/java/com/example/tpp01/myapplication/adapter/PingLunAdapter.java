/*
 * Binds one review per row. The integer score picks a label and a star rating, and the user name
 * and content are set as text. The avatar is drawn circular through ImageCir's static
 * displayImage2Circle, or replaced by a placeholder icon when there is no face URL.
 */
package com.example.tpp01.myapplication.adapter;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.example.tpp01.myapplication.R;
import com.example.tpp01.myapplication.entity.PingLun;
import com.example.tpp01.myapplication.utils.ImageCir;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class PingLunAdapter extends PxBaseAdapter<PingLun>{
	private ImageCir circleLoader = null;
	public PingLunAdapter(Activity context, List<PingLun> list, ImageLoader imageLoader) {
		super(context, list);
		circleLoader = new ImageCir();
	}
	@Override
	public int getItemResourceId() {
		return R.layout.pinglunitem;
	}
	@Override
	public void initItemView(PxViewHolder viewHolder, List<PingLun> list,
			int position) {
		// Integer.parseInt below throws NumberFormatException when the score string is not an
		// integer, null included.
		PingLun act = list.get(position);
		//评星
		int score = Integer.parseInt(act.getScore());
		// Score 1 gives 好评 with 5 stars, 0 gives 中评 with 3, and -1 gives 差评 with 1; any other
		// number, such as 2, falls to the last branch and shows the same as 1. Every branch sets
		// both views, so a recycled row never keeps the previous review's label or rating.
		if (1 == score) {
			((TextView) viewHolder.view(R.id.hp_iv)).setText("好评");
			((RatingBar) viewHolder.view(R.id.ratingbar_Small_fenshu)).setRating(5);
		} else if (score == 0) {
			((TextView) viewHolder.view(R.id.hp_iv)).setText("中评");
			((RatingBar) viewHolder.view(R.id.ratingbar_Small_fenshu)).setRating(3);
		} else if (-1 == score) {
			((TextView) viewHolder.view(R.id.hp_iv)).setText("差评");
			((RatingBar) viewHolder.view(R.id.ratingbar_Small_fenshu)).setRating(1);
		} else {
			((TextView) viewHolder.view(R.id.hp_iv)).setText("好评");
			((RatingBar) viewHolder.view(R.id.ratingbar_Small_fenshu)).setRating(5);
		}
		//昵称
		((TextView) viewHolder.view(R.id.pun_name)).setText(act.getUsername());
		//头像
		if (!"".equals(act.getFace())&&act.getFace()!=null) {
			// Reached only when the face is neither empty nor null; "".equals(null) is false, so a
			// null face passes the first test and is stopped by the second.
			ImageCir.displayImage2Circle((ImageView) viewHolder.view(R.id.pun_img),
					act.getFace());
		} else {
			// A recycled row drops the avatar it showed, and any load still under way for it.
			ImageLoader.getInstance().cancelDisplayTask((ImageView) viewHolder.view(R.id.pun_img));
			((ImageView) viewHolder.view(R.id.pun_img)).setImageResource(R.drawable.icon_txti);
		}
		//评论内容
		((TextView) viewHolder.view(R.id.content_tv)).setText(act.getContent());
	}
}
