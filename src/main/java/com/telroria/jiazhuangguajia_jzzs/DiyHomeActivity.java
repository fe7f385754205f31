/*
 * Shows the bundled DIY page in a WebView added to the diy_home layout. Unlike the other screens,
 * this one builds the "api" bridge with null activity and splash view arguments.
 */
package com.telroria.jiazhuangguajia_jzzs;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.telroria.jiazhuangguajia_jzzs.utils.ApiForJs;

public class DiyHomeActivity extends EBaseActivity {
	private WebView webView;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_diy_home);
		
		RelativeLayout diy_home = (RelativeLayout) findViewById(R.id.diy_home);
		webView = getWebView();
		diy_home.addView(webView);
		// The bridge receives no activity and no SplashView here, so none are available through it
		// on this screen.
		webView.addJavascriptInterface(new ApiForJs(this, webView, null, null), "api");
		webView.getSettings().setJavaScriptEnabled(true);

		webView.loadUrl("file:///android_asset/diy/diy.html");
	}

}
