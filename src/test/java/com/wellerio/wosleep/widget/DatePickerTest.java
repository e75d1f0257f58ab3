package com.wellerio.wosleep.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import com.wellerio.wosleep.R;
import com.wellerio.wosleep.widget.aigestudio.datepicker.bizs.calendars.DPCManager;
import com.wellerio.wosleep.widget.aigestudio.datepicker.bizs.decors.DPDecor;
import com.wellerio.wosleep.widget.aigestudio.datepicker.views.DatePicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatePickerTest {

    /**
     * The month report's rule: only the listed days of the month shown are decorated, and paging
     * reports the new month and decorates its listed days.
     */
    @Test
    public void decoratesExactlyTheListedDaysOfTheMonthShown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DatePicker picker = new DatePicker(activity, null);
        final List<String> decorated = new ArrayList<>();
        final int[] changed = new int[2];
        picker.setDate(2024, 3);
        DPCManager.getInstance().setDecorBG(Arrays.asList("2024-3-5", "2024-3-31", "2024-4-1", "2023-3-5"));
        picker.setDPDecor(new DPDecor() {
            @Override
            public void drawDecorBG(Canvas canvas, Rect rect, Paint paint, String data) {
                decorated.add(data);
            }
        });
        picker.setOnDateChangeListener(new DatePicker.OnDateChangeListener() {
            @Override
            public void onChange(int year, int month) {
                changed[0] = year;
                changed[1] = month;
            }
        });

        draw(picker);
        assertEquals(Arrays.asList("2024-3-5", "2024-3-31"), decorated);

        decorated.clear();
        picker.findViewById(R.id.tv_date_picker_next).performClick();
        draw(picker);
        assertEquals(2024, changed[0]);
        assertEquals(4, changed[1]);
        assertEquals(Arrays.asList("2024-4-1"), decorated);
    }

    private static void draw(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.draw(new Canvas(Bitmap.createBitmap(700, view.getMeasuredHeight(), Bitmap.Config.ARGB_8888)));
    }
}
