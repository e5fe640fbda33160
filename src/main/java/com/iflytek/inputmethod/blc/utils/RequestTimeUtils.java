/*
 * Computes random delays in milliseconds for scheduling requests and checks times against a
 * morning peak window. The day-based overloads turn a day count into an hour base and an hour
 * range and pass them to the three-argument generateRandomInterval. That method may move a result
 * that lands before 08:00 to a random point later the same day. isRushTime separately shifts times
 * near the hour or half hour between 06:00 and 08:00, reading clock hours from a Calendar in the
 * default time zone.
 */
package com.iflytek.inputmethod.blc.utils;

import java.util.Calendar;
import java.util.Locale;

public class RequestTimeUtils {
	public static final long MS_OF_MINUTE = 60 * 1000;
	public static final long MS_OF_HOUR = MS_OF_MINUTE * 60;
	public static final int HOURS_1 = 0x01;
	public static final int HOURS_2 = 0x02;
	public static final int MINUTES_HALF_HOUR = 30;
	public static final int MINUTES_HALF_DAY = 12 * 60;
	public static final int MINUTES_ONE_DAY = 60 * 24;
	public static final int HOURS_OF_DAY = 24;
	private static final int RUSH_RANGE_OFFSET = 5;
	private static final int HOURS_RANGE_OFFSET = 8;
	private static final int AVOID_MIN_HOUR = 6;
	private static final int AVOID_MAX_HOUR = 8;
	private static final double AVOID_RUSH_PROP = 0.1;
	private static final double AVOID_RANDOM_PROP = 0.4;

	public static long generateRandomIntervalNextDay(long timeNow) {
		// Day 1 becomes a base of 16 hours and a range of 16, so the delay falls in [16h, 32h).
		return generateRandomInterval(HOURS_1, timeNow);
	}

	/**
	 * 生成第 day 天对应的随机时间间隔，从 ((day - 1) * 24 + 16) 小时起的 16 小时范围内
	 * @param day 天偏移量，小于等于0时按1处理
	 * @param base 基准时间,一般是当前时间
	 * @return 时间间隔（毫秒）
	 */
	public static long generateRandomInterval(int day, long base) {
		day = day <= 0 ? 1 : day;
		// Example: day 3 gives a base of 2*24+16 = 64 hours and a range of 16, which is a delay in
		// [64h, 80h).
		return generateRandomInterval((day - 1) * HOURS_OF_DAY + (HOURS_OF_DAY - HOURS_RANGE_OFFSET),
				HOURS_OF_DAY - HOURS_RANGE_OFFSET, base);
	}

	/**
	 * 产生一个随机的时间间隔, 落在8点之前的结果有一定概率被推迟到8点之后
	 * @param hours_base 最小间隔小时数
	 * @param hours_range 期间范围小时数
	 * @param base 基准时间,一般是当前时间
	 * @return 时间间隔（毫秒）
	 */
	public static long generateRandomInterval(int hours_base, int hours_range, long base) {
		long interval = (long)(MS_OF_HOUR * hours_range * Math.random()) + MS_OF_HOUR * hours_base;
		if (base > 0) {
			Calendar c = Calendar.getInstance(Locale.CHINA);
			c.setTimeInMillis(interval + base);
			int hour = c.get(Calendar.HOUR_OF_DAY);
			// This runs only when base is positive. With probability 0.6, a target before 08:00
			// moves to 08:00 of the same day plus up to 16 random hours, so it never gets earlier.
			// For example, a target of 03:20 may become 13:00.
			if (hour < AVOID_MAX_HOUR) {
				if (Math.random() >= AVOID_RANDOM_PROP) {
					c.set(Calendar.HOUR_OF_DAY, AVOID_MAX_HOUR);
					c.set(Calendar.MINUTE, 0);
					c.set(Calendar.SECOND, 0);
					c.set(Calendar.MILLISECOND, 0);
					long t = c.getTimeInMillis() - base;
					t += (long)(Math.random() * (HOURS_OF_DAY - HOURS_RANGE_OFFSET) * MS_OF_HOUR);
					interval = t;
				}
			}
		}
		return interval;
	}

	public static boolean isAppropriateInterval(int day, long interval) {
		// True when the interval is under day+1 whole days; for day 1 the limit is 48 hours.
		return interval < (day + 1) * (HOURS_OF_DAY * MS_OF_HOUR);
	}

	/**
	 * 判断指定时间是否正处在"业务高峰期"
	 * @param time 指定时间
	 * @return 避开高峰后的随机时间点，-1表示无需避开
	 */

	public static long isRushTime(long time) {
		long result = -1;		
		Calendar c = Calendar.getInstance(Locale.CHINA);
		c.setTimeInMillis(time);		//		获取指定时间
		int hour = c.get(Calendar.HOUR_OF_DAY);
		if (hour >= AVOID_MIN_HOUR && hour < AVOID_MAX_HOUR) {
			// Minutes 0-4, 26-34 and 56-59 of the 06 and 07 hours count as peak.
			int minute = c.get(Calendar.MINUTE);
			//	距离整点或半点5分钟以内的认为是高峰
			if ((minute < RUSH_RANGE_OFFSET || minute > MINUTES_HALF_HOUR - RUSH_RANGE_OFFSET) && 
					(minute < MINUTES_HALF_HOUR + RUSH_RANGE_OFFSET || minute > (MINUTES_HALF_HOUR << 1) - RUSH_RANGE_OFFSET)) {
				if (Math.random() >= AVOID_RUSH_PROP) {	//	10%的情况随机不做避让
					// r snaps to the nearest boundary in minutes: 06:03 gives -3, 06:28 gives 2
					// and 06:57 gives 3. Seconds are kept, then up to 30 random minutes are added.
					int r = minute < RUSH_RANGE_OFFSET ? - minute : 
							(minute > (MINUTES_HALF_HOUR - RUSH_RANGE_OFFSET) && 
							minute < (MINUTES_HALF_HOUR + RUSH_RANGE_OFFSET) ? 
							(MINUTES_HALF_HOUR - minute) : (MINUTES_HALF_HOUR << 1) - minute);
					result = (long)((r * 60 * 1000) + time + (Math.random() * MINUTES_HALF_HOUR * 60 * 1000));	//	单位：毫秒
				}
			}
		}
		return result;
	}
}
