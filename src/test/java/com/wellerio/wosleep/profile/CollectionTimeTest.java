/*
 * Checks the sleep window sent to the bound button. Settings opens CHSetTimeActivity only when
 * CHApplication holds a BleDevice. Its sync button writes the window to the StandInButton,
 * scanning and connecting first unless ButtonHelper already reports STATE_CONNECTED. Each test
 * starts from ButtonSetup.ready(), whose button records the written window in sleepCfg and is
 * found by a scan only while inRange holds.
 */
package com.wellerio.wosleep.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.renledex.buttonsdk.bluetooth.ButtonHelper;
import com.renledex.buttonsdk.domain.BleDevice;
import com.wellerio.wosleep.ButtonSetup;
import com.wellerio.wosleep.CHApplication;
import com.wellerio.wosleep.R;
import com.wellerio.wosleep.Waits;
import com.wellerio.wosleep.ui.activity.CHSetTimeActivity;
import com.wellerio.wosleep.ui.activity.CHSettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import standin.device.StandInButton;

/**
 * The collection time: settings opens it only with a bound button; sync writes the window to the
 * stand-in button through setAutoStart, connecting first when not connected.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {StandInButton.Adapter.class, StandInButton.Gatt.class})
public class CollectionTimeTest {
    // The device that tests read back from; sleepCfg stays null until a window is written to it.
    private StandInButton mButton;

    @Before
    public void setUp() throws Exception {
        mButton = ButtonSetup.ready();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private static void bindButton() {
        // Binding only stores the device in CHApplication and connects nothing, so a first sync
        // has to scan for it.
        BleDevice device = new BleDevice();
        device.deviceName = "SB-0123456789";
        device.address = StandInButton.ADDRESS;
        CHApplication.getInstance().setBleDevice(device);
    }

    private static CHSetTimeActivity openFromSettings() {
        CHSettingActivity setting = Robolectric.buildActivity(CHSettingActivity.class).setup().get();
        // The time row must queue CHSetTimeActivity, which is then built from that intent.
        setting.findViewById(R.id.tv_setting_time).performClick();
        Intent next = shadowOf(setting).getNextStartedActivity();
        assertEquals(CHSetTimeActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(CHSetTimeActivity.class, next).setup().get();
    }

    @Test
    public void syncConnectsToTheBoundButtonAndSetsThePickedWindow() throws Exception {
        bindButton();
        CHSetTimeActivity setTime = openFromSettings();
        // The sleep row opens a popup picker. Setting 22 and 30 picks 22:30, and confirming copies
        // the hour into the screen.
        setTime.findViewById(R.id.rl_sleep_wakeup_sleep_container).performClick();
        View sleep = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((NumberPicker) sleep.findViewById(R.id.npv_sleep_time_hour)).setValue(22);
        ((NumberPicker) sleep.findViewById(R.id.npv_sleep_time_minute)).setValue(30);
        sleep.findViewById(R.id.tv_pick_confirm).performClick();
        assertEquals("22", ((TextView) setTime.findViewById(R.id.tv_sleep_wakeup_sleeptime_hh)).getText().toString());

        setTime.findViewById(R.id.btn_sleep_wakeup_sync).performClick();
        // Six seconds of looper time are run so that any delayed steps of the scan and connect
        // come due before the success toast is polled; afterwards the helper stays connected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Waits.until(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        // Worked window: 22:30 less 90 minutes starts it at 21:00. From 22:30 to 07:00 is 8 h 30
        // min, which is 510 minutes, and adding the 90 gives a duration of 600, covering 21:00 to
        // 07:00.
        assertEquals(ButtonHelper.STATE_CONNECTED, ButtonHelper.getInstance(setTime).getConnectState());
        // 90 minutes before 22:30, until 07:00
        assertEquals(Arrays.asList(21, 0, 510 + 90), Arrays.asList((int) mButton.sleepCfg.hour,
                (int) mButton.sleepCfg.min, (int) mButton.sleepCfg.duration));
    }

    /** Without a bound button settings gives a hint and opens nothing. */
    @Test
    public void settingsWithoutABoundButtonGivesAHint() {
        CHSettingActivity setting = Robolectric.buildActivity(CHSettingActivity.class).setup().get();
        setting.findViewById(R.id.tv_setting_time).performClick();
        // No screen is queued, and the hint dialog asks for a device to be bound first.
        assertNull(shadowOf(setting).getNextStartedActivity());
        assertEquals("您还未绑定设备,请先绑定设备",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content_info)).getText().toString());
    }

    /** A connected button is written at once, with no scan; a button out of range gives a hint. */
    @Test
    public void syncSkipsTheScanWhenConnectedAndHintsWhenTheButtonIsNotFound() throws Exception {
        bindButton();
        CHSetTimeActivity setTime = openFromSettings();
        // Out of range, the scan finds nothing within the six idled seconds, so the not-found hint
        // shows and nothing is written.
        mButton.inRange = false;
        setTime.findViewById(R.id.btn_sleep_wakeup_sync).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals("未匹配到设备,请摇晃设备几下,到闪烁绿灯为止,在点击同步",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content_info)).getText().toString());
        assertNull(mButton.sleepCfg);

        mButton.inRange = true;
        // Connecting directly and waiting for STATE_CONNECTED sets up the connected path. This
        // sync has no six-second idle before its wait, and reading the hour back shows the window
        // was written.
        ButtonHelper.getInstance(setTime).connDevice(CHApplication.getInstance().getBleDevice(), (method, result) -> { });
        Waits.until(() -> ButtonHelper.getInstance(setTime).getConnectState() == ButtonHelper.STATE_CONNECTED);
        setTime.findViewById(R.id.btn_sleep_wakeup_sync).performClick();
        Waits.until(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(21, mButton.sleepCfg.hour);
    }
}
