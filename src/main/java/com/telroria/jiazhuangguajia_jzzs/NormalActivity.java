/*
 * Shows any web page named by the url extra in a WebView supplied by getWebView. The page gets
 * ApiForJs as "api", built here with no activity and no splash view. The URL is shown in a long
 * toast before it loads.
 */
package com.telroria.jiazhuangguajia_jzzs;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.telroria.jiazhuangguajia_jzzs.utils.ApiForJs;

public class NormalActivity extends EBaseActivity {
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_normal);
		FrameLayout wb_normal=(FrameLayout) findViewById(R.id.wb_normal);
		webView=getWebView();
		wb_normal.addView(webView);
		webView.addJavascriptInterface(new ApiForJs(this, webView, null, null), "api");
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// The intent must carry extras with a url entry.
		String Url=(String) this.getIntent().getExtras().get("url");
		Toast.makeText(this, Url, Toast.LENGTH_LONG).show();
		webView.loadUrl(Url);
		
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
