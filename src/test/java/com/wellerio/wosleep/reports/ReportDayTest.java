/*
 * Drives the health screen's day report under Robolectric, from a recorded night on the
 * StandInButton to the screens that show, store and share it. setUp saves user "u1" and binds
 * mDevice, whose address and model come from StandInButton, so that each sync connects to mButton.
 * A test loads a night with addNight, opens CHSleepHealthyActivity and calls sync, which taps the
 * sync panel and waits for the connection and for the loading layout to hide. It then checks the
 * stored ReportData, the views, charts, dialogs, toasts and started activities. SharedPage
 * captures the share text that the UMWeb setter receives.
 */
package com.wellerio.wosleep.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.renledex.buttonsdk.bluetooth.ButtonHelper;
import com.renledex.buttonsdk.domain.BleDevice;
import com.umeng.socialize.media.UMWeb;
import com.wellerio.wosleep.ButtonSetup;
import com.wellerio.wosleep.CHApplication;
import com.wellerio.wosleep.R;
import com.wellerio.wosleep.Waits;
import com.wellerio.wosleep.common.GreenDaoManager;
import com.wellerio.wosleep.model.ReportData;
import com.wellerio.wosleep.model.UserBean;
import com.wellerio.wosleep.ui.activity.CHFractionDetailActivity;
import com.wellerio.wosleep.ui.activity.CHMallActivity;
import com.wellerio.wosleep.ui.activity.CHSleepHealthyActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;

import standin.device.StandInButton;

