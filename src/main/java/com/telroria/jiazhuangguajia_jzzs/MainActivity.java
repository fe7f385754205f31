/*
 * Hosts the discover page as a fragment and reloads that fragment's web view whenever an
 * "action.refreshIcon" broadcast arrives. The receiver is registered in onCreate before the
 * fragment is shown and unregistered in onDestroy, so those two calls must stay paired.
 */
package com.telroria.jiazhuangguajia_jzzs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/***
 * 主界面, 显示发现页
 */
public class MainActivity extends FragmentActivity {
	public static String localClick;
	private EBaseFragment fragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("action.refreshIcon");
		registerReceiver(mRefreshBroadcastReceiver, intentFilter);

		showFragment2(2);
	}

	/**
	 * 切换Fragment, 2: 发现
	 */
	public void showFragment2(int index) {
		// Only index 2 does anything; replace swaps out a fragment already in the container
		// instead of stacking a second one.
		if (index == 2) {
			localClick = "discover_F";
			fragment = new Discover_F();
			getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
		}
	}

	private BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			fragment.getWebView().reload();
		}
	};

	@Override
	protected void onDestroy() {
		unregisterReceiver(mRefreshBroadcastReceiver);
		super.onDestroy();
	}
}
