/*
 * Pays for an existing order through the Ping++ SDK, then reports the payment to the server.
 * Choosing Alipay or WeChat locks both buttons, shows a progress dialog and runs PaymentTask.
 * PaymentTask posts the order to PushApplication.tobepay and hands the returned charge to
 * WXPayEntryActivity for a result. A "success" pay_result starts doUploadOrder, which posts uid,
 * order id and price to paySuccess. A positive status there reaches handler, which broadcasts
 * action.refreshIcon, then returns LotteryActivity.STATUS to the caller or opens the brand-deals
 * page, and closes.
 */
package com.telroria.jiazhuangguajia_jzzs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telroria.jiazhuangguajia_jzzs.utils.ApiForJs;
import com.telroria.jiazhuangguajia_jzzs.utils.HttpUtils;
import com.telroria.ttmy.model.Config;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * 创建订单成功后支付页面
 * 
 */
public class OrderSucActivity extends Activity implements View.OnClickListener {
	private TextView textOrder = null;
	private ImageView iv_alipay = null, iv_wxpay = null;
	private Handler handler;
	/**
	 * tag is both the text shown on screen and the payment subject; back decides where the flow
	 * goes after payment.
	 */
	private String tag,orderid,back;// 产品描述
	private ProgressDialog progressDialog;
	/**
	 * The price from the prices extra. paySuccess receives it as given, while the payment amount
	 * is this value times 100, rounded.
	 */
	private float prices;
	private static final int PAY_OK = 1;
	private static final String CHANNEL_ALIPAY = "alipay";
	private static final String CHANNEL_WECHAT = "wx";
	private static final int REQUEST_CODE_PAYMENT = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_suc);
		Intent intent=this.getIntent();
		orderid=intent.getStringExtra("orderid");
		// The prices extra must be a numeric string, since Float.parseFloat throws on null or
		// non-numeric text.
		prices=Float.parseFloat(intent.getStringExtra("prices"));
		tag=intent.getStringExtra("tag");
		back=intent.getStringExtra("back");
		iv_alipay = (ImageView) findViewById(R.id.iv_alipay);
		iv_wxpay = (ImageView) findViewById(R.id.iv_wxpay);
		iv_alipay.setOnClickListener(this);
		iv_wxpay.setOnClickListener(this);
		textOrder = (TextView) findViewById(R.id.textOrder);
		textOrder.setText(tag);
		// Reached from doUploadOrder's background work and runs its callback on the main thread.
		// Only a message whose arg1 is PAY_OK does anything.
		handler = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				if (msg.arg1 == PAY_OK) {
					Intent intent = new Intent();
					intent.setAction("action.refreshIcon");
					sendBroadcast(intent);
					Toast.makeText(OrderSucActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
					// "back" means the screen was opened for a result from LotteryActivity, so
					// STATUS is returned instead of opening a new page.
					if("back".equals(back)){
						setResult(LotteryActivity.STATUS);
					}else{
						ApiForJs api=new ApiForJs(OrderSucActivity.this, null, OrderSucActivity.this, null);
						api.Normal("admin/brandDeals.html", "品牌特卖");
					}
					OrderSucActivity.this.finish();
				}
				return false;
			}
		});
	}

	public void onBackClick(View v) {
		this.finish();
	}

	/**
	 * 调用Ping++ SDK
	 * 
	 * @param channel
	 *            支付渠道
	 */
	public void toPay(final String channel) {
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				PaymentTask pt = new PaymentTask();
				pt.execute(channel);
			}
		});
		thread.start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_alipay:
			// Both icons stop taking clicks until PaymentTask's onPostExecute puts the listeners
			// back.
			iv_alipay.setOnClickListener(null);
			iv_wxpay.setOnClickListener(null);
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage("努力加载中...");
			progressDialog.show();
			toPay(CHANNEL_ALIPAY);
			break;
		case R.id.iv_wxpay:
			iv_alipay.setOnClickListener(null);
			iv_wxpay.setOnClickListener(null);
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage("努力加载中...");
			progressDialog.show();
			toPay(CHANNEL_WECHAT);
			break;
		default:
			break;
		}

	}

	class PaymentTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... st) {
			String channel = st[0];
			String data = null;
			try {
				BasicNameValuePair subject = new BasicNameValuePair("subject",tag);
				BasicNameValuePair body = new BasicNameValuePair("body", "商品");
				// The amount goes in hundredths: 12.5 becomes 1250, and 19.999 gives 1999.9, which
				// Math.round turns into 2000.
				BasicNameValuePair amount = new BasicNameValuePair("amount", String.valueOf(Math.round(prices * 100)));
				BasicNameValuePair order = new BasicNameValuePair("orderid", orderid);
				BasicNameValuePair orderpay = new BasicNameValuePair("channel", channel);
				List<NameValuePair> nvps_work = new ArrayList<NameValuePair>();
				nvps_work.add(subject);
				nvps_work.add(body);
				nvps_work.add(amount);
				nvps_work.add(order);
				nvps_work.add(orderpay);
				// Yields null when the post throws, and onPostExecute then skips the payment
				// screen.
				data = post(PushApplication.tobepay, nvps_work);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return data;
		}

		@Override
		protected void onPostExecute(String data) {
			// 释放掉Dialog
			Message msg = new Message();
			msg.what = 1;
			// mHandler dismisses the progress dialog on the main thread, where it was created.
			mHandler.sendMessage(msg);
			// The listeners come back whether or not a charge was returned, so the user can choose
			// again.
			iv_alipay.setOnClickListener(OrderSucActivity.this);
			iv_wxpay.setOnClickListener(OrderSucActivity.this);
			if (data != null) {
				Log.e("data", data);
				// 调用Ping++ SDK
				Intent intent = new Intent();
				String packageName = getPackageName();
				// The target is the app's own package plus ".wxapi.WXPayEntryActivity". The charge
				// JSON goes under the Ping++ extra key, and the outcome returns through
				// onActivityResult with REQUEST_CODE_PAYMENT.
				ComponentName componentName = new ComponentName(packageName,
						packageName + ".wxapi.WXPayEntryActivity");
				intent.setComponent(componentName);
				intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", data);
				startActivityForResult(intent, REQUEST_CODE_PAYMENT);
			}
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		@SuppressLint("HandlerLeak")
		public void handleMessage(Message msg) {
			// 释放掉Dialog
			progressDialog.dismiss();
		}
	};

	/**
	 * 发送表单 POST 请求，返回响应内容
	 */
	public static String post(String url, List<NameValuePair> params) {
		// Form-encodes params as UTF-8 and returns the body whatever the HTTP status. It returns
		// null when encoding fails or the request throws, and the connection manager is shut down
		// after every request.
		String strResult = null;
		HttpPost httpPost = new HttpPost(url);

		try {
			HttpEntity httpEntity = new UrlEncodedFormEntity(params, "UTF-8");
			httpPost.setEntity(httpEntity);
			HttpClient httpClient = new DefaultHttpClient();
			try {
				HttpResponse httpResponse = httpClient.execute(httpPost);
				strResult = EntityUtils.toString(httpResponse.getEntity());

			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				httpClient.getConnectionManager().shutdown();
			}
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		return strResult;

	}

	/**
	 * onActivityResult 获得支付结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 支付页面返回处理
		if (requestCode == REQUEST_CODE_PAYMENT) {
			// A result other than RESULT_OK is ignored without a toast.
			if (resultCode == Activity.RESULT_OK) {
				// pay_result is matched against "success", "cancel" and "fail"; any other value
				// shows nothing.
				String result = data.getExtras().getString("pay_result");
				if ("success".equals(result)) {
					new doUploadOrder().execute();
				}
				if ("cancel".equals(result)) {
					Toast.makeText(OrderSucActivity.this, "支付取消", Toast.LENGTH_SHORT).show();
				}
				if ("fail".equals(result)) {
					Toast.makeText(OrderSucActivity.this, "支付失败", Toast.LENGTH_SHORT).show();

				}
			}
		}
	}
	class doUploadOrder extends AsyncTask<String, String, String>{

		@Override
		protected String doInBackground(String... params) {
			Map<String, String> param=new HashMap<String, String>();
			Config config=new Config(OrderSucActivity.this);
			String uid=config.getConfig("uid");
			param.put("uid", uid);
			param.put("id", orderid);
			param.put("price", prices+"");
			// Sends the uid stored in Config, the order id and the price through
			// HttpUtils.submitPostData. The reply's status comes as a string and must parse to a
			// positive integer.
			String returnstr = HttpUtils.submitPostData(PushApplication.wedgt+"paySuccess", param, "utf-8");
			String status=null;
			try {
				JSONObject jsonObject=new JSONObject(returnstr);
				status=jsonObject.getString("status");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// On success the handler is signalled from this background thread, and the body is
			// returned so onPostExecute shows no error.
			if (status != null && Integer.parseInt(status)>0) {
				Message msg = new Message();
				msg.arg1 = PAY_OK;
				handler.sendMessage(msg);
				return returnstr;
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			if (result == null) {//已支付但订单未能标记
				Toast.makeText(OrderSucActivity.this, "订单提交失败", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Joins the title with each non-empty message on its own line: ("A", "", "C") becomes "A\nC".
	 * Null or empty messages are skipped.
	 */
	public void showMsg(String title, String msg1, String msg2) {
		String str = title;
		if (null != msg1 && msg1.length() != 0) {
			str += "\n" + msg1;
		}
		if (null != msg2 && msg2.length() != 0) {
			str += "\n" + msg2;
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(str);
		builder.setTitle("提示");
		builder.setPositiveButton("OK", null);
		builder.create().show();

	}

}
