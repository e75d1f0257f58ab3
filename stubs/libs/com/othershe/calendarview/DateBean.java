/*
 * Stand-in for othershe CalendarView's DateBean (com.othershe.calendarview, not served): one day.
 */
package com.othershe.calendarview;

public class DateBean {
    private final int[] solar;

    public DateBean(int[] solar) {
        this.solar = solar;
    }

    /**
     * @return {year, month (1-12), day}
     */
    public int[] getSolar() {
        return solar;
    }
}
