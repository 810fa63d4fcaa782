/*
 * Binds a coupon record to a row. Price, content, expiry date and minimum spend are shown as text,
 * for example a minimum of 100 as "满100元使用". A status label, text colour and background are then
 * chosen from the lock flag and the expiry time, and an icon from the usable-type code. Expiry is
 * read as Unix seconds both for display and for the expiry check.
 */
package com.example.tpp01.myapplication.adapter;

import android.app.Activity;
import android.widget.TextView;

import com.example.tpp01.myapplication.R;
import com.example.tpp01.myapplication.entity.Card;
import com.example.tpp01.myapplication.utils.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CardAdapter extends PxBaseAdapter<Card> {

    TimeUtils timeUtils;

    public CardAdapter(Activity context, List<Card> list) {
        super(context, list);
        timeUtils = new TimeUtils();
    }

    @Override
    public int getItemResourceId() {
        return R.layout.carditem;
    }

    @Override
    public void initItemView(PxBaseAdapter.PxViewHolder viewHolder, List<Card> list, int position) {
        final Card ac = list.get(position);
        ((TextView) viewHolder.view(R.id.card_jiage_tv)).setText(ac.getPrice()+" 元");
        ((TextView) viewHolder.view(R.id.card_title)).setText(ac.getContent());

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
        // last_time must be a numeric string of seconds, multiplied by 1000 for Date. A
        // non-numeric value throws NumberFormatException after price and content are set but
        // before the date, status and icon are set.
        String time = sdf.format(new Date(Long.parseLong(ac.getLast_time()) * 1000));

        ((TextView) viewHolder.view(R.id.card_time)).setText("有效期至"+time);
        ((TextView) viewHolder.view(R.id.card_lastjiage)).setText("满"+ac.getMin_price()+"元使用");

        //是否已经使用
        if (ac.getIs_lock().equals("1")){
            //已使用
            ((TextView) viewHolder.view(R.id.card_status)).setTextColor(context.getResources().getColor(R.color.black));
            ((TextView) viewHolder.view(R.id.card_status)).setText("已使用");
            // A lock flag of "1" wins over the expiry check: a used coupon shows "已使用" even if it
            // has also expired.
            viewHolder.view(R.id.card_linear).setBackgroundResource(R.drawable.btn_ova);

        }else {
            // Same seconds-to-milliseconds conversion as above; for example "1000" gives 1,000,000
            // ms, which is compared with the current wall-clock time.
            long expired_time = (Long.parseLong(ac.getLast_time())*1000);
            long now_time = System.currentTimeMillis();
            // The test is strict, so a coupon whose expiry equals the current millisecond still
            // counts as unused.
            if (now_time > expired_time){
                //已过期
                ((TextView) viewHolder.view(R.id.card_status)).setTextColor(context.getResources().getColor(R.color.black));
                ((TextView) viewHolder.view(R.id.card_status)).setText("已过期");
                // Expired and used coupons share black text and the btn_ova background; only
                // unused ones get white text and btn_oval. Every branch sets both, so a row never
                // keeps another coupon's look.
                viewHolder.view(R.id.card_linear).setBackgroundResource(R.drawable.btn_ova);
            }else {
                //未使用
                ((TextView) viewHolder.view(R.id.card_status)).setTextColor(context.getResources().getColor(R.color.white));
                ((TextView) viewHolder.view(R.id.card_status)).setText("未使用");
                viewHolder.view(R.id.card_linear).setBackgroundResource(R.drawable.btn_oval);
            }
        }
        //优惠券种类
        if ("".equals(ac.getUsable_types()) || "all".equals(ac.getUsable_types())){
            // The comparisons put the literal first, so a null type matches no branch and ends in
            // the final else. That else uses the same generic drawable as "" and "all".
            viewHolder.view(R.id.card_img).setBackgroundResource(R.drawable.generalphotographicvouchers);
        }else {
            // Each listed code maps to its own drawable. A code not in the list, such as "99",
            // falls back to the generic one.
            if ("36".equals( ac.getUsable_types())){
                viewHolder.view(R.id.card_img).setBackgroundResource(R.drawable.icon_hssy);
            }else if ("37".equals( ac.getUsable_types())){
                viewHolder.view(R.id.card_img).setBackgroundResource(R.drawable.icon_rtsy);
            }else if ("38".equals( ac.getUsable_types())){
                viewHolder.view(R.id.card_img).setBackgroundResource(R.drawable.weddingandpat);
            }else if ("51".equals( ac.getUsable_types())){
                viewHolder.view(R.id.card_img).setBackgroundResource(R.drawable.icon_xzsy);
            }else if ("60".equals( ac.getUsable_types())){
                viewHolder.view(R.id.card_img).setBackgroundResource(R.drawable.icon_sysy);
            }else if ("72".equals( ac.getUsable_types())){
                viewHolder.view(R.id.card_img).setBackgroundResource(R.drawable.icon_xx_xxz);
            }else if ("73".equals( ac.getUsable_types())){
                viewHolder.view(R.id.card_img).setBackgroundResource(R.drawable.icon_qjf);
            }else if ("74".equals( ac.getUsable_types())){
                viewHolder.view(R.id.card_img).setBackgroundResource(R.drawable.icon_lp);
            }else if ("75".equals( ac.getUsable_types())){
                viewHolder.view(R.id.card_img).setBackgroundResource(R.drawable.icon_qt);
            }else {
                viewHolder.view(R.id.card_img).setBackgroundResource(R.drawable.generalphotographicvouchers);
            }
        }

    }

}
