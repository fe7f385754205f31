/*
 * Callback interface that hands back a data string and a message string.
 */
package com.telroria.jiazhuangguajia_jzzs.http;

public interface ObserverCallBack {
	public void back(String data,String msg);
}
