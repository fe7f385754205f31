/*
 * Fills the shared backend addresses and the Volley queue once at process start; they stay null
 * until onCreate runs, and endpoint names are appended to wedgt directly.
 */
package com.telroria.jiazhuangguajia_jzzs;

import android.app.Application;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class PushApplication extends Application {
	public static String url;
	public static String wedgt;
	public static String getCode;
	public static String tobepay;
	public static RequestQueue queue;

	@Override
	public void onCreate() {
		super.onCreate();
		url = getString(R.string.url);
		wedgt = getString(R.string.wedgt);
		getCode = wedgt + "getCode";
		tobepay = wedgt + "tobepay";
		queue = Volley.newRequestQueue(this);
	}
}
