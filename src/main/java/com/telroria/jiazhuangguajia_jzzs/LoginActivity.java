/*
 * Lets a user sign in with a phone number and a one-time code sent by the server. Tapping the code
 * button runs doGetCode, which calls getCode and keeps the reply's status string in the shared
 * status field; on "Success" it starts the 60-second TimeCount that locks the button. Tapping
 * login goes ahead only while that stored status is "Success". doLogin then calls getLogin and,
 * when the reply's status is 1, saves the uid through Config and leaves by one of three routes
 * chosen from the launching intent's extras. getReg and doReg send a registration request the same
 * way and report the outcome in a toast.
 */
package com.telroria.jiazhuangguajia_jzzs;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.telroria.ttmy.model.Config;
import com.umeng.socialize.utils.Log;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

//手机号码，验证码接口用户
public class LoginActivity extends Activity implements View.OnClickListener {

	private EditText editPhone, editCode;
	private Button btnCode, btnLogin;
	private String inputphone, inputcode;
	/**
	 * phone is the number last sent for a code. status is the string status of the last code
	 * request: doGetCode writes it and onClick reads it before any login is sent.
	 */
	private String phone, status;
	private TimeCount time;
	private Config config;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		editPhone = (EditText) findViewById(R.id.editPhone);
		editCode = (EditText) findViewById(R.id.editCode);
		btnCode = (Button) findViewById(R.id.btnCode);
		btnLogin = (Button) findViewById(R.id.btnLogin);
		btnCode.setOnClickListener(this);
		btnLogin.setOnClickListener(this);

