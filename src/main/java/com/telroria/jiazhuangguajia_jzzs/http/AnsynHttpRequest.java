/*
 * Runs page requests off the UI thread. GET uses a new thread with Apache HttpClient; POST goes
 * through VolleyHttp on the application's shared queue.
 */
package com.telroria.jiazhuangguajia_jzzs.http;

import android.content.Context;

import com.telroria.jiazhuangguajia_jzzs.PushApplication;
import com.telroria.jiazhuangguajia_jzzs.utils.MapData;

import java.io.IOException;
import java.util.Map;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Asynchronous requests for the page's ajax: the body goes to callback.back(body, jscallback).
 * The two flags (cache, loading dialog) are passed false by every caller and change nothing.
 */
public class AnsynHttpRequest {

	public static void requestByGet(Context context, final ObserverCallBack callBack, final String jscallback,
			final String url, Map<String, String> map, boolean isCache, boolean isLoading) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String data = null;
				try {
					// The body is read with the entity's charset, or the library default when none
					// is given.
					data = EntityUtils.toString(new DefaultHttpClient().execute(new HttpGet(url)).getEntity());
				} catch (IOException e) {
					e.printStackTrace();
				}
				// The callback runs on this background thread and is called even when the request
				// failed, in which case data is null.
				callBack.back(data, jscallback);
			}
		}).start();
	}

	public static void requestByPost(Context context, final ObserverCallBack callBack, final String jscallback,
			String url, Map<String, String> map, boolean isCache, boolean isLoading) {
		new VolleyHttp(PushApplication.queue, new VolleyHttp.IResponseListener() {
			@Override
			public void onResponse(String json) {
				callBack.back(json, jscallback);
			}
		}).postRequest(url, new MapData().addData(map, context));
	}
}
