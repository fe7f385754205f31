/*
 * Broadcast receiver that, on each broadcast, logs whether the mobile and Wi-Fi networks are
 * connected. It then records in Config under the key isInternet "1" when there is an active
 * network and "0" otherwise.
 */
package com.telroria.jiazhuangguajia_jzzs.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.telroria.ttmy.model.Config;

public class MyInternetReceiver extends BroadcastReceiver{
	@Override
	public void onReceive(Context context, Intent intent) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);  
		NetworkInfo mobNetInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);  
		NetworkInfo wifiNetInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);  
		NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();  
		Log.d("MyInternetReceiver", "mobile:"+ (mobNetInfo != null && mobNetInfo.isConnected()) +"\nwifi:"
				+ (wifiNetInfo != null && wifiNetInfo.isConnected()) + "\nactive:"+activeNetInfo);
		
		Config config = new Config(context);
		// Only the presence of active network info decides the flag; it is set to "1" even when
		// that network is still connecting.
		if(activeNetInfo !=null){
			config.setConfig("isInternet", "1");
		}else{
			config.setConfig("isInternet", "0");
		}
	}

}
