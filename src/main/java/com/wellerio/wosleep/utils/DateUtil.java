package com.wellerio.wosleep.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates to and from text in a given pattern, in the phone's time zone.
 */
public class DateUtil {
    public static Date stringToDate(String date, String pattern) throws ParseException {
        return new SimpleDateFormat(pattern, Locale.getDefault()).parse(date);
    }

    public static String dateToString(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * Formats a time in milliseconds.
     */
    public static String formatDate(String pattern, long millis) {
        return dateToString(new Date(millis), pattern);
    }

    /**
     * The time in milliseconds, as text, of a date given in the pattern; "0" when it does not parse.
     */
    public static String formatStr(String date, String pattern) {
        try {
            return String.valueOf(stringToDate(date, pattern).getTime());
        } catch (ParseException e) {
            return "0";
        }
    }
}
