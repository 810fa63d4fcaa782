/*
 * Confirmation panel for clearing cached data, stretched to the screen width, which reports its
 * outcome to the caller through result codes. It returns 4 after DataCleanManager.clearAllCache
 * runs, and 3 for cancel or for a touch the views do not take. A tap on the l_layout area only
 * shows a hint toast.
 */
package com.example.tpp01.myapplication;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tpp01.myapplication.config.MyConfig;
import com.example.tpp01.myapplication.utils.DataCleanManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

public class ClearActivity extends Activity implements View.OnClickListener {
    @ViewInject(R.id.clear_ll)
    private RelativeLayout ll;
@ViewInject(R.id.l_layout)
private LinearLayout layout;
    @ViewInject(R.id.tv_cancel)
    private TextView cancel;
    @ViewInject(R.id.tv_que)
    private TextView pick;
    /**
     * One empty Intent serves as the data for both result codes; it carries no extras.
     */
    Intent intent=new Intent();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clearmenu);
        ViewUtils.inject(this);
        WindowManager wm = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);
        // The default display's width in pixels is used so the panel spans edge to edge, with its
        // height left to its content.
        int width = wm.getDefaultDisplay().getWidth();


        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                width,
                FrameLayout.LayoutParams.WRAP_CONTENT);

        ll.setLayoutParams(params);
        // Because this listener takes taps inside l_layout, those taps never reach onTouchEvent
        // and so do not close the window.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyConfig.initToast("提示：点击窗口外部关闭窗口！",ClearActivity.this);
            }
        });
        cancel.setOnClickListener(this);
        pick.setOnClickListener(this);
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch the views leave unhandled, including one outside the panel, closes with result
        // 3, the same as cancel.
        setResult(3,intent);
        finish();
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case  R.id.tv_que:
                 // The cache is cleared before result 4 is set and the screen closes, so the
                 // caller sees 4 only after clearAllCache has returned.
                 DataCleanManager.clearAllCache(this);
                setResult(4,intent);
                finish();
                break;
            case R.id.tv_cancel:
                setResult(3,intent);
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        // MobclickAgent.onResume and onPause are paired so the analytics library can time each
        // visit to this screen.
        MobclickAgent.onResume(this);
        super.onResume();

    }

    @Override
    protected void onPause() {
        MobclickAgent.onPause(this);
        super.onPause();

    }
}
