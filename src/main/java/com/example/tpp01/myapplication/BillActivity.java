/*
 * Shows the user's spending records. On creation it posts one request, built from MyConfig.XIAOFEI
 * and the user token, and turns the reply's two order lists into flat BillBean rows for a
 * BillAdapter-backed list. Each BillTwo order can give up to two rows: one for its main payment
 * and one for its wk payment. Each Bill act order gives at most one row. Rows are rebuilt from an
 * empty list on every reply, and a reply that yields no rows shows 没有数据 instead of setting an
 * adapter.
 */
package com.example.tpp01.myapplication;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.example.tpp01.myapplication.adapter.BillAdapter;
import com.example.tpp01.myapplication.config.MyConfig;
import com.example.tpp01.myapplication.entity.Bill;
import com.example.tpp01.myapplication.entity.BillBean;
import com.example.tpp01.myapplication.entity.BillTwo;
import com.example.tpp01.myapplication.httpUtils.PxHttp;
import com.example.tpp01.myapplication.response.BillResponse;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

public class BillActivity extends Activity {
    BillAdapter adapter;
    Context context= this;
    HttpUtils httpUtils;
    @ViewInject(R.id.bill_listView)
    ListView listView;
    List<BillBean> list;
    ImageLoader imageLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bill);
        // Fields marked @ViewInject, such as listView, are only set by this call, so it must come
        // after setContentView and before initData, whose callback uses listView.
        ViewUtils.inject(this);
        PushAgent.getInstance(this).onAppStart();
        // init must run before initData because the response callback clears and fills list, which
        // init creates.
        init();
        initData();
    }
    private  void init(){
        httpUtils=new HttpUtils();
        list=new ArrayList<>();
        imageLoader= ImageLoader.getInstance();
    }
    private void initData(){
        // MyConfig.XIAOFEI is a format string; the user token fills its placeholder to give the
        // request URL.
        String url= String.format(MyConfig.XIAOFEI,MyConfig.USERTOKEN);
        PxHttp<BillResponse> pxHttp=new PxHttp<BillResponse>(this,BillResponse.class);
        pxHttp.setOnResponseListener(new PxHttp.OnResponseListener<BillResponse>() {
            @Override
            public void result(BillResponse result,boolean success) {
                // A status of -1, or no result from a failed request, means no data, and the
                // existing list and adapter are left as they were.
                if(result==null||-1==result.getStatus()){
                    MyConfig.initToast("没有数据",BillActivity.this);
                }else{
                    // Clearing first keeps rows from an earlier reply from being added a second
                    // time.
                    list.clear();
                    List<BillTwo> orders=result.getOrder();
                    List<Bill> actOrders=result.getAct_order();
                    if(orders!=null&&orders.size()!=0){
                        for(BillTwo bill:orders){
                            BillBean bean=new BillBean();
                            // A main-payment row is made only when status is neither "-1" nor "0".
                            // For example, status "1" with wk_status "0" yields one row, and both
                            // set to "1" yields two rows, main first and then the 尾款 one.
                            if(!bill.getStatus().equals("-1")&&!bill.getStatus().equals("0")){
                                // Content uses atitle and falls back to work_title when atitle is
                                // empty.
                                if(bill.getAtitle().isEmpty()){
                                    bean.setContent(bill.getWork_title());
                                }else {
                                    bean.setContent(bill.getAtitle());
                                }
                                bean.setDangqi(bill.getBook_date());
                                bean.setFeiyong(bill.getPay_price());
                                // A null or empty pay type is shown as 优惠券抵用.
                                if(bill.getPay_type()!=null&&!bill.getPay_type().equals("")){
                                    bean.setLeixing(bill.getPay_type());
                                }else{
                                    bean.setLeixing("优惠券抵用");
                                }
                                bean.setTime(bill.getPay_time());
                                list.add(bean);
                            }
                            // The wk row depends on wk_status alone, so an order whose main status
                            // is "0" can still give a 尾款 row.
                            if(!bill.getWk_status().equals("-1")&&!bill.getWk_status().equals("0")){
                                BillBean bean2=new BillBean();
                                if(bill.getAtitle().isEmpty()){
                                    bean2.setContent(bill.getWork_title()+"尾款");
                                }else {
                                    bean2.setContent(bill.getAtitle()+"尾款");
                                }
                                bean2.setDangqi(bill.getBook_date());
                                // The wk row takes its amount, pay type and pay time from the wk_
                                // fields but shares book_date with the main row.
                                bean2.setFeiyong(bill.getWk_money());
                                if(bill.getWk_pay_type()!=null&&!bill.getWk_pay_type().equals("")){
                                    bean2.setLeixing(bill.getWk_pay_type());
                                }else {
                                    bean2.setLeixing("优惠券抵用");
                                }
                                bean2.setTime(bill.getWk_pay_time());
                                list.add(bean2);
                            }
                        }
                    }
                    if(actOrders!=null&&actOrders.size()!=0){
                        for(Bill bill:actOrders){
                            BillBean bean=new BillBean();
                            if(!bill.getStatus().equals("-1")&&!bill.getStatus().equals("0")){
                                bean.setContent(bill.getAtitle());
                                // Act orders have no book date here, so setDangqi gets an empty
                                // string.
                                bean.setDangqi("");
                                bean.setFeiyong(bill.getPay_price());
                                if(bill.getPay_type()!=null&&!bill.getPay_type().equals("")){
                                    bean.setLeixing(bill.getPay_type());
                                }else {
                                    bean.setLeixing("优惠券抵用");
                                }
                                bean.setTime(bill.getPay_time());
                                list.add(bean);
                            }
                        }
                    }
                    if(list==null|| list.size()==0){
                        MyConfig.initToast("没有数据",BillActivity.this);
                    }else {
                        // A new adapter is built on each reply that has rows, rather than
                        // notifying an existing one.
                        adapter=new BillAdapter(BillActivity.this,list);
                        listView.setAdapter(adapter);
                    }
                }
            }
        });
        pxHttp.startPost(url);
    }

    /**
     * Public with a View parameter, the form that an android:onClick layout attribute calls; it
     * only closes the screen.
     */
    public void back(View v){
        finish();
    }
}
