/*
 * Shows label/value pairs from two parallel arrays, with row-specific truncation, arrow and
 * divider rules for the first three rows. Rows are recycled: a view holder filled by xUtils
 * injection is stored as the row's tag and read back when the row is reused.
 */
package com.example.tpp01.myapplication.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.tpp01.myapplication.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class InForAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    /**
     * titles drives the row count, so contents needs at least as many entries, or getView throws
     * ArrayIndexOutOfBoundsException.
     */
    private String[] titles, contents;


    public InForAdapter(String[] titles, String[] contents, Context context) {
        super();
        this.inflater = LayoutInflater.from(context);
        this.titles = titles;
        this.contents = contents;
    }


    public int getCount() {
        return titles.length;
    }

    public Object getItem(int position) {
        return titles[position];
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * ViewUtils.inject fills each annotated field with the child view whose id its annotation
     * names.
     */
    class ItemViewHolder {
        @ViewInject(R.id.in_name)
        public TextView name;
        @ViewInject(R.id.in_con)
        public TextView contentText;
        @ViewInject(R.id.in_j)
        public ImageView img;
        @ViewInject(R.id.l)
        public TextView dividerLine;  //分割线

        public ItemViewHolder(View view) {
            ViewUtils.inject(this, view);
        }

    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder vh = null;
        // On first use a row is inflated with the parent for layout params but not attached, and
        // its holder is cached in the tag. Later uses skip the id lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.initem, parent, false);
            vh = new ItemViewHolder(convertView);
            convertView.setTag(vh);

        } else {
            vh = (ItemViewHolder) convertView.getTag();
        }

        // A recycled row may hold another row's arrow and divider, so both start as the layout
        // has them.
        vh.img.setVisibility(View.VISIBLE);
        vh.dividerLine.setVisibility(View.GONE);
        if (position == 0) {
            // Row 0 keeps 6 characters, so "abcdefgh" becomes "abcdef..." while a value of exactly
            // 6 characters is shown unchanged.
            if (contents[position].length() > 6) {
                vh.contentText.setText(contents[position].substring(0, 6) + "...");
            } else {
                vh.contentText.setText(contents[position]);
            }
        } else if (position == 1) {
            // Row 1 has no arrow and a longer limit of 8 characters before "...".
            vh.img.setVisibility(View.GONE);
            if (contents[position].length() > 8) {
                vh.contentText.setText(contents[position].substring(0, 8) + "...");
            } else {
                vh.contentText.setText(contents[position]);
            }
        } else if (position == 2) {
            // Row 2 shows its content as given and the divider.
            vh.contentText.setText(contents[position]);
            vh.dividerLine.setVisibility(View.VISIBLE);
        } else {
            vh.contentText.setText(contents[position]);
            vh.dividerLine.setVisibility(View.GONE);
        }

        vh.name.setText(titles[position]);


        return convertView;
    }

}
