package com.example.tpp01.myapplication;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.example.tpp01.myapplication.base.TppBaseActivity;
import com.example.tpp01.myapplication.config.MyConfig;
import com.lidroid.xutils.HttpUtils_2;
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
 * 修改收货地址: shows the address of the extras "name", "address", "tel" and posts the change to
 * UPADDRESS for "id"; result code 3 makes ShouHuoActivity reload its list. A region picked with
 * SetDiquActivity starts the address anew.
 */
@ContentView(R.layout.activity_updataaddaddress)
public class UpdataAddAddressActivity extends TppBaseActivity {
	@ViewInject(R.id.updataaddaddress_name)
	EditText name;
	@ViewInject(R.id.updataaddaddress_tel)
	EditText tel;
	@ViewInject(R.id.updataaddaddress_address)
	EditText address;
	HttpUtils_2 httpUtils = new HttpUtils_2();
	String id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		name.setText(intent.getStringExtra("name"));
		tel.setText(intent.getStringExtra("tel"));
		address.setText(intent.getStringExtra("address"));
		id = String.valueOf(intent.getExtras().get("id"));
	}

	@OnClick(R.id.updataaddaddress_diqu)
	public void diqu(View v) {
		startActivityForResult(new Intent(this, SetDiquActivity.class), 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == 2) {
			address.setText(data.getStringExtra("city") + data.getStringExtra("qu"));
			address.setSelection(address.getText().length());
		}
	}

	@OnClick(R.id.updataaddaddress_save)
	public void save(View v) {
		if (name.getText().toString().trim().length() == 0 || tel.getText().toString().trim().length() == 0
				|| address.getText().toString().trim().length() == 0) {
			MyConfig.initToast("请填写完整", this);
			return;
		}
		RequestParams params = new RequestParams();
		params.addBodyParameter("truename", name.getText().toString().trim());
		params.addBodyParameter("tel", tel.getText().toString().trim());
		params.addBodyParameter("address", address.getText().toString().trim());
		String url = String.format(MyConfig.UPADDRESS, MyConfig.USERTOKEN, id);
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					JSONObject json = new JSONObject(responseInfo.result);
					String status = String.valueOf(json.get("status"));
					MyConfig.initToast(json.optString("message"), UpdataAddAddressActivity.this);
					if (!status.equals("-1") && !status.equals("0")) {
						setResult(3, new Intent());
						finish();
					}
				} catch (JSONException e) {
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
			}
		});
	}
}
