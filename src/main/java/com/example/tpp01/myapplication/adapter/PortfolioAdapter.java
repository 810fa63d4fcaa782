package com.example.tpp01.myapplication.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tpp01.myapplication.R;
import com.example.tpp01.myapplication.config.MyConfig;
import com.example.tpp01.myapplication.entity.Portfolio;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Portfolio cards: cover, author avatar, title, nickname, price and order count.
 */
public class PortfolioAdapter extends PxBaseAdapter<Portfolio> {

	/**
	 * The suffix is built from IMGURL with 40 and 64. It is appended to both the cover and the
	 * avatar URL.
	 */
	String sizeSuffix = String.format(MyConfig.IMGURL,40,64);
	private ImageLoader imageLoader;// 图片

	public PortfolioAdapter(Activity context, List<Portfolio> list,
			ImageLoader imageLoader) {
		super(context, list);
		this.imageLoader = imageLoader;
	}

	/**
	 * Replaces the backing list and redraws straight away.
	 */
	public void setList(ArrayList list) {
		this.list = list;
		// 更新
		this.notifyDataSetChanged();

	}

	@Override
	public int getItemResourceId() {
		return R.layout.collectitem;
	}

	@Override
	public void initItemView(PxViewHolder viewHolder, List<Portfolio> list,
			int position) {
		Portfolio p = list.get(position);
		WindowManager win = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		// The card is half the screen width less 15 px, and its height keeps a 400:640 ratio. For
		// a 1080 px screen: x = 525 and height = 525*400/640 = 328.
		int x = win.getDefaultDisplay().getWidth() / 2 - 15;
		RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(x, x * 400 / 640);
		viewHolder.view(R.id.col_img).setLayoutParams(mParams);
		imageLoader.displayImage(MyConfig.PAIPAI + p.getCover()+sizeSuffix,
				(ImageView) viewHolder.view(R.id.col_img));
		// The face URL is used without the MyConfig.PAIPAI prefix, unlike the cover.
		imageLoader.displayImage(p.getFace() + sizeSuffix,
				(ImageView) viewHolder.view(R.id.col_tou));
		((TextView) viewHolder.view(R.id.col_name)).setText(p.getTitle());
		((TextView) viewHolder.view(R.id.col_user_name)).setText(p.getNickname());
		((TextView) viewHolder.view(R.id.col_pia)).setText("￥" + p.getPrice());
		((TextView) viewHolder.view(R.id.col_num)).setText(p.getOrder_num() + "人拍过");
	}

}
