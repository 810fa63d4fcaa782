/*
 * Shows two choices for the user's sex and reports the last one tapped back to the caller. Each
 * tap shows the matching mark image and hides the other. It also stores the value in the sex field
 * and passes it under the key "sex" to UpDataUtils.baoCun. Both the on-screen back button and the
 * hardware back key return the field's value in a "sex" extra.
 */
package com.example.tpp01.myapplication;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.tpp01.myapplication.utils.UpDataUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

public class SexActivity extends Activity implements View.OnClickListener {
    @ViewInject(R.id.x_nan)
    TextView nan;
    @ViewInject(R.id.x_nv)
    TextView nv;
    @ViewInject(R.id.b_nan)
    ImageView ba;
    @ViewInject(R.id.b_nv)
    ImageView bv;
    Context context = this;
    UpDataUtils upDataUtils;
    String sex = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xingbie);
        PushAgent.getInstance(this).onAppStart();
        ViewUtils.inject(this);
        upDataUtils = new UpDataUtils(context);
        nan.setOnClickListener(this);
        nv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.x_nan:
                ba.setVisibility(View.VISIBLE);
                bv.setVisibility(View.GONE);
                // The assignment sets the field and passes the same text as the argument, so the
                // returned extra and the value handed to baoCun always match.
                UpDataUtils.baoCun("sex", sex = "男");
                break;
            case R.id.x_nv:
                bv.setVisibility(View.VISIBLE);
                ba.setVisibility(View.GONE);
                UpDataUtils.baoCun("sex", sex = "女");
                break;
        }

    }

    /**
     * RESULT_CANCELED with the picked value in the "sex" extra, empty when none was picked.
     */
    public void back(View v) {
        Intent intent=new Intent();
        intent.putExtra("sex",sex);
        setResult(RESULT_CANCELED,intent);
        finish();
    }

    //手机自带的返回键；
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event is handled here, so a held key's repeats go to the default
        // handling. The result is set before finish so the caller receives it.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            Intent intent=new Intent();
            intent.putExtra("sex",sex);
            setResult(RESULT_CANCELED,intent);
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
    @Override
    protected void onResume() {
        MobclickAgent.onResume(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPause(this);
        super.onPause();
    }
}
