/*
 * Lists Pho works in pho rows, each with the work's cover, title, price and order count. Every row
 * also shows the same name and avatar given to the constructor. All images load through the
 * supplied ImageLoader.
 */
package com.example.tpp01.myapplication.adapter;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.tpp01.myapplication.R;
import com.example.tpp01.myapplication.config.MyConfig;
import com.example.tpp01.myapplication.entity.Pho;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class PhoAdapter extends PxBaseAdapter<Pho> {
	private ImageLoader imageLoader;
	private String name;
	private String imageurl;
	/**
	 * A size suffix built from MyConfig.IMGURL with 80 and 60, appended to every cover address.
	 */
	String zp = String.format(MyConfig.IMGURL, 80,60);
	private String face ;
	/**
	 * name and imageurl are one name and one avatar shared by every row. imageurl must not be
	 * null, since contains is called on it.
	 */
	public PhoAdapter(Activity activity, List<Pho> list,
			ImageLoader imageLoader,String name,String imageurl) {
		super(activity, list);
		this.imageLoader=imageLoader;
		this.imageurl=imageurl;
		this.name=name;
	}

	@Override
	public int getItemResourceId() {
		return R.layout.pho;
	}

	@Override
	public void initItemView(PxViewHolder vh, List<Pho> list, int i) {
		Pho act = list.get(i);
		// 拍摄图片
		imageLoader.displayImage(MyConfig.PAIPAI+act.getCover()+zp, (ImageView) vh.view(R.id.pho_img));
		// The test is contains, not startsWith, so any avatar string with "http" anywhere in it is
		// used as given. Other strings get the fixed site root prepended.
		if(imageurl.contains("http")){
			imageLoader.displayImage(imageurl, (ImageView) vh.view(R.id.pho_tou));
		}else{
			imageLoader.displayImage("http://www.photo-site.example/"+imageurl, (ImageView) vh.view(R.id.pho_tou));
		}

		// 拍摄名字
		TextView pho_name = vh.view(R.id.pho_name);
		pho_name.setText(act.getTitle());
		// 名字
		TextView pho_n = vh.view(R.id.pho_user_name);
		pho_n.setText(name);
		// 价格
		TextView pho_pia = vh.view(R.id.pho_pia);
		// The price is shown after a ￥ sign, so "200" becomes "￥200".
		pho_pia.setText("￥" + act.getPrice());
		// 拍摄量
		TextView pho_num = vh.view(R.id.pho_num);
		// The order count is followed by "人拍过", so 5 shows "5人拍过".
		pho_num.setText(act.getOrder_num() + "人拍过");
	}
}
