/*
 * Stores ReportData rows for user "u1" straight through GreenDaoManager, then uses the title popup
 * of CHSleepHealthyActivity to switch between the week, month and day reports. The tests check
 * averages, duration totals, chart points, the date windows and the colours drawn in the month
 * picker. switchTo creates the activity on first use and reuses it afterwards, while
 * leaveWhilePaging builds and destroys its own screens. The week test changes the default time
 * zone, and tearDown puts back the zone captured when the test instance was built. Native graphics
 * mode makes draw produce real pixels for getPixel.
 */
package com.wellerio.wosleep.reports;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.wellerio.wosleep.CHApplication;
import com.wellerio.wosleep.R;
import com.wellerio.wosleep.Waits;
import com.wellerio.wosleep.common.GreenDaoManager;
import com.wellerio.wosleep.model.ReportData;
import com.wellerio.wosleep.model.UserBean;
import com.wellerio.wosleep.ui.activity.CHSleepHealthyActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * The title popup of the health screen switches to the week and month reports of the
 * stored days, and back to the day report.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReportWeekMonthTest {
    /**
     * Null until switchTo or leaveWhilePaging sets it. JUnit builds a new instance for each test,
     * so every test starts with no screen.
     */
    private CHSleepHealthyActivity mActivity;
    /**
     * Captured at construction, before any test changes the default zone.
     */
    private final TimeZone mZone = TimeZone.getDefault();

    @Before
    public void setUp() throws Exception {
        UserBean user = new UserBean();
        user.setUid("u1");
        CHApplication.getInstance().saveUser(user);
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(mZone);
    }

    /**
     * Sets only user, date, score, duration and time step. The week and month totals read the
     * duration in minutes.
     */
    private static void store(Calendar day, int score, int minutes) {
        ReportData report = new ReportData();
        report.setUserId("u1");
        report.setDate(String.format("%tF", day));
        report.setSleepScore((short) score);
        report.setDuration(minutes);
        report.setSummaryTimeStep(60);
        GreenDaoManager.getInstance().getSession().getReportDataDao().insert(report);
    }

    private static Calendar day(Calendar from, int days) {
        // Cloned so that the caller's Calendar is not shifted.
        Calendar day = (Calendar) from.clone();
        day.add(Calendar.DATE, days);
        return day;
    }

    private String text(int id) {
        return ((TextView) mActivity.findViewById(id)).getText().toString();
    }

    /** Opens the health screen and picks a report type from its title popup. */
    private void switchTo(int typeId) {
        // Only the first call builds the screen, so later calls switch the report type on the same
        // activity.
        if (mActivity == null) {
            mActivity = Robolectric.buildActivity(CHSleepHealthyActivity.class).setup().get();
        }
        mActivity.findViewById(R.id.tv_healthy_title).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(typeId).performClick();
    }

    private boolean gone(int id) {
        View view = mActivity.findViewById(id);
        // A missing view counts as not gone, so a wait goes on until the view exists and is
        // hidden.
        return view != null && view.getVisibility() == View.GONE;
    }

    private List<String> weekLine() {
        List<String> points = new ArrayList<>();
        for (Entry entry : ((LineChart) mActivity.findViewById(R.id.line_chart_week)).getData().getDataSetByIndex(0).getValues()) {
            // Each point becomes "x:y" in whole numbers; "1:90" is x 1 with score 90.
            points.add((int) entry.getX() + ":" + (int) entry.getY());
        }
        return points;
    }

    @Test
    public void titlePopupShowsTheWeekOfTheStoredDays() throws Exception {
        // a zone on summer time this week, so that the year of weeks paged below sees its clocks
        // change both ways
        int month = Calendar.getInstance().get(Calendar.MONTH);
        boolean northernSummer = month > Calendar.MARCH && (month < Calendar.OCTOBER
                || month == Calendar.OCTOBER && Calendar.getInstance().get(Calendar.DATE) <= 20);
        // The zone is picked by the current month, Berlin from April to 20 October and Sydney
        // otherwise.
        TimeZone.setDefault(TimeZone.getTimeZone(northernSummer ? "Europe/Berlin" : "Australia/Sydney"));
        Calendar monday = Calendar.getInstance();
        // Steps back to this week's Monday and keeps the current time of day: Sunday (1) goes back
        // (1+5)%7 = 6 days, Monday (2) goes back 0 days and Wednesday (4) goes back 2 days.
        monday.add(Calendar.DATE, -((monday.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        // Monday scores 90 over 480 minutes and Wednesday 71 over 425, while the Sunday before
        // falls in the previous week.
        store(monday, 90, 480);
        store(day(monday, 2), 71, 425);
        store(day(monday, -1), 50, 300);

        switchTo(R.id.tv_report_week);
        Waits.until(() -> gone(R.id.loading_progress));
        assertEquals("周报告", text(R.id.tv_healthy_title));
        assertEquals(String.format("%tF~%tF", monday, day(monday, 6)), text(R.id.tv_healthy_date));
        // The average of 90 and 71 is 80.5, shown as "80". The duration average, (480+425)/2 =
        // 452.5, gives 452 minutes, which is 7 H32 M.
        assertEquals("80", text(R.id.tv_weekComm_Avg));
        assertEquals("良好", text(R.id.tv_week_scoreLevel));
        assertEquals("7 H32 M", text(R.id.tv_report_week_count_time));
        // Days are numbered from Monday as 1, so Wednesday is 3.
        assertEquals(Arrays.asList("1:90", "3:71"), weekLine());
        assertEquals(View.INVISIBLE, mActivity.findViewById(R.id.iv_healthy_next).getVisibility());

        mActivity.findViewById(R.id.iv_healthy_pre).performClick();
        Waits.until(() -> gone(R.id.loading_progress));
        assertEquals(String.format("%tF~%tF", day(monday, -7), day(monday, -1)), text(R.id.tv_healthy_date));
        assertEquals("50", text(R.id.tv_weekComm_Avg));
        assertEquals("5 H0 M", text(R.id.tv_report_week_count_time));
        // The previous week holds only its Sunday, x 7, at 300 minutes, which is 5 H0 M.
        assertEquals(Arrays.asList("7:50"), weekLine());
        assertEquals(View.VISIBLE, mActivity.findViewById(R.id.iv_healthy_next).getVisibility());

        // a year back and forth across both clock changes: every window runs Monday to Sunday,
        // and the way back ends on this week, its rows and no next arrow
        for (int i = 0; i < 105; i++) {
            // 52 steps back and then 53 steps forward, a net of one forward from the previous
            // week, which ends on this week.
            mActivity.findViewById(i < 52 ? R.id.iv_healthy_pre : R.id.iv_healthy_next).performClick();
            // The window text is read straight after each click with no wait, so it must update
            // before the query finishes.
            LocalDate start = LocalDate.parse(text(R.id.tv_healthy_date).substring(0, 10));
            assertEquals(DayOfWeek.MONDAY, start.getDayOfWeek());
            assertEquals(start + "~" + start.plusDays(6), text(R.id.tv_healthy_date));
        }
        Waits.until(() -> gone(R.id.loading_progress));
        assertEquals(String.format("%tF~%tF", monday, day(monday, 6)), text(R.id.tv_healthy_date));
        assertEquals(Arrays.asList("1:90", "3:71"), weekLine());
        assertEquals(View.INVISIBLE, mActivity.findViewById(R.id.iv_healthy_next).getVisibility());
    }

    /** A report query that ends after the screen is gone is dropped, for the day and the week. */
    @Test
    public void aQueryEndingAfterTheScreenIsGoneIsDropped() throws Exception {
        // Two days ago is the page before the default day report (yesterday), and seven days ago
        // lies in the week before this one, so both page-back queries find rows.
        store(day(Calendar.getInstance(), -2), 90, 480);
        store(day(Calendar.getInstance(), -7), 80, 480);
        leaveWhilePaging(R.id.rl_loading_layout, 0);
        leaveWhilePaging(R.id.loading_progress, R.id.tv_report_week);
    }

    /** Opens the report (the day's unless a type is given), pages back and leaves at once. */
    private void leaveWhilePaging(int loading, int typeId) throws Exception {
        // The controller is kept so the screen can be paused, stopped and destroyed right after
        // the page-back click.
        ActivityController<CHSleepHealthyActivity> screen = Robolectric.buildActivity(CHSleepHealthyActivity.class).setup();
        mActivity = screen.get();
        if (typeId != 0) {
            switchTo(typeId);
        }
        Waits.until(() -> gone(loading));
        mActivity.findViewById(R.id.iv_healthy_pre).performClick();
        screen.pause().stop().destroy();
        // 30 rounds of 20 ms real sleep and a main-looper idle let the pending query finish and
        // post its result after destroy. The test passes if nothing throws.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void titlePopupShowsTheMonthWithEachStoredDayInItsLevelColour() throws Exception {
        // a month numbered under 10, paged back to from this one (one month at least)
        int now = Calendar.getInstance().get(Calendar.MONTH) + 1;
        // Picks a month numbered under 10 at least one month back. In January it goes back 4; in
        // December, max(1, 12 - 9) = 3 gives month 9; in May it goes back 1 to month 4.
        int back = now == 1 ? 4 : Math.max(1, now - 9);
        Calendar month = Calendar.getInstance();
        month.set(Calendar.DATE, 1);
        month.add(Calendar.MONTH, -back);
        // Scores 95 on the 5th and 65 on the 20th. The row on the first of the next month lies
        // outside the month viewed.
        store(day(month, 4), 95, 480);
        store(day(month, 19), 65, 420);
        Calendar next = (Calendar) month.clone();
        next.add(Calendar.MONTH, 1);
        store(next, 50, 100);

        switchTo(R.id.tv_report_month);
        Waits.until(() -> mActivity.findViewById(R.id.month_datepicker) != null);
        assertEquals("月报告", text(R.id.tv_healthy_title));
        ViewGroup picker = mActivity.findViewById(R.id.month_datepicker);
        for (int i = 0; i < back; i++) {
            picker.findViewById(R.id.tv_date_picker_prev).performClick();
        }
        // Only the viewed month counts: (480+420)/2 = 450 minutes, which is 7 H30 M. The next
        // month's 100 minutes are left out.
        assertEquals("7 H30 M", text(R.id.tv_report_month_count_time));
        Bitmap drawn = draw(picker);
        // Seven day columns; at the 700 px width used by draw, each cell is 100 px.
        int cell = drawn.getWidth() / 7;
        int top = picker.getChildAt(picker.getChildCount() - 1).getTop() + cell / 2;
        // Column of day 1, counting Sunday as 0.
        int first = month.get(Calendar.DAY_OF_WEEK) - 1;
        int[] colours = new int[3];
        int[] days = {5, 20, 12};
        for (int i = 0; i < days.length; i++) {
            // Index in the grid: if day 1 is a Wednesday (first 3), day 20 gets index 22, which is
            // column 1 of row 3.
            int index = first + days[i] - 1;
            // inside the day's circle, above its number
            colours[i] = drawn.getPixel((index % 7) * cell + cell / 2, top + (index / 7) * cell + cell / 6);
        }
        assertEquals(ContextCompat.getColor(mActivity, R.color.color_super), colours[0]);
        assertEquals(ContextCompat.getColor(mActivity, R.color.color_general), colours[1]);
        // The 12th has no report, so its circle keeps the picker background.
        assertEquals(ContextCompat.getColor(mActivity, R.color.date_picker_bg), colours[2]);

        switchTo(R.id.tv_report_day);
        Waits.until(() -> gone(R.id.rl_loading_layout));
        assertEquals("日报告", text(R.id.tv_healthy_title));
        // Going back to the day report shows yesterday by default.
        assertEquals(String.format("%tF", day(Calendar.getInstance(), -1)), text(R.id.tv_healthy_date));
    }

    private static Bitmap draw(View view) {
        // Exactly 700 px wide with a free height, then laid out and drawn into a bitmap of the
        // same size.
        view.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(700, view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
