/*
 * Shows the page named by the Intent's "url" extra in a WebView, with the "api" bridge. The
 * SplashView and the WebView go into the same LinearLayout, so they are laid out one after the
 * other in that order rather than stacked.
 */
package com.telroria.jiazhuangguajia_jzzs;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.telroria.jiazhuangguajia_jzzs.utils.ApiForJs;

public class CompareActivity extends EBaseActivity {
	private WebView mWebView;
	private SplashView splashView;
	private LinearLayout linearLayout;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_compare);
		
		splashView = new SplashView(this);
		linearLayout = (LinearLayout) findViewById(R.id.ll);
		linearLayout.addView(splashView);
		
		mWebView = getWebView();
		linearLayout.addView(mWebView);
		mWebView.addJavascriptInterface(new ApiForJs(this, mWebView, this, splashView), "api");
		mWebView.getSettings().setJavaScriptEnabled(true);
		
		// Throws a NullPointerException if the Intent carries no extras.
		String Url = (String) getIntent().getExtras().get("url");
		
		
		mWebView.loadUrl(Url);
		
	}

}
