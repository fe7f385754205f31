/*
 * Static cart state shared across the whole process: an id counter, a list of item maps, and a
 * running total price.
 */
package com.telroria.jiazhuangguajia_jzzs.utils;

import java.util.ArrayList;
import java.util.HashMap;

public class Data {
	public static int arrayList_cart_id = 0;
	public static ArrayList<HashMap<String, Object>> arrayList_cart = new ArrayList<HashMap<String, Object>>();
	public static float Allprice_cart = 0;
		
}
