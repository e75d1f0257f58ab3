/*
 * Three NumberPickers for year (1901 to 2100), month and day, set up only by init(): until it runs
 * they have no range, formatter or change listener. After that, a change on the year or month
 * picker recomputes the day picker's maximum for that month. Every change then hands the three
 * current values, as a CalendarData, to OnDateChangedListener. getCalendarData reads the pickers
 * directly, so it works with or without a listener.
 */
package com.wellerio.wosleep.widget.gregorianlunarcalendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.wellerio.wosleep.R;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * 公历日期选择器: year, month and day pickers side by side. The day picker's range follows the
 * picked year and month, so the date it gives always exists.
 */
public class GregorianLunarCalendarView extends LinearLayout implements NumberPicker.OnValueChangeListener {
    private static final int YEAR_START = 1901;
    private static final int YEAR_STOP = 2100;

    private NumberPicker mYearPicker;
    private NumberPicker mMonthPicker;
    private NumberPicker mDayPicker;
    private OnDateChangedListener mOnDateChangedListener;

    public GregorianLunarCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_gregorian_calendar, this);
        mYearPicker = findViewById(R.id.npv_calendar_year);
        mMonthPicker = findViewById(R.id.npv_calendar_month);
        mDayPicker = findViewById(R.id.npv_calendar_day);
    }

    /**
     * 初始化为今天
     */
    public void init() {
        Calendar today = Calendar.getInstance();
        setPicker(mYearPicker, YEAR_START, YEAR_STOP, today.get(Calendar.YEAR), R.string.str_calendar_year);
        setPicker(mMonthPicker, 1, 12, today.get(Calendar.MONTH) + 1, R.string.str_calendar_month);
        // The day range starts from the length of today's month, for example 30 in April.
        setPicker(mDayPicker, 1, today.getActualMaximum(Calendar.DAY_OF_MONTH),
                today.get(Calendar.DAY_OF_MONTH), R.string.str_calendar_day);
    }

    private void setPicker(NumberPicker picker, int min, int max, int value, final int format) {
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        picker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                // Each picker keeps its own format resource through the final parameter, and the
                // picker value is the only format argument.
                return getContext().getString(format, value);
            }
        });
        picker.setOnValueChangedListener(this);
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // A day change cannot alter the month length, so only year and month changes recompute the
        // maximum.
        if (picker != mDayPicker) {
            // 年或月改变时, 天数跟着改变 (setMaxValue keeps the day within the new month)
            Calendar calendar = new GregorianCalendar(mYearPicker.getValue(), mMonthPicker.getValue() - 1, 1);
            mDayPicker.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        }
        if (mOnDateChangedListener != null) {
            mOnDateChangedListener.onDateChanged(getCalendarData());
        }
    }

    public CalendarData getCalendarData() {
        return new CalendarData(mYearPicker.getValue(), mMonthPicker.getValue(), mDayPicker.getValue());
    }

    public void setOnDateChangedListener(OnDateChangedListener listener) {
        this.mOnDateChangedListener = listener;
    }

    public interface OnDateChangedListener {
        void onDateChanged(CalendarData calendarData);
    }

    /**
     * 选中的日期, month from 1
     */
    public static class CalendarData {
        private final Calendar mCalendar;

        public CalendarData(int year, int month, int day) {
            // month - 1 converts the 1-to-12 month back to Calendar's 0-based month; a new
            // CalendarData, with its own Calendar, is made on each getCalendarData call.
            mCalendar = new GregorianCalendar(year, month - 1, day);
        }

        public Calendar getCalendar() {
            return mCalendar;
        }
    }
}
