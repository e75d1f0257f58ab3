/*
 * Stand-in for othershe CalendarView's OnPagerChangeListener (not served): told of the month shown.
 */
package com.othershe.calendarview.listener;

public interface OnPagerChangeListener {
    /**
     * @param date {year, month (1-12)}
     */
    void onPagerChanged(int[] date);
}
