/*
 * Drives the login screen: it checks the typed phone number and password, posts them to
 * MyConfig.LOGIN, and on success stores the token, the credentials and the user's profile, then
 * opens MainActivity and finishes the host activity. onCreateView must run before login, because
 * login is static and uses the static httpUtils, sp, sp2, auto and index fields that onCreateView
 * sets up. When AUTO_ISCHECK is stored as true and the launching intent's "dl" extra is 0 or
 * absent, onCreateView calls login at once with the stored NAME and PASS, so the screen can be
 * left without any tap.
 */
package com.example.tpp01.myapplication.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.tpp01.myapplication.ForgetActivity;
import com.example.tpp01.myapplication.MainActivity;
import com.example.tpp01.myapplication.R;
import com.example.tpp01.myapplication.config.MyConfig;
import com.example.tpp01.myapplication.utils.UpDataUtils;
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

//实现登录
public class LoginFragment extends BaseFragment implements View.OnClickListener {
    @ViewInject(R.id.number)
    EditText num;
    @ViewInject(R.id.wang)
    TextView wang;
    @ViewInject(R.id.pass)
    EditText pass;
    /**
     * Static so the static login callback can read the box's state when the reply arrives; that
     * state decides the stored AUTO_ISCHECK.
     */
    @ViewInject(R.id.auto)
    static
    RadioButton auto;
    @ViewInject(R.id.login)
    RadioButton login;
    int autoCheckState = 0; // 自动登录记住密码  选择框状态  0：没有选中    1：选中
    static
    HttpUtils httpUtils;
    static
    RequestParams params;
    /**
     * Preferences file "userInfo": AUTO_ISCHECK, AUTO_TOKEN, NAME and PASS, which are read back
     * here for automatic login.
     */
    private static SharedPreferences sp;
    /**
     * Preferences file "meinfo": nickname, name, tle, mid and face from the last successful login.
     */
    private static SharedPreferences sp2;
    static
    Intent intent;
    /**
     * Taken from the launching intent's "index" extra and handed on to MainActivity after a
     * successful login; stays 1 when the extra is absent.
     */
    static int index=1;

