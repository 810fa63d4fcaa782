/*
 * Edits the personal signature. The save view stores the trimmed text under "sign_info" with
 * UpDataUtils.baoCun, returns it to the caller as result 1 under the same key, and closes.
 */
package com.example.tpp01.myapplication;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.tpp01.myapplication.utils.UpDataUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

public class GeActivity extends Activity {
    @ViewInject(R.id.ge_bao)
    TextView bao;
    @ViewInject(R.id.qianming_et)
    EditText qianming_et;
    Context context=this;
    UpDataUtils upDataUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gexing);
        PushAgent.getInstance(this).onAppStart();
        ViewUtils.inject(this);
        // The UpDataUtils instance is built with this context before any click can reach the
        // static baoCun call.
        upDataUtils=new UpDataUtils(context);
        bao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed, so an entry of only spaces is saved and returned as an
                // empty string.
                UpDataUtils.baoCun("sign_info",qianming_et.getText().toString().trim());
                setResult(1,new Intent().putExtra("sign_info",qianming_et.getText().toString().trim()));
                finish();
            }
        });
    }
    /**
     * The back button and the back key both return RESULT_CANCELED with an empty intent.
     */
    public void back(View v){
        Intent intent=new Intent();
        setResult(RESULT_CANCELED,intent);
        finish();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            Intent intent=new Intent();
            setResult(RESULT_CANCELED,intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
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
