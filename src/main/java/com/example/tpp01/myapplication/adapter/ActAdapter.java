/*
 * Binds each activity record to a list row. It resolves the cover URL, fills the title and
 * enrolment counts, and picks a state label and button text from TimeUtils.getState on the
 * enrolment start and end. The image and the button both open the same WebViewActivity page.
 * PxBaseAdapter supplies the row layout from getItemResourceId and calls initItemView with a
 * holder, the backing list and the position.
 */
package com.example.tpp01.myapplication.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.tpp01.myapplication.R;
import com.example.tpp01.myapplication.WebViewActivity;
import com.example.tpp01.myapplication.config.MyConfig;
import com.example.tpp01.myapplication.entity.ActI;
import com.example.tpp01.myapplication.utils.TimeUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ActAdapter extends PxBaseAdapter<ActI> {

    ImageLoader imageLoader;
    TimeUtils timeUtils;


    public ActAdapter(Activity context, List<ActI> list, ImageLoader imageLoader) {
        super(context, list);
        this.imageLoader = imageLoader;
        // One TimeUtils per adapter, reused for every row's state lookup.
        this.timeUtils = new TimeUtils();
    }

    @Override
    public int getItemResourceId() {
        return R.layout.actiitem;
    }

    @Override
    public void initItemView(PxBaseAdapter.PxViewHolder viewHolder, List<ActI> list, int position) {
        // Used only while binding; the click handlers below re-read list.get(position) when
        // tapped, so they see whatever record sits at that position at that moment.
        final ActI ac = list.get(position);
        String url;
        // A cover containing "http:" or "https:" is used as given; any other value is treated as a
        // path and appended to MyConfig.PAIPAI.
        if (ac.getCover().contains("http:") || ac.getCover().contains("https:")) {
            url = ac.getCover();
        } else {
            // For example a cover "img/a.jpg" becomes MyConfig.PAIPAI followed by "img/a.jpg". The
            // check above is a substring test, so the scheme may appear anywhere in the value.
            url = MyConfig.PAIPAI + ac.getCover();
        }

        imageLoader.displayImage(url, (ImageView) viewHolder.view(R.id.actI_img));

        ((TextView) viewHolder.view(R.id.actI_title)).setText(ac.getTitle());
        ((TextView) viewHolder.view(R.id.actI_p_num)).setText(ac.getEnroll_num());
        ((TextView) viewHolder.view(R.id.actI_tit)).setText(ac.getEnroll_limit());

       final String startTime = ac.getEnroll_start();
        final String endTime = ac.getEnroll_end();
        // getState compares the enrolment start and end strings. Only its results "0" and "2" are
        // matched; every other result falls to the last branch.
        String t = timeUtils.getState(startTime, endTime);
        if (t.equals("0")) {
            // All three branches set the same three properties (background, label, button text),
            // so a row never shows a mix of two states.
            viewHolder.view(R.id.actI_state).setBackgroundResource(R.drawable.eidt_zzjxlx);
            ((RadioButton) viewHolder.view(R.id.actI_state)).setText("即将开始");
            ((RadioButton) viewHolder.view(R.id.actI_ljbm)).setText("立即报名");
        } else if (t.equals("2")) {
            // The layout's label has no background; a recycled row may hold another state's.
            viewHolder.view(R.id.actI_state).setBackgroundResource(0);
            ((RadioButton) viewHolder.view(R.id.actI_state)).setText("正在进行");
            ((RadioButton) viewHolder.view(R.id.actI_ljbm)).setText("立即报名");
        } else {
            // Any result other than "0" or "2", including an empty one, gets this background, the
            // "往期回顾" label and the "查看详情" button text.
            viewHolder.view(R.id.actI_state).setBackgroundResource(R.drawable.eidt_zzjxhs);
            ((RadioButton) viewHolder.view(R.id.actI_state)).setText("往期回顾");
            ((RadioButton) viewHolder.view(R.id.actI_ljbm)).setText("查看详情");
        }

        viewHolder.view(R.id.actI_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //进入详情
                Intent intent = new Intent(context, WebViewActivity.class);
                // The record id fills the %s at the end of the redUrl path, so id 42 ends the URL
                // with /activity/42. The page and the record's title reach WebViewActivity as the
                // "url" and "title" extras.
                String url = String.format("http://www.portal.example/?redUrl=/activity/%s", list.get(position).getId());
                intent.putExtra("url", url);
                intent.putExtra("title", list.get(position).getTitle());
                context.startActivity(intent);
            }
        });

        // The enrol button starts the same intent as the image, whatever state label the row
        // shows.
        viewHolder.view(R.id.actI_ljbm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, WebViewActivity.class);
                String url = String.format("http://www.portal.example/?redUrl=/activity/%s", list.get(position).getId());
                intent.putExtra("url", url);
                intent.putExtra("title", list.get(position).getTitle());
                context.startActivity(intent);
            }
        });


    }

}
