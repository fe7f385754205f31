/*
 * Share panel that passes title, text, image and target link to ShareUtils, with one button per
 * channel. When the title extra matches a ShareBean getter, the copy does not come from the
 * extras. Instead doGetShare fetches the backend's share JSON, fills a ShareBean by reflection,
 * and reads title and text through the getters the two extras name. ShareUtils is built either at
 * once in onCreate or in onPostExecute after that fetch, and every button uses it.
 */
package com.telroria.jiazhuangguajia_jzzs;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import com.telroria.jiazhuangguajia_jzzs.entity.ShareBean;
import com.telroria.jiazhuangguajia_jzzs.utils.ShareUtils;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.Locale;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/***
 * 分享面板: 微信, 朋友圈, QQ, QQ空间, 新浪微博, 腾讯微博, 短信.
 * title 和 text 为 ShareBean 的键名时, 分享后台给出的该键的文案.
 */
public class ShareRegistrationActivity extends Activity {
	private ShareUtils shareUtils;
	private String text, imageURL, targetUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_registration);
		Intent intent = getIntent();
		String title = intent.getStringExtra(ShareUtils.TITLE);
		text = intent.getStringExtra(ShareUtils.TEXT);
		// A "bitmap" extra takes precedence over the image URL extra.
		imageURL = intent.getStringExtra("bitmap") != null ? intent.getStringExtra("bitmap")
				: intent.getStringExtra(ShareUtils.IMAGE_URL);
		targetUrl = intent.getStringExtra(ShareUtils.TARGET_URL);
		if (getter(title) != null) {
			new doGetShare().execute(title, text);
		} else {
			shareUtils = new ShareUtils(this, title, text, imageURL, targetUrl).setListener(null);
		}
	}

	/** ShareBean 中键名对应的 getter, 字段名为键名的小写 */
	private static Method getter(String key) {
		if (key == null || key.length() == 0) {
			return null;
		}
		try {
			return ShareBean.class.getMethod(accessor("get", key.toLowerCase(Locale.ROOT)));
		} catch (NoSuchMethodException e) {
			return null;
		}
	}

	/** ShareBean 字段的 getter / setter 名: get + 首字母大写的字段名 */
	private static String accessor(String prefix, String field) {
		return prefix + Character.toUpperCase(field.charAt(0)) + field.substring(1);
	}

	class doGetShare extends AsyncTask<String, Void, String[]> {
		@Override
		protected String[] doInBackground(String... keys) {
			ShareBean shareBean = new ShareBean();
			try {
				JSONObject json = new JSONObject(EntityUtils.toString(new DefaultHttpClient().execute(
						new HttpGet(PushApplication.wedgt + "share")).getEntity(), "UTF-8"));
				for (Iterator<String> it = json.keys(); it.hasNext();) {
					String field = it.next();
					// Each JSON key needs a public setter taking one String on ShareBean. A key
					// without one throws, and the catch below turns the whole result into two
					// nulls.
					ShareBean.class.getMethod(accessor("set", field), String.class).invoke(shareBean, json.getString(field));
				}
				// keys[0] is the title extra and keys[1] the text extra; if either names no
				// getter, the call fails into the same catch.
				return new String[] { (String) getter(keys[0]).invoke(shareBean),
						(String) getter(keys[1]).invoke(shareBean) };
			} catch (Exception e) {
				e.printStackTrace();
				return new String[] { null, null };
			}
		}

		@Override
		protected void onPostExecute(String[] copy) {
			// The fetched text replaces the extra, so the SMS button sends it too.
			text = copy[1];
			shareUtils = new ShareUtils(ShareRegistrationActivity.this, copy[0], text, imageURL, targetUrl)
					.setListener(null);
		}
	}

	public void onWXClick(View view) {
		shareUtils.shareWX();
	}

	public void onWXCircleClick(View view) {
		shareUtils.shareWXCircle();
	}

	public void onQQClick(View view) {
		shareUtils.shareQQ();
	}

	public void onQZoneClick(View view) {
		shareUtils.shareQZONE();
	}

	public void onSinaClick(View view) {
		shareUtils.shareSINA();
	}

	public void onTencentClick(View view) {
		shareUtils.shareTENCENT();
	}

	public void onSMSClick(View view) {
		shareUtils.shareSMS(this, text, targetUrl);
	}

	public void onBackClick(View view) {
		finish();
	}
}
