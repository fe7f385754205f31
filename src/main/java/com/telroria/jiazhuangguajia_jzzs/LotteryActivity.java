/*
 * Shows a lottery number-picking web page whose url and title come from the launching intent's
 * extras. A SplashView sits under the WebView, and an ApiForJs bridge is exposed to the page as
 * "api". The save button calls the page's goRecord() when a uid is stored, or sends the user to
 * LoginActivity. When a later screen returns result code STATUS, the page's paySuccessBack(1) is
 * called.
 */
package com.telroria.jiazhuangguajia_jzzs;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.telroria.jiazhuangguajia_jzzs.utils.ApiForJs;
import com.telroria.ttmy.model.Config;

/***
 * 彩票选号界面
 */
public class LotteryActivity extends EBaseActivity{
	/**
	 * OrderSucActivity sets this result code when its back extra is "back". onActivityResult
	 * matches it against resultCode, not requestCode.
	 */
	public static final int STATUS = 100;
	private FrameLayout frameLayout;
	private WebView webView;
	private SplashView splashView;
	private TextView tv_top_common_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lottery);
		frameLayout = (FrameLayout) findViewById(R.id.fl);
		// The splash is added first, so the WebView added next sits above it in the FrameLayout.
		splashView = new SplashView(LotteryActivity.this);
		frameLayout.addView(splashView);
		webView = getWebView();
		frameLayout.addView(webView);
		webView.addJavascriptInterface(new ApiForJs(this, webView,
				LotteryActivity.this, splashView), "api");
		webView.getSettings().setJavaScriptEnabled(true);
		// The intent must carry extras holding url and title, or getExtras() gives nothing to read
		// from.
		String Url = (String) this.getIntent().getExtras().get("url");
		String Title = (String) this.getIntent().getExtras().get("title");
		tv_top_common_title = (TextView) findViewById(R.id.tv_top_common_title);
		tv_top_common_title.setText(Title);
		webView.loadUrl(Url);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.lottery, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();

		// noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * 跳转购彩票界面
	 * 
	 * @param view
	 */
	public void onSaveClick(View view) {
		Config config = new Config(this);
		String uid = config.getConfig("uid");
		if (uid != null && !"".equals(uid)) {
			// 跳转购彩列表界面
			webView.loadUrl("javascript:goRecord();");
		} else {
			Intent intent = new Intent(this, LoginActivity.class);
			// The finish extra makes LoginActivity just close after a successful login instead of
			// opening MainActivity.
			intent.putExtra("finish", "finish");
			startActivity(intent);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any other result code is ignored.
		switch (resultCode) {
		case STATUS:
			webView.loadUrl("javascript:paySuccessBack(1);");
			break;
		}
	}

	public void onBackClick(View view) {
		finish();
	}
}
