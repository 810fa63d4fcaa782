/*
 * Shows each PortI image at full screen width, with a height that follows the image's own
 * proportions. getView starts an ImageLoader load of MyConfig.PAIPAI plus the path, with no size
 * suffix. The completion callback computes the height, stores it in heights at that position and
 * resizes the row's ImageView. The computation passes through the static height field, which every
 * instance shares.
 */
package com.example.tpp01.myapplication.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.example.tpp01.myapplication.R;
import com.example.tpp01.myapplication.config.MyConfig;
import com.example.tpp01.myapplication.entity.PortI;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

public class WorkAdapterTwo extends BaseAdapter {
    /**
     * Written by every load callback as a scratch value before it is copied into heights.
     */
    static int height = 0;
    private Context context;
    private LayoutInflater inflater;
    private List<PortI> list;
    /**
     * Heights indexed by position, filled only in load callbacks; getView itself does not read
     * them.
     */
    private int[] heights;

    private ImageLoader imageLoader;// 图片

    public WorkAdapterTwo(Activity context, List<PortI> list,
                          ImageLoader imageLoader) {
        this.list = list;
        this.context = context;
        this.imageLoader = imageLoader;
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getView is not asked for any.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Reallocated whenever the list has grown past it, so a recycled row bound to a new
        // position has room; heights stored earlier are dropped.
        if (heights == null || heights.length < list.size()) {
            heights=new int[list.size()];
        }
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.workitem, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        PortI portI = list.get(position);

        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // Screen width in pixels, read on every bind and captured by the callback.
        final int width = wm.getDefaultDisplay().getWidth();

        // Final copy so the anonymous listener can reach this row's holder.
        final ViewHolder holder1 = holder;
        // scale the image to the screen width, keeping its aspect ratio
        imageLoader.displayImage(MyConfig.PAIPAI + portI.getPath(),
                holder.work_item_img, new SimpleImageLoadingListener() {

                    @Override
                    public void onLoadingComplete(String imageUri, View view,
                                                  Bitmap loadedImage) {
                        super.onLoadingComplete(imageUri, view, loadedImage);
                        // Integer math: an 800 by 600 image on a 1080-pixel-wide screen gives 1080
                        // * 600 / 800 = 810. A very wide image, such as 4000 by 3, gives 3240 /
                        // 4000 = 0.
                        height = width * loadedImage.getHeight()
                                / loadedImage.getWidth();
                        heights[position]=height;
                        ViewGroup.LayoutParams params = holder1.work_item_img
                                .getLayoutParams();
                        // A zero height, as in the very wide case, leaves the view's size
                        // unchanged. Otherwise the view takes the computed size, and FIT_XY
                        // stretches the bitmap to fill it.
                        if (list.size() != 0 && heights[position]!=0) {
                            params.height = heights[position];
                            params.width=width;
                            holder1.work_item_img.setLayoutParams(params);
                            holder1.work_item_img.setScaleType(ImageView.ScaleType.FIT_XY);
                        }

                    }

                });

        return convertView;
    }

    static class ViewHolder {
        ImageView work_item_img;

        public ViewHolder(View view) {
            work_item_img = (ImageView) view.findViewById(R.id.work_item_img);
        }

    }
}
