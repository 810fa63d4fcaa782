/*
 * Binds a list of strings to mylist_item rows and pairs each row with the drawable id at the same
 * index in imgs. PxBaseAdapter takes the layout from getItemResourceId and calls initItemView for
 * each row. Positions 1 and 4 show the listView_linear view and every other position hides it.
 */
package com.example.tpp01.myapplication.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.tpp01.myapplication.R;
import com.umeng.message.PushAgent;

import java.util.List;

// ListView的数据适配器
public class MyListAdapter extends PxBaseAdapter<String> {

    /**
     * Indexed by row position, so it needs at least as many entries as the list has items, or
     * initItemView throws ArrayIndexOutOfBoundsException.
     */
    private int[] imgs;
    PushAgent mPushAgent;
    public MyListAdapter(Activity activity, List<String> list,int[] imgs,Context context) {
        super(activity, list);
        this.imgs=imgs;
        mPushAgent = PushAgent.getInstance(activity);



    }

    @Override
    public int getItemResourceId() {
        return R.layout.mylist_item;
    }

    @Override
    public void initItemView(PxViewHolder vh, List<String> list, int i) {
        // Each branch sets the visibility explicitly, so a row never relies on the state the view
        // had before this bind.
        if (i==1) {
            TextView tv=vh.view(R.id.listView_linear);
            tv.setVisibility(View.VISIBLE);
            ImageView iv = vh.view(R.id.listView_image);
            iv.setImageResource(imgs[i]);
        }else if (i==4){
            TextView tv=vh.view(R.id.listView_linear);
            tv.setVisibility(View.VISIBLE);
            ImageView iv = vh.view(R.id.listView_image);
            iv.setImageResource(imgs[i]);
        }else{
            TextView tv=vh.view(R.id.listView_linear);
            tv.setVisibility(View.GONE);
            ImageView iv = vh.view(R.id.listView_image);
            iv.setImageResource(imgs[i]);
        }
            // The title comes from the same index as the image, so list order and imgs order must
            // match.
            TextView tv2= vh.view(R.id.listView_title);
            tv2.setText(list.get(i));
    }
}
