/*
 * Stand-in for othershe CalendarView's OnMonthItemClickListener (not served): told of a tapped day.
 */
package com.othershe.calendarview.listener;

import android.view.View;

import com.othershe.calendarview.DateBean;

public interface OnMonthItemClickListener {
    void onMonthItemClick(View view, DateBean date);
}
