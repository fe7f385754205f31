/*
 * Computes the whole hours between two "yyyy-MM-dd HH:mm" timestamps, or between one timestamp and
 * now. Results are truncated toward zero. Any parse failure returns 0, which looks the same as a
 * real zero difference.
 */
package com.telroria.jiazhuangguajia_jzzs.utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeCompare {
	private static final int hour = 1000 * 60 * 60;

	public static int compareHourTime(String start, String end) {
		int h = 0;
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date d1;
		try {
			d1 = df.parse(end);
			Date d2 = df.parse(start);
			long diff = d1.getTime() - d2.getTime();
			// Integer division truncates: 10:00 to 12:59 is 179 minutes, giving 2, and an end
			// before the start gives a negative count.
			h = (int) (diff / hour);
		} catch (Exception e) {
		}
		return h;
	}
	public static int compareHourTime(String start) {
		int h = 0;
		DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date d1;
		try {
			d1 = sdf.parse(start);
			Date d2=new Date(System.currentTimeMillis());
			// Positive when start is in the past and negative when it is in the future, compared
			// against the device clock.
			long diff = d2.getTime() - d1.getTime();
			h = (int) (diff / hour);
		} catch (Exception e) {
		}
		return h;
	}
}
