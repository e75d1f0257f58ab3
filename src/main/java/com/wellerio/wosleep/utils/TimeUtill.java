package com.wellerio.wosleep.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/**
 * 时间工具. A time zone is given in hours east of GMT (e.g. 8, -3.5, 5.75), as the button stores
 * it; -100 means the phone's own zone.
 */
public class TimeUtill {
    public static final float PHONE_ZONE = -100;

    private static TimeZone getTimeZone(float timezone) {
        if (timezone == PHONE_ZONE) {
            return TimeZone.getDefault();
        }
        return new SimpleTimeZone(Math.round(timezone * 60 * 60 * 1000), "GMT");
    }

    /**
     * Now, in the given zone.
     */
    public static Calendar getCalendar(float timezone) {
        return Calendar.getInstance(getTimeZone(timezone));
    }

    /**
     * Midnight at the start of a "yyyy-MM-dd" day in the given zone.
     */
    private static Calendar getDayCalendar(String date, float timezone) {
        String[] ymd = date.split("-");
        Calendar calendar = getCalendar(timezone);
        calendar.clear();
        calendar.set(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1, Integer.parseInt(ymd[2]));
        return calendar;
    }

    /**
     * The start of a "yyyy-MM-dd" day in milliseconds.
     */
    public static long getTimeInMillis(String date, float timezone) {
        return getDayCalendar(date, timezone).getTimeInMillis();
    }

    /**
     * A time as clock text in the given zone: type 0 gives {"HH:mm", ""} (24-hour clock), any
     * other type {"hh:mm", the AM/PM marker} (12-hour clock).
     */
    public static String[] GetTimeStrByMill(long millis, float timezone, int type) {
        SimpleDateFormat time = new SimpleDateFormat(type == 0 ? "HH:mm" : "hh:mm", Locale.US);
        SimpleDateFormat ampm = new SimpleDateFormat("a", Locale.getDefault());
        time.setTimeZone(getTimeZone(timezone));
        ampm.setTimeZone(getTimeZone(timezone));
        return new String[]{time.format(millis), type == 0 ? "" : ampm.format(millis)};
    }

    /**
     * The day of the week of a "yyyy-MM-dd" day: Monday 1 .. Sunday 7.
     */
    public static int getWeeks(String date, float timezone) {
        return toWeekday(getDayCalendar(date, timezone));
    }

    private static int toWeekday(Calendar calendar) {
        // Calendar counts Sunday 1 .. Saturday 7
        return (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
    }

    /**
     * Midnight of the Monday of the week (Monday to Sunday) holding a time given in seconds, in
     * milliseconds, in the phone's zone.
     */
    public static long getMondayOfThisWeek(int seconds) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(seconds * 1000L);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.DATE, 1 - toWeekday(calendar));
        return calendar.getTimeInMillis();
    }

    /**
     * Midnight of the Sunday of that week, in milliseconds.
     */
    public static long getSundayOfThisWeek(int seconds) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getMondayOfThisWeek(seconds));
        calendar.add(Calendar.DATE, 6);
        return calendar.getTimeInMillis();
    }

    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * The current month, January 1.
     */
    public static int getCurrentMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }
}