		config = new Config(this);
		// The countdown runs 60 000 ms in 1 000 ms steps, so the code button stays unclickable for
		// about a minute while it counts down.
		time = new TimeCount(60000, 1000);

	}

	@Override
	public void onBackPressed() {
		finish();
	}

	public void onBackClick(View v) {
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnCode://获取验证码
			// Trimmed, so input made only of spaces counts as empty and shows the toast.
			phone = editPhone.getText().toString().trim();
			if (phone == null || "".equals(phone)) {
				Toast.makeText(LoginActivity.this, "手机号码不能为空", Toast.LENGTH_SHORT).show();
			} else
				new doGetCode().execute(phone);

			break;
		case R.id.btnLogin://登陆验证
			inputphone = editPhone.getText().toString().trim();
			if (inputphone != null && !"".equals(inputphone)) {
				inputcode = editCode.getText().toString().trim();
			}
			// Leaves without any toast when either field is empty.
			if (inputphone == null || "".equals(inputphone) || inputcode == null
					|| "".equals(inputcode))
				break;

			// A login is sent only after a code request whose reply status was "Success"; the code
			// itself is checked by the server.
			if ("Success".equals(status)) {//验证码由服务器校验
				new doLogin().execute(inputphone, inputcode);
			} else {
				Toast.makeText(LoginActivity.this, "验证码输入不正确或未获取", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Runs getLogin off the main thread and acts on its JSON reply. The reply needs an integer
	 * status and, when that is 1, a user object holding uid.
	 */
	class doLogin extends AsyncTask<String, String, String> {
		/**
		 * This numeric status hides the outer String status, so a login reply never changes the
		 * stored code-request status.
		 */
		private int status;

		@Override
		protected String doInBackground(String... params) {
			return getLogin(params[0], params[1]);
		}

		@Override
		protected void onPostExecute(String result) {
			// A null result means the request threw or did not return HTTP 200. It returns here
			// without the failure toast.
			if (result == null) {
				super.onPostExecute(result);
				return;
			}
			try {
				JSONObject jsonObject = new JSONObject(result);
				status = jsonObject.getInt("status");
				if (status == 1) {
					JSONObject user = jsonObject.getJSONObject("user");
					String uid = user.getString("uid");
					Log.e("code", "uid:" + uid);
					Intent intent1 = getIntent();
					String fra = intent1.getStringExtra("fra");
					String finish = intent1.getStringExtra("finish");
					// fra set: the caller is waiting for a result, so the same fra value is handed
					// back with result code 2.
					if (fra != null && !"".equals(fra)) {
						config.setConfig("uid", uid);
						config.setConfig("username", "wwg");

						Intent intent = new Intent();
						intent.putExtra("fra", fra);
						setResult(2, intent);
						finish();
					} else if (finish != null && !"".equals(finish)) {
						config.setConfig("uid", uid);
						config.setConfig("username", "wwg");
						if ("user_F".equals(MainActivity.localClick)) {
							Intent intent = new Intent();
							intent.setAction("action.refreshIcon");
							sendBroadcast(intent);
						}
						finish();
					} else {
						config.setConfig("uid", uid);
						config.setConfig("username", "wwg");
						Intent intent = new Intent();
						intent.setClass(LoginActivity.this, MainActivity.class);
						startActivity(intent);
						finish();
					}
					// This return skips the failure toast below.
					super.onPostExecute(result);
					return;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Reached for any status other than 1, or for a reply that is not the expected JSON.
			Toast.makeText(LoginActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
			super.onPostExecute(result);
		}

	}

	class doGetCode extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			String phone = params[0];
			// Cleared first, so a failed or unreadable reply leaves status null and onPostExecute
			// reports failure.
			status = null;
			String result = getCode(phone);
			if (result == null) {
				return null;
			}
			try {
				JSONObject jsonObject = new JSONObject(result);
				status = jsonObject.getString("status");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Always returns null; the outcome reaches onPostExecute only through the status
			// field.
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			if ("Success".equals(status)) {
				Toast.makeText(LoginActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
				// The countdown starts only after a successful send.
				time.start();
			} else
				Toast.makeText(LoginActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
			super.onPostExecute(result);
		}

	}

	/**
	 * Sends phone, code and cid=0 as query parameters after PushApplication.wedgt plus "login". It
	 * returns the response body for HTTP 200; any other status, or any exception, yields null.
	 */
	public String getLogin(String phone, String code) {
		String uriAPI = PushApplication.wedgt + "login" + "&phone=" + phone
				+ "&code=" + code + "&cid=" + 0;
		HttpGet httpRequest = new HttpGet(uriAPI);
		String strResult = null;
		HttpResponse httpResponse;
		try {
			httpResponse = new DefaultHttpClient().execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				strResult = EntityUtils.toString(httpResponse.getEntity());
			} else {
				Toast.makeText(LoginActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return strResult;
	}

	/**
	 * Follows the same GET pattern with only the mobile parameter after PushApplication.getCode.
	 * The body is returned only for HTTP 200, otherwise null.
	 */
	public String getCode(String phone) {

		String uriAPI = PushApplication.getCode + "&mobile=" + phone;
		HttpGet httpRequest = new HttpGet(uriAPI);
		String strResult = null;
		HttpResponse httpResponse;
		try {
			httpResponse = new DefaultHttpClient().execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				strResult = EntityUtils.toString(httpResponse.getEntity());
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return strResult;

	}

	/***
	 * 验证码计时器
	 * 
	 */
	class TimeCount extends CountDownTimer {

		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Puts the label back and lets the button take clicks again once the full minute has
			// passed.
			btnCode.setText("获取");
			btnCode.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {

			btnCode.setClickable(false);
			// Integer division shows whole seconds: 59 500 ms left displays "59s".
			btnCode.setText(millisUntilFinished / 1000 + "s");

		}
	}

	/**
	 * 注册
	 */
	public String getReg(String phone) {
		// Builds the register URL from mobile and cid=0 and logs it before the GET. As in getCode,
		// only an HTTP 200 body is returned.
		String uriAPI = PushApplication.wedgt + "register" + "&mobile=" + phone
				+ "&cid=" + 0;
		Log.e("data", uriAPI);
		HttpGet httpRequest = new HttpGet(uriAPI);
		String strResult = null;
		HttpResponse httpResponse;
		try {
			httpResponse = new DefaultHttpClient().execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				strResult = EntityUtils.toString(httpResponse.getEntity());
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return strResult;

	}

	class doReg extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			return getReg(params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			Log.e("data", result);
			// Starts at 0, so a reply that fails to parse counts as a failure; any positive status
			// counts as success.
			int status=0;
			try {
				JSONObject jsonObject = new JSONObject(result);
				status = jsonObject.getInt("status");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if(status>0){
				Toast.makeText(LoginActivity.this, "注册成功", Toast.LENGTH_SHORT).show();
			}else
				Toast.makeText(LoginActivity.this, "注册失败", Toast.LENGTH_SHORT).show();
			super.onPostExecute(result);
		}

	}

}
