/*
 * Web screen with a share button that asks the loaded page to run its showShare function.
 */
package com.telroria.jiazhuangguajia_jzzs;

import android.view.View;

/***
 * 带分享按钮的网页界面 (广告, 文章, 详情, 抽奖, 售后)
 */
public class ShareADActivity extends CommonActivity {

	@Override
	protected int getLayoutId() {
		return R.layout.activity_share_ad;
	}

	public void onShareClick(View view) {
		getWebView().loadUrl("javascript:showShare();");
	}
}
