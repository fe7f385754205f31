/*
 * Web screen whose menu button opens a PressPopWindow. The window reports the chosen tag through
 * onDataCallBack, which calls the page.
 */
package com.telroria.jiazhuangguajia_jzzs;

import android.os.Bundle;
import android.view.View;

import com.telroria.jiazhuangguajia_jzzs.menu.PressPopWindow;

/***
 * 带菜单(收藏, 分享, 下载)的网页界面, 点击的菜单项交给页面: javascript:show<tag>();
 */
public class WithShareActivity extends CommonActivity implements PressPopWindow.PressInterface {
	private PressPopWindow pressPopWindow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pressPopWindow = new PressPopWindow(this);
		pressPopWindow.setInterface(this);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_with_share;
	}

	public void onMenuClick(View view) {
		pressPopWindow.showPopupWindow(view);
	}

	@Override
	public int onSelectItem() {
		return 0;
	}

	@Override
	public void onDataCallBack(String data) {
		// The tag is spliced into the function name: a tag "Share" would run
		// javascript:showShare();.
		getWebView().loadUrl("javascript:show" + data + "();");
	}
}
