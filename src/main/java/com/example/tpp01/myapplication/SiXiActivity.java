/*
 * Sends a private message to one photographer. onCreate reads the target Phtographer from the
 * serialized "duix" extra and shows the face and name passed as separate extras. send posts the
 * trimmed text as the "msg" body field to SENDMEG, formatted with the user token and the
 * photographer's mid. The input is cleared only when the reply's status is neither "-1" nor "0".
 */
package com.example.tpp01.myapplication;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.tpp01.myapplication.base.TppBaseActivity;
import com.example.tpp01.myapplication.config.MyConfig;
import com.example.tpp01.myapplication.entity.Phtographer;
import com.example.tpp01.myapplication.utils.ImageCir;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 私信: a private message to the photographer of the "duix" extra (SENDMEG); "face" and "name"
 * show who it goes to.
 */
@ContentView(R.layout.activity_sixi)
public class SiXiActivity extends TppBaseActivity {
	@ViewInject(R.id.sixi_face)
	ImageView face;
	@ViewInject(R.id.sixi_name)
	TextView name;
	@ViewInject(R.id.sixi_content)
	EditText content;
	HttpUtils httpUtils = new HttpUtils();
	/**
	 * send calls duix.getMid(), so the "duix" extra is required.
	 */
	Phtographer duix;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		duix = (Phtographer) getIntent().getSerializableExtra("duix");
		// Face and name come from their own extras, not from duix, so the caller must pass values
		// that match.
		ImageCir.displayImage2Circle(face, getIntent().getStringExtra("face"));
		name.setText(getIntent().getStringExtra("name"));
	}

	@OnClick(R.id.sixi_send)
	public void send(View v) {
		String msg = content.getText().toString().trim();
		// Whitespace-only text is refused before any request is made.
		if (msg.length() == 0) {
			MyConfig.initToast("说点什么吧", this);
			return;
		}
		RequestParams params = new RequestParams();
		params.addBodyParameter("msg", msg);
		String url = String.format(MyConfig.SENDMEG, MyConfig.USERTOKEN, duix.getMid());
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					JSONObject json = new JSONObject(responseInfo.result);
					// String.valueOf lets a numeric and a text status compare alike.
					String status = String.valueOf(json.get("status"));
					MyConfig.initToast(json.optString("message"), SiXiActivity.this);
					if (!status.equals("-1") && !status.equals("0")) {
						// Clearing only on success keeps the text for a retry when the server
						// refuses it.
						content.setText("");
					}
				} catch (JSONException e) {
				}
			}

			// A network failure gives no feedback, and the text stays in the box.
			@Override
			public void onFailure(HttpException e, String s) {
			}
		});
	}
}
