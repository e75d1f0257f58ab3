package com.wellerio.wosleep.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.NumberPicker;

import com.wellerio.wosleep.R;
import com.wellerio.wosleep.widget.gregorianlunarcalendar.GregorianLunarCalendarView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WidgetPickersTest {
    private Activity mActivity;
    private final List<String> mPicked = new ArrayList<>();

    @Before
    public void setUp() {
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * The birthday pages read Calendar.MONTH + 1: the picked month must come back zero-based.
     */
    @Test
    public void calendarViewGivesThePickedDate() {
        GregorianLunarCalendarView view = new GregorianLunarCalendarView(mActivity, null);
        view.init();
        ((NumberPicker) view.findViewById(R.id.npv_calendar_year)).setValue(1990);
        ((NumberPicker) view.findViewById(R.id.npv_calendar_month)).setValue(3);
        ((NumberPicker) view.findViewById(R.id.npv_calendar_day)).setValue(7);

        Calendar calendar = view.getCalendarData().getCalendar();
        assertEquals(1990, calendar.get(Calendar.YEAR));
        assertEquals(Calendar.MARCH, calendar.get(Calendar.MONTH));
        assertEquals(7, calendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Confirm hands back what was set: the time as two digits (the wake-up screen shows it as
     * given), the weight as its kilograms.
     */
    @Test
    public void popupsConfirmTheSetValues() {
        SleepTimePopup timePopup = new SleepTimePopup(mActivity, mActivity);
        timePopup.setUsetTime(7, 5);
        timePopup.setOnConfirmClickListener(new SleepTimePopup.OnConfirmClickListener() {
            @Override
            public void onClick(View v, String hour, String minute) {
                mPicked.add(hour + ":" + minute);
            }
        });
        timePopup.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        timePopup.getContentView().findViewById(R.id.tv_pick_confirm).performClick();

        WeightPickPopup weightPopup = new WeightPickPopup(mActivity, mActivity);
        weightPopup.setCurrentWeight(65);
        weightPopup.setOnConfirmClickListener(new WeightPickPopup.OnConfirmClickListener() {
            @Override
            public void onClick(View v, String data) {
                mPicked.add(data);
            }
        });
        weightPopup.getContentView().findViewById(R.id.tv_pick_confirm).performClick();

        assertEquals(Arrays.asList("07:05", "65"), mPicked);
    }

    /**
     * The health screen switches on these positions: 1 day, 2 week, 3 month.
     */
    @Test
    public void reportTypeRowsGiveTheirPositions() {
        ReportTypePopup popup = new ReportTypePopup(mActivity, mActivity);
        popup.setOnTypeClickListener(new ReportTypePopup.OnTypeClickListener() {
            @Override
            public void onClick(View v, int position) {
                mPicked.add(String.valueOf(position));
            }
        });
        View content = popup.getContentView();
        content.findViewById(R.id.tv_report_day).performClick();
        content.findViewById(R.id.tv_report_week).performClick();
        content.findViewById(R.id.tv_report_month).performClick();
        assertEquals(Arrays.asList("1", "2", "3"), mPicked);
    }
}
