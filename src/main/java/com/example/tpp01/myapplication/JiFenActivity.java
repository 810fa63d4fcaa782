/*
 * Shows the user's points history. initData POSTs to the points URL built with the user token,
 * then parses the reply with org.json. When status is 1, each element of "lists" becomes a JiFen
 * shown in listview_jf, and the jifen values are summed into jifen_tv. A body containing "null", a
 * status other than 1, or a parse error shows the same "暂无内容" toast instead.
 */
package com.example.tpp01.myapplication;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.tpp01.myapplication.adapter.JiFen;
import com.example.tpp01.myapplication.adapter.JiFenAdapter;
import com.example.tpp01.myapplication.config.MyConfig;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JiFenActivity extends Activity {

    @ViewInject(R.id.listview_jf)
    ListView listview_jf;
    @ViewInject(R.id.jifen_tv)
    TextView jifen_tv;
    HttpUtils httpUtils;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jifen);
        ViewUtils.inject(this);
        PushAgent.getInstance(this).onAppStart();
        httpUtils=new HttpUtils();
        initData();
    }

    private void initData() {
        String url= String.format(MyConfig.JIFEN,MyConfig.USERTOKEN);
        httpUtils.send(HttpRequest.HttpMethod.POST, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> objectResponseInfo) {
                String result=objectResponseInfo.result;
                // Any occurrence of "null" anywhere in the body, even inside one field's value, is
                // treated as no content.
                if (result.contains("null")){
                    MyConfig.initToast("暂无内容",JiFenActivity.this);
                }else{
                    try {
                        JSONObject jsonObject=new JSONObject(result);
                        int status=jsonObject.getInt("status");
                        if (1==status){
                            JSONArray jsonArray=jsonObject.getJSONArray("lists");
                            List<JiFen> lists=new ArrayList<JiFen>();
                            lists.clear();
                            // Running total of the points, for example entries of 10, -3 and 5
                            // give 12.
                            int jf=0;
                            for (int i=0;i<jsonArray.length();i++){
                                JSONObject obj=jsonArray.getJSONObject(i);
                                JiFen jiFen=new JiFen();
                                jiFen.setLog_id(obj.getString("log_id"));
                                jiFen.setMid(obj.getString("mid"));
                                jiFen.setType(obj.getString("type"));
                                // getInt throws if a value is not numeric, which sends control to
                                // the catch. In that case no list is shown at all, not even the
                                // entries parsed so far.
                                jiFen.setJifen(obj.getInt("jifen"));
                                jiFen.setOption(obj.getString("option"));
                                jiFen.setCreate_time(obj.getString("create_time"));
                                jf=jf+jiFen.getJifen();
                                lists.add(jiFen);
                            }
                            listview_jf.setAdapter(new JiFenAdapter(JiFenActivity.this,lists));
                            // Appending "" turns the int into text, because setText with a plain
                            // int would be read as a resource id.
                            jifen_tv.setText(jf+"");
                        }else{
                            MyConfig.initToast("暂无内容",JiFenActivity.this);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        MyConfig.initToast("暂无内容",JiFenActivity.this);
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }

    public void back(View view) {
        finish();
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
