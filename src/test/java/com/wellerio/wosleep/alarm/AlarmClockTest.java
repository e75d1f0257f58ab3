/*
 * Drives CHAlarmClockActivity under Robolectric as the main menu opens it, with user "u1" saved
 * before each test, and checks what lands in SPUtils, in the shadow AlarmManager, in started and
 * stopped services and in posted notifications. The helpers open a fresh screen, read its time
 * text and button label, set a time through the picker dialog, and compute with next the trigger
 * time a test expects. Stored values sit under the user's uid prefixed to SPUtils key constants,
 * so the saved user and the keys the tests read must agree. The firing tests follow an alarm from
 * the AlarmManager through AlarmReceiver and MusicService to the notification whose intent reopens
 * the screen and stops the sound.
 */
package com.wellerio.wosleep.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.wellerio.wosleep.CHApplication;
import com.wellerio.wosleep.R;
import com.wellerio.wosleep.model.UserBean;
import com.wellerio.wosleep.reciver.AlarmReceiver;
import com.wellerio.wosleep.service.MusicService;
import com.wellerio.wosleep.ui.activity.CHAlarmClockActivity;
import com.wellerio.wosleep.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.Calendar;

/**
 * The alarm screen as the main menu opens it (a plain intent, a logged-in user).
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmClockTest {
    /**
     * The application instance, used as the context for intents and system services; its shadow
     * records the services started and stopped, which several tests read.
     */
    private Application mApp;
    /**
     * Shadow of the system AlarmManager; it records every alarm set or cancelled and can fire one,
     * which is how the tests see scheduling without waiting for real time.
     */
    private ShadowAlarmManager mAlarms;

    @Before
    public void setUp() {
        mApp = CHApplication.getInstance();
        // The user must be saved before any screen opens, because the screen and the tests both
        // key their stored values by this uid.
        UserBean user = new UserBean();
        user.setUid("u1");
        CHApplication.getInstance().saveUser(user);
        mAlarms = shadowOf((AlarmManager) mApp.getSystemService(Context.ALARM_SERVICE));
    }

    /**
     * A plain intent with no extras, run through setup so the screen is created and resumed; each
     * call gives a new screen that reads the stored values again.
     */
    private CHAlarmClockActivity open() {
        return Robolectric.buildActivity(CHAlarmClockActivity.class,
                new Intent(mApp, CHAlarmClockActivity.class)).setup().get();
    }

    /**
     * The same view that shows the time is the one tapped to open the picker in pick.
     */
    private static String time(CHAlarmClockActivity activity) {
        return ((TextView) activity.findViewById(R.id.iv_alarmClock_)).getText().toString();
    }

    /**
     * The label of the on/off button: "开" while the stored status is false, "关" once it is true,
     * as the tests assert.
     */
    private static String button(CHAlarmClockActivity activity) {
        return ((Button) activity.findViewById(R.id.btn_alarmClock_open)).getText().toString();
    }

    /** Picks hour:minute in the picker and confirms it. */
    private static void pick(CHAlarmClockActivity activity, int hour, int minute) {
        activity.findViewById(R.id.iv_alarmClock_).performClick();
        // Idling the main looper lets the picker dialog finish showing, so its NumberPickers can
        // be found and set.
        shadowOf(Looper.getMainLooper()).idle();
        ((NumberPicker) activity.findViewById(R.id.npv_setAlarm_time)).setValue(hour);
        ((NumberPicker) activity.findViewById(R.id.npv_setAlarm_minute)).setValue(minute);
        // Idling again after confirm runs any posted work, so the stored values, label and alarm
        // are in place before the caller asserts.
        activity.findViewById(R.id.tv_setAlarm_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next hour:minute strictly after now, as the alarm should be scheduled. */
    private static long next(int hour, int minute) {
        // Built from the current moment and then moved to hour:minute with seconds and
        // milliseconds zeroed, so it matches a trigger time set to a whole minute.
        Calendar at = Calendar.getInstance();
        at.set(Calendar.HOUR_OF_DAY, hour);
        at.set(Calendar.MINUTE, minute);
        at.set(Calendar.SECOND, 0);
        at.set(Calendar.MILLISECOND, 0);
        // The "<=" makes the current minute count as passed: at 14:20:30, next(14, 20) gives today
        // 14:20:00, which is not after now, so a day is added; next(16, 30) stays today.
        if (at.getTimeInMillis() <= System.currentTimeMillis()) {
            at.add(Calendar.DATE, 1);
        }
        return at.getTimeInMillis();
    }

    @Test
    public void showsTheStoredTimeAndState() {
        // With nothing stored, the screen falls back to 06:00 and the status that shows "开".
        CHAlarmClockActivity activity = open();
        assertEquals("06:00", time(activity));
        assertEquals("开", button(activity));

        // Keys are the uid "u1" plus each constant; a new screen is opened because the first one
        // has already read its values, and 7 and 5 must show zero-padded as "07:05".
        SPUtils.getInstance().put("u1" + SPUtils.ALARM_HOUR, 7);
        SPUtils.getInstance().put("u1" + SPUtils.ALARM_MINUTE, 5);
        SPUtils.getInstance().put("u1" + SPUtils.ALARM_STATUS, true);
        activity = open();
        assertEquals("07:05", time(activity));
        assertEquals("关", button(activity));
    }

    /**
     * Catches a time that has passed set for today, the same minute counting as passed, and a new
     * time that adds an alarm instead of replacing the earlier one.
     */
    @Test
    public void confirmStoresTheTimeAndSchedulesItsNextOccurrenceTomorrowOncePassed() {
        CHAlarmClockActivity activity = open();
        Calendar now = Calendar.getInstance();
        // Two hours ahead, wrapped with % 24: at 23:10 this gives 1, an hour that lies tomorrow,
        // which next also handles, so the expectation holds at any time of day.
        int hour = (now.get(Calendar.HOUR_OF_DAY) + 2) % 24;
        pick(activity, hour, 30);

        // Defaults of -1 and false make a key that was never written fail the check instead of
        // matching.
        assertEquals(hour, SPUtils.getInstance().get("u1" + SPUtils.ALARM_HOUR, -1));
        assertEquals(30, SPUtils.getInstance().get("u1" + SPUtils.ALARM_MINUTE, -1));
        assertEquals(true, SPUtils.getInstance().get("u1" + SPUtils.ALARM_STATUS, false));
        assertEquals(String.format("%02d:30", hour), time(activity));
        assertEquals("关", button(activity));
        // The earliest alarm still scheduled; it must be an RTC_WAKEUP alarm at exactly the time
        // next computes and aim its PendingIntent at AlarmReceiver.
        ShadowAlarmManager.ScheduledAlarm alarm = mAlarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(next(hour, 30), alarm.getTriggerAtMs());
        assertEquals(AlarmReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        // this very minute has passed: tomorrow, in place of the earlier alarm
        int nowHour = now.get(Calendar.HOUR_OF_DAY);
        // Hour and minute come from the moment read at the start of the test, so even if the clock
        // has moved on, this time is already past and must land tomorrow.
        int nowMinute = now.get(Calendar.MINUTE);
        pick(activity, nowHour, nowMinute);
        // A count of one shows that confirming again replaced the alarm set a moment earlier
        // instead of adding a second one.
        assertEquals(1, mAlarms.getScheduledAlarms().size());
        assertEquals(next(nowHour, nowMinute), mAlarms.peekNextScheduledAlarm().getTriggerAtMs());
    }

    @Test
    public void theButtonSwitchesTheAlarmOffAndCancelsIt() {
        CHAlarmClockActivity activity = open();
        // The first tap switches the alarm on with the default 06:00, so the only alarm scheduled
        // is next(6, 0).
        activity.findViewById(R.id.btn_alarmClock_open).performClick();
        assertEquals("关", button(activity));
        assertEquals(next(6, 0), mAlarms.peekNextScheduledAlarm().getTriggerAtMs());

        // Exactly one alarm before the second tap, so the empty list after it proves that
        // switching off cancelled it.
        assertEquals(1, mAlarms.getScheduledAlarms().size());
        activity.findViewById(R.id.btn_alarmClock_open).performClick();
        assertEquals("开", button(activity));
        assertEquals(false, SPUtils.getInstance().get("u1" + SPUtils.ALARM_STATUS, true));
        assertTrue(mAlarms.getScheduledAlarms().isEmpty());
        // Switching off also asks MusicService to stop; getNextStoppedService takes that request
        // off the shadow's queue.
        assertEquals(MusicService.class.getName(),
                shadowOf(mApp).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void firingRingsAndOpeningTheNotificationStopsIt() throws Exception {
        // Registers the raw alarm sound's resource URI with ShadowMediaPlayer, with a 1000 ms
        // duration and no preparation delay, so the service's player can prepare and play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(mApp,
                Uri.parse("android.resource://" + mApp.getPackageName() + "/" + R.raw.alarm)),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Switch the alarm on, then fire that very alarm; idling the looper delivers its
        // PendingIntent to AlarmReceiver.
        open().findViewById(R.id.btn_alarmClock_open).performClick();
        mAlarms.fireAlarm(mAlarms.peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();

        // Robolectric only records the start request, so the test builds MusicService itself from
        // that intent and runs onStartCommand with flags 0 and start id 1.
        Intent started = shadowOf(mApp).getNextStartedService();
        assertEquals(MusicService.class.getName(), started.getComponent().getClassName());
        ServiceController<MusicService> service = Robolectric.buildService(MusicService.class, started)
                .create().startCommand(0, 1);
        // The player is read from a private field, since the test only sees it that way; it must
        // be playing and looping.
        MediaPlayer player = player(service.get());
        assertTrue(player.isPlaying() && player.isLooping());

        // The first posted notification; its content intent is what opening the notification
        // delivers.
        Notification notification = shadowOf((NotificationManager) mApp.getSystemService(
                Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        // A screen opened with that intent stops MusicService, shows "开" and stores the status as
        // false.
        CHAlarmClockActivity activity = Robolectric.buildActivity(CHAlarmClockActivity.class, opened)
                .setup().get();
        assertEquals(MusicService.class.getName(),
                shadowOf(mApp).getNextStoppedService().getComponent().getClassName());
        assertEquals("开", button(activity));
        assertEquals(false, SPUtils.getInstance().get("u1" + SPUtils.ALARM_STATUS, true));

        // After destroy the service's player field is null, showing it gave up its player.
        service.destroy();
        assertNull(player(service.get()));

        // logged out meanwhile: the notification still opens the screen, which stops the sound
        CHApplication.getInstance().saveUser(null);
        activity = Robolectric.buildActivity(CHAlarmClockActivity.class, opened).setup().get();
        assertEquals(MusicService.class.getName(),
                shadowOf(mApp).getNextStoppedService().getComponent().getClassName());
        assertEquals("开", button(activity));
    }

    /**
     * Reads the private field mPlayer by reflection; renaming the field makes getDeclaredField
     * throw NoSuchFieldException and fails the tests that use it.
     */
    private static MediaPlayer player(MusicService service) throws Exception {
        Field field = MusicService.class.getDeclaredField("mPlayer");
        field.setAccessible(true);
        return (MediaPlayer) field.get(service);
    }

    /**
     * A screen already open gets the notification's intent (its launch mode lets onNewIntent run)
     * and stops the sound there too.
     */
    @Test
    public void theOpenScreenStopsTheAlarmOnTheNotification() throws Exception {
        // The manifest must give the screen singleTask launch mode, so a screen already running is
        // handed the notification intent through onNewIntent instead of a new instance being made.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, mApp.getPackageManager().getActivityInfo(
                new ComponentName(mApp, CHAlarmClockActivity.class), 0).launchMode);
        ActivityController<CHAlarmClockActivity> controller = Robolectric.buildActivity(
                CHAlarmClockActivity.class, new Intent(mApp, CHAlarmClockActivity.class)).setup();
        controller.get().findViewById(R.id.btn_alarmClock_open).performClick();
        // Calling the receiver directly posts the notification without going through the
        // AlarmManager.
        new AlarmReceiver().onReceive(mApp, new Intent(mApp, AlarmReceiver.class));
        Notification notification = shadowOf((NotificationManager) mApp.getSystemService(
                Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);

        // newIntent delivers the notification intent to the running screen through onNewIntent,
        // which must stop the sound and switch the status off just as a fresh launch does.
        controller.newIntent(shadowOf(notification.contentIntent).getSavedIntent());
        assertEquals("开", button(controller.get()));
        assertEquals(false, SPUtils.getInstance().get("u1" + SPUtils.ALARM_STATUS, true));
        assertEquals(MusicService.class.getName(),
                shadowOf(mApp).getNextStoppedService().getComponent().getClassName());
    }
}
