/*
 * Lists the user's delivery addresses and opens screens to add or edit them. When
 * MyConfig.USERTOKEN is empty, it only shows a login toast and wires no listeners. Otherwise,
 * initLData posts to the address URL built from the token, and its callback fills arrayList and
 * sets the adapter. The edit label rebuilds the adapter over the same list with flag false. Adding
 * an address and tapping an item both start another screen for a result, and a returned result
 * code of 3 reloads the list.
 */
package com.example.tpp01.myapplication;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.tpp01.myapplication.adapter.ShouhuoAdapter;
import com.example.tpp01.myapplication.config.MyConfig;
import com.example.tpp01.myapplication.entity.Address;
import com.example.tpp01.myapplication.httpUtils.PxHttp;
import com.example.tpp01.myapplication.response.AddressResponse;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.List;

//收货地址管理
public class ShouHuoActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
    Context context;
    @ViewInject(R.id.bianji_tv)
    TextView bianji;
    @ViewInject(R.id.shou_img)
    ImageView img;
    /**
     * Set only by a successful load. The edit label and item taps both read it, so they rely on a
     * load having finished.
     */
    List<Address> arrayList;
    @ViewInject(R.id.shou_listView)
    ListView listView;
    ShouhuoAdapter shouhuoAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shou);
        PushAgent.getInstance(this).onAppStart();
        ViewUtils.inject(this);
        context = this;
        if ("".equals(MyConfig.USERTOKEN)) {
            MyConfig.initToast("请登录", this);
        } else {
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, AddAddressActivity.class);
                    startActivityForResult(intent, 3);
                }
            });
            bianji.setOnClickListener(this);
            initLData();
            listView.setOnItemClickListener(this);
        }
    }

    //返回键
    public void back(View v) {
        finish();
    }

    private void initLData() {
        PxHttp<AddressResponse> pxHttp = new PxHttp<>(ShouHuoActivity.this, AddressResponse.class);
        pxHttp.setOnResponseListener(new PxHttp.OnResponseListener<AddressResponse>() {
            @Override
            public void result(AddressResponse result, boolean success) {
                // Status 1 replaces the list and builds the adapter with flag true. Status 0, or no
                // result from a failed request, shows a toast. Other statuses change nothing, so the
                // old list stays.
                if (result != null && result.getStatus() == 1) {
                    arrayList = result.getLists();
                    shouhuoAdapter = new ShouhuoAdapter(ShouHuoActivity.this, arrayList, true);
                    listView.setAdapter(shouhuoAdapter);
                } else if (result == null || result.getStatus() == 0){
                    MyConfig.initToast("没有数据", ShouHuoActivity.this);
                }
            }

        });
        // MyConfig.SHOUHUODIZHI is used as a format pattern whose placeholder the token fills, so
        // the token travels in the URL rather than as a body parameter.
        String url = String.format(MyConfig.SHOUHUODIZHI, MyConfig.USERTOKEN);
        pxHttp.startPost(url);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The check is on resultCode, not requestCode, so any started screen that returns 3
        // triggers a reload. Other codes leave the list as shown.
        if (3 == resultCode) {
            initLData();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //编辑操作
            case R.id.bianji_tv:
                // Keeps the same list but passes false instead of the true used after loading, so
                // only the adapter's mode changes and no new request is made.
                shouhuoAdapter = new ShouhuoAdapter(ShouHuoActivity.this, arrayList, false);
                listView.setAdapter(shouhuoAdapter);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes arrayList directly, which lines up with the rows because the adapter
        // was built from that same list.
        Address address = arrayList.get(position);
        Intent intent = new Intent(ShouHuoActivity.this, UpdataAddAddressActivity.class);
        intent.putExtra("name", address.getTruename());
        intent.putExtra("address", address.getAddress());
        intent.putExtra("tel", address.getTel());
        // The edit screen gets the address's name, address, phone and id as extras. Like the add
        // screen, it is started with request code 3.
        intent.putExtra("id", address.getId());
        startActivityForResult(intent, 3);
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