    @SuppressLint("NewApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.login, container,false);
        // Injection must follow inflation, because the @ViewInject fields stay null until this
        // call binds them to views in the inflated layout.
        ViewUtils.inject(this, view);
        httpUtils = new HttpUtils();
        sp = activity.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        sp2 = activity.getSharedPreferences("meinfo",Context.MODE_PRIVATE);

        //跳转页面传值
        Intent launchIntent = activity.getIntent();
        index = launchIntent.getIntExtra("index", 1);
        boolean autoCheck = sp.getBoolean("AUTO_ISCHECK", false);
        intent = new Intent(activity,MainActivity.class);
        if (autoCheck) {//如果上次登录时记住了密码，这次进入时自动登录
            auto.setChecked(true);
            autoCheckState = 1;
            // An absent "dl" extra reads as 0 and triggers automatic login; any other value only
            // keeps the box checked and the flag stored as true, so the user logs in by hand.
            if (launchIntent.getIntExtra("dl", 0)==0) {
                String name = sp.getString("NAME", "");
                String password = sp.getString("PASS", "");
                // Missing keys give empty strings, which are sent as they are; a refused reply
                // then clears AUTO_ISCHECK, so the next launch does not retry.
                login(name,password,0);
            } else {
                auto.setChecked(true);
                sp.edit().putBoolean("AUTO_ISCHECK", true).commit();
                autoCheckState = 1;// 选中" 自动登录/记住密码"
            }
        }

        login.setOnClickListener(this);
        auto.setOnClickListener(this);
        wang.setOnClickListener(this);
        return view;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.auto:
                // A RadioButton stays checked when tapped again, so the checked state is toggled
                // by hand using autoCheckState.
                if (autoCheckState == 0) {
                    auto.setChecked(true);
                    autoCheckState = 1;// 选中" 自动登录/记住密码"
                } else {
                    auto.setChecked(false);
                    autoCheckState = 0;
                }

                break;

            case R.id.wang://忘记密码
                intent = new Intent(activity, ForgetActivity.class);
                startActivity(intent);
                break;
            case R.id.login:

                // Checks run in order and stop at the first failure: empty phone, phone not
                // matching isMobileNO, empty password, then a password length outside 6 to 12
                // inclusive; for example a 5-character password is refused and a 12-character one
                // passes.
                if (num.getText().toString().isEmpty()) {

                    MyConfig.initToast("你自己电话也能输入错误？", activity);
                } else if (!isMobileNO(num.getText().toString())) {
                    MyConfig.initToast("你自己电话也能输入错误？", activity);
                } else if (pass.getText().toString().isEmpty()) {
                    MyConfig.initToast("用手机可以找回密码哦！", activity);
                } else if (pass.getText().toString().length() < 6||pass.getText().toString().length() > 12) {
                    MyConfig.initToast("用手机可以找回密码哦！", activity);
                } else {
                    // Only a checked box is written here; the success callback later writes the
                    // flag either way from the box's state.
                    if (auto.isChecked()) {
                        sp.edit().putBoolean("AUTO_ISCHECK", true).commit();
                    }
                    login(num.getText().toString(), pass.getText().toString(),0);
                }
                break;

        }
    }

    /*
    * 1.验证用户名密码
    * 2.保存登录状态，和用户名密码
    * 3.保存USER-TOKEN值
    * 4.保存用户昵称头像等
    * */
    public static void login(String name, String password, final int mode) {
        params = new RequestParams();
        params.addBodyParameter("name", name);
        params.addBodyParameter("pass", password);
        // Final copies so the anonymous callback can store the credentials after the reply
        // arrives.
        final String n = name;
        final String p = password;
        httpUtils.send(HttpRequest.HttpMethod.POST, MyConfig.LOGIN, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> objectResponseInfo) {
                String result = objectResponseInfo.result;
                try {
                    // String.valueOf makes a numeric 0 and the string "0" compare alike.
                    String status = String.valueOf(new JSONObject(result).get("status"));//从JSON中拿值
                    // Status "-1" or "0" is a refusal: the server's message is shown and automatic
                    // login is switched off; any other status counts as success.
                    if (status.equals("-1")||status.equals("0")) {
                            String  message = (String) new JSONObject(result).get("message");
                            MyConfig.initToast(message, activity);
                            sp.edit().putBoolean("AUTO_ISCHECK", false).commit();

                    } else {

                        MyConfig.DL = 1;
                        if (auto.isChecked()) {
                            sp.edit().putBoolean("AUTO_ISCHECK", true).commit();
                        } else {
                            sp.edit().putBoolean("AUTO_ISCHECK", false).commit();
                        }
                        // Each get throws JSONException when its key is absent, which lands in the
                        // catch below and shows the network error toast instead of finishing the
                        // login.
                        String token = (String) new JSONObject(result).get("token");
                        String tel = (String) new JSONObject(result).get("tel");
                        String truename = (String) new JSONObject(result).get("truename");
                        String nickname = (String) new JSONObject(result).get("nickname");
                        String mid = (String) new JSONObject(result).get("mid");
                        String face = (String) new JSONObject(result).get("face");
                        MyConfig.USERTOKEN = token;
                        MyConfig.DL = 1;
                        MyConfig.ID = mid;
                        // NAME and PASS are what onCreateView sends on the next automatic login.
                        sp.edit().putString("AUTO_TOKEN", token).commit();
                        sp.edit().putString("NAME", n).commit();
                        sp.edit().putString("PASS", p).commit();

                        SharedPreferences.Editor editor = sp2.edit();
                        // With mode 1 the nickname is built from mid instead of taken from the
                        // reply (mid "25" gives "ATPP25") and is also passed to
                        // UpDataUtils.baoCun; the calls in this fragment pass mode 0.
                        if (mode==1)
                        {

                            UpDataUtils dataUtils = new UpDataUtils(activity);
                            dataUtils.baoCun("nickname","ATPP"+mid);
                            editor.putString("nickname", "ATPP"+mid);
                        }else
                        {
                            editor.putString("nickname", nickname);
                        }
                        editor.putString("name", truename);
                        editor.putString("tle", tel);
                        editor.putString("mid", mid);
                        editor.putString("face", face);

                        // All profile fields go into "meinfo" in one commit.
                        editor.commit();
                        intent = new Intent(activity, MainActivity.class);
                        intent.putExtra("index",index);
                        activity.startActivity(intent);
                        // Finishing the host activity keeps the login screen off the back stack
                        // once MainActivity is open.
                        activity.finish();
                    }
                } catch (JSONException e) {
                    MyConfig.initToast("网络异常", activity);
                }
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                super.onLoading(total, current, isUploading);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                MyConfig.initToast("网络异常", activity);
            }
        });

    }

    /**
     * 手机号校验：11位数字，第一位为1，第二位为3、4、5、7、8之一。
     * */

    private static boolean isMobileNO(String mobiles) {
        Pattern pattern = Pattern
                .compile("^((1[34578]))\\d{9}$");
        Matcher matcher = pattern.matcher(mobiles);
        // matches() requires the whole string to fit the pattern, so "12345678901" fails on its
        // second digit and any added prefix or space also fails.
        return matcher.matches();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause, so the analytics page "登录" spans the time the fragment
        // is resumed.
        MobclickAgent.onPageStart("登录");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("登录");
    }
}
