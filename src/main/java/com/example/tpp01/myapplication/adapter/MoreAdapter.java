/*
 * Binds the rows of a settings-style list. Each row takes its name from the list and its icon from
 * imgs at the same index. Rows 0, 1 and 4 to 6 adjust which of the arrow, divider, value text and
 * switch are visible: row 4 shows the app version, row 5 the cache size and row 6 the push switch.
 * The switch state is read from and written to the "userInfo" preferences under "MPUSH". Toggling
 * it also sets MyConfig.isPush and enables or disables the Umeng push agent.
 */
package com.example.tpp01.myapplication.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.tpp01.myapplication.R;
import com.example.tpp01.myapplication.base.TppBaseAdapter;
import com.example.tpp01.myapplication.config.MyConfig;
import com.example.tpp01.myapplication.utils.DataCleanManager;
import com.example.tpp01.myapplication.view.MyToggleButton;
import com.example.tpp01.myapplication.view.OnSwitchListener;
import com.umeng.message.PushAgent;

import java.util.List;

/**
 * 更多页面的Adapter
 */
public class MoreAdapter extends TppBaseAdapter<String> {


    PushAgent mPushAgent;
    private SharedPreferences sp;
    /**
     * Parallel to the item list: imgs[position] is read for every row, so it needs at least as
     * many entries as the list.
     */
    private int[] imgs;
    /**
     * Used only for the cache-size lookup; the version lookup uses the context inherited from
     * TppBaseAdapter.
     */
    private Context context1;

    public MoreAdapter(Activity context, List<String> list, int[] imgs, Context context1) {
        super(context, list);
        this.imgs = imgs;
        mPushAgent = PushAgent.getInstance(context);
        sp = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        this.context1=context1;
    }

    @Override
    public int getItemResourceId() {
        return R.layout.moreitem;
    }

    @Override
    public void initItemView(TppBaseAdapter.PxViewHolder viewHolder, List<String> list, int position) {

        //   更多页面的数据

        if (position == 0) {
            // Rows 2 and 3, and any beyond 6, match no branch and keep whatever visibility their
            // views already have.
            viewHolder.view(R.id.more_j).setVisibility(View.VISIBLE);
            viewHolder.view(R.id.more_kg).setVisibility(View.GONE);

        } else if (position == 1) {
            viewHolder.view(R.id.more_l).setVisibility(View.VISIBLE);
        } else if (position == 4) {
            // A failed version lookup is only printed. The text keeps its previous value but is
            // still made visible below.
            try {
                ((TextView) viewHolder.view(R.id.more_con)).setText("v" + getVersionName());
            } catch (Exception e) {
                e.printStackTrace();
            }
            viewHolder.view(R.id.more_con).setVisibility(View.VISIBLE);
            viewHolder.view(R.id.more_l).setVisibility(View.VISIBLE);
            viewHolder.view(R.id.more_j).setVisibility(View.INVISIBLE);
        } else if (position == 5) {
            try {
                String cacheSize = DataCleanManager.getTotalCacheSize(context1);
                ((TextView) viewHolder.view(R.id.more_con)).setText(cacheSize);
            } catch (Exception e) {
                e.printStackTrace();
            }
            viewHolder.view(R.id.more_con).setVisibility(View.VISIBLE);
            viewHolder.view(R.id.more_j).setVisibility(View.VISIBLE);
            viewHolder.view(R.id.more_con).setTag(position);
        } else if (position == 6) {
            //消息推送的开关
            viewHolder.view(R.id.more_kg).setVisibility(View.VISIBLE);
            viewHolder.view(R.id.more_j).setVisibility(View.GONE);
            viewHolder.view(R.id.more_l).setVisibility(View.GONE);
            viewHolder.view(R.id.more_con).setVisibility(View.INVISIBLE);
        }


        ((TextView) viewHolder.view(R.id.more_name)).setText(list.get(position));
        ((ImageView) viewHolder.view(R.id.more_img)).setImageResource(imgs[position]);


        //推送开关
        ((MyToggleButton) viewHolder.view(R.id.more_kg)).setImageResource(R.drawable.switch_background, R.drawable.switch_background1,
                R.drawable.handle);
        // 设置现在的状态
        ((MyToggleButton) viewHolder.view(R.id.more_kg)).setSwitchState(sp.getBoolean("MPUSH", true));
        // 设置监听
        ((MyToggleButton) viewHolder.view(R.id.more_kg)).setOnSwitchStateListener(new OnSwitchListener() {
            // Every row, not just row 6, gets the switch images, the stored state (true when the
            // key is absent) and this listener, even where the switch is hidden.
            @Override
            public void onSwitched(boolean isSwitchOn) {
                // Each toggle updates three places in the same order: the static flag, the push
                // agent, then the stored preference. commit() writes synchronously, so the stored
                // value is in place when the listener returns.
                if (isSwitchOn) {
                    MyConfig.isPush = true;
                    mPushAgent.enable();
                    sp.edit().putBoolean("MPUSH",true).commit();
                } else {
                    MyConfig.isPush = false;
                    mPushAgent.disable();
                    sp.edit().putBoolean("MPUSH",false).commit();
                }

            }
        });

    }

    //获取当前应用程序的版本号
    private String getVersionName() throws Exception {
        // 获取packagemanager的实例
        PackageManager packageManager = context.getPackageManager();
        // Flag 0 requests no extra package data. A NameNotFoundException propagates to the row-4
        // caller, which catches it.
        PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(),
                0);
        String version = packInfo.versionName;
        return version;
    }


}
