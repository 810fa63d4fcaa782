/*
 * Lets the user pick a city from eight fixed names and stores the choice through CacheData. The
 * layout comes from @ContentView, applied by ViewUtils.inject, and the header starts with the
 * cached city's name. Leaving by the back view or the back key opens MainActivity before
 * finishing.
 */
package com.example.tpp01.myapplication;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.SDKInitializer;
import com.example.tpp01.myapplication.adapter.DwCityAdapter;
import com.example.tpp01.myapplication.cache.CacheData;
import com.example.tpp01.myapplication.config.City;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

@ContentView(R.layout.menu)
public class DwActivity extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener {
public boolean is_first;
    LocationClient mLocClient;
    @ViewInject(R.id.dw_listView)
    ListView listView;
    @ViewInject(R.id.city_tv)
    TextView city_tv;
    /**
     * Positions in this array match the adapter's rows, so onItemClick can index it with the
     * tapped position.
     */
    String[] css={"北京","长沙","杭州","苏州","深圳","上海","成都","衡阳"};
    private DwCityAdapter adapter;
    public int index=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        SDKInitializer.initialize(getApplicationContext());
        adapter=new DwCityAdapter(this,css);
        listView.setAdapter(adapter);
        // The 市 character is stripped for display, so a cached name of 长沙市 shows as 长沙.
        city_tv.setText(CacheData.getCity(this).getName().replace("市",""));
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
         finish();
    }
    public void back(View v){
        Intent intent=new Intent(this,MainActivity.class);
        startActivity(intent);
        finish();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            Intent intent=new Intent(this,MainActivity.class);
            startActivity(intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
       // The adapter is told the selected row and redrawn so the highlight moves to the tapped
       // city.
       adapter.setSelection(position);
        adapter.notifyDataSetChanged();
        city_tv.setText(css[position]);
        City city= CacheData.getCity(this);
        city.setName(css[position]);
        // The cached City object is updated in place: its name is replaced, its code is looked up
        // from that name with getCityCode, and the object is written back with cacheCity.
        city.setCode(city.getCityCode(css[position]));
        CacheData.cacheCity(this,city);
    }
}
