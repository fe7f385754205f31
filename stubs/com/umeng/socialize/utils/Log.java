package com.umeng.socialize.utils;

/**
 * Stand-in for the share SDK's log helper.
 */
public class Log {
	public static void e(String tag, String msg) {
		android.util.Log.e(tag, String.valueOf(msg));
	}
}
