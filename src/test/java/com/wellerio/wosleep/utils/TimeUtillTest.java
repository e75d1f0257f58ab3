package com.wellerio.wosleep.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Week bounds, weekday numbers and day starts the week and day reports rest on.
 */
public class TimeUtillTest {
    /** 2024-05-13 00:00 UTC, a Monday. */
    private static final long UTC_MONDAY = 1715558400000L;

    private TimeZone mDefault;

    @Before
    public void setUp() {
        mDefault = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(mDefault);
    }

    /** Epoch seconds of a local time in the phone's zone. */
    private static int seconds(int year, int month, int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day, hour, minute);
        return (int) (calendar.getTimeInMillis() / 1000);
    }

    @Test
    public void weekRunsMondayToSunday() {
        long monday = seconds(2024, 5, 13, 0, 0) * 1000L;
        long sunday = seconds(2024, 5, 19, 0, 0) * 1000L;
        // a Wednesday afternoon, the Monday itself and the Sunday night all lie in that week
        for (int time : new int[]{seconds(2024, 5, 15, 14, 30), seconds(2024, 5, 13, 0, 0), seconds(2024, 5, 19, 23, 59)}) {
            assertEquals(monday, TimeUtill.getMondayOfThisWeek(time));
            assertEquals(sunday, TimeUtill.getSundayOfThisWeek(time));
        }
        // across a month and a year end
        assertEquals(seconds(2024, 12, 30, 0, 0) * 1000L, TimeUtill.getMondayOfThisWeek(seconds(2025, 1, 1, 8, 0)));
        assertEquals(seconds(2025, 1, 5, 0, 0) * 1000L, TimeUtill.getSundayOfThisWeek(seconds(2025, 1, 1, 8, 0)));
    }

    @Test
    public void weekdaysCountMondayOneToSundaySeven() {
        assertEquals(1, TimeUtill.getWeeks("2024-05-13", 8));
        assertEquals(6, TimeUtill.getWeeks("2024-05-18", 8));
        assertEquals(7, TimeUtill.getWeeks("2024-05-19", -5.5f));
    }

    @Test
    public void dayStartsAndClockTextFollowTheZone() {
        // midnight in UTC+8 is 16:00 UTC of the day before
        assertEquals(UTC_MONDAY - 8 * 3600000L, TimeUtill.getTimeInMillis("2024-05-13", 8));
        assertEquals(seconds(2024, 5, 13, 0, 0) * 1000L, TimeUtill.getTimeInMillis("2024-05-13", TimeUtill.PHONE_ZONE));
        assertEquals(UTC_MONDAY + 5 * 3600000L + 45 * 60000L, TimeUtill.getTimeInMillis("2024-05-13", -5.75f));
        assertArrayEquals(new String[]{"08:00", ""}, TimeUtill.GetTimeStrByMill(UTC_MONDAY, 8, 0));
        assertArrayEquals(new String[]{"21:30", ""}, TimeUtill.GetTimeStrByMill(UTC_MONDAY, -2.5f, 0));
    }
}