/**
 * The day report of the health screen, synced from the stand-in button through the
 * native algorithm stand-in, and shared.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.umeng.socialize.media",
        shadows = {StandInButton.Adapter.class, StandInButton.Gatt.class, ReportDayTest.SharedPage.class})
public class ReportDayTest {
    /** Awake 20 min, light 180, deep 260, awake 20: 440 minutes asleep, score 99. */
    private static final int[] GOOD_NIGHT = night(0, 80, 20, 30, 200, 3, 460, 70);
    /** Awake 60 min, light 240, awake 40, light 80, awake 60: score 39. */
    private static final int[] POOR_NIGHT = night(0, 80, 60, 30, 300, 80, 340, 30, 420, 80);

    /** Keeps the text that the app gives the page it shares; the share service is a stand-in. */
    @Implements(UMWeb.class)
    public static class SharedPage {
        /**
         * Holds the text passed to the most recent UMWeb.setDescription call in this run. It is
         * static so the test can read what the shadow instance received, and only the sharing test
         * reads it.
         */
        static String sDescription;

        @Implementation
        protected void setDescription(String description) {
            sDescription = description;
        }
    }

    // Used to grant permissions in setUp and to reach the latest popup window.
    private final Application mApp = RuntimeEnvironment.getApplication();
    // One device object for every test: setUp binds it, and the refusal test unbinds it and then
    // binds the same object again.
    private final BleDevice mDevice = new BleDevice();
    // Set in setUp from ButtonSetup.ready(); addNight loads the nights that a sync reads back.
    private StandInButton mButton;

    /** 480 one-minute records: pairs of (first minute, motion intensity from then on). */
    private static int[] night(int... runs) {
        // Each pair fills from its first minute to the end, so a later pair overwrites the tail of
        // an earlier one and pairs must rise in minute order. For example, night(0, 80, 20, 30,
        // 200, 3, 460, 70) gives minutes 0–19 at 80, 20–199 at 30, 200–459 at 3 and 460–479 at 70.
        // An odd trailing value makes runs[i + 1] throw.
        int[] feature1 = new int[480];
        for (int i = 0; i < runs.length; i += 2) {
            Arrays.fill(feature1, runs[i], 480, runs[i + 1]);
        }
        return feature1;
    }

    @Before
    public void setUp() throws Exception {
        mButton = ButtonSetup.ready();
        // Location permissions are needed because Android ties Bluetooth LE scanning to them.
        // Storage permissions are granted as well.
        shadowOf(mApp).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Reports are stored and queried under this uid, so the user must be saved before the
        // screen opens.
        UserBean user = new UserBean();
        user.setUid("u1");
        CHApplication.getInstance().saveUser(user);
        // The address must equal StandInButton.ADDRESS, or the sync would never reach the shadowed
        // button.
        mDevice.address = StandInButton.ADDRESS;
        mDevice.deviceName = "SB-0123456789";
        mDevice.modelName = StandInButton.MODEL;
        CHApplication.getInstance().setBleDevice(mDevice);
    }

    // Keeps the current milliseconds but zeroes minutes and seconds. daysAgo(1, 23) is 23:00:00
    // yesterday, and callers divide by 1000, which drops the milliseconds.
    private static Calendar daysAgo(int days, int hour) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, -days);
        day.set(Calendar.HOUR_OF_DAY, hour);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        return day;
    }

    private static String date(Calendar day) {
        // %tF formats as zero-padded year-month-day, the same form as the stored report dates and
        // the date label.
        return String.format("%tF", day);
    }

    private static boolean shown(Activity activity, int id) {
        // Throws NullPointerException if the id is not in the activity's layout.
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static CHSleepHealthyActivity open() throws Exception {
        // setup() runs create, start and resume. The wait then lets the first report query end.
        CHSleepHealthyActivity activity = Robolectric.buildActivity(CHSleepHealthyActivity.class).setup().get();
        Waits.until(() -> !shown(activity, R.id.rl_loading_layout));
        return activity;
    }

    /** Taps the sync panel and lets the scan run out until the button is connected. */
    private static void sync(Activity activity) throws Exception {
        activity.findViewById(R.id.rl_layout_report_sync).performClick();
        // Up to 100 rounds, each advancing the main looper by 100 ms (10 s of looper time), with a
        // real 5 ms sleep so that background threads can run. The loop stops as soon as
        // ButtonHelper reports STATE_CONNECTED.
        for (int i = 0; i < 100 && ButtonHelper.getInstance(activity).getConnectState() != ButtonHelper.STATE_CONNECTED; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(5);
        }
        Waits.until(() -> !shown(activity, R.id.rl_loading_layout));
    }

    /** Puts a night that began at 23:00 yesterday on the button, opens the day report and syncs it. */
    private CHSleepHealthyActivity syncYesterday(int[] feature1) throws Exception {
        // addNight takes the start in epoch seconds, the 480 motion values and two all-zero arrays
        // of the same length.
        mButton.addNight((int) (daysAgo(1, 23).getTimeInMillis() / 1000), feature1, new int[480], new int[480]);
        CHSleepHealthyActivity activity = open();
        sync(activity);
        return activity;
    }

    private static String latestDialogText() {
        // Reads the message view of the most recent dialog. Dialogs from earlier steps are
        // replaced as the latest, so each check sees only the newest one.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content_info)).getText().toString();
    }

    @Test
    public void syncReadsTheNightStoresItShowsTheReportAndSharesItsScore() throws Exception {
        CHSleepHealthyActivity activity = syncYesterday(GOOD_NIGHT);

        ReportData stored = GreenDaoManager.getInstance().getSession().getReportDataDao().loadAll().get(0);
        // The report is keyed by the day the night began, yesterday, not by the day it ended.
        assertEquals(date(daysAgo(1, 0)), stored.getDate());
        assertEquals(99, stored.getSleepScore());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_layout_report_sync).getVisibility());
        assertEquals(date(daysAgo(1, 0)), text(activity, R.id.tv_healthy_date));
        assertEquals("99", text(activity, R.id.tv_report_score));
        assertEquals("优秀", text(activity, R.id.tv_report_level));
        // Minutes 0–19 and 460–479 are awake at intensity 80/70 and are trimmed. 23:00 plus 20
        // minutes is 23:20, and 23:00 plus 460 minutes is 06:40.
        assertEquals("23:20~06:40", text(activity, R.id.tv_report_sleep_time));
        // 440 minutes asleep is 7 h 20. Efficiency 440/480 = 91.7 shows as "91%". Deep 260/440 =
        // 59.1 shows as "59%", and light 180/440 = 40.9 shows as "41%".
        assertEquals(Arrays.asList("7", "20", "91%", "59%", "0%", "41%", "0%"), Arrays.asList(
                text(activity, R.id.tv_sleepTime_H), text(activity, R.id.tv_sleepTime_M),
                text(activity, R.id.tv_report_sleep_efficiency), text(activity, R.id.tv_report_deepSleep_scale),
                text(activity, R.id.tv_report_remSleep_scale), text(activity, R.id.tv_report_lightSleep_scale),
                text(activity, R.id.tv_report_wake_scale)));
        // both charts draw a point per monitored minute, the stages from the stored curve
        LineChart sleep = activity.findViewById(R.id.line_chart_deep);
        LineChart motion = activity.findViewById(R.id.line_chart_moveBody);
        assertEquals(480, sleep.getData().getDataSetByIndex(0).getValues().size());
        // Minute 300 falls in the intensity-3 run (200–459), so its stage value is 3, which the
        // left axis labels below.
        assertEquals(3f, sleep.getData().getDataSetByIndex(0).getValues().get(300).getY(), 0f);
        assertEquals(480, motion.getData().getDataSetByIndex(0).getValues().size());
        assertEquals("深睡", sleep.getAxisLeft().getFormattedLabel(3));
        // The x axis starts at the night's start, 23:00.
        assertEquals("23:00", sleep.getXAxis().getFormattedLabel(0));

        activity.findViewById(R.id.dcv_report_share).performClick();
        // Idling runs the share callback that was posted after the click, which sets the
        // description and shows the toast.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("我的睡眠报告得分:99分,您也快来试试吧", SharedPage.sDescription);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void syncRefusesWithoutAButtonAndReportsAMissingOrInvalidNight() throws Exception {
        CHApplication.getInstance().setBleDevice(null);
        CHSleepHealthyActivity activity = open();
        activity.findViewById(R.id.rl_layout_report_sync).performClick();
        assertEquals("您还没有绑定设备,请先绑定设备", latestDialogText());

        // a night that began before 16:00 of yesterday belongs to the day before
        CHApplication.getInstance().setBleDevice(mDevice);
        // Starts at 15:00 yesterday. That is before the 16:00 cutoff, so the night counts for the
        // day before and yesterday still has no report.
        mButton.addNight((int) (daysAgo(1, 15).getTimeInMillis() / 1000), GOOD_NIGHT, new int[480], new int[480]);
        sync(activity);
        assertEquals("没有当天报告!", latestDialogText());

        // awake all night: the algorithm marks it invalid and nothing is stored
        mButton.addNight((int) (daysAgo(1, 23).getTimeInMillis() / 1000), night(0, 80), new int[480], new int[480]);
        sync(activity);
        assertEquals("没有当天报告或无效报告!", latestDialogText());
        assertEquals(0, GreenDaoManager.getInstance().getSession().getReportDataDao().count());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_layout_report_sync).getVisibility());

        // the button out of reach: one scan runs out, the loop stops and the screen says so
        ButtonHelper.getInstance(activity).disconnect();
        mButton.inRange = false;
        activity.findViewById(R.id.rl_layout_report_sync).performClick();
        // 13 s of looper time lets that single scan time out and the screen report the failure.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(13));
        assertFalse(shown(activity, R.id.rl_loading_layout));
        assertEquals("未匹配到设备,请摇晃设备几下,到闪烁绿灯为止,在点击同步", latestDialogText());
    }

    @Test
    public void arrowsAndCalendarMoveBetweenDaysAndAnEmptyDayOffersSync() throws Exception {
        CHSleepHealthyActivity activity = syncYesterday(GOOD_NIGHT);
        // The default day is yesterday, the latest day with a report, so there is no next arrow.
        assertEquals(View.GONE, activity.findViewById(R.id.iv_healthy_next).getVisibility());

        activity.findViewById(R.id.iv_healthy_pre).performClick();
        Waits.until(() -> !shown(activity, R.id.rl_loading_layout));
        assertEquals(date(daysAgo(2, 0)), text(activity, R.id.tv_healthy_date));
        // Two days ago has no report, so the sync panel replaces the report body.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_layout_report_sync).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_report_day_body).getVisibility());
        activity.findViewById(R.id.iv_healthy_next).performClick();
        Waits.until(() -> shown(activity, R.id.layout_report_day_body));
        assertEquals(date(daysAgo(1, 0)), text(activity, R.id.tv_healthy_date));
        assertEquals(View.GONE, activity.findViewById(R.id.iv_healthy_next).getVisibility());

        // the calendar: today has no report yet; a day before opens that day
        activity.findViewById(R.id.iv_healthy_calendar).performClick();
        PopupWindow calendar = shadowOf(mApp).getLatestPopupWindow();
        dayCell(calendar, Calendar.getInstance()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("还没有当天报告", ShadowToast.getTextOfLatestToast());
        // The grid shows one month and dayCell searches only that month, so the calendar is paged
        // back when three days ago falls in the previous month.
        Calendar before = daysAgo(3, 0);
        if (before.get(Calendar.MONTH) != Calendar.getInstance().get(Calendar.MONTH)) {
            calendar.getContentView().findViewById(R.id.iv_calendar_left).performClick();
        }
        dayCell(calendar, before).performClick();
        Waits.until(() -> !shown(activity, R.id.rl_loading_layout));
        assertEquals(false, calendar.isShowing());
        assertEquals(date(before), text(activity, R.id.tv_healthy_date));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_layout_report_sync).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_healthy_next).getVisibility());
    }

    /** The calendar's cell of that day of the month shown. */
    private static View dayCell(PopupWindow popup, Calendar day) {
        // Walks the week rows and then their cells, casting each cell to TextView and matching its
        // text against the day-of-month number; the first match wins.
        ViewGroup weeks = popup.getContentView().findViewById(R.id.calendar);
        String number = String.valueOf(day.get(Calendar.DAY_OF_MONTH));
        for (int w = 0; w < weeks.getChildCount(); w++) {
            ViewGroup week = (ViewGroup) weeks.getChildAt(w);
            for (int d = 0; d < week.getChildCount(); d++) {
                if (number.equals(((TextView) week.getChildAt(d)).getText().toString())) {
                    return week.getChildAt(d);
                }
            }
        }
        // Fails the test when no cell in the month shown carries that number.
        throw new AssertionError("no day " + number);
    }

    @Test
    public void scoreOpensTheDetailWithItsMarks() throws Exception {
        CHSleepHealthyActivity activity = syncYesterday(POOR_NIGHT);
        activity.findViewById(R.id.report_donut_progress).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Tapping the score ring only starts the detail screen. Its intent is then replayed into a
        // new detail activity below.
        assertEquals(CHFractionDetailActivity.class.getName(), next.getComponent().getClassName());

        CHFractionDetailActivity detail = Robolectric.buildActivity(CHFractionDetailActivity.class, next).setup().get();
        // The six deductions add up to -61, and 100 - 61 = 39, the POOR_NIGHT score.
        assertEquals(Arrays.asList("-10", "-15", "-4", "-8", "-9", "-15"), Arrays.asList(
                text(detail, R.id.tv_report_fraction_actual), text(detail, R.id.tv_report_fraction_hard_sleep),
                text(detail, R.id.tv_report_fraction_sleep_too_late), text(detail, R.id.tv_report_fraction_easyToWakeUp),
                text(detail, R.id.tv_report_fraction_sleepEfficiency), text(detail, R.id.tv_report_fraction_distributed)));
    }

    @Test
    public void aScoreUnder80OffersTheShop() throws Exception {
        CHSleepHealthyActivity activity = syncYesterday(POOR_NIGHT);
        assertEquals("39", text(activity, R.id.tv_report_score));
        // The shop dialog appears only after looper time passes, so 3 s are advanced before it is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        ShadowDialog.getLatestDialog().findViewById(R.id.content_confirm).performClick();
        assertEquals(CHMallActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refreshRendersTheDayAgain() throws Exception {
        CHSleepHealthyActivity activity = syncYesterday(GOOD_NIGHT);
        // The status is computed against the user's planned sleep window and is checked again
        // after that plan changes.
        assertEquals("不达标", text(activity, R.id.tv_report_status));
        // the user's planned night, 23:00 to 06:00, is now shorter than the 440 minutes slept
        UserBean user = CHApplication.getInstance().getCurrentUser();
        user.setSleepHour(23);
        user.setWakeupHour(6);
        activity.findViewById(R.id.iv_healthy_refresh).performClick();
        // 23:00 to 06:00 plans 420 minutes, which is under the 440 slept, so the status flips. The
        // refresh renders at once, without the loading layout.
        assertEquals("达标", text(activity, R.id.tv_report_status));
        assertEquals(false, shown(activity, R.id.rl_loading_layout));

        // a day without a report: the sync panel stays usable
        activity.findViewById(R.id.iv_healthy_pre).performClick();
        Waits.until(() -> !shown(activity, R.id.rl_loading_layout));
        activity.findViewById(R.id.iv_healthy_refresh).performClick();
        assertEquals(false, shown(activity, R.id.rl_loading_layout));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_layout_report_sync).getVisibility());
    }
}
