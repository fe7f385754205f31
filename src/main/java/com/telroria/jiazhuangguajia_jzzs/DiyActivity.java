/*
 * Opens the remote DIY editor page under PushApplication.url in a WebView, layered over a
 * SplashView, with the "api" bridge. The share and collect buttons do no native work: they call
 * showShare and showCollect, which the loaded page has to define.
 */
package com.telroria.jiazhuangguajia_jzzs;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.telroria.jiazhuangguajia_jzzs.utils.ApiForJs;
import com.telroria.jiazhuangguajia_jzzs.utils.Log;

public class DiyActivity extends EBaseActivity {

	private WebView webView;

	private FrameLayout frameLayout;

	private SplashView splashView;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_diy);

		frameLayout = (FrameLayout) findViewById(R.id.fl);
		splashView = new SplashView(this);
		frameLayout.addView(splashView);

		webView = getWebView();
		frameLayout.addView(webView);
		webView.addJavascriptInterface(new ApiForJs(this, webView, this, splashView), "api");
		webView.getSettings().setJavaScriptEnabled(true);
		// The current time in milliseconds is added as the query, so each opening requests a
		// different address, for example diyEdit.html?123 and then diyEdit.html?456.
		webView.loadUrl(PushApplication.url + "/apphtml/diy/diyEdit.html?" + System.currentTimeMillis());
		// Reads the clock again, so the logged address can differ by a few milliseconds from the
		// one loaded.
		Log.i("diyurl", PushApplication.url + "/apphtml/diy/diyEdit.html?" + System.currentTimeMillis());

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.diy, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	public void onBackClick(View view) {
		finish();
	}

	public void onShareClick(View view) {
		// Runs the function in the currently loaded page. If that page has no showShare, only a
		// JavaScript error results.
		webView.loadUrl("javascript:showShare();");
	}

	public void onCollectClick(View view) {
		webView.loadUrl("javascript:showCollect();");
	}

}
