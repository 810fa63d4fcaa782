/*
 * Registration screen: the user enters a mobile number, requests an SMS code, then submits the
 * number, password and code. The send button checks the number and posts to MyConfig.YANZM. The
 * register button checks every field in order and posts to MyConfig.ENROLL. Both responses are
 * JSON in which a status of "-1" or "0" means refusal and is shown with the server's message. Any
 * other status counts as success, and a successful registration logs straight in through
 * LoginFragment.login with the same number and password.
 */
package com.example.tpp01.myapplication.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;

import com.example.tpp01.myapplication.R;
import com.example.tpp01.myapplication.config.MyConfig;
import com.example.tpp01.myapplication.utils.NetworkStatus;
import com.example.tpp01.myapplication.utils.UpDataUtils;
import com.example.tpp01.myapplication.view.TimeButton;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册
 */
@SuppressLint("WorldReadableFiles")
public class EnroolFragment extends BaseFragment implements View.OnClickListener {
    @ViewInject(R.id.enroll)
    RadioButton enroll;
    /**
     * Shared by both requests. params is replaced with a new object before each send.
     */
    HttpUtils httpUtils;
    RequestParams params;
    @ViewInject(R.id.usernum)
    EditText num;
    @ViewInject(R.id.password)
    EditText pass;
    @ViewInject(R.id.yan)
    EditText yan;
    @ViewInject(R.id.send)
    TimeButton send;
    UpDataUtils upDataUtils;

    @SuppressLint("NewApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.enroll, container, false);
        ViewUtils.inject(this, view);
        httpUtils = new HttpUtils();
        upDataUtils = new UpDataUtils(activity);
        enroll.setOnClickListener(this);
        send.onCreate(savedInstanceState);
        // Sets the countdown button's labels and colors and a length of 60 * 1000 = 60000 ms, that
        // is a 60-second wait.
        send.setTextHead("重新获取(").setTextAfter(")").setTextBefore("获取验证码").setTextBeforeColor(getResources().getColor(R.color.magenta)).setTextAfterColor(getResources().getColor(R.color.magenta)).setLenght(60 * 1000);
        send.setOnClickListener(this);
        return view;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send:
                // An SMS is requested only for a non-empty number that matches isMobileNO. An
                // empty or malformed number gets the same toast either way.
                if (!num.getText().toString().isEmpty() && isMobileNO(num.getText().toString())) {
                    sendSms(num.getText().toString());
                } else if (!num.getText().toString().isEmpty()) {
                    MyConfig.initToast("认真点输入嘛",activity);
                } else {
                    MyConfig.initToast("认真点输入嘛",activity);
                }

                break;
            case R.id.enroll:
                // Checks run in this order and stop at the first failure: number present, number
                // valid, password present, password length 6 to 12 inclusive, code present. For
                // example, a 5-character password reaches the final else, while a 12-character one
                // passes.
                if(num.getText().toString().isEmpty()){
                    MyConfig.initToast("认真点输入嘛",activity);
                }else if (!isMobileNO(num.getText().toString())) {
                    MyConfig.initToast("认真点输入嘛",activity);
                } else if (pass.getText().toString().isEmpty()) {
                    MyConfig.initToast("密码很重要哦！",activity);
                } else if (pass.getText().toString().length()>=6 && pass.getText().toString().length()<=12){
                    if(yan.getText().toString().isEmpty()){
                        MyConfig.initToast("再去看下短信的验证码吧！",activity);
                    }else{
                        enroll(num.getText().toString(),pass.getText().toString(),yan.getText().toString());
                    }
                }else{
                    MyConfig.initToast("密码很重要哦！",activity);
                }

                break;
        }
    }

    private void enroll(final String num, final String pass, String yan) {
        // Any value other than 1 goes ahead with the request.
        int d = NetworkStatus.networkStatus();
        if (1 == d) {
            // 无网络
            MyConfig.initToast("没有网络",activity);
        } else {
            params = new RequestParams();
            // The password goes in the body; the other fields go in the query string even though the
            // method is POST.
            params.addQueryStringParameter("username", num);
            params.addBodyParameter("password",pass);
            params.addQueryStringParameter("verify", yan);
            httpUtils.send(HttpRequest.HttpMethod.POST, MyConfig.ENROLL, params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> objectResponseInfo) {

                    String str = objectResponseInfo.result;
                    try {
                        // status is read with get and String.valueOf, so a numeric status and a
                        // string status compare the same. A missing status or a body that is not
                        // JSON throws JSONException and shows the network error toast.
                        String stats = String.valueOf(new JSONObject(str).get("status"));
                        if (stats.equals("-1") || stats.equals("0") ) {
                            str =(String) new JSONObject(str).get("message");
                            MyConfig.initToast(str, activity);
                        } else {
                            MyConfig.initToast("哇嘎嘎！你成功啦!", activity);
                            // Logs in at once with the number and password just registered.
                            LoginFragment.login(num, pass, 1);
                        }
                    } catch (JSONException e) {
                        MyConfig.initToast("网络异常", activity);
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    MyConfig.initToast("网络异常", activity);
                }
            });
        }

    }

    private void sendSms(String number) {

        // No network check is made before this request. Both fields go in the query string.
        params = new RequestParams();
        params.addQueryStringParameter("mobile", number);
        params.addQueryStringParameter("type","1");
        httpUtils.send(HttpRequest.HttpMethod.POST, MyConfig.YANZM, params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> objectResponseInfo) {
                        String str1 = objectResponseInfo.result;
                        try {
                            // Same status convention as enroll: "-1" or "0" shows the server's
                            // message, and anything else reports that the code is being sent.
                            String status = String.valueOf(new JSONObject(str1).get("status"));
                            if (status.equals("-1") || status.equals("0")) {
                                str1 = (String) new JSONObject(str1).get("message");
                                MyConfig.initToast(str1, activity);
                            } else
                                MyConfig.initToast("验证码发送中。。。。", activity);
                        } catch (JSONException e) {
                            MyConfig.initToast("网络异常", activity);
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        MyConfig.initToast("网络异常", activity);
                    }
                }

        );
    }


    private static boolean isMobileNO(String mobiles) {
        // Matches exactly 11 digits: a 1, then one of 3, 4, 5, 7 or 8, then nine more.
        // "13812345678" passes. "12812345678" fails on its second digit, and a 10-digit number
        // fails on length. The pattern is compiled on every call.
        Pattern p = Pattern.compile("^((1[34578]))\\d{9}$");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause to time this page in analytics.
        MobclickAgent.onPageStart("注册");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("注册");
    }
}
