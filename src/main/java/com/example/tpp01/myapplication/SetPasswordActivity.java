/*
 * Lets the user choose a password for the mobile number passed in the "number" extra and submits
 * it to the server. onCreate injects the annotated views, creates one HttpUtils and reads the
 * number. The button's click handler checks both fields and calls setPwd only when every check
 * passes. setPwd posts the number as a query parameter and the trimmed password as a body
 * parameter to MyConfig.SETPWD. Its callback shows the server's message and closes the screen only
 * when the status is neither -1 nor 0.
 */
package com.example.tpp01.myapplication;

import android.app.Activity;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置密码的界面
 */
public class SetPasswordActivity extends Activity {
    @ViewInject(R.id.pwd_set)
    RadioButton pwd_set;
    @ViewInject(R.id.setpwd)
    EditText setpwd;
    @ViewInject(R.id.setpwdtwo)
    EditText setpwdtwo;
    HttpUtils httpUtils;
    RequestParams params;
    Intent intent;
    private String number;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setpassword);
        // Must run after setContentView and before the listener is set, since it fills pwd_set and
        // both text fields from the layout.
        ViewUtils.inject(this);
       httpUtils=new HttpUtils();
        //接收数据
        intent=getIntent();
        number=intent.getStringExtra("number");
        pwd_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Four checks run in order, and each one that fails shows the same toast and
                // stops: first field blank, second field blank, trimmed values differ, trimmed
                // length under 6. For example, "abc12" typed twice fails only the last check,
                // while "abc123" passes all four and is sent.
                if(   setpwd.getText().toString()==null || setpwd.getText().toString().trim().length()==0){
                    MyConfig.initToast("密码很重要哦",SetPasswordActivity.this);
                }else{
                    if( setpwdtwo.getText().toString()==null || setpwdtwo.getText().toString().trim().length()==0){
                        MyConfig.initToast("密码很重要哦",SetPasswordActivity.this);
                    }else{
                        if(! setpwd.getText().toString().trim().equals(setpwdtwo.getText().toString().trim())){
                            MyConfig.initToast("密码很重要哦",SetPasswordActivity.this);
                        }else{
                            if( setpwd.getText().toString().trim().length()<6){
                                MyConfig.initToast("密码很重要哦",SetPasswordActivity.this);
                            }else{
                    setPwd();
                            }
                        }
                    }
                }
            }
        });
    }
    //设置密码的请求操作
    private void setPwd() {
        params = new RequestParams();
        params.addQueryStringParameter("mobile", number);
        params.addBodyParameter("password", setpwd.getText().toString().trim());
        // The request is asynchronous, and both callbacks run later. They only show toasts or
        // finish, so nothing after send waits for the result.
        httpUtils.send(HttpRequest.HttpMethod.POST, MyConfig.SETPWD, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> objectResponseInfo) {
                String result = objectResponseInfo.result;
                String status;
                try {
                    // status is read as any JSON type and turned into text, so a numeric 1 and a
                    // string "1" compare alike. A missing key throws JSONException and lands in
                    // the catch.
                    status = String.valueOf(new JSONObject(result).get("status"));
                    String message = (String) new JSONObject(result).get("message");
                    if (status.equals("-1") || status.equals("0")){
                        MyConfig.initToast(message, SetPasswordActivity.this);
                    }else {
                        MyConfig.initToast(message, SetPasswordActivity.this);
                        // The message is shown in both branches, but only this one closes the
                        // screen.
                        finish();
                    }
                } catch (JSONException e) {
                    MyConfig.initToast("网络异常", SetPasswordActivity.this);
                }
            }
            @Override
            public void onFailure(HttpException e, String s) {
                MyConfig.initToast("网络异常", SetPasswordActivity.this);
            }
        });
    }
    public void back(View view){
        finish();
    }
    @Override
    protected void onResume() {
        // The analytics resume and pause calls are paired across the two lifecycle methods.
        MobclickAgent.onResume(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPause(this);
        super.onPause();
    }

}
