/*
 * First step of password recovery. The user enters a phone number, which must pass a local format
 * check before an SMS code request is posted to MyConfig.YANZM. The screen then opens YanActivity
 * with the number as "number" and closes at once, without waiting for the server's reply; that
 * reply is only reported as a toast. A number that fails the check keeps the user here and shows a
 * toast.
 */
package com.example.tpp01.myapplication;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.example.tpp01.myapplication.config.MyConfig;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 忘记密码
 */
public class ForgetActivity extends Activity {
    @ViewInject(R.id.for_next)
    RadioButton next;
    @ViewInject(R.id.for_number)
    EditText snumber;
    HttpUtils httpUtils;
    RequestParams params;
    Context context=this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forgetpass);
        PushAgent.getInstance(this).onAppStart();
        ViewUtils.inject(this);
        httpUtils = new HttpUtils();
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Either failing condition shows the same 请输入正确的手机号 toast from both inner
                // branches. The format check runs on the untrimmed text, so leading or trailing
                // spaces make an otherwise valid number fail.
                if(snumber.getText().toString().trim()==null
                        ||snumber.getText().toString().trim().equals("")
                        ||!isMobileNO(snumber.getText().toString())){
                    if(!isMobileNO(snumber.getText().toString())){
                        MyConfig.initToast("请输入正确的手机号",ForgetActivity.this);
                    }else {
                        MyConfig.initToast("请输入正确的手机号",ForgetActivity.this);
                    }
                }else {
                    // sendSms starts an asynchronous request, and the next screen opens in the
                    // same click without waiting for it.
                    sendSms(snumber.getText().toString());
                    Intent intent=new Intent(context,YanActivity.class);
                    // The untrimmed text is passed on; it has already matched the pattern, so it
                    // holds no spaces.
                    intent.putExtra("number",snumber.getText().toString());
                    startActivity(intent);
                    finish();
                }
            }
        });
    }
    private void sendSms(String number){
        params = new RequestParams();
        // mobile and type are sent as query-string parameters even though the method is POST; type
        // is fixed at "0".
        params.addQueryStringParameter("mobile", number);
        params.addQueryStringParameter("type", "0");
        httpUtils.send(HttpRequest.HttpMethod.POST, MyConfig.YANZM, params,new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> objectResponseInfo) {
                // The server's "message" is shown as a toast. A reply that isn't JSON or lacks
                // "message" shows 网络异常.
                String result = objectResponseInfo.result;
                try {
                    JSONObject json = new JSONObject(result);
                    String  message = (String) json.get("message");
                    MyConfig.initToast(message,ForgetActivity.this);
                } catch (JSONException e) {
                    MyConfig.initToast("网络异常",ForgetActivity.this);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A transport failure shows the same 网络异常 toast as an unreadable reply.
                MyConfig.initToast("网络异常",ForgetActivity.this);
            }
        });
    }
    public void back(View v){
        finish();
    }
    //验证手机号是否有效
    private static boolean isMobileNO(String mobiles) {
        // Accepts exactly eleven digits: a 1, then one of 3, 4, 5, 7 or 8, then nine more. For
        // example, 15 followed by nine digits passes, while 16 followed by nine digits, or a
        // ten-digit number, fails.
        Pattern p = Pattern.compile("^((1[34578]))\\d{9}$");
        Matcher m = p.matcher(mobiles);
        return m.matches();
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
