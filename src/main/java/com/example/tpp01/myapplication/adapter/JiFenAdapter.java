/*
 * Binds a points record to a row. It shows the amount with a leading "+" (for example "10" as
 * "+10"), the type, and the creation time converted from Unix seconds to yyyy.MM.dd.
 */
package com.example.tpp01.myapplication.adapter;

import android.app.Activity;
import android.widget.TextView;

import com.example.tpp01.myapplication.R;
import com.example.tpp01.myapplication.utils.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class JiFenAdapter extends PxBaseAdapter<JiFen> {

    TimeUtils timeUtils;

    public JiFenAdapter(Activity context, List<JiFen> list) {
        super(context, list);
        timeUtils = new TimeUtils();
    }

    @Override
    public int getItemResourceId() {
        return R.layout.jifenitem;
    }

    @Override
    public void initItemView(PxBaseAdapter.PxViewHolder viewHolder, List<JiFen> list, int position) {
        final JiFen ac = list.get(position);
        ((TextView) viewHolder.view(R.id.jf_tv)).setText("+"+ac.getJifen());
        ((TextView) viewHolder.view(R.id.jf2_tv)).setText(ac.getType());

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
        // create_time must be numeric seconds. It is multiplied by 1000 because Date takes
        // milliseconds; a non-numeric value throws NumberFormatException.
        String time = sdf.format(new Date(Long.parseLong(ac.getCreate_time()) * 1000));

        ((TextView) viewHolder.view(R.id.jf3_tv)).setText(time);

    }

}
