/*
 * Checks compareHourTime: it gives signed whole hours between two "yyyy-MM-dd HH:mm" times,
 * truncated toward zero (90 minutes gives 1 or -1), 0 for unparseable text, and hours from a start
 * time to now.
 */
package com.telroria.jiazhuangguajia_jzzs.utils;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

public class TimeCompareTest {

	@Test
	public void hoursBetweenTwoTimesTruncate() {
		assertEquals(1, TimeCompare.compareHourTime("2026-01-01 10:00", "2026-01-01 11:30"));
		assertEquals(-1, TimeCompare.compareHourTime("2026-01-01 11:30", "2026-01-01 10:00"));
		assertEquals(0, TimeCompare.compareHourTime("yesterday", "2026-01-01 10:00"));
	}

	@Test
	public void hoursSinceStartCountFromNow() {
		// Starting 150 minutes back truncates to 2 hours; dropping the seconds when formatting
		// adds under a minute.
		String start = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis() - 150 * 60 * 1000));
		assertEquals(2, TimeCompare.compareHourTime(start));
		assertEquals(0, TimeCompare.compareHourTime(""));
	}
}
