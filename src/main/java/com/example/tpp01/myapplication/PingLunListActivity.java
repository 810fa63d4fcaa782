/*
 * Lists the comments for the member id passed as the "to_mid" intent extra. onCreate injects the
 * views, reads the id and sends one request. On status 1 the returned list is wrapped in a
 * PingLunAdapter that shares the ImageLoader instance and is shown in the ListView. On status 0 a
 * no-data toast appears.
 */
package com.example.tpp01.myapplication;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.example.tpp01.myapplication.adapter.PingLunAdapter;
import com.example.tpp01.myapplication.config.MyConfig;
import com.example.tpp01.myapplication.entity.PingLun;
import com.example.tpp01.myapplication.httpUtils.PxHttp;
import com.example.tpp01.myapplication.response.PingLunResponse;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.List;

public class PingLunListActivity extends Activity
{
    Context context;
    ImageLoader imageLoader;
    HttpUtils httpUtils;
    private String to_mid;
    PingLunAdapter pingLunAdapter;


    @ViewInject(R.id.pinglun_lv)
    ListView pinglun_lv;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pinglunlist);
        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.onAppStart();
        ViewUtils.inject(this);
        context = this;
        // Must be read before initDataL, which formats it into the request URL.
        to_mid = getIntent().getStringExtra("to_mid");
        httpUtils = new HttpUtils();
        imageLoader = ImageLoader.getInstance();
        initDataL();
    }

    private void initDataL()
    {
        String url = String.format(MyConfig.GETCOMMENTTWO, to_mid);
        PxHttp<PingLunResponse> pxHttp = new PxHttp<>(this, PingLunResponse.class);
        pxHttp.setOnResponseListener(new PxHttp.OnResponseListener<PingLunResponse>()
        {
            @Override
            public void result(PingLunResponse result, boolean success)
            {
                // Status values other than 1 and 0 leave the list empty without any message.
                if (result.getStatus() == 1)
                {
                    List<PingLun> arrayList = result.getLists();
                    // A new adapter is built for each response instead of updating an existing
                    // one.
                    pingLunAdapter = new PingLunAdapter(PingLunListActivity.this, arrayList, imageLoader);
                    pinglun_lv.setAdapter(pingLunAdapter);
                } else if (result.getStatus() == 0)
                {
                    MyConfig.initToast("暂无数据", PingLunListActivity.this);
                }
            }
        });
        // Sent as a POST even though the id is carried in the formatted URL.
        pxHttp.startPost(url);
    }

    public void back(View v)
    {
        finish();
    }

    @Override
    protected void onResume()
    {

        // The analytics onResume call is paired with the onPause call below to time each visit to
        // the screen.
        MobclickAgent.onResume(this);
        super.onResume();
    }

    @Override
    protected void onPause()
    {

        MobclickAgent.onPause(this);
        super.onPause();
    }
}
