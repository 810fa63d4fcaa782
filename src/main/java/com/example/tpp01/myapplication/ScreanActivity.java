/*
 * Search screen: the user picks a search type, types a keyword or taps a saved one, and the choice
 * goes to JieActivity as the "type" and "nr" extras. searchType is the shared state here: the type
 * buttons in onClick set it, and both launch paths read it. A history tap therefore uses whichever
 * type was last chosen, or 0 if none was picked. Submitting a typed keyword first saves it through
 * UserCenter, while tapping a history row launches without saving again.
 */
package com.example.tpp01.myapplication;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.tpp01.myapplication.adapter.SearchHistoryListViewAdapter;
import com.example.tpp01.myapplication.config.MyConfig;
import com.example.tpp01.myapplication.config.UserCenter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

//搜索页面
public class ScreanActivity extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener{
	@ViewInject(R.id.ls_edit)//输入框
	EditText dit;
	@ViewInject(R.id.ls_spin)//筛选
	TextView spin;
	@ViewInject(R.id.ls_sys)//摄影师
	TextView sys;
	@ViewInject(R.id.ls_zp)//作品
	TextView zp;
	@ViewInject(R.id.ls_linear)//筛选布局
	LinearLayout  linear;
	@ViewInject(R.id.ls_listView)//搜索历史记录listview
	ListView listView;
	@ViewInject(R.id.ls_ss)
	TextView tv;
	@ViewInject(R.id.ls_img)//右箭头
	ImageView img;
	Intent intent;
	private int searchType=0;//设置搜索状态类型：0:摄影师，1:作品
	Context context;
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		context=this;
		setContentView(R.layout.screan);
		ViewUtils.inject(this);
		// Enter key events are consumed here and start no search, so a search begins only from the
		// ls_ss view. A null event, as sent for an editor action without a key, returns false and
		// leaves the default handling in place.
		dit.setOnEditorActionListener(new TextView.OnEditorActionListener() {//软键盘回车键事件处理
			public boolean onEditorAction(TextView v,
										  int actionId, KeyEvent event) {

				if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER){//回车事件处理
					return true;
				}
				return false;
			}
		});
		spin.setOnClickListener(this);
		tv.setOnClickListener(this);
		sys.setOnClickListener(this);
		zp.setOnClickListener(this);
		// The history is fetched a second time in the else branch. A non-null but empty list still
		// gets an adapter, and the list stays visible.
		if(UserCenter.instance().getSearchHistoryList(this)==null){//判断搜索历史记录集合是否为空false：为空，true：不为空
			listView.setVisibility(View.GONE);
		}else {


			ArrayList<String> historyList=UserCenter.instance().getSearchHistoryList(this);
			//设置adapter
			SearchHistoryListViewAdapter adapter=new SearchHistoryListViewAdapter(this,historyList);
			listView.setAdapter(adapter);
		}
		listView.setOnItemClickListener(this);
	}
	//返回
	public void back(View v) {

		// Finishes without setting any result.
		this.finish();
	}
	public void onClick(View v) {
		switch (v.getId()) {

			// Opens the filter panel; choosing a type in the next two cases hides it again and
			// restores the arrow icon.
			case R.id.ls_spin://筛选
				linear.setVisibility(View.VISIBLE);
				img.setImageResource(R.drawable.icon_font);
				break;
			case R.id.ls_sys://摄影师
				searchType = 0;
				spin.setText("摄影师");
				linear.setVisibility(View.GONE);
				img.setImageResource(R.drawable.icon_sreash1);
				break;
			case R.id.ls_zp://作品
				searchType = 1;
				spin.setText("作品");
				linear.setVisibility(View.GONE);
				img.setImageResource(R.drawable.icon_sreash1);
				break;
			case R.id.ls_ss://搜索
				// Blank input is rejected; history and "nr" both take the trimmed text.
				if (!"".equals(dit.getText().toString().trim())){//判断搜索框内容是否为空true：空，false：不空
					//往摄影师或者作品提交搜索内容
				    UserCenter.instance().addSearchHistoryList(dit.getText().toString().trim(), context);
					// The intent is held in a field and overwritten on each launch.
					intent=new Intent(context,JieActivity.class);
					intent.putExtra("type", searchType);
					intent.putExtra("nr",dit.getText().toString().trim());
					startActivity(intent);

				}else{
					MyConfig.initToast("搜索内容为空", this);
				}
				break;

		}
	}
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		//搜索历史listview是否是第一个条目（清空历史记录）
		if(position==0){
			//清除搜索列表
			UserCenter.instance().clearSearchHistoryList(this);
			// Nothing in this class makes the list visible again, so after clearing it stays
			// hidden for the rest of this screen's life.
			listView.setVisibility(View.GONE);
		}else{
			//获取点击子条目内容
			String wd=UserCenter.instance().getSearchHistoryList(this).get(position-1);
			intent=new Intent(context,JieActivity.class);
			intent.putExtra("type", searchType);
			intent.putExtra("nr",wd);//type判断是摄影师还是作品，wd为搜索内容
			startActivity(intent);
		}

	}
	@Override
	protected void onResume() {
		// Paired with onPause so the analytics agent records when this page is in the foreground.
		MobclickAgent.onResume(this);
		super.onResume();

	}
	@Override
	protected void onPause() {
		MobclickAgent.onPause(this);
		super.onPause();

	}
}
