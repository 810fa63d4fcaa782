/*
 * Collects a receiver's name, phone and address and posts them as form fields, finishing with
 * result code 3 when the server accepts them. The diqu button starts SetDiquActivity with request
 * code 1, and its reply prefills the address box. url() is the one point a subclass replaces to
 * post elsewhere, so save() works unchanged for the edit screen.
 */
package com.example.tpp01.myapplication;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.tpp01.myapplication.base.TppBaseActivity;
import com.example.tpp01.myapplication.config.MyConfig;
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
 * 新增收货地址: posts name, mobile and address to SETADDRESS; result code 3 makes
 * ShouHuoActivity reload its list. The region picked with SetDiquActivity starts the address.
 */
@ContentView(R.layout.activity_addaddress)
public class AddAddressActivity extends TppBaseActivity {
	@ViewInject(R.id.addaddress_name)
	EditText name;
	@ViewInject(R.id.addaddress_tel)
	EditText tel;
	@ViewInject(R.id.addaddress_address)
	EditText address;
	@ViewInject(R.id.addaddress_title)
	TextView title;
	/**
	 * One HttpUtils per screen, reused by each save.
	 */
	HttpUtils httpUtils = new HttpUtils();

	/** Where the address is posted. */
	protected String url() {
		// The single slot of SETADDRESS is filled with MyConfig.USERTOKEN at call time, so the
		// token current at save is the one sent.
		return String.format(MyConfig.SETADDRESS, MyConfig.USERTOKEN);
	}

	@OnClick(R.id.addaddress_diqu)
	public void diqu(View v) {
		startActivityForResult(new Intent(this, SetDiquActivity.class), 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 2 is read and the request code is not checked; any other result leaves
		// the box as it is. "city" and "qu" are joined with no separator.
		if (resultCode == 2) {
			address.setText(data.getStringExtra("city") + data.getStringExtra("qu"));
			// Puts the cursor at the end so the user can type the street after the region.
			address.setSelection(address.getText().length());
		}
	}

	@OnClick(R.id.addaddress_save)
	public void save(View v) {
		// Fields are trimmed before the check, so a field of only spaces counts as empty and
		// nothing is sent.
		if (name.getText().toString().trim().length() == 0 || tel.getText().toString().trim().length() == 0
				|| address.getText().toString().trim().length() == 0) {
			MyConfig.initToast("请填写完整", this);
			return;
		}
		RequestParams params = new RequestParams();
		params.addBodyParameter("truename", name.getText().toString().trim());
		params.addBodyParameter("tel", tel.getText().toString().trim());
		params.addBodyParameter("address", address.getText().toString().trim());
		httpUtils.send(HttpRequest.HttpMethod.POST, url(), params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					JSONObject json = new JSONObject(responseInfo.result);
					// String.valueOf lets a numeric and a text status compare alike; get throws
					// JSONException when "status" is missing, and the empty catch drops it.
					String status = String.valueOf(json.get("status"));
					MyConfig.initToast(json.optString("message"), AddAddressActivity.this);
					// The server message is toasted before this check, on success and failure
					// alike; any status other than "-1" or "0" counts as success.
					if (!status.equals("-1") && !status.equals("0")) {
						setResult(3, new Intent());
						finish();
					}
				} catch (JSONException e) {
				}
			}

			// Network failures give no feedback; the screen stays open for another try.
			@Override
			public void onFailure(HttpException e, String s) {
			}
		});
	}
}
