/*
 * Shows the "More" menu: a list built from titles and imgs whose taps open the matching screens,
 * plus a logout row abcd. The logout row is shown only when MyConfig.DL is not 0 at view creation;
 * tapping it clears the automatic-login flags in "userInfo", sets DL to 0, opens RegisterActivity
 * and finishes the host activity. The cache-clearing screen is started for a result, which
 * onActivityResult turns into a toast and a list refresh.
 */
package com.example.tpp01.myapplication.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.tpp01.myapplication.ClearActivity;
import com.example.tpp01.myapplication.R;
import com.example.tpp01.myapplication.RegisterActivity;
import com.example.tpp01.myapplication.WoMenActivity;
import com.example.tpp01.myapplication.XiTieActivity;
import com.example.tpp01.myapplication.YiJianActivity;
import com.example.tpp01.myapplication.adapter.MoreAdapter;
import com.example.tpp01.myapplication.config.MyConfig;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MoreFragment extends BaseFragment implements View.OnClickListener {
    @ViewInject(R.id.more_listView)
    ListView listView;
    Intent intent;
    List<String> list;
    MoreAdapter adapter;
    @ViewInject(R.id.more_imgoo)
    ImageView more_imgoo;
    @ViewInject(R.id.more_nameoo)
    TextView more_nameoo;
    @ViewInject(R.id.abcd)
    LinearLayout abcd;
    private static final int REQUESTCODE_PICK = 0;

    /**
     * titles and imgs are paired by index, so both arrays must keep the same length and order; the
     * positions handled in onItemClick follow this order.
     */
    String[] titles = {"喜帖生成", "红包游戏", "关于我们", "意见反馈","最新版本", "清空缓存", "通知中心"};
    int[] imgs = {R.drawable.icon_xtsc, R.drawable.icon_xyhb, R.drawable.icon_gywm, R.drawable.icon_yjfk,  R.drawable.icon_zxbb, R.drawable.icon_qkhc,R.drawable.icon_tzzx};
    private SharedPreferences sp;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.more, container, false);
        ViewUtils.inject(this, view);
        // init runs first because it needs only the injected views and MyConfig.DL; sp is used
        // only once the logout row is tapped.
        init();
        sp = activity.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position equals the index in titles: 0 and 1 both open XiTieActivity and are
                // told apart by the "type" extra "0" or "1".
                if (position == 0) {
                    intent = new Intent(activity, XiTieActivity.class);
                    intent.putExtra("type", "0");
                    startActivity(intent);
                } else if (position == 1) {
                    intent = new Intent(activity, XiTieActivity.class);
                    intent.putExtra("type", "1");
                    startActivity(intent);

                } else if (position == 2) {
                    intent = new Intent(activity, WoMenActivity.class);
                    startActivity(intent);

                } else if (position == 3) {
                    intent = new Intent(activity, YiJianActivity.class);
                    startActivity(intent);
                } else if (position == 5) {
                    intent = new Intent(activity, ClearActivity.class);
                    // Started for a result with request code 0; onActivityResult reacts to result
                    // code 4.
                    startActivityForResult(intent, 0);
                }
            }
        });
        more_imgoo.setImageResource(R.drawable.icon_tcdl);
        more_nameoo.setText("退出登录");

        abcd.setOnClickListener(this);
        return view;
    }

    private void init() {
        // Visibility is decided once per view creation, so a change to DL while this view lives
        // does not show or hide the row.
        if (MyConfig.DL==0) {
            abcd.setVisibility(View.GONE);
        } else {
            abcd.setVisibility(View.VISIBLE);
        }

        list = new ArrayList<String>();
        for (int i = 0; i < titles.length; i++) {
            list.add(titles[i]);
        }
        adapter = new MoreAdapter(activity, list, imgs, activity);
        listView.setAdapter(adapter);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, so any request that returns 4 shows the toast and
        // redraws the list.
        if (resultCode == 4) {
            MyConfig.initToast("清除成功", activity);

            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.abcd:
                Intent intent = new Intent(activity,
                        RegisterActivity.class);// 当点击退出登录时，把自动登录去掉
                // Clearing AUTO_ISCHECK stops LoginFragment from logging in with the stored name
                // and password the next time it starts.
                sp.edit().putBoolean("AUTO_ISCHECK", false).commit();
                sp.edit().putBoolean("AUTO_ISDL", false).commit();
                MyConfig.DL = 0;
                startActivity(intent);
                // Finishing the host keeps the logged-in screens off the back stack.
                activity.finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause for the "更多" page.
        MobclickAgent.onPageStart("更多");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("更多");
    }
}
