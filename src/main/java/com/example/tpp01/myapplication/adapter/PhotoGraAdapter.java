/*
 * Lists photographers in attenlistitem rows with a circular avatar, the nickname, the fixed city
 * "北京", style and type, the view count and the order count. Avatar addresses get the zp size
 * suffix.
 */
package com.example.tpp01.myapplication.adapter;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.tpp01.myapplication.R;
import com.example.tpp01.myapplication.config.MyConfig;
import com.example.tpp01.myapplication.entity.Phtographer;
import com.example.tpp01.myapplication.utils.ImageCir;

import java.util.List;

public class PhotoGraAdapter extends PxBaseAdapter<Phtographer> {
	private ImageCir cir = new ImageCir();
	/**
	 * A size suffix built from MyConfig.IMGURL with 60 and 60, appended to every non-null avatar
	 * address.
	 */
	String zp = String.format(MyConfig.IMGURL, 60,60);
	public PhotoGraAdapter(Activity activity, List<Phtographer> list) {
		super(activity, list);
	}
	@Override
	public int getItemResourceId() {
		return R.layout.attenlistitem;
	}
	@Override
	public void initItemView(PxViewHolder vh, List<Phtographer> list, int i) {
		Phtographer p=list.get(i);
		ImageView imageView = vh.view(R.id.atten_img);
		if(p.getFace()!=null && !p.getFace().contains("http://")){
			ImageCir.displayImage2Circle(imageView, MyConfig.PAIPAI
					+p.getFace()+zp);
		}else{
			// No face: a null url clears the row's image.
			ImageCir.displayImage2Circle(imageView, p.getFace() == null ? null : p.getFace()+zp);
		}

		TextView tv = vh.view(R.id.atten_name);
		tv.setText(p.getNickname());
		TextView add = vh.view(R.id.atten_add);
		add.setText("北京");
		TextView stype = vh.view(R.id.atten_stype);
		// Style and type are joined by two spaces, so "A" and "B" show "A  B".
		stype.setText(p.getShoot_style()+"  "+p.getShoot_type());

		TextView looknum = vh.view(R.id.atten_look);
		looknum.setText("浏览量："+p.getViews());

		TextView painum = vh.view(R.id.atten_pai);
		painum.setText("拍摄量："+p.getOrder_num());
	
	
	}
}
