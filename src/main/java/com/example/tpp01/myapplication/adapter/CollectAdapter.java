/*
 * Binds a favourite record to a row. The cover and avatar images load through the caller's
 * ImageLoader. Nickname, title, "￥"-prefixed price and participant count are shown as text, for
 * example a count of 12 as "12人参加".
 */
package com.example.tpp01.myapplication.adapter;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.tpp01.myapplication.R;
import com.example.tpp01.myapplication.config.MyConfig;
import com.example.tpp01.myapplication.entity.Collect;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 我的收藏
 */
public class CollectAdapter  extends PxBaseAdapter<Collect> {

    /**
     * Supplied by the constructor, so every row shares the caller's loader.
     */
    private ImageLoader imageLoader;

    public CollectAdapter(Activity context, List<Collect> list, ImageLoader imageLoader) {
        super(context, list);
        this.imageLoader = imageLoader;
    }

    @Override
    public int getItemResourceId() {
        return R.layout.collectitem;
    }

    @Override
    public void initItemView(PxBaseAdapter.PxViewHolder viewHolder, List<Collect> list, int position) {
        Collect collect = list.get(position);
        viewHolder.view(R.id.bill_fylx);
        viewHolder.view(R.id.bill_yydq);
        viewHolder.view(R.id.bill_xfsj);

        // Every cover is treated as a path and appended to MyConfig.PAIPAI. The avatar below is
        // passed to the loader as given.
        String url = MyConfig.PAIPAI+collect.getCover();
        imageLoader.displayImage(url, (ImageView) viewHolder.view(R.id.col_img));
        imageLoader.displayImage(collect.getFace(), (ImageView) viewHolder.view(R.id.col_tou));
        ((TextView) viewHolder.view(R.id.col_user_name)).setText(collect.getNickname());
        ((TextView) viewHolder.view(R.id.col_name)).setText(collect.getTitle());
        ((TextView) viewHolder.view(R.id.col_pia)).setText("￥"+ collect.getPrice());
        ((TextView) viewHolder.view(R.id.col_num)).setText(collect.getOrder_num()+"人参加");

    }

}
