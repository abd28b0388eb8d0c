/*
 * Formats dates as fixed Chinese-locale strings and tests whether a "yyyy-MM-dd" day string is
 * today or yesterday by local calendar date. The two tests parse with a per-thread cached
 * formatter and compare year plus day-of-year against the current time. They return false for null
 * or empty input and throw ParseException when the text does not parse.
 */
package com.ixvator.zx.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    private static ThreadLocal<SimpleDateFormat> dayFormatHolder = new ThreadLocal<>();
    

    /**
     * Minutes are formatted and ":00" appended, so seconds are always reported as zero; a time of
     * 14:05:37 becomes "… 14:05:00".
     */
    public static String formatMinute(java.util.Date date) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.CHINA);
        return formatter.format(date) + ":00";
    }

    public static String formatSlashDate(Date date) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
        return formatter.format(date);
    }

    /**
     * SimpleDateFormat keeps mutable state, so each thread gets its own instance, created on its
     * first call and reused afterwards.
     */
    public static SimpleDateFormat getDayFormat() {
        if (dayFormatHolder.get() == null) {
            dayFormatHolder.set(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA));
        }
        return dayFormatHolder.get();
    }

    public static boolean isToday(String day) throws ParseException {
        if (TextUtils.isEmpty(day)) return false;
        Calendar pre = Calendar.getInstance();
        Date predate = new Date(System.currentTimeMillis());
        pre.setTime(predate);
        Calendar cal = Calendar.getInstance();
        Date date = getDayFormat().parse(day);
        cal.setTime(date);
        // Comparing year and day-of-year together keeps the same day number in another year from
        // matching.
        if (cal.get(Calendar.YEAR) == pre.get(Calendar.YEAR)) {
            int diffDay = cal.get(Calendar.DAY_OF_YEAR)
                    - pre.get(Calendar.DAY_OF_YEAR);
            if (diffDay == 0) {
                return true;
            }
        }
        return false;
    }

    public static boolean isYesterday(String day) throws ParseException {
        if (TextUtils.isEmpty(day)) return false;
        Calendar pre = Calendar.getInstance();
        Date predate = new Date(System.currentTimeMillis());
        pre.setTime(predate);
        // pre is moved to yesterday, so 31 December counts on 1 January.
        pre.add(Calendar.DAY_OF_YEAR, -1);
        Calendar cal = Calendar.getInstance();
        Date date = getDayFormat().parse(day);
        cal.setTime(date);
        if (cal.get(Calendar.YEAR) == pre.get(Calendar.YEAR)) {
            int diffDay = cal.get(Calendar.DAY_OF_YEAR)
                    - pre.get(Calendar.DAY_OF_YEAR);
            if (diffDay == 0) {
                return true;
            }
        }
        return false;
    }
}
