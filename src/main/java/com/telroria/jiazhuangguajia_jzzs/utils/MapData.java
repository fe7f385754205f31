/*
 * Returns the map it is given, neither copied nor changed, and ignores the context.
 */
package com.telroria.jiazhuangguajia_jzzs.utils;

import android.content.Context;

import java.util.Map;

public class MapData {
	public Map<String,String> addData(Map<String,String> map,Context context){
		return map;
	}
}
