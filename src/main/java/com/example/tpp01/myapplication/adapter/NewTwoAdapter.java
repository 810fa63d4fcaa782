/*
 * Renders NewsTwo items into the newitem layout and branches on type. Type 2 is a system message
 * with the logo, the name "系统消息" and a seconds timestamp formatted yyyy/MM/dd. Any other type
 * shows the sender's name, a circular avatar or a placeholder, and the text before the first space
 * of its time string.
 */
package com.example.tpp01.myapplication.adapter;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.tpp01.myapplication.R;
import com.example.tpp01.myapplication.entity.NewsTwo;
import com.example.tpp01.myapplication.utils.ImageCir;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class NewTwoAdapter extends PxBaseAdapter<NewsTwo> {

	ImageCir cir=new ImageCir();
	public NewTwoAdapter(Activity activity, List<NewsTwo> list) {
		super(activity, list);
	}

	@Override
	public int getItemResourceId() {
		return R.layout.newitem;
	}

	@Override
	public void initItemView(PxViewHolder vh, List<NewsTwo> list, int i) {
		NewsTwo p=list.get(i);
		ImageView imgView = vh.view(R.id.new_img);
		if(2 == p.getType()){
			imgView.setImageResource(R.drawable.icon_tpploog);
		}else{
			p.getImageurl();
			// A null or empty imageurl falls back to the icon_txti placeholder.
			if(p.getImageurl()!=null && !p.getImageurl().equals("")){
				ImageCir.displayImage2Circle(imgView, p.getImageurl());
			}else{
				imgView.setImageResource(R.drawable.icon_txti);
			}
		}
	    TextView tv = vh.view(R.id.new_name);
		String name;
		if(p.getType() == 2){
			name = "系统消息";
		}else{
			name = p.getName();
		}
		tv.setText(name);

		TextView tv_time = vh.view(R.id.new_time);
		if(2 == p.getType()){
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
			// The time is in seconds and is multiplied by 1000 for Date's milliseconds, so
			// "1500000000" becomes 1500000000000 ms before formatting.
			String time = sdf.format(new Date(Long.parseLong(p.getTime()) * 1000));
			tv_time.setText(time);
		}else{
			String time = p.getTime();
			// Only the part before the first space is kept, so "day clock" shows "day"; a value
			// with no space is shown whole.
			String [] s = time.split(" ");
			tv_time.setText(s[0]);
		}

		TextView tv_msg = vh.view(R.id.new_msg);
		tv_msg.setText(p.getCount());
	}
}
