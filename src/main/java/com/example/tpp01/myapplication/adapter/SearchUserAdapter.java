/*
 * Lists Card coupons. Each row shows the coupon content fitted to a fixed width, the discount
 * price and a radio button. Which row is checked comes from the static ZjiFuActivity.quan. Tapping
 * a radio writes its position there, sends the position to ZjiFuActivity.cardHand and redraws the
 * list so only that row is checked.
 */
package com.example.tpp01.myapplication.adapter;

import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.tpp01.myapplication.R;
import com.example.tpp01.myapplication.ZjiFuActivity;
import com.example.tpp01.myapplication.entity.Card;

import java.util.List;

public class SearchUserAdapter extends BaseAdapter {
    private Context context;
    private List<Card> cards;
    /**
     * Set from the constructor's int argument; getView reads ZjiFuActivity.quan, not this field.
     */
    public static int quan;

    public SearchUserAdapter(Context context, List<Card> cards, int i) {
        this.context = context;
        this.cards = cards;
        quan = i;
    }

    @Override
    public int getCount() {
        return cards.size();
    }

    @Override
    public Object getItem(int position) {
        return cards.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.youhuiitem, null);
            holder = new ViewHolder();
            holder.background = (LinearLayout) convertView
                    .findViewById(R.id.search_user_list_item);
            holder.content = (TextView) convertView
                    .findViewById(R.id.search_user_name);
            holder.search_user_price = (TextView) convertView.findViewById(R.id.search_user_price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Looked up again on every bind and stored in the holder, so the holder always refers to
        // the current row's button.
        RadioButton radio = (RadioButton) convertView.findViewById(R.id.radio_btn);
        holder.rdBtn = radio;
        // Content shorter than 8 characters is padded with spaces up to 11, so "abc" gets 8
        // spaces. Content of exactly 8 is shown as it is. Longer content is cut to its first 6
        // characters plus "...", so 10 characters become 9.
        if (cards.get(position).getContent().length() < 8
                ) {
            String d = cards.get(position).getContent();
            for(int j = cards.get(position).getContent().length();j<11;j++){
            	d += " ";
            }
            holder.content.setText(d);
        } else if (cards.get(position).getContent().length()==8) {
            holder.content.setText(cards.get(position).getContent());
        }else{
        	String d = cards.get(position).getContent().substring(0,6);
            holder.content.setText(d+"...");
        }
        
        // Both states are set explicitly, since a recycled view would otherwise keep the previous
        // row's checked state.
        if (ZjiFuActivity.quan== position) {
            holder.rdBtn.setChecked(true);
        } else {
            holder.rdBtn.setChecked(false);
        }
        holder.search_user_price.setText("可优惠"+cards.get(position).getPrice()+"元");
        holder.rdBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// The static choice is updated before the message is sent, so the handler and the
            	// rebind after notifyDataSetChanged both see the new position.
            	ZjiFuActivity.quan = position;
                Message msg = new Message();
                // The message carries what = 0, with the position boxed to an Integer in obj.
                msg.what = 0;
                msg.obj = position;
                ZjiFuActivity.cardHand.sendMessage(msg);
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    static class ViewHolder {
        LinearLayout background;
        RadioButton rdBtn;
        TextView content;
        TextView search_user_price;
    }

}
