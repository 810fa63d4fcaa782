/*
 * Binds a bill record to a row. Content, the "￥"-prefixed cost and the type are shown as given.
 * The two time fields are either shown verbatim or read as Unix seconds and formatted as
 * yyyy.MM.dd.
 */
package com.example.tpp01.myapplication.adapter;

import android.app.Activity;
import android.widget.TextView;

import com.example.tpp01.myapplication.R;
import com.example.tpp01.myapplication.entity.BillBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class BillAdapter extends PxBaseAdapter<BillBean> {

    public BillAdapter(Activity context, List<BillBean> list) {
        super(context, list);
    }

    @Override
    public int getItemResourceId() {
        return R.layout.billitem;
    }

    @Override
    public void initItemView(PxBaseAdapter.PxViewHolder viewHolder, List<BillBean> list, int position) {
        final BillBean act = list.get(position);
        ((TextView) viewHolder.view(R.id.bill_xfnr)).setText(act.getContent());
        ((TextView) viewHolder.view(R.id.bill_fy)).setText("￥"+act.getFeiyong());
        ((TextView) viewHolder.view(R.id.bill_fylx)).setText(act.getLeixing());
        String t1 = "",t2="";
        // A value containing "-" (already formatted, or negative) or an empty one is shown as is.
        // Anything else must parse as a long, or Long.parseLong throws NumberFormatException.
        if (act.getDangqi().contains("-") || act.getDangqi().isEmpty()){
            t1 = act.getDangqi();
        }else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
            // Seconds are multiplied by 1000 because Date takes milliseconds, so "1000" becomes
            // 1,000,000 ms. SimpleDateFormat formats in the device's default time zone.
            t1 = sdf.format(new Date(Long.parseLong(act.getDangqi()) * 1000));
        }
        // The time, likewise: a value with a "-" or an empty one is shown verbatim.
        if (!act.getTime().contains("-") && !act.getTime().isEmpty()){
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
            t2 = sdf.format(new Date(Long.parseLong(act.getTime()) * 1000));
        }else {
            t2 = act.getTime();
        }

        ((TextView) viewHolder.view(R.id.bill_yydq)).setText(t1);
        ((TextView) viewHolder.view(R.id.bill_xfsj)).setText(t2);
    }
}
