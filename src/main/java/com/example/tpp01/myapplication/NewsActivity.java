/*
 * Builds one message list from two independent GET requests that onCreate issues together. Each
 * response, success or failure, calls show(), which rebuilds list as sys followed by user, so
 * system messages stay on top whichever request answers first. Both callbacks map the JSON "lists"
 * array with the inherited gson into NewsTwo rows.
 */
package com.example.tpp01.myapplication;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.tpp01.myapplication.adapter.NewTwoAdapter;
import com.example.tpp01.myapplication.base.TppBaseActivity;
import com.example.tpp01.myapplication.config.MyConfig;
import com.example.tpp01.myapplication.entity.Msg;
import com.example.tpp01.myapplication.entity.NewsTwo;
import com.example.tpp01.myapplication.entity.UserNew;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 消息: system messages (SYSTEMNEW, type 2) above the users' messages (USERNEW, type 1), in one
 * list through NewTwoAdapter.
 */
@ContentView(R.layout.activity_news)
public class NewsActivity extends TppBaseActivity {
	@ViewInject(R.id.news_listView)
	ListView listView;
	@ViewInject(R.id.news_none)
	TextView none;
	HttpUtils httpUtils = new HttpUtils();
	/**
	 * sys and user hold each source's rows; list is the adapter's copy of them and is changed only
	 * in show().
	 */
	List<NewsTwo> sys = new ArrayList<NewsTwo>();
	List<NewsTwo> user = new ArrayList<NewsTwo>();
	List<NewsTwo> list = new ArrayList<NewsTwo>();
	NewTwoAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		adapter = new NewTwoAdapter(this, list);
		listView.setAdapter(adapter);
		load(String.format(MyConfig.SYSTEMNEW, MyConfig.USERTOKEN), true);
		load(String.format(MyConfig.USERNEW, MyConfig.USERTOKEN), false);
	}

	private void load(String url, final boolean system) {
		// Both requests share one HttpUtils; system picks the mapping and the sublist this
		// callback fills.
		httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				JSONArray lists = null;
				try {
					// A body that is not JSON leaves lists null; the exception is dropped and
					// show() still runs.
					lists = new JSONObject(responseInfo.result).optJSONArray("lists");
				} catch (Exception e) {
				}
				if (lists != null) {
					if (system) {
						// The TypeToken keeps the generic element type, so gson builds Msg
						// objects.
						List<Msg> msgs = gson.fromJson(lists.toString(), new TypeToken<List<Msg>>() {
						}.getType());
						for (Msg m : msgs) {
							NewsTwo n = new NewsTwo();
							// Type 2 marks a system row, which carries only time and text; type 1
							// rows also carry face and nickname.
							n.setType(2);
							n.setTime(m.getCreate_time());
							n.setCount(m.getMsg());
							sys.add(n);
						}
					} else {
						List<UserNew> news = gson.fromJson(lists.toString(), new TypeToken<List<UserNew>>() {
						}.getType());
						for (UserNew u : news) {
							NewsTwo n = new NewsTwo();
							n.setType(1);
							n.setImageurl(u.getFaceT());
							n.setName(u.getNicknameT());
							n.setTime(u.getCreate_time());
							n.setCount(u.getMsg());
							user.add(n);
						}
					}
				}
				show();
			}

			@Override
			public void onFailure(HttpException e, String s) {
				// A failure still refreshes, so the empty label reflects what the other request
				// delivered.
				show();
			}
		});
	}

	private void show() {
		// Clearing first prevents duplicates, since show runs once per response. For example,
		// after 3 system rows and then 2 user rows, list holds those 5 in that order, not 3+3+2.
		list.clear();
		list.addAll(sys);
		list.addAll(user);
		adapter.notifyDataSetChanged();
		// The label shows only while both sources are empty and hides as soon as either adds a
		// row.
		none.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
	}
}
