/*
 * Shows each PortI as one image. Its URL is MyConfig.PAIPAI, then the item's path, then a size
 * suffix made by formatting MyConfig.IMGURL with 100 and 100.
 */
package com.example.tpp01.myapplication.adapter;

import android.app.Activity;
import android.widget.ImageView;

import com.example.tpp01.myapplication.R;
import com.example.tpp01.myapplication.config.MyConfig;
import com.example.tpp01.myapplication.entity.PortI;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class WorkAdapter extends PxBaseAdapter<PortI> {
	private ImageLoader imageLoader;// 图片
	public WorkAdapter(Activity context, List<PortI> list, ImageLoader imageLoader) {
		super(context, list);
		this.imageLoader = imageLoader;
	}
	

	@Override
	public int getItemResourceId() {
		return R.layout.workitem;
	}

	@Override
	public void initItemView(PxViewHolder viewHolder, List<PortI> list,
			int position) {
		PortI p = list.get(position);
		// The same 100 by 100 suffix is built for every row, since it does not depend on the item.
		String img = String.format(MyConfig.IMGURL, 100, 100);
		imageLoader.displayImage(MyConfig.PAIPAI + p.getPath() + img,
				(ImageView) viewHolder.view(R.id.work_item_img));
	}

}
