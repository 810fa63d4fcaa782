/*
 * Changes the user's avatar. pick starts the system image picker, and onActivityResult shows the
 * chosen picture and uploads it. upload reads the whole image through the content resolver,
 * Base64-encodes it and posts it as "headpic" to HEADPIC with the user token. A reply whose status
 * is neither "-1" nor "0" finishes with result code 1.
 */
package com.example.tpp01.myapplication;

import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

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

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改头像: picks a picture and posts it to HEADPIC. After a change the result carries "boo" 1,
 * which makes InformationActivity reload the profile.
 */
@ContentView(R.layout.activity_tou)
public class TouActivity extends TppBaseActivity {
	@ViewInject(R.id.tou_img)
	ImageView img;
	HttpUtils httpUtils = new HttpUtils();

	@OnClick(R.id.tou_pick)
	public void pick(View v) {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		startActivityForResult(intent, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick brings no data or no uri, so nothing is shown or sent.
		if (resultCode == RESULT_OK && data != null && data.getData() != null) {
			// The preview is set before the upload, so it shows the new picture even if the upload
			// then fails.
			img.setImageURI(data.getData());
			upload(data);
		}
	}

	private void upload(Intent data) {
		String pic;
		try {
			InputStream in = getContentResolver().openInputStream(data.getData());
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// Copies in 8192-byte chunks until read returns -1; for example, a 20000-byte image
			// takes reads of 8192, 8192 and 3616 bytes.
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			in.close();
			// NO_WRAP keeps the text on one line, so no newlines enter the form field; every 3
			// bytes become 4 characters, so the field is about 4/3 the file size.
			pic = Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
		} catch (Exception e) {
			// Any failure opening or reading the stream, including a null stream, ends here with a
			// toast and no request.
			MyConfig.initToast("图片读取失败", this);
			return;
		}
		RequestParams params = new RequestParams();
		params.addBodyParameter("headpic", pic);
		String url = String.format(MyConfig.HEADPIC, MyConfig.USERTOKEN);
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					JSONObject json = new JSONObject(responseInfo.result);
					String status = String.valueOf(json.get("status"));
					MyConfig.initToast(json.optString("message"), TouActivity.this);
					// Only "-1" and "0" count as failure; any other status, such as "1", returns
					// "boo" 1.
					if (!status.equals("-1") && !status.equals("0")) {
						Intent intent = new Intent();
						intent.putExtra("boo", 1);
						setResult(1, intent);
						finish();
					}
				} catch (JSONException e) {
				}
			}

			// Failures are silent; the screen stays open with the preview set.
			@Override
			public void onFailure(HttpException e, String s) {
			}
		});
	}

	@Override
	public void onBackPressed() {
		setResult(RESULT_CANCELED, new Intent());
		finish();
	}
}
