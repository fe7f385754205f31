/*
 * Base activity holding one lazily created WebView. The first getWebView call creates it, and
 * later calls return the same instance. onDestroy hides it, removes its children and destroys it
 * before the activity itself is torn down.
 */
package com.telroria.jiazhuangguajia_jzzs;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;

public class EBaseActivity extends FragmentActivity {

	private WebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	protected WebView getWebView() {
		if (mWebView == null) {
			mWebView = new WebView(this);
		}
		return mWebView;
	}

	@Override
	protected void onDestroy() {
		// Stays null if no subclass ever called getWebView, so nothing is destroyed then.
		if (mWebView != null) {
			mWebView.getSettings().setBuiltInZoomControls(true);
			mWebView.setVisibility(View.GONE);
			mWebView.removeAllViews();
			mWebView.destroy();
		}
		super.onDestroy();
	}
}
