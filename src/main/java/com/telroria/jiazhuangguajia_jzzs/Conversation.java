/*
 * Shows the conversation layout. The back handler closes the screen. The group-list handler opens
 * CommonActivity on a bundled contacts page, passing the "url" and "title" extras that
 * CommonActivity reads.
 */
package com.telroria.jiazhuangguajia_jzzs;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

public class Conversation extends FragmentActivity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.conversation);
	}
	
	public void onBackClick(View v) {
		finish();
	}
	
	public void onGroupListClick(View v) {
		Intent intent = new Intent();
		intent.setClass(this, CommonActivity.class);
		intent.putExtra("url", "file:///android_asset/admin/onlineChat_contacts.html");
		intent.putExtra("title", "群聊成员");
		startActivity(intent);
	}

}
