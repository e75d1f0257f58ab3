/*
 * Stand-in for othershe CalendarView (com.othershe.calendarview, not served): a plain grid of one
 * month, a row per week from Sunday, today's number in blue. It opens on today's month, pages a
 * month back or forward (not past the end month, if one is set) or back to today, telling the pager
 * listener the month shown, and tells the item listener of a tapped day.
 */
package com.othershe.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.othershe.calendarview.listener.OnMonthItemClickListener;
import com.othershe.calendarview.listener.OnPagerChangeListener;

import java.util.Calendar;

public class CalendarView extends LinearLayout {
    private final int[] mToday;
    private int[] mDateEnd;
    private int mYear;
    private int mMonth;
    private OnPagerChangeListener mPagerChangeListener;
    private OnMonthItemClickListener mItemClickListener;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        Calendar now = Calendar.getInstance();
        mToday = new int[]{now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH)};
    }

    /**
     * @param date {year, month (1-12)}: the last month that can be shown
     */
    public void setDateEnd(int[] date) {
        mDateEnd = date;
    }

    public void init() {
        show(mToday[0], mToday[1]);
    }

    /** The day the calendar opens on: today. */
    public DateBean getDateInit() {
        return new DateBean(mToday);
    }

    public void setOnPagerChangeListener(OnPagerChangeListener listener) {
        mPagerChangeListener = listener;
    }

    public void setOnItemClickListener(OnMonthItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void today() {
        page(mToday[0], mToday[1]);
    }

    public void lastMonth() {
        page(mMonth == 1 ? mYear - 1 : mYear, mMonth == 1 ? 12 : mMonth - 1);
    }

    public void nextMonth() {
        page(mMonth == 12 ? mYear + 1 : mYear, mMonth == 12 ? 1 : mMonth + 1);
    }

    private void page(int year, int month) {
        if ((year == mYear && month == mMonth)
                || (mDateEnd != null && year * 12 + month > mDateEnd[0] * 12 + mDateEnd[1])) {
            return;
        }
        show(year, month);
        if (mPagerChangeListener != null) {
            mPagerChangeListener.onPagerChanged(new int[]{year, month});
        }
    }

    private void show(final int year, final int month) {
        mYear = year;
        mMonth = month;
        removeAllViews();
        Calendar first = Calendar.getInstance();
        first.clear();
        first.set(year, month - 1, 1);
        int blanks = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = first.getActualMaximum(Calendar.DAY_OF_MONTH);
        LinearLayout week = null;
        for (int cell = 0; cell < blanks + days || cell % 7 != 0; cell++) {
            if (cell % 7 == 0) {
                week = new LinearLayout(getContext());
                addView(week, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            TextView dayView = new TextView(getContext());
            dayView.setGravity(Gravity.CENTER);
            dayView.setPadding(0, 16, 0, 16);
            final int day = cell - blanks + 1;
            if (day >= 1 && day <= days) {
                dayView.setText(String.valueOf(day));
                boolean today = year == mToday[0] && month == mToday[1] && day == mToday[2];
                dayView.setTextColor(today ? Color.rgb(30, 136, 229) : Color.DKGRAY);
                dayView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mItemClickListener != null) {
                            mItemClickListener.onMonthItemClick(v, new DateBean(new int[]{year, month, day}));
                        }
                    }
                });
            }
            week.addView(dayView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
