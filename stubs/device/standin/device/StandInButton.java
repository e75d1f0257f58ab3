/*
 * Stand-in for the sleep button, a Bluetooth LE device that can't be had here. A Robolectric test
 * installs it with @Config(shadows = {StandInButton.Adapter.class, StandInButton.Gatt.class})
 * and begins with reset(). An LE scan shows the one button (ADDRESS, advertising
 * NAME as manufacturer data); a connection to it offers the write service ffe5/ffe9 and
 * the notify service ffe0/ffe4 with its 0x2902 descriptor. Written chunks are gathered up to the
 * end marker, decoded with the project's DataPacket and answered by notification, 20 bytes a
 * chunk, from the nights handed to addNight and the settings it was sent.
 */
package standin.device;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;

import com.renledex.buttonsdk.bluetooth.DataPacket;
import com.renledex.buttonsdk.bluetooth.DataPacket.BasePacket;
import com.renledex.buttonsdk.bluetooth.DataPacket.DeviceInfoResp;
import com.renledex.buttonsdk.bluetooth.DataPacket.HistoryDetail;
import com.renledex.buttonsdk.bluetooth.DataPacket.HistoryDetailRequ;
import com.renledex.buttonsdk.bluetooth.DataPacket.HistoryDetailResp;
import com.renledex.buttonsdk.bluetooth.DataPacket.HistorySummary;
import com.renledex.buttonsdk.bluetooth.DataPacket.HistorySummaryRequ;
import com.renledex.buttonsdk.bluetooth.DataPacket.HistorySummaryResp;
import com.renledex.buttonsdk.bluetooth.DataPacket.PacketBody;
import com.renledex.buttonsdk.bluetooth.DataPacket.PowerResp;
import com.renledex.buttonsdk.bluetooth.DataPacket.SetSleepCfgRequ;
import com.renledex.buttonsdk.bluetooth.DataPacket.SleepCfg;
import com.renledex.buttonsdk.bluetooth.DataPacket.UpgradeSummary;
import com.renledex.buttonsdk.bluetooth.DataPacket.VerInfoResp;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.nio.Buffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class StandInButton {
    public static final String ADDRESS = "C0:FF:EE:00:00:01";
    /** The advertised name; ButtonHelper shows it as "SB-0123456789". */
    public static final String NAME = "sb0123456789";
    public static final String MODEL = "SleepButton";
    private static final UUID WRITE_SERVICE = UUID.fromString("0000ffe5-0000-1000-8000-00805f9b34fb");
    private static final UUID WRITE = UUID.fromString("0000ffe9-0000-1000-8000-00805f9b34fb");
    private static final UUID NOTIFY_SERVICE = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    private static final UUID NOTIFY = UUID.fromString("0000ffe4-0000-1000-8000-00805f9b34fb");
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private static StandInButton sButton = new StandInButton();

    /** False: the button is out of reach; it neither shows in a scan, connects nor answers. */
    public boolean inRange = true;
    public int power = 80;
    public short version = 105;
    public String deviceId = "SB0123456789";
    /** The collection time last set by the phone. */
    public SleepCfg sleepCfg;
    /** The firmware version the phone last offered in an upgrade. */
    public short upgradeVersion;
    /** GATT clients the phone has opened and not closed. */
    public int openClients;

    private final List<HistorySummary> mNights = new ArrayList<>();
    private final List<HistoryDetail[]> mRecords = new ArrayList<>();
    private BluetoothGatt mGatt;
    private BluetoothGattCharacteristic mNotify;
    private DataPacket mReceived = new DataPacket();

    /** Puts a new button in reach, with no nights stored, and returns it. */
    public static StandInButton reset() {
        sButton = new StandInButton();
        return sButton;
    }

    /** Stores a night of one-minute records that began at startTime (seconds since 1970). */
    public void addNight(int startTime, int[] feature1, int[] feature2, int[] statusFlag) {
        HistorySummary night = new HistorySummary();
        night.startTime = startTime;
        night.recordCount = feature1.length;
        night.timeStep = 60;
        HistoryDetail[] records = new HistoryDetail[feature1.length];
        for (int i = 0; i < records.length; i++) {
            records[i] = new HistoryDetail();
            records[i].feature1 = feature1[i];
            records[i].feature2 = feature2[i];
            records[i].statusFlag = statusFlag[i];
        }
        mNights.add(night);
        mRecords.add(records);
    }

    /** Notifies the connected phone of these bytes, chunk bytes at a time. */
    public void send(byte[] bytes, int chunk) {
        BluetoothGattCallback callback = ((ShadowBluetoothGatt) Shadow.extract(mGatt)).getGattCallback();
        if (!Arrays.equals(mNotify.getDescriptor(CCCD).getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) {
            return;
        }
        for (int off = 0; off < bytes.length; off += chunk) {
            byte[] value = Arrays.copyOfRange(bytes, off, Math.min(bytes.length, off + chunk));
            mNotify.setValue(value);
            callback.onCharacteristicChanged(mGatt, mNotify, value);
        }
    }

    /** Ends the link, as the button does when it is switched off (a normal disconnection). */
    public void dropLink() {
        ((ShadowBluetoothGatt) Shadow.extract(mGatt)).notifyDisconnection(ADDRESS);
    }

    private void connect(BluetoothGatt gatt) {
        if (!inRange || !ADDRESS.equals(gatt.getDevice().getAddress())) {
            return;
        }
        BluetoothGattService write = new BluetoothGattService(WRITE_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        write.addCharacteristic(new BluetoothGattCharacteristic(WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE,
                BluetoothGattCharacteristic.PERMISSION_WRITE));
        BluetoothGattService notify = new BluetoothGattService(NOTIFY_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        mNotify = new BluetoothGattCharacteristic(NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_READ);
        mNotify.addDescriptor(new BluetoothGattDescriptor(CCCD,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        notify.addCharacteristic(mNotify);
        final ShadowBluetoothGatt shadow = Shadow.extract(gatt);
        shadow.addDiscoverableService(write);
        shadow.addDiscoverableService(notify);
        shadow.allowCharacteristicNotification(mNotify);
        mGatt = gatt;
        mReceived = new DataPacket();
        // the link comes up after connectGatt has returned
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                shadow.notifyConnection(ADDRESS);
            }
        });
    }

    private void receive(BluetoothGatt gatt, byte[] chunk) {
        if (gatt != mGatt || !inRange) {
            return;
        }
        for (byte b : chunk) {
            mReceived.buffer.put(b);
            int end = mReceived.buffer.position();
            if (end >= 4 && mReceived.buffer.getInt(end - 4) == DataPacket.END_MARKER) {
                DataPacket request = mReceived;
                mReceived = new DataPacket();
                ((Buffer) request.buffer).limit(end);
                if (request.check() && request.parse(request.buffer) && request.head.type == 2) {
                    answer(request);
                }
            }
        }
    }

    private void answer(DataPacket request) {
        byte type = request.msg.type;
        BasePacket reply = DataPacket.newContent((byte) 3, type);
        if (type == 17) {
            byte[] id = deviceId.getBytes();
            System.arraycopy(id, 0, ((DeviceInfoResp) reply).xDeviceInfo.xDeviceId, 0, id.length);
        } else if (type == 18) {
            ((VerInfoResp) reply).usVerCode = version;
        } else if (type == 33) {
            sleepCfg = ((SetSleepCfgRequ) request.msg.content).cfg;
        } else if (type == 82) {
            upgradeVersion = ((UpgradeSummary) request.msg.content).version;
        } else if (type == 64) {
            ((PowerResp) reply).status = (byte) power;
        } else if (type == 80) {
            HistorySummaryRequ query = (HistorySummaryRequ) request.msg.content;
            List<HistorySummary> found = new ArrayList<>();
            for (HistorySummary night : mNights) {
                if (night.startTime >= query.startTime && night.startTime < query.endTime) {
                    found.add(night);
                }
            }
            ((HistorySummaryResp) reply).responseMsg = found.toArray(new HistorySummary[0]);
        } else if (type == 81) {
            HistoryDetailRequ query = (HistoryDetailRequ) request.msg.content;
            HistoryDetailResp page = (HistoryDetailResp) reply;
            page.retCode = 1;
            for (int i = 0; i < mNights.size(); i++) {
                if (mNights.get(i).startTime == query.startTime) {
                    HistoryDetail[] records = mRecords.get(i);
                    int from = Math.min(query.startPos & 0xffff, records.length);
                    page.responseMsg = Arrays.copyOfRange(records, from, Math.min(records.length, from + (query.count & 0xff)));
                    page.retCode = 0;
                }
            }
        }
        DataPacket pack = new DataPacket();
        pack.msg = new PacketBody(type, reply);
        pack.fill((byte) 3, request.head.senquence);
        send(Arrays.copyOf(pack.buffer.array(), pack.buffer.limit()), 20);
    }

    /** The phone's adapter: an LE scan shows the button when it is in reach. */
    @Implements(BluetoothAdapter.class)
    public static class Adapter extends ShadowBluetoothAdapter {
        @Implementation
        @Override
        protected boolean startLeScan(UUID[] serviceUuids, final BluetoothAdapter.LeScanCallback callback) {
            if (!super.startLeScan(serviceUuids, callback)) {
                return false;
            }
            final BluetoothDevice device = getRemoteDevice(ADDRESS);
            ((ShadowBluetoothDevice) Shadow.extract(device)).setName(MODEL);
            // flags, then the name as manufacturer data, zero-padded as a scan record is
            final byte[] record = new byte[62];
            byte[] head = {2, 0x01, 0x06, (byte) (NAME.length() + 1), (byte) 0xff};
            System.arraycopy(head, 0, record, 0, head.length);
            System.arraycopy(NAME.getBytes(), 0, record, head.length, NAME.length());
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (sButton.inRange && getLeScanCallbacks().contains(callback)) {
                        callback.onLeScan(device, -60, record);
                    }
                }
            });
            return true;
        }
    }

    /** The phone's GATT client: connects to the button and hands it what the phone writes. */
    @Implements(BluetoothGatt.class)
    public static class Gatt extends ShadowBluetoothGatt {
        @RealObject
        private BluetoothGatt mRealGatt;

        /** Set once, when connectGatt makes this client. */
        @Override
        public void setGattCallback(BluetoothGattCallback callback) {
            super.setGattCallback(callback);
            sButton.openClients++;
            sButton.connect(mRealGatt);
        }

        @Implementation
        @Override
        protected void close() {
            if (!isClosed()) {
                sButton.openClients--;
            }
            super.close();
        }

        @Implementation
        @Override
        protected boolean writeCharacteristic(BluetoothGattCharacteristic characteristic) {
            boolean written = super.writeCharacteristic(characteristic);
            if (written) {
                sButton.receive(mRealGatt, characteristic.getValue());
            }
            return written;
        }
    }
}
