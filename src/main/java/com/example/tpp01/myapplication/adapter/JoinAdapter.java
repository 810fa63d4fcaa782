/*
 * Binds a joined activity to a row. The cover, taken as a path under MyConfig.PAIPAI, loads
 * through the caller's ImageLoader. Title, "￥"-prefixed price and enrolment count are shown as
 * text.
 */
package com.example.tpp01.myapplication.adapter;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.tpp01.myapplication.R;
import com.example.tpp01.myapplication.config.MyConfig;
import com.example.tpp01.myapplication.entity.Act;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class JoinAdapter extends PxBaseAdapter<Act> {

    /**
     * Supplied by the constructor and shared by all rows.
     */
    private ImageLoader imageLoader;

    public JoinAdapter(Activity context, List<Act> list, ImageLoader imageLoader) {
        super(context, list);
        this.imageLoader = imageLoader;
    }

    @Override
    public int getItemResourceId() {
        return R.layout.joinitem;
    }

    @Override
    public void initItemView(PxBaseAdapter.PxViewHolder viewHolder, List<Act> list, int position) {
        Act act = list.get(position);

        // A cover "img/a.jpg" becomes MyConfig.PAIPAI followed by "img/a.jpg". An enrolment count
        // of 8 shows as "8人参与".
        String url = MyConfig.PAIPAI+act.getCover();
        imageLoader.displayImage(url, (ImageView) viewHolder.view(R.id.join_img));

        ((TextView) viewHolder.view(R.id.join_name)).setText(act.getAtitle());
        ((TextView) viewHolder.view(R.id.join_pia)).setText("￥"+act.getPrice());
        ((TextView) viewHolder.view(R.id.join_ren)).setText(act.getEnroll_num()+"人参与");

    }

}
