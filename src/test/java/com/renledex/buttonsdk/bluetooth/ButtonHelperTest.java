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
import com.renledex.buttonsdk.interfs.BleScanListener;
import com.renledex.buttonsdk.interfs.ResultCallback;
import com.renledex.xiangshui.jni.sleepdot.SleepDotAlgorithmOut;
import com.wellerio.wosleep.ButtonSetup;
import com.wellerio.wosleep.Waits;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import standin.device.StandInButton;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {StandInButton.Adapter.class, StandInButton.Gatt.class})
public class ButtonHelperTest {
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

    @Test
    public void scanFindsTheButton() {
        final List<Object> heard = new ArrayList<>();
        mHelper.scanBleDevice(new BleScanListener() {
            public void onBleScanStart() {
                heard.add("start");
            }

            public void onBleScanFinish() {
                heard.add("finish");
            }

            public void onBleScan(BleDevice device) {
                heard.add(device.deviceName + " " + device.modelName + " " + device.address);
            }
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(Arrays.asList("start", "SB-0123456789 SleepButton " + StandInButton.ADDRESS, "finish"), heard);
    }

    @Test
    public void connectReportsTrueAndListenersHearConnected() throws Exception {
        List<Integer> states = new ArrayList<>();
        mHelper.addBleStateChangedListener(states::add);
        mHelper.connDevice(mCallback);
        assertEquals(true, next());
        assertEquals(Arrays.asList(1, 2), states);
    }

    @Test
    public void querySleepDataReturnsTheNightAsTheAlgorithmReadsIt() throws Exception {
        // not worn 5 min, awake 15, light 120, awake 10, deep 150, middle 160, awake 20
        int[] feature1 = new int[480];
        int[] flags = new int[480];
        Arrays.fill(flags, 0, 5, 1);
        Arrays.fill(feature1, 5, 20, 80);
        Arrays.fill(feature1, 20, 140, 30);
        Arrays.fill(feature1, 140, 150, 90);
        Arrays.fill(feature1, 150, 300, 3);
        Arrays.fill(feature1, 300, 460, 12);
        Arrays.fill(feature1, 460, 480, 70);
        int start = 1700000000;
        mButton.addNight(start, feature1, new int[480], flags);
        mButton.addNight(start + 86400, feature1, new int[480], flags);
        connect();

        mHelper.querySleepData(start - 3600, start + 3600, mCallback);
        List<?> nights = (List<?>) next();
        assertEquals(1, nights.size());
        SleepData night = (SleepData) nights.get(0);
        SleepDotAlgorithmOut out = night.getAnalys();
        assertEquals(480, night.getSummary().recordCount);
        assertEquals(start + 5 * 60, night.getSummary().startTime);
        assertEquals(Arrays.asList(475, 15, 20, 440, 10, 120, 160, 150, 0, 0),
                Arrays.asList((int) out.getMonitormins(), (int) out.getLatencymins(), (int) out.getGetupwakemins(),
                        out.getDuration(), (int) out.getWakemins(), (int) out.getLightmins(), (int) out.getTransmins(),
                        (int) out.getDeepmins(), (int) out.getFlaginvalid(), (int) out.getExceptioncode()));
        assertEquals(475, out.getSleep_curve().length);
        assertEquals(100 - out.getMarkitem01() - out.getMarkitem02() - out.getMarkitem03() - out.getMarkitem04()
                - out.getMarkitem05() - out.getMarkitem06() - out.getMarkitem07(), out.getSleepscore());
    }

    @Test
    public void setAutoStartSendsTheCollectionWindowToTheButton() throws Exception {
        connect();
        boolean[] weekdays = {true, true, true, true, true, false, false};
        mHelper.setAutoStart((byte) 0, (byte) 20, (byte) 7, (byte) 0, weekdays, mCallback);
        assertEquals(true, next());
        // 90 minutes before 00:20, until 07:00
        assertEquals(Arrays.asList(22, 50, 400 + 90, 0x1f), Arrays.asList((int) mButton.sleepCfg.hour,
                (int) mButton.sleepCfg.min, (int) mButton.sleepCfg.duration, (int) mButton.sleepCfg.xWeek.toByte()));
    }

    @Test
    public void replyIsFoundAfterNoiseAndAStaleReplyAcrossChunks() throws Exception {
        connect();
        // noise that fills the receive buffer, then an older reply byte by byte
        mButton.send(new byte[new DataPacket().buffer.capacity()], 20);
        DeviceInfoResp old = new DeviceInfoResp();
        old.xDeviceInfo.xDeviceId[0] = 'X';
        DataPacket stale = new DataPacket();
        stale.msg = new PacketBody((byte) 17, old);
        stale.fill((byte) 3, PacketHead.getSenquence());
        mButton.send(Arrays.copyOf(stale.buffer.array(), stale.buffer.limit()), 1);

        assertEquals("SB0123456789", mHelper.getDeviceId());
    }

    @Test
    public void timeoutsReportFailureAndLeaveTheHelperUsable() throws Exception {
        mButton.inRange = false;
        mHelper.connDevice(button(), mCallback);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        assertEquals(false, next());

        mButton.inRange = true;
        connect();
        mButton.inRange = false;
        mHelper.getDevicePower(mCallback);
        assertEquals(-1, next());
        mButton.inRange = true;
        mHelper.getDevicePower(mCallback);
        assertEquals(80, next());
    }
}
