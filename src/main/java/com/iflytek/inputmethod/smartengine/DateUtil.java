/*
 * Static date helpers that compare two epoch-millisecond instants by calendar day, parse and
 * format strings with SimpleDateFormat under the locale from getLocale, and count whole days
 * between two instants.
 */
package com.iflytek.inputmethod.smartengine;

import android.text.TextUtils;
import android.text.format.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public final class DateUtil
{
	/**
	 * Loads one Calendar, in the default time zone, with each instant in turn and compares year,
	 * month and day-of-month. For example, 23:59 on one day and 00:01 on the next day give false.
	 */
	public static boolean isSameDay(long time1, long time2)
	{
		boolean isEqual = false;

		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(time1);
		int year1 = cal.get(Calendar.YEAR);
		int month1 = cal.get(Calendar.MONTH);
		int date1 = cal.get(Calendar.DAY_OF_MONTH);

		cal.setTimeInMillis(time2);
		int year2 = cal.get(Calendar.YEAR);
		int month2 = cal.get(Calendar.MONTH);
		int date2 = cal.get(Calendar.DAY_OF_MONTH);

		if ((year1 == year2) && (month1 == month2) && (date2 == date1))
		{
			isEqual = true;
		}

		return isEqual;
	}

	/**
	 * Returns 0 when either argument is empty or when parsing throws, so a result of 0 looks the
	 * same as the epoch instant itself.
	 */
	public static long parseTime(String formatter, String time)
	{
		long ret = 0;

		if (TextUtils.isEmpty(formatter) || TextUtils.isEmpty(time))
		{
			return ret;
		}

		try
		{
			SimpleDateFormat sFormat = new java.text.SimpleDateFormat(formatter, getLocale());
			ret = sFormat.parse(time).getTime();
		}
		catch (Exception e)
		{
			ret = 0;
		}

		return ret;
	}
	
	/**
	 * 格式化当前时间
	 * 
	 * @param formatter
	 *            时间格式
	 * @return 格式化后的时间
	 */
    public static String formatCurrentTime(String formatter)
    {
    	if ( TextUtils.isEmpty(formatter))
    	{
    		formatter = "yyyy-MM-dd HH:mm:ss";
    	}
    	SimpleDateFormat sFormat = new java.text.SimpleDateFormat(formatter, getLocale());
        return sFormat.format(System.currentTimeMillis());
    }
    
    public static String formatTime(String formatter, long timeMillis)
    {
    	SimpleDateFormat sFormat = new java.text.SimpleDateFormat(formatter, getLocale());
        return sFormat.format(timeMillis);
    }

	public static Locale getLocale()
	{
		Locale locale = Locale.getDefault();
		if (null == locale)
		{
			locale = Locale.CHINA;
		}

		return locale;
	}

    /**
     * Rounds both instants down to multiples of DAY_IN_MILLIS, which are UTC midnights, before
     * dividing. For example, 1.5 days and 3.2 days round down to day 1 and day 3, which gives 2.
     */
    public static int daysBetween(long startDate, long endDate)
    {
        startDate -= startDate % DateUtils.DAY_IN_MILLIS;
        endDate -= endDate % DateUtils.DAY_IN_MILLIS;
        return (int) ((endDate - startDate) / (DateUtils.DAY_IN_MILLIS));
    }
}
