/*
 * Shows a web page in a WebView, taking its address from the launching Intent's "url" extra and
 * its title bar text from the "title" extra. The page can call native code through the "api"
 * bridge, which also gets the SplashView. A broadcast receiver is registered in onCreate and
 * unregistered in onDestroy, and it reloads the page whenever "action.refreshCollect" is sent.
 * Results from activities started by the page return through onActivityResult, which either calls
 * a named JavaScript function with the returned value or reloads the page.
 */
package com.telroria.jiazhuangguajia_jzzs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.telroria.jiazhuangguajia_jzzs.utils.ApiForJs;
import com.telroria.jiazhuangguajia_jzzs.utils.Log;

@SuppressLint("SetJavaScriptEnabled")
public class CommonActivity extends EBaseActivity {
	private WebView webView;
	private FrameLayout frameLayout;
	private SplashView splashView;
	

	private TextView tv_top_common_title;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutId());
		
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action.refreshCollect");
        registerReceiver(mRefreshBroadcastReceiver, intentFilter);
        
		frameLayout = (FrameLayout) findViewById(R.id.fl);
		splashView = new SplashView(this);
		// The splash view is added first, so the WebView, added next to the same FrameLayout, is
		// drawn over it.
		frameLayout.addView(splashView);
		
		webView = getWebView();
		frameLayout.addView(webView);		
		webView.addJavascriptInterface(new ApiForJs(this, webView, this, splashView), "api");
		webView.getSettings().setJavaScriptEnabled(true);
		
		// getExtras() must be non-null: starting this activity without extras throws a
		// NullPointerException here.
		String Url = (String) getIntent().getExtras().get("url");
		String Title = (String) getIntent().getExtras().get("title");
		
		tv_top_common_title = (TextView) findViewById(R.id.tv_top_common_title);
		tv_top_common_title.setText(Title);
		
		webView.loadUrl(Url);
		
	}
	
	protected int getLayoutId() {
		return R.layout.activity_common;
	}

	private BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("action.refreshCollect")){
            	webView.reload();
            }
        }
    };

    @Override
	public void onDestroy(){
    	unregisterReceiver(mRefreshBroadcastReceiver);
    	super.onDestroy();
    }
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.common, menu);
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

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Branches on resultCode, not requestCode. A result code of 2 is handled as a request to
		// reload the page.
		switch (resultCode) {
		case Activity.RESULT_OK:
			Bundle bundle = data.getExtras();
			String value = bundle.getString("val");
			String jsCallBack = bundle.getString("jsCallBack");

			Log.i("", "result:" + jsCallBack + "(\"" + value + "\"");
			// For jsCallBack "setVal" and value "abc", this runs javascript:setVal("abc"); in the
			// current page.
			webView.loadUrl("javascript:" + jsCallBack + "(\"" + value + "\");");

			break;
		case 2:
			webView.reload();
			break;

		default:
			break;
		}
		// This runs after every result, whatever the code. When the title bar shows this
		// particular title, the whole activity is rebuilt rather than only the page.
		if (tv_top_common_title.getText().equals("在线工地")) {
				recreate(); 
		}
	}
}
