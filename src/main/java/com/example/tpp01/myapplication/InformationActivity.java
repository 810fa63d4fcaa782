/*
 * Shows the user's profile as a list made of an avatar header and six title/value rows, and opens
 * an editor screen when a row is tapped. On creation, qDuser looks for a cached Grzl row whose mid
 * matches the "id" extra. If it finds one, it fills contents from it; if not, initData fetches the
 * profile from the server and fills the same array. onActivityResult either reloads the whole
 * profile from the server or applies one edited field to contents, grzl and the local table, then
 * refreshes the list. Leaving the screen returns the mid with RESULT_CANCELED.
 */
package com.example.tpp01.myapplication;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.example.tpp01.myapplication.adapter.InForAdapter;
import com.example.tpp01.myapplication.config.MyConfig;
import com.example.tpp01.myapplication.entity.Grzl;
import com.example.tpp01.myapplication.entity.GrzlBean;
import com.example.tpp01.myapplication.utils.ImageCir;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

/**
 * 个人信息
 */
public class InformationActivity extends Activity {

    @ViewInject(R.id.in_listView)
    ListView listView;
    InForAdapter adapter;
    Context context;
    HttpUtils httpUtils;
    RequestParams params;
    DbUtils dbUtils;
    /**
     * The profile on screen. It is replaced by every server fetch and by every re-read of the
     * local table in onActivityResult.
     */
    Grzl grzl;
    /**
     * Scratch object that the edit branches of onActivityResult build. It is written to the table
     * after that table is cleared.
     */
    Grzl grzl2;
    Intent intent;
    /**
     * Avatar view inside the header. It is set only by addH, and the server refresh in
     * onActivityResult reuses it instead of adding a second header.
     */
    ImageView img;
    ImageCir cir;
    /**
     * Row labels. The index here matches the index in contents, and because the header takes list
     * position 0, list position n shows index n-1.
     */
    String [] titles={"姓名","昵称","收货地址","性别","地区","个性签名"};
    /**
     * Holds one value per row. Only slots 0–5 are ever filled.
     */
    String [] contents=new String[8];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myinformation);
        // Fills the @ViewInject fields, so listView is still null until this runs and this must
        // come before qDuser.
        ViewUtils.inject(this);
        PushAgent.getInstance(this).onAppStart();
        context=InformationActivity.this;
        httpUtils=new HttpUtils();
        init();
        // Loads the profile. A cache hit fills the list at once; a miss fills it later in the
        // network callback.
        qDuser();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 is the avatar header added by addH, so the title rows start at
                // position 1. The request codes here must match the branches in onActivityResult:
                // 1 avatar, 2 real name, 3 nickname, 4 sex, 5 region, 6 signature.
                switch (i){
                    case 0:
                        intent=new Intent(context,TouActivity.class);
                        // Code 1 has no branch of its own in onActivityResult, so the avatar only
                        // changes when the result carries boo=1.
                        startActivityForResult(intent,1);
                        break;
                    case 1:
                        intent = new Intent(context, NameActivity.class);
                        startActivityForResult(intent, 2);
                        break;
                    case 2:
                        intent = new Intent(context, NickNameActivity.class);
                        startActivityForResult(intent, 3);
                        break;
                    case 3:
                        intent = new Intent(context, ShouHuoActivity.class);
                        // The shipping-address screen is started without a result, so no branch
                        // below updates row 2.
                        startActivity(intent);
                        break;
                    case 4:
                        intent = new Intent(context, SexActivity.class);
                        startActivityForResult(intent, 4);
                        break;
                    case 5:
                        intent = new Intent(context, AddressActivity.class);
                        startActivityForResult(intent, 5);
                        break;
                    case 6:
                        startActivityForResult(new Intent(context, GeActivity.class), 6);
                        break;
                }
            }
        });
    }

    private void init() {
        cir=new ImageCir();
    }
    /**
     * GETs the user URL built from the token. A body that contains "message" is treated as no data
     * and shows a toast. Any other body is parsed with fastjson, and GrzlBean.getLists() supplies
     * the profile. The fetched profile is shown but not written to the local table here.
     */
    private void initData() {
        String url= String.format(MyConfig.USER,MyConfig.USERTOKEN);
        httpUtils.send(HttpRequest.HttpMethod.GET,url, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> stringResponseInfo) {
                String result=stringResponseInfo.result;

                if (result.contains("message")){
                    MyConfig.initToast("没有数据", InformationActivity.this);
                }else {
                    GrzlBean grzlBean= JSONObject.parseObject(result,GrzlBean.class);
                    grzl=grzlBean.getLists();
                    contents[0]=grzl.getTruename();
                    contents[1]=grzl.getNickname();
                    // Slot 2 is the shipping-address row, which is edited on its own screen, so it
                    // always shows a single space.
                    contents[2]=" ";
                    contents[3]=grzl.getSex();
                    contents[4]=grzl.getAddress();
                    contents[5]=grzl.getSign_info();
                    // The header is added before the adapter is set, in this path and in qDuser.
                    addH();
                    adapter=new InForAdapter(titles,contents,InformationActivity.this);
                    listView.setAdapter(adapter);
                }
            }
        });
    }

    /**
     * Opens the default xUtils database and keeps dbUtils for the later writes in
     * onActivityResult. If the query throws, grzl stays null and the profile is fetched from the
     * network instead.
     */
    private void qDuser() {
        dbUtils=DbUtils.create(this);
        try {
            grzl=dbUtils.findFirst(Selector.from(Grzl.class).where("mid", "=", getIntent().getStringExtra("id")));
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (grzl==null){
            initData();
        }else{
            contents[0]=grzl.getTruename();
            contents[1]=grzl.getNickname();
            contents[2]=" ";
            contents[3]=grzl.getSex();
            contents[4]=grzl.getAddress();
            contents[5]=grzl.getSign_info();
            addH();
            adapter=new InForAdapter(titles,contents,InformationActivity.this);
            listView.setAdapter(adapter);

        }
    }

    /**
     * Inflates the tou layout as the list header and keeps its ImageView in img. Each call adds
     * one more header, so the code calls it only once per initial load.
     */
    private void addH() {
        View v= LayoutInflater.from(context).inflate(R.layout.tou,null);
        listView.addHeaderView(v);
        img= (ImageView) v.findViewById(R.id.tou_ewm);
        // Together these checks mean "face is null or empty", which falls back to the bundled
        // placeholder icon.
        if (grzl.getFace()==null||""==grzl.getFace()||grzl.getFace().length()==0||grzl.getFace().isEmpty()){
           img.setImageResource(R.drawable.icon_txti);
        }else{
            ImageCir.displayImage2Circle(img,grzl.getFace());
        }
    }

    /**
     * A result whose extra "boo" equals 1 wins over every request code and triggers a full reload.
     * Otherwise the request code picks which single field to apply.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // With boo=1, the profile is fetched again from the server. The code rebuilds the rows and
        // updates the existing header image rather than calling addH.
        if (data.getIntExtra("boo",0)==1){
            String url= String.format(MyConfig.USER,MyConfig.USERTOKEN);
            httpUtils.send(HttpRequest.HttpMethod.GET,url, new RequestCallBack<String>() {
                @Override
                public void onFailure(HttpException e, String s) {

                }

                @Override
                public void onSuccess(ResponseInfo<String> stringResponseInfo) {
                    String result=stringResponseInfo.result;

                    if (result.contains("message")){
                        MyConfig.initToast("没有数据", InformationActivity.this);
                    }else {
                        GrzlBean grzlBean= JSONObject.parseObject(result,GrzlBean.class);
                        grzl=grzlBean.getLists();
                        contents[0]=grzl.getTruename();
                        contents[1]=grzl.getNickname();
                        contents[2]=" ";
                        contents[3]=grzl.getSex();
                        contents[4]=grzl.getAddress();
                        contents[5]=grzl.getSign_info();
                        // The header already exists, so only its image changes here and no new
                        // header is added.
                        if (grzl.getFace()==null||""==grzl.getFace()||grzl.getFace().length()==0||grzl.getFace().isEmpty()){
                            img.setImageResource(R.drawable.icon_txti);
                        }else{
                            ImageCir.displayImage2Circle(img,grzl.getFace());
                        }
                        adapter=new InForAdapter(titles,contents,InformationActivity.this);
                        listView.setAdapter(adapter);
                    }
                }
            });

        }else if (requestCode==2){
            // Request code 2 handles the real name.
            String truename=data.getStringExtra("truename");
            // Only a non-empty name changes anything. With an empty name the adapter is still
            // notified, but nothing has changed.
            if (""!=truename&&!"".equals(truename)){
                contents[0]=truename;
                grzl.setTruename(truename);
                try {
                    // The cached row is rebuilt rather than edited. Re-read it, copy its fields
                    // with the new value into a fresh Grzl, clear the table, save, then re-read.
                    // The grzl set just above is replaced by that final read.
                    // A profile loaded from the server has no cached row; the one on screen stands
                    // in.
                    Grzl cached=dbUtils.findFirst(Selector.from(Grzl.class).where("mid", "=", getIntent().getStringExtra("id")));
                    grzl=cached!=null?cached:grzl;
                    grzl2=new Grzl();
                    grzl2.setAddress(grzl.getAddress());
                    grzl2.setFace(grzl.getFace());
                    grzl2.setSex(grzl.getSex());
                    grzl2.setMid(getIntent().getStringExtra("id"));
                    grzl2.setTruename(truename);
                    grzl2.setNickname(grzl.getNickname());
                    grzl2.setSign_info(grzl.getSign_info());
                } catch (DbException e) {
                    e.printStackTrace();
                }
                try {
                    // deleteAll clears every Grzl row, not only this mid's, so the table holds
                    // just the one rebuilt profile afterwards.
                    dbUtils.deleteAll(Grzl.class);
                } catch (DbException e) {
                    e.printStackTrace();
                }
                try {
                    dbUtils.save(grzl2);
                    // The re-read makes grzl the stored row, so later edits start from what was
                    // persisted.
                    grzl=dbUtils.findFirst(Selector.from(Grzl.class).where("mid", "=", getIntent().getStringExtra("id")));
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
            // The adapter was built with this same contents array, which was changed in place
            // above.
            adapter.notifyDataSetChanged();
        }else if (requestCode==4){
            // Request code 4 handles sex. The table rewrite runs even when the result is empty.
            String sex=data.getStringExtra("sex");
            // An empty sex leaves the displayed text and the stored row unchanged.
            if (!sex.equals("")){
                contents[3]=sex;
                grzl.setSex(sex);
            }
            try {
                Grzl cached=dbUtils.findFirst(Selector.from(Grzl.class).where("mid", "=", getIntent().getStringExtra("id")));
                grzl=cached!=null?cached:grzl;
                grzl2=new Grzl();
                grzl2.setAddress(grzl.getAddress());
                grzl2.setFace(grzl.getFace());
                // An empty result keeps the cached sex, for example "" with a cached "男" stores
                // "男" again.
                grzl2.setSex(sex.equals("")?grzl.getSex():sex);
                grzl2.setMid(getIntent().getStringExtra("id"));
                grzl2.setTruename(grzl.getTruename());
                grzl2.setNickname(grzl.getNickname());
                grzl2.setSign_info(grzl.getSign_info());
            } catch (DbException e) {
                e.printStackTrace();
            }
            try {
                dbUtils.deleteAll(Grzl.class);
            } catch (DbException e) {
                e.printStackTrace();
            }
            try {
                dbUtils.save(grzl2);
                grzl=dbUtils.findFirst(Selector.from(Grzl.class).where("mid", "=", getIntent().getStringExtra("id")));
            } catch (DbException e) {
                e.printStackTrace();
            }
            adapter.notifyDataSetChanged();
        }else if (requestCode==5){
            // RESULT_CANCELED means the edit screen was left without saving, so nothing changes.
            if (resultCode!=RESULT_CANCELED){
                String address=data.getStringExtra("address");
                // Request code 5 stores the address as returned, with no empty check, unlike the
                // name and sex branches.
                contents[4]=address;
                grzl.setAddress(address);
                try {
                    Grzl cached=dbUtils.findFirst(Selector.from(Grzl.class).where("mid", "=", getIntent().getStringExtra("id")));
                    grzl=cached!=null?cached:grzl;
                    grzl2=new Grzl();
                    grzl2.setAddress(address);
                    grzl2.setFace(grzl.getFace());
                    grzl2.setSex(grzl.getSex());
                    grzl2.setMid(getIntent().getStringExtra("id"));
                    grzl2.setTruename(grzl.getTruename());
                    grzl2.setNickname(grzl.getNickname());
                    grzl2.setSign_info(grzl.getSign_info());
                } catch (DbException e) {
                    e.printStackTrace();
                }
                try {
                    dbUtils.deleteAll(Grzl.class);
                } catch (DbException e) {
                    e.printStackTrace();
                }
                try {
                    dbUtils.save(grzl2);
                    grzl=dbUtils.findFirst(Selector.from(Grzl.class).where("mid", "=", getIntent().getStringExtra("id")));
                } catch (DbException e) {
                    e.printStackTrace();
                }
                adapter.notifyDataSetChanged();
            }
        }else if (requestCode==6){
            if (resultCode!=RESULT_CANCELED){
                // Request code 6 handles the signature, which is written with update on the
                // current grzl instead of the delete-and-save rewrite the other branches use.
                String sign_info=data.getStringExtra("sign_info");
                contents[5]=sign_info;
                grzl.setSign_info(sign_info);
                try {
                    dbUtils.update(grzl);
                } catch (DbException e) {
                    e.printStackTrace();
                }
                adapter.notifyDataSetChanged();
            }

        }else if (requestCode==3){
            if (resultCode!=RESULT_CANCELED){
                // Request code 3 handles the nickname, using the same rebuild of the cached row as
                // codes 2, 4 and 5.
                String nickname=data.getStringExtra("nickname");
                contents[1]=nickname;
                grzl.setNickname(nickname);
                try {
                    Grzl cached=dbUtils.findFirst(Selector.from(Grzl.class).where("mid", "=", getIntent().getStringExtra("id")));
                    grzl=cached!=null?cached:grzl;
                    grzl2=new Grzl();
                    grzl2.setAddress(grzl.getAddress());
                    grzl2.setFace(grzl.getFace());
                    grzl2.setSex(grzl.getSex());
                    grzl2.setMid(getIntent().getStringExtra("id"));
                    grzl2.setTruename(grzl.getTruename());
                    grzl2.setNickname(nickname);
                    grzl2.setSign_info(grzl.getSign_info());
                } catch (DbException e) {
                    e.printStackTrace();
                }
                try {
                    dbUtils.deleteAll(Grzl.class);
                } catch (DbException e) {
                    e.printStackTrace();
                }
                try {
                    dbUtils.save(grzl2);
                    grzl=dbUtils.findFirst(Selector.from(Grzl.class).where("mid", "=", getIntent().getStringExtra("id")));
                } catch (DbException e) {
                    e.printStackTrace();
                }
                adapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * Returns this profile's mid to the caller with RESULT_CANCELED.
     */
    public void back(View view) {
        Intent intent=new Intent();
        intent.putExtra("mid",getIntent().getStringExtra("id"));
        setResult(RESULT_CANCELED,intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key event of a press counts, so holding the back key finishes the
        // activity once. Returning true consumes the event, so the default back handling does not
        // also run.
        if (keyCode==KeyEvent.KEYCODE_BACK&&event.getRepeatCount()==0){
            Intent intent=new Intent();
            intent.putExtra("mid",getIntent().getStringExtra("id"));
            setResult(RESULT_CANCELED,intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onResume() {
        // Umeng session tracking is paired across onResume and onPause.
        MobclickAgent.onResume(this);
        super.onResume();
    }
    @Override
    protected void onPause() {
        MobclickAgent.onPause(this);
        super.onPause();
    }
}
