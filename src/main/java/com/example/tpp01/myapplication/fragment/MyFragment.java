/*
 * Runs the personal page: a five-entry list and several shortcut buttons that each open another
 * screen, plus the user's avatar and nickname. When MyConfig.DL is 1 at view creation, initData
 * posts to MyConfig.USER with the token in the URL, shows the returned face and nickname, and
 * caches the profile as a Grzl row in the local database. The information button gets its listener
 * only after such a load, because its handler reads userInfo, which only a successful load sets.
 * On return from InformationActivity, onActivityResult takes the "mid" extra and either refreshes
 * the nickname from the cached row or calls initData again.
 */
package com.example.tpp01.myapplication.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.example.tpp01.myapplication.ActActivity;
import com.example.tpp01.myapplication.BillActivity;
import com.example.tpp01.myapplication.CouponActivity;
import com.example.tpp01.myapplication.InformationActivity;
import com.example.tpp01.myapplication.InviteActivity;
import com.example.tpp01.myapplication.JiFenActivity;
import com.example.tpp01.myapplication.JoinActivity;
import com.example.tpp01.myapplication.MyAttentionActivity;
import com.example.tpp01.myapplication.MyCollectActivity;
import com.example.tpp01.myapplication.NewsActivity;
import com.example.tpp01.myapplication.OrderActivity;
import com.example.tpp01.myapplication.R;
import com.example.tpp01.myapplication.adapter.MyListAdapter;
import com.example.tpp01.myapplication.config.MyConfig;
import com.example.tpp01.myapplication.entity.Grzl;
import com.example.tpp01.myapplication.entity.GrzlBean;
import com.example.tpp01.myapplication.entity.Msg;
import com.example.tpp01.myapplication.entity.UserNew;
import com.example.tpp01.myapplication.utils.ImageCir;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class MyFragment extends BaseFragment implements View.OnClickListener ,AdapterView.OnItemClickListener{
    @ViewInject(R.id.my_listView)
    ListView listView;
    @ViewInject(R.id.my_attention)
    TextView attention;
    @ViewInject(R.id.my_collect)
    TextView collect;
    @ViewInject(R.id.my_activity)
    TextView act;
    @ViewInject(R.id.my_newss)
    RadioButton newss;
    @ViewInject(R.id.my_new_num)
    TextView new_num;
    @ViewInject(R.id.my_order)
    TextView order;
    @ViewInject(R.id.user_num)
    TextView usernum;
    @ViewInject(R.id.my_information)
    ImageView information;
    @ViewInject(R.id.user_name)
    TextView username;
    @ViewInject(R.id.my_photo)
    ImageView photo;
    Intent intent;
    HttpUtils httpUtils;
    ImageCir imageCircle;
    List<String> list;
    List<UserNew> userNam;
    /**
     * Profile from the last successful load; null until then, and read by the my_information tap
     * handler.
     */
    Grzl userInfo;
    List<Msg> msg;
    /**
     * True only after a reply was parsed and shown; a reply containing "message" sets it back to
     * false.
     */
    boolean dataLoaded = false;
    int i = 0;
    int j = 0;
    /**
     * Paired by index with imgs; onItemClick's cases 0 to 4 follow this order, so reordering one
     * of the three means reordering the other two.
     */
    String[] titles = {"我参加的活动", "优惠券", "积分", "消费记录","邀请好友"};
    int[] imgs = {R.drawable.icon_wcdhd, R.drawable.icon_yhj, R.drawable.icon_jf, R.drawable.icon_xfjl, R.drawable.icon_yqhy};
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_fragment,container,false);
        ViewUtils.inject(this,view);
        init();
        // Without this request the avatar and name keep their layout defaults and the information
        // button has no listener.
        if (MyConfig.DL==1) {
            initData();
        }
        return view;
    }

    private void init() {
        imageCircle = new ImageCir();
        // Must be created before initData, which sends through it.
        httpUtils = new HttpUtils();
        list = new ArrayList<String>();
        for (int i = 0; i <titles.length; i++) {
            list.add(titles[i]);
        }
        userNam = new ArrayList<UserNew>();
        msg = new ArrayList<Msg>();

        listView.setAdapter(new MyListAdapter(activity, list, imgs, activity));
        attention.setOnClickListener(this);
        collect.setOnClickListener(this);
        act.setOnClickListener(this);
        order.setOnClickListener(this);
        listView.setOnItemClickListener(this);
        newss.setOnClickListener(this);
    }

    private void initData() {
        // String.format puts the token into MyConfig.USER; the request carries no body, so the
        // token in the URL is what identifies the user.
        String url = String.format(MyConfig.USER, MyConfig.USERTOKEN);

        httpUtils.send(HttpRequest.HttpMethod.POST, url, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> stringResponseInfo) {
                String result = stringResponseInfo.result;
                // A reply whose text contains "message" anywhere is taken as an error and nothing
                // is parsed; any other reply is read as a GrzlBean.
                if (result.contains("message")) {

                    MyConfig.initToast("没有数据", activity);
                    dataLoaded = false;
                } else {

                    try {
                        GrzlBean grzlBean = JSONObject.parseObject(result, GrzlBean.class);
                        userInfo = grzlBean.getLists();
                        // A null or empty face URL shows the default icon; otherwise ImageCir
                        // draws the picture as a circle.
                        if (userInfo.getFace() != null && !"".equals(userInfo.getFace()) && userInfo.getFace() != "" && userInfo.getFace().length() != 0 && !userInfo.getFace().isEmpty()) {
                            imageCircle.displayImage2Circle(photo, userInfo.getFace());
                        } else {
                            photo.setImageResource(R.drawable.icon_txti);
                        }
                        // A null or empty nickname shows an empty name.
                        username.setText(userInfo.getNickname() != null && userInfo.getNickname() != "" && userInfo.getNickname().length() != 0 ? userInfo.getNickname() : "");
                        dataLoaded = true;
                        // The listener is attached only now, once userInfo is set.
                        setInformationClick();

                        // Database cache keyed by mid: if a row with this mid exists, every Grzl
                        // row is deleted and the fresh profile saved, leaving just this one; if
                        // none exists, the profile is added beside any rows already present. A
                        // DbException is printed and otherwise ignored, since the screen already
                        // shows the data.
                        DbUtils dbUtils = DbUtils.create(activity);
                        Grzl saved = null;
                        try {
                            saved = dbUtils.findFirst(Selector.from(Grzl.class).where("mid", "=", userInfo.getMid()));
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                        if (saved == null) {
                            try {
                                dbUtils.save(userInfo);
                            } catch (DbException e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                dbUtils.deleteAll(Grzl.class);
                                dbUtils.save(userInfo);
                            } catch (DbException e) {
                                e.printStackTrace();
                            }
                        }
                    }catch (Exception e) {
                        MyConfig.initToast("没有数据", activity);
                    }
                }
            }
        });

    }

    private void setInformationClick() {
        information.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.my_information:
                intent = new Intent(activity, InformationActivity.class);
                // Sends the usernum text as "hao" and the profile mid as "id"; request code 1
                // brings the reply back to onActivityResult.
                intent.putExtra("hao", usernum.getText().toString());
                intent.putExtra("id", userInfo.getMid());

                startActivityForResult(intent,1);
                break;
            case R.id.my_attention:
                intent = new Intent(activity, MyAttentionActivity.class);
                startActivity(intent);
                break;
            case R.id.my_collect:
                intent = new Intent(activity, MyCollectActivity.class);
                startActivity(intent);
                break;
            case R.id.my_activity:
                intent = new Intent(activity, ActActivity.class);
                startActivity(intent);
                break;
            case R.id.my_newss:
                intent = new Intent(activity, NewsActivity.class);
                startActivity(intent);
                break;
            case R.id.my_order:
                intent = new Intent(activity, OrderActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions follow the order of titles: activities joined, coupons, points, spending
        // record, invite friends.
        switch (position)
        {
            case 0:
                intent = new Intent(activity, JoinActivity.class);
                startActivity(intent);
                break;
            case 1:
                intent = new Intent(activity, CouponActivity.class);
                startActivity(intent);
                break;
            case 2:
                intent = new Intent(activity, JiFenActivity.class);
                startActivity(intent);
                break;
            case 3:
                intent = new Intent(activity, BillActivity.class);
                startActivity(intent);
                break;
            case 4:
                intent = new Intent(activity, InviteActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 未返回数据（如直接返回）时按 0 处理，重新加载
        int mid=data != null ? data.getIntExtra("mid",0) : 0;
        // A positive mid is looked up in the cached Grzl rows as a string (42 becomes "42"); a hit
        // updates only the nickname, and a miss reloads the whole profile from the server.
        if (mid>0) {
            DbUtils dbUtils=DbUtils.create(getActivity());
            Grzl grzl=null;
            try {
                grzl=dbUtils.findFirst(Selector.from(Grzl.class).where("mid","=",mid+""));
                if (grzl==null) {
                    initData();
                }else {
                    username.setText(grzl.getNickname());
                }

            } catch (DbException e) {
                // On a database error the nickname is left as it is and nothing is reloaded.
                e.printStackTrace();
            }

        }else {
            initData();
        }
    }

}
