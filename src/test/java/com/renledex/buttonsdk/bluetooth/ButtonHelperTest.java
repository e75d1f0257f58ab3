/*
 * Robolectric tests of ButtonHelper against a StandInButton prepared by ButtonSetup.ready(), with
 * its Adapter and Gatt classes installed as shadows. Each helper call reports through mCallback,
 * which only appends the result to mResults. next() waits for the oldest result and removes it, so
 * assertions read results in the order they arrived. Most tests begin with connect(), which
 * consumes the connection result and asserts it is true, before driving the helper and checking
 * state recorded on mButton.
 */
package com.renledex.buttonsdk.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.renledex.buttonsdk.bluetooth.DataPacket.DeviceInfoResp;
import com.renledex.buttonsdk.bluetooth.DataPacket.PacketBody;
import com.renledex.buttonsdk.bluetooth.DataPacket.PacketHead;
import com.renledex.buttonsdk.domain.BleDevice;
import com.renledex.buttonsdk.interfs.ResultCallback;
import com.wellerio.wosleep.ButtonSetup;
import com.wellerio.wosleep.Waits;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import standin.device.StandInButton;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {StandInButton.Adapter.class, StandInButton.Gatt.class})
public class ButtonHelperTest {
    // Synchronized because next() removes from the list while callbacks add to it.
    private final List<Object> mResults = Collections.synchronizedList(new ArrayList<Object>());
    private final ResultCallback mCallback = (method, result) -> mResults.add(result);
    private StandInButton mButton;
    private ButtonHelper mHelper;

    @Before
    public void setUp() throws Exception {
        mButton = ButtonSetup.ready();
        Context app = RuntimeEnvironment.getApplication();
        mHelper = ButtonHelper.getInstance(app);
    }

    private Object next() throws Exception {
        Waits.until(() -> !mResults.isEmpty());
        return mResults.remove(0);
    }

    private BleDevice button() {
        BleDevice device = new BleDevice();
        device.address = StandInButton.ADDRESS;
        return device;
    }

    private void connect() throws Exception {
        mHelper.connDevice(button(), mCallback);
        assertEquals(true, next());
    }

    /** Catches a night outside the window, or the summary's start kept in place of the algorithm's. */
    @Test
    public void querySleepDataTakesOnlyTheNightInTheWindowAndTheAlgorithmsStart() throws Exception {
        // the first 5 minutes are flagged as not worn: the algorithm's night starts after them
        int[] flags = new int[480];
        Arrays.fill(flags, 0, 5, 1);
        int start = 1700000000;
        mButton.addNight(start, new int[480], new int[480], flags);
        // One day (86400 s) later, outside the query window of start ± 3600 s, so it must not be
        // returned.
        mButton.addNight(start + 86400, new int[480], new int[480], flags);
        connect();

        mHelper.querySleepData(start - 3600, start + 3600, mCallback);
        List<?> nights = (List<?>) next();
        assertEquals(1, nights.size());
        SleepData night = (SleepData) nights.get(0);
        assertEquals(480, night.getSummary().recordCount);
        // 5 * 60 = 300 s past start, one minute for each of the five flagged entries, while
        // recordCount still counts all 480.
        assertEquals(start + 5 * 60, night.getSummary().startTime);
    }

    /** Catches a start just after midnight going to the button as a negative hour or minute. */
    @Test
    public void setAutoStartWrapsAStartJustAfterMidnightToTheDayBefore() throws Exception {
        connect();
        boolean[] everyDay = {true, true, true, true, true, true, true};
        mHelper.setAutoStart((byte) 0, (byte) 20, (byte) 7, (byte) 0, everyDay, mCallback);
        // The expected values work out as follows: 00:20 minus 90 minutes is 22:50 of the day
        // before, and 22:50 to 07:00 is 400 + 90 = 490 minutes.
        assertEquals(true, next());
        // 90 minutes before 00:20, until 07:00
        assertEquals(Arrays.asList(22, 50, 400 + 90), Arrays.asList((int) mButton.sleepCfg.hour,
                (int) mButton.sleepCfg.min, (int) mButton.sleepCfg.duration));
    }

    /** Catches a version such as 1.05 going to the button as 104. */
    @Test
    public void upgradeOffersTheVersionInHundredths() throws Exception {
        connect();
        File firmware = File.createTempFile("firmware", ".bin");
        firmware.deleteOnExit();
        assertTrue(mHelper.upgradeFirmware(1.05f, 0, 0, firmware, null));
        // 1.05f is stored just below 1.05, so 1.05f * 100 truncated to int is 104; only rounding
        // gives the expected 105.
        assertEquals(105, mButton.upgradeVersion);
    }

    @Test
    public void replyIsFoundAfterNoiseAndAStaleReplyAcrossChunks() throws Exception {
        connect();
        // noise that fills the receive buffer, then an older reply byte by byte
        mButton.send(new byte[new DataPacket().buffer.capacity()], 20);
        DeviceInfoResp old = new DeviceInfoResp();
        // The stale reply's id starts with 'X', so an id read from it could not equal the expected
        // one.
        old.xDeviceInfo.xDeviceId[0] = 'X';
        DataPacket stale = new DataPacket();
        stale.msg = new PacketBody((byte) 17, old);
        stale.fill((byte) 3, PacketHead.getSenquence());
        mButton.send(Arrays.copyOf(stale.buffer.array(), stale.buffer.limit()), 1);

        // getDeviceId returns its value directly rather than through the callback. It must get
        // past the zero bytes and the stale reply to give the button's own id.
        assertEquals("SB0123456789", mHelper.getDeviceId());
    }

    @Test
    public void timeoutsReportFailureAndLeaveTheHelperUsable() throws Exception {
        mButton.inRange = false;
        mHelper.connDevice(button(), mCallback);
        // Idles the main looper 6 s into the first, unreachable connection attempt.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // dropped while connecting and tried again: only the new attempt answers, 12 s after it began
        mHelper.disconnect();
        mHelper.connDevice(button(), mCallback);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        // By now 17 s have passed since the first attempt began, so its 12 s timeout fell inside
        // this wait. An empty list shows that disconnect dropped it, while the second attempt,
        // begun at 6 s, is still 1 s short.
        assertTrue(mResults.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(false, next());

        mButton.inRange = true;
        connect();
        mButton.inRange = false;
        mHelper.getDevicePower(mCallback);
        // Out of range, the power request ends in -1. The next request, after the button is back,
        // still gets 80, which shows the failed call left the helper usable.
        assertEquals(-1, next());
        mButton.inRange = true;
        mHelper.getDevicePower(mCallback);
        assertEquals(80, next());
    }
}
