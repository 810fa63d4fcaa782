/*
 * Lists the user's coupon cards. On creation it posts one request built from MyConfig.CARDLIST and
 * the user token. The reply decides whether the card list or the no_youhuiquan_linearlayout
 * placeholder is shown. One request is made per creation, and back closes the screen.
 */
package com.example.tpp01.myapplication;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.example.tpp01.myapplication.adapter.CardAdapter;
import com.example.tpp01.myapplication.config.MyConfig;
import com.example.tpp01.myapplication.entity.Card;
import com.example.tpp01.myapplication.httpUtils.PxHttp;
import com.example.tpp01.myapplication.response.CardResponse;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.List;

public class CouponActivity extends Activity {
    Context context;
    @ViewInject(R.id.local_groups_list)
    ListView local_groups_list;
    @ViewInject(R.id.no_youhuiquan_linearlayout)
    LinearLayout no_youhuiquan_linearlayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coupon);
        context=this;
        PushAgent.getInstance(this).onAppStart();
        // Injection must come before initdata, since the response callback reads both injected
        // views.
        ViewUtils.inject(this);
        initdata();
    }

    private void initdata() {
        // CARDLIST is a format string whose placeholder takes the user token.
        String url= String.format(MyConfig.CARDLIST,MyConfig.USERTOKEN);
        PxHttp<CardResponse> pxHttp=new PxHttp<CardResponse>(this,CardResponse.class);
        pxHttp.setOnResponseListener(new PxHttp.OnResponseListener<CardResponse>() {
            @Override
            public void result(CardResponse result,boolean success) {
                // Only code 1 counts as success; a failed request gives no result. Each branch sets
                // both views' visibility, so exactly one of them shows.
                if(result!=null&&1==result.getCode()){
                    no_youhuiquan_linearlayout.setVisibility(View.GONE);
                    local_groups_list.setVisibility(View.VISIBLE);
                    List<Card> cards=result.getLists();
                    // A fresh CardAdapter wraps the returned list on each success; the list is
                    // passed on as received, without filtering.
                    local_groups_list.setAdapter(new CardAdapter(CouponActivity.this,cards));
                }else{
                    local_groups_list.setVisibility(View.GONE);
                    no_youhuiquan_linearlayout.setVisibility(View.VISIBLE);
                    MyConfig.initToast("没有数据", CouponActivity.this);
                }
            }
        });
        pxHttp.startPost(url);
    }
    /**
     * Public with a View parameter, the form that an android:onClick layout attribute calls.
     */
    public void back(View v){
        finish();
    }
    @Override
    protected void onResume() {
        // Paired with onPause so MobclickAgent can time each visit to this screen.
        MobclickAgent.onResume(this);
        super.onResume();

    }
    @Override
    protected void onPause() {
        MobclickAgent.onPause(this);
        super.onPause();

    }
}
