/*
 * Web screen whose save button asks the loaded page to run its showSave function.
 */
package com.telroria.jiazhuangguajia_jzzs;

import android.view.View;

/***
 * 带保存按钮的网页界面
 */
public class WithSaveActivity extends CommonActivity {

	@Override
	protected int getLayoutId() {
		return R.layout.activity_with_save;
	}

	public void onSaveClick(View view) {
		getWebView().loadUrl("javascript:showSave();");
	}
}
