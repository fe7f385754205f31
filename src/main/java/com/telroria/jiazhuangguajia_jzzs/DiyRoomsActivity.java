/*
 * Shows the page named by the Intent's "url" extra in a WebView drawn over a SplashView, with the
 * "api" bridge. The filter, DIY and help buttons only call the page functions showFilter, showDiy
 * and showHelp, so each action depends on the loaded page defining them.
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

@SuppressLint("SetJavaScriptEnabled")
public class DiyRoomsActivity extends EBaseActivity {

	private WebView webView;
	private SplashView splashView;
	private FrameLayout frameLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_diy_rooms);
		frameLayout = (FrameLayout) findViewById(R.id.fl);
		splashView = new SplashView(this);
		frameLayout.addView(splashView);
		
		webView = getWebView();
		frameLayout.addView(webView);
		webView.addJavascriptInterface(new ApiForJs(this, webView, this, splashView), "api");
		webView.getSettings().setJavaScriptEnabled(true);
		
		// Throws a NullPointerException when the Intent has no extras.
		String Url = (String) getIntent().getExtras().get("url");
		
		
		webView.loadUrl(Url);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.diy_rooms, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The settings item is consumed and does nothing.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	public void onBackClick(View view) {
		finish();
	}

	public void onFilterClick(View view) {
		// Runs against whatever page is loaded; it has no effect until a page defining showFilter
		// has loaded.
		webView.loadUrl("javascript:showFilter();");
	}

	public void onDiyClick(View view) {
		webView.loadUrl("javascript:showDiy();");
	}

	public void onHelpClick(View view) {
		webView.loadUrl("javascript:showHelp();");
	}

}
