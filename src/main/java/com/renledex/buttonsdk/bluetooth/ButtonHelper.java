/*
 * Drives a Bluetooth LE device that records sessions, through one process-wide instance: it scans,
 * opens a GATT link, enables notifications, then trades framed request and reply packets. Each
 * query builds a DataPacket with a fresh sequence byte, writes it in 20-byte chunks and blocks on
 * a shared queue until the reply with that sequence arrives. The GATT callback rebuilds notified
 * bytes into frames, queues replies, and turns pushed frames into a low-power broadcast or
 * sleep-status events. Queries need the connected state that connDevice reaches; most public calls
 * run on a new thread and answer through a ResultCallback from that thread.
 */
package com.renledex.buttonsdk.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.renledex.buttonsdk.bluetooth.DataPacket.BasePacket;
import com.renledex.buttonsdk.bluetooth.DataPacket.CollectStatusRequ;
import com.renledex.buttonsdk.bluetooth.DataPacket.CollectStatusResp;
import com.renledex.buttonsdk.bluetooth.DataPacket.DeviceInfoResp;
import com.renledex.buttonsdk.bluetooth.DataPacket.HistoryDetail;
import com.renledex.buttonsdk.bluetooth.DataPacket.HistoryDetailRequ;
import com.renledex.buttonsdk.bluetooth.DataPacket.HistoryDetailResp;
import com.renledex.buttonsdk.bluetooth.DataPacket.HistorySummary;
import com.renledex.buttonsdk.bluetooth.DataPacket.HistorySummaryRequ;
import com.renledex.buttonsdk.bluetooth.DataPacket.HistorySummaryResp;
import com.renledex.buttonsdk.bluetooth.DataPacket.MsgResultCodeResp;
import com.renledex.buttonsdk.bluetooth.DataPacket.PacketBody;
import com.renledex.buttonsdk.bluetooth.DataPacket.PacketHead;
import com.renledex.buttonsdk.bluetooth.DataPacket.PowerResp;
import com.renledex.buttonsdk.bluetooth.DataPacket.SetAlarmCfgRequ;
import com.renledex.buttonsdk.bluetooth.DataPacket.SetSleepCfgRequ;
import com.renledex.buttonsdk.bluetooth.DataPacket.SetUserCfgRequ;
import com.renledex.buttonsdk.bluetooth.DataPacket.SleepCfg;
import com.renledex.buttonsdk.bluetooth.DataPacket.SleepCfgResp;
import com.renledex.buttonsdk.bluetooth.DataPacket.SleepStatusResp;
import com.renledex.buttonsdk.bluetooth.DataPacket.SyncTimeRequ;
import com.renledex.buttonsdk.bluetooth.DataPacket.UpgradeDetail;
import com.renledex.buttonsdk.bluetooth.DataPacket.UpgradeSummary;
import com.renledex.buttonsdk.bluetooth.DataPacket.UserCfgResp;
import com.renledex.buttonsdk.bluetooth.DataPacket.VerInfoResp;
import com.renledex.buttonsdk.bluetooth.DataPacket.WeekBase;
import com.renledex.buttonsdk.domain.BleDevice;
import com.renledex.buttonsdk.domain.Detail;
import com.renledex.buttonsdk.domain.SleepStatus;
import com.renledex.buttonsdk.domain.Summary;
import com.renledex.buttonsdk.interfs.BleScanListener;
import com.renledex.buttonsdk.interfs.BleStateChangedListener;
import com.renledex.buttonsdk.interfs.Method;
import com.renledex.buttonsdk.interfs.ResultCallback;
import com.renledex.buttonsdk.interfs.SleepStatusListener;
import com.renledex.buttonsdk.interfs.UpgradeCallback;
import com.renledex.buttonsdk.util.SleepUtil;
import com.renledex.milky.jni.MilkyAlgorithmUtil;
import com.renledex.xiangshui.jni.sleepdot.SleepDotAlgorithmOut;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class ButtonHelper {
	/**
	 * Broadcast action sent through the application context when the device pushes an unsolicited
	 * frame of message type 64.
	 */
	public final static String ACTION_LOW_POWER = "com.renledex.buttonsdk.Device_LowPower";
	/**
	 * Values of mConnectState; 0 and 2 equal BluetoothProfile's disconnected and connected
	 * constants, which onConnectionStateChange relies on when it copies newState directly.
	 */
	public final static int STATE_DISCONNECTED = 0;
	public final static int STATE_CONNECTING = 1;
	public final static int STATE_CONNECTED = 2;

	/**
	 * Delay after which stopScanTask ends a scan that the listener has not already stopped.
	 */
	private static final int SCAN_PERIOD = 6000; // 6 seconds
	/**
	 * Time allowed from connectGatt until both services and characteristics are found;
	 * connectTimeoutTask then disconnects and reports false.
	 */
	private static final int CONNECT_TIMEOUT = 12000; //12 seconds

	private static final UUID BLE_WRITE_SERVER_UUID = UUID.fromString("0000ffe5-0000-1000-8000-00805f9b34fb");
	private static final UUID BLE_WRITE_UUID = UUID.fromString("0000ffe9-0000-1000-8000-00805f9b34fb");
	private static final UUID BLE_NOTIFY_SERVER_UUID = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
	private static final UUID BLE_NOTIFY_UUID = UUID.fromString("0000ffe4-0000-1000-8000-00805f9b34fb");
	// client characteristic configuration descriptor
	private static final UUID NOTIFY_DESCRIPTOR_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
	/**
	 * Holds parsed reply frames (head type 3) from the GATT callback thread until sendPacket takes
	 * them; it is static, so it is shared process-wide, and while 100 replies are waiting offer
	 * drops new ones.
	 */
	private static final BlockingQueue<DataPacket> receivePacketQueue = new LinkedBlockingQueue<DataPacket>(100);



	private Context mContext;
	/**
	 * Written from the caller's thread, the GATT callback and the timeout task; checkConnect reads
	 * it to gate every device query.
	 */
	private int mConnectState = STATE_DISCONNECTED;
	private BluetoothAdapter mBluetoothAdapter;
	private BluetoothGatt mBluetoothGatt;

	/**
	 * Set in onServicesDiscovered; gcWrite carries outgoing chunks and gcNotify delivers incoming
	 * bytes.
	 */
	private BluetoothGattCharacteristic gcWrite;
	private BluetoothGattCharacteristic gcNotify;
	/**
	 * Copy-on-write lists let listeners be added or removed while a notification loop is iterating
	 * over them.
	 */
	private final List<BleStateChangedListener> bleStateListeners = new CopyOnWriteArrayList<BleStateChangedListener>();
	private final List<SleepStatusListener> sleepStatusListeners = new CopyOnWriteArrayList<SleepStatusListener>();

	private boolean mScanning;
	private BleScanListener bleScanListener;
	/**
	 * Callback of the connection attempt in progress, answered either by onServicesDiscovered or
	 * by connectTimeoutTask.
	 */
	private ResultCallback connectCB;

	private static ButtonHelper instance;
	/**
	 * Zero-length array used only as the monitor for lazy creation of the instance.
	 */
	private static final byte[] mLock = new byte[0];

	private ButtonHelper(Context context) {
		mContext = context.getApplicationContext();
		BluetoothManager mBluetoothManager = (BluetoothManager)context.getSystemService(Context.BLUETOOTH_SERVICE);
		mBluetoothAdapter = mBluetoothManager.getAdapter();
	}

	/**
	 * The first caller's context supplies the adapter, and later context arguments are ignored.
	 * Because the handler field is built during construction with no Looper argument, the first
	 * call must come from a thread that has a Looper, such as the main thread.
	 */
	public static ButtonHelper getInstance(Context context) {
		if (instance == null) {
			synchronized (mLock) {
				if (instance == null) {
					instance = new ButtonHelper(context);
				}
			}
		}

		return instance;
	}

	public boolean isSupportBle() {
		return mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
	}

	public boolean isBluetoothOpen() {
		return mBluetoothAdapter != null && mBluetoothAdapter.isEnabled();
	}

	/**
	 * The enable request returns before the radio is on, so isBluetoothOpen may still be false
	 * right after this call.
	 */
	public void openBluetooth() {
		if (!isBluetoothOpen() && mBluetoothAdapter != null) {
			mBluetoothAdapter.enable();
		}
	}

	public int getConnectState() {
		return mConnectState;
	}

	/**
	 * Null and duplicate listeners are ignored, so each registered listener receives each change
	 * once.
	 */
	public void addBleStateChangedListener(BleStateChangedListener l) {
		if (l != null && !bleStateListeners.contains(l)) {
			bleStateListeners.add(l);
		}
	}
	
	public void addSleepStatusListener(SleepStatusListener l) {
		if (l != null && !sleepStatusListeners.contains(l)) {
			sleepStatusListeners.add(l);
		}
	}

	public void removeBleStateChangedListener(BleStateChangedListener l) {
		bleStateListeners.remove(l);
	}
	
	public void removeSleepStatusListener(SleepStatusListener l) {
		sleepStatusListeners.remove(l);
	}

	/**
	 * Listeners run on whichever thread changed the state: the caller of connDevice or the GATT
	 * callback thread.
	 */
	private void onBleStateChanged(int state) {
		for (BleStateChangedListener l : bleStateListeners) {
			l.onStateChanged(state);
		}
	}
	
	private void onSleepStatusChanged(SleepStatus status) {
		for (SleepStatusListener l : sleepStatusListeners) {
			l.onSleepStatusChanged(status);
		}
	}


	private boolean checkConnect() {
		return getConnectState() == STATE_CONNECTED;
	}

	/**
	 * Replaces the stored listener even while a scan runs; in that case no new scan starts and the
	 * new listener receives the remaining results and the finish event.
	 */
	public void scanBleDevice(BleScanListener bleScanListener) {
		this.bleScanListener = bleScanListener;
		scanBleDevice(SCAN_PERIOD);
	}

	@SuppressWarnings("deprecation")
	private void scanBleDevice(final int delay) {
		if (!isBluetoothOpen()) {
			if (bleScanListener != null) {
				bleScanListener.onBleScanFinish();
			}
		} else {
			if (!mScanning) {
				mScanning = true;
				if (bleScanListener != null) {
					bleScanListener.onBleScanStart();
				}
				handler.postDelayed(stopScanTask, delay);
				mBluetoothAdapter.startLeScan(mLeScanCallback);
			}
		}
	}

	@SuppressWarnings("deprecation")
	public void stopScan() {
		if (mScanning) {
			mScanning = false;
			handler.removeCallbacks(stopScanTask);
			mBluetoothAdapter.stopLeScan(mLeScanCallback);
			if (bleScanListener != null) {
				bleScanListener.onBleScanFinish();
			}
		}
	}

	private void callbackResult(Method method, Object result, ResultCallback cb) {
		if (cb != null) {
			cb.onResult(method, result);
		}
	}

	/**
	 * The first matching onBleScan stops the scan, which calls onBleScanFinish synchronously and
	 * starts the connection to that device. If nothing is found within 6 seconds, or Bluetooth is
	 * off, finish arrives with a null device and cb gets false.
	 */
	public void connDevice(final ResultCallback cb) {
		scanBleDevice(new BleScanListener() {
			BleDevice bleDevice = null;

			@Override
			public void onBleScanStart() {
			}

			@Override
			public void onBleScanFinish() {
				connDevice(bleDevice, cb);
			}

			@Override
			public void onBleScan(BleDevice bleDevice) {
				this.bleDevice = bleDevice;
				stopScan();
			}
		});
	}

	/**
	 * Reports true at once when already connected. A call made while an attempt is connecting does
	 * nothing and its callback is never invoked. Otherwise any old GATT is closed first and the
	 * result later comes from onServicesDiscovered or the timeout task.
	 */
	public void connDevice(BleDevice bleDevice, ResultCallback cb) {
		if (bleDevice == null || !isBluetoothOpen()) {
			callbackResult(Method.CONNECT_DEVICE, false, cb);
		} else {
			if (mConnectState == STATE_CONNECTED) {
				callbackResult(Method.CONNECT_DEVICE, true, cb);
			} else if (mConnectState != STATE_CONNECTING){
				disconnect();
				connectCB = cb;
				mConnectState = STATE_CONNECTING;
				onBleStateChanged(mConnectState);

				// If services are not found within 12 seconds, the attempt is dropped and
				// connectCB gets false.
				handler.removeCallbacks(connectTimeoutTask);
				handler.postDelayed(connectTimeoutTask, CONNECT_TIMEOUT);
				final BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(bleDevice.address);
				// autoConnect is false, so this is a direct attempt; mGattCallback ignores events
				// from any gatt object other than the one stored here.
				mBluetoothGatt = device.connectGatt(mContext, false, mGattCallback);
			}
		}
	}

	/**
	 * Sends the user id up to six times, 20 ms apart, each try waiting up to 1 second for a reply
	 * with code 0. On failure the connection is closed, so the caller must connect again before
	 * retrying.
	 */
	public void loginDevice(final int userId, final ResultCallback cb) {
		if (userId <= 0 || !checkConnect()) {
			callbackResult(Method.LOGIN, false, cb);
		} else {
			new Thread() {
				public void run() {
					boolean loginRes = false;
					SetUserCfgRequ userRequ = new SetUserCfgRequ(userId);
					for (int i = 0; i < 6; i++) {
						UserCfgResp resp = (UserCfgResp) sendPacket((byte) 2, (byte) 32, userRequ);
						if (resp != null && resp.btRspCode == 0) {
							loginRes = true;
							break;
						}
						SystemClock.sleep(20);
					}
					if (!loginRes) {
						disconnect();
					}
					callbackResult(Method.LOGIN, loginRes, cb);
				}
			}.start();
		}
	}

	/**
	 * Resets the state without notifying state listeners; connDevice relies on it to release any
	 * previous GATT before opening a new one. A repeated call returns early because the GATT field
	 * is already null.
	 */
	public void disconnect() {
		if (mBluetoothAdapter == null || mBluetoothGatt == null) {
			return;
		}

		mBluetoothGatt.close();
		mBluetoothGatt.disconnect();
		mBluetoothGatt = null;
		mConnectState = STATE_DISCONNECTED;
	}

	/**
	 * Reports the status from the message 66 reply, or -1 when not connected, on timeout or on a
	 * non-zero return code.
	 */
	public void getDeviceStatus(final ResultCallback cb) {
		if (!checkConnect()) {
			callbackResult(Method.GET_DEVICE_STATUS, -1, cb);
		} else {
			new Thread() {
				public void run() {
					int deviceStatus = -1;
					CollectStatusResp resp = (CollectStatusResp) sendPacket((byte) 2, (byte) 66, new BasePacket());
					if (resp != null && resp.retCode == 0) {
						deviceStatus = resp.status;
					}
					callbackResult(Method.GET_DEVICE_STATUS, deviceStatus, cb);
				}
			}.start();
		}
	}

	/**
	 * Blocks the calling thread for the reply; false when not connected, when no reply arrives
	 * within 1 second, or when the device returns a non-zero code.
	 */
	private boolean setDeviceStatus(byte deviceStatus) {
		boolean result = false;
		if (checkConnect()) {
			CollectStatusRequ statusRequ = new CollectStatusRequ();
			statusRequ.status = deviceStatus;
			MsgResultCodeResp resp = (MsgResultCodeResp) sendPacket((byte) 2, (byte) 48, statusRequ);
			if (resp != null && resp.retCode == 0) {
				result = true;
			}
		}
		return result;
	}

	public void stopCollect(final ResultCallback cb) {
		if (!checkConnect()) {
			callbackResult(Method.STOP_COLLECT, false, cb);
		} else {
			new Thread() {
				public void run() {
					boolean res = setDeviceStatus((byte) 0);
					callbackResult(Method.STOP_COLLECT, res, cb);
				}
			}.start();
		}
	}

	/**
	 * Unlike most async methods this one does not check the connection first; the blocking version
	 * then returns null, which is passed to cb.
	 */
	public void queryHistorySummary(final int startTime, final int endTime, final ResultCallback cb) {
		new Thread() {
			public void run() {
				ArrayList<Summary> list = queryHistorySummary(startTime, endTime);
				callbackResult(Method.QUERY_HISTORY_SUMMARY, list, cb);
			}
		}.start();
	}

	/**
	 * Blocks the calling thread and retries up to five times, 100 ms apart, only while no reply
	 * arrives; the first reply ends the loop even with no entries, giving an empty list. Null
	 * means not connected or all tries timed out. Each Summary gets the phone's current time zone.
	 */
	public ArrayList<Summary> queryHistorySummary(int startTime, int endTime) {
		ArrayList<Summary> list = null;
		if (checkConnect()) {
			HistorySummaryRequ query = new HistorySummaryRequ(startTime, endTime);
			int tryTimes = 5;

			for (int i = 0; i < tryTimes; i++) {
				HistorySummaryResp summaryData = (HistorySummaryResp) sendPacket((byte) 2, (byte) 80, query);
				if (summaryData == null) {
					if (i < (tryTimes - 1)) {
						SystemClock.sleep(100);
					}
				} else {
					HistorySummary[] summarys = summaryData.responseMsg;
					int summaryCount = summarys == null ? 0 : summarys.length;
					list = new ArrayList<Summary>(summaryCount);
					for (int count = 0; count < summaryCount; count++) {
						Summary summ = new Summary();
						summ.startTime = summarys[count].startTime;
						summ.timezone = SleepUtil.getTimeZone();
						summ.recordCount = summarys[count].recordCount;
						summ.timeStep = summarys[count].timeStep;
						summ.stopMode = summarys[count].stopMode;
						list.add(summ);
					}
					break;
				}
			}
		}
		return list;
	}

	public void queryHistoryDetail(final Summary summ, final ResultCallback cb) {
		new Thread() {
			public void run() {
				Detail detail = queryHistoryDetail(summ);
				callbackResult(Method.QUERY_HISTORY_DETAIL, detail, cb);
			}
		}.start();
	}

	/**
	 * Returns summ.recordCount records as three parallel arrays, or null when summ is null or not
	 * connected. A page that fails or comes back short leaves zeros in its slots instead of
	 * failing the whole query.
	 */
	public Detail queryHistoryDetail(final Summary summ) {
		Detail detail = null;
		if (summ != null && checkConnect()) {
			int startTime = summ.startTime;

			int count = summ.recordCount;
			int pageSize = 100;
            // For 250 records div is 2 and surplus 50, so pages start at 0, 100 and 200 with sizes
            // 100, 100 and 50. For 200 records the j == 2 pass breaks; for 0 records the first
            // pass breaks and the arrays are empty.
            int div = count / pageSize;
            int surplus = count % pageSize;

            int[] feature1 = new int[count];
            int[] feature2 = new int[count];
            int[] statusFlag = new int[count];

            // records are fetched in pages of 100
            for (int j = 0; j <= div; j++) {
        		if (j == div && surplus == 0) {
        			break;
        		}
        		int startPos = j * pageSize;
        		int sendCount = (j == div && surplus != 0) ? surplus : pageSize;

        		// The offset goes out as 16 bits and the size as 8 bits; a page size of 100 keeps
        		// the size within one byte.
        		HistoryDetailRequ req = new HistoryDetailRequ(startTime, (short) (startPos & 0xffff), (byte) (sendCount & 0xff));
        		HistoryDetailResp rsp = (HistoryDetailResp) sendPacket((byte) 2, (byte) 81, req);
				if (rsp != null && rsp.retCode == 0) {
					HistoryDetail[] historyDetails = rsp.responseMsg;
					if (historyDetails != null) {
						// Entries beyond the requested page are ignored, so writes never pass
						// startPos plus sendCount.
						int receivedCount = Math.min(sendCount, historyDetails.length);
						for (int i = 0; i < receivedCount; i++) {
							HistoryDetail historyDetail = historyDetails[i];
							if (historyDetail == null) {
								continue;
							}
							feature1[startPos + i] = historyDetail.feature1;
							feature2[startPos + i] = historyDetail.feature2;
							statusFlag[startPos + i] = (char)historyDetail.statusFlag;
						}
					}
				}
			}

            detail = new Detail();
            detail.feature1 = feature1;
            detail.feature2 = feature2;
            detail.statusFlag = statusFlag;
            return detail;
		}
		return detail;
	}

	/**
	 * Formats the version code as major.minor with two minor digits: 123 becomes "1.23" and 105
	 * becomes "1.05".
	 */
	public void getDeviceVersion(final ResultCallback cb) {
		if (!checkConnect()) {
			callbackResult(Method.GET_DEVICE_VERSION, null, cb);
		} else {
			new Thread() {
				public void run() {
					String version = null;
					VerInfoResp resp = (VerInfoResp) sendPacket((byte) 2, (byte) 18, new BasePacket());
					if (resp != null && resp.btRspCode == 0) {
						version = String.format("%d.%02d", resp.usVerCode / 100, resp.usVerCode % 100);
					}
					callbackResult(Method.GET_DEVICE_VERSION, version, cb);
				}
			}.start();
		}
	}

	/**
	 * Reports the status field of the message 64 reply as the power value, or -1 on any failure.
	 */
	public void getDevicePower(final ResultCallback cb) {
		if (!checkConnect()) {
			callbackResult(Method.GET_DEVICE_POWER, -1, cb);
		} else {
			new Thread() {
				public void run() {
					int power = -1;
					PowerResp resp = (PowerResp) sendPacket((byte) 2, (byte) 64, new BasePacket());
					if (resp != null && resp.retCode == 0) {
						power = resp.status;
					}
					callbackResult(Method.GET_DEVICE_POWER, power, cb);
				}
			}.start();
		}
	}

	/**
	 * The same SleepStatus object is always passed to cb; when not connected or the query fails it
	 * keeps its default fields.
	 */
	public void querySleepStatus(final ResultCallback cb) {
		final SleepStatus sleepStatus = new SleepStatus();
		if (!checkConnect()) {
			callbackResult(Method.QUERY_SLEEP_STATUS, sleepStatus, cb);
		} else {
			new Thread() {
				public void run() {
					SleepStatusResp rsp = (SleepStatusResp) sendPacket((byte) 2, (byte) 65, new BasePacket());
					if (rsp != null && rsp.retCode == 0) {
						sleepStatus.sleepFlag = rsp.sleepStatus;
						sleepStatus.wakeFlag = rsp.wakeupStatus;
					}
					callbackResult(Method.QUERY_SLEEP_STATUS, sleepStatus, cb);
				}
			}.start();
		}
	}

	/**
	 * repeat needs at least seven entries, Monday first and Sunday last; a shorter array throws on
	 * the worker thread and cb is never called.
	 */
	public void setAutoStart(final byte sHour, final byte sMinute, final byte eHour, final byte eMinute, final boolean[] repeat, final ResultCallback cb) {
		if (!checkConnect()) {
			callbackResult(Method.SET_AUTO_START, false, cb);
		} else {
			new Thread() {
				public void run() {
					boolean res = false;
					WeekBase week = new WeekBase();
					week.bMON = repeat[0];
					week.bTUE = repeat[1];
					week.bWED = repeat[2];
					week.bTHU = repeat[3];
					week.bFRI = repeat[4];
					week.bSTA = repeat[5];
					week.bSUN = repeat[6];

					// collection starts 90 minutes before the requested start and lasts 90 minutes longer
					int sleepMin = sMinute - 30;
					int sleepHour = sHour - 1;
					Calendar cal = Calendar.getInstance();
					cal.set(Calendar.HOUR_OF_DAY, sHour);
					cal.set(Calendar.MINUTE, sMinute);
					long stime = cal.getTimeInMillis();
					cal.set(Calendar.HOUR_OF_DAY, eHour);
					cal.set(Calendar.MINUTE, eMinute);
					long etime = cal.getTimeInMillis();
					// Both times use today's date, so an end earlier than the start means the
					// window crosses midnight: 23:00 to 07:00 gives a negative difference, the end
					// moves a day later, time becomes 8 hours and sleepTime is 480 + 90 = 570
					// minutes.
					long time = etime - stime;
					if (time < 0) {
						cal.add(Calendar.DATE,1);
						time = cal.getTimeInMillis() - stime;
					}
					int sleepTime = (int)(time / 1000 / 60 + 90);
					// For a start of 00:10, sleepMin is -20 and sleepHour -1; these steps turn
					// them into 40 and 22, so collection starts at 22:40.
					if (sleepMin < 0) {
						sleepMin = 60 + sleepMin;
						sleepHour = sleepHour - 1;
					}
					if (sleepHour < 0) {
						sleepHour = 24 + sleepHour;
					}

					SleepCfg cfg = new SleepCfg((byte)(sleepHour & 0xff), (byte)(sleepMin & 0xff), (short)(sleepTime & 0xffff), week);
					SetSleepCfgRequ sleepReq =  new SetSleepCfgRequ(cfg);
					SleepCfgResp resp = (SleepCfgResp) sendPacket((byte) 2, (byte) 33, sleepReq);
					if (resp != null && resp.btRspCode == 0) {
						res = true;
					}
					callbackResult(Method.SET_AUTO_START, res, cb);
				}
			}.start();
		}

	}

	/**
	 * repeat is a single byte handed to WeekBase.parse; success needs a reply with return code 0.
	 */
	public void setAlarmTime(final byte alartOFF, final byte autoGet, final byte autoMove, final byte hourOfDay, final byte minute, final byte repeat, final ResultCallback cb) {
		if (!checkConnect()) {
			callbackResult(Method.SET_ALARM_TIME, false, cb);
		} else {
			new Thread() {
				public void run() {
					boolean res = false;
					SetAlarmCfgRequ cfg = new SetAlarmCfgRequ();
					cfg.validate = alartOFF;
					cfg.offset = autoMove;
					cfg.hour = hourOfDay;
					cfg.min = minute;
					WeekBase wb = new WeekBase();
					wb.parse(repeat);
					cfg.xWeek = wb;
					MsgResultCodeResp resp = (MsgResultCodeResp) sendPacket((byte) 2, (byte) 34, cfg);
					if (resp != null && resp.retCode == 0) {
						res = true;
					}
					callbackResult(Method.SET_ALARM_TIME, res, cb);
				}
			}.start();
		}

	}

	public void getDeviceId(final ResultCallback cb) {
		new Thread() {
			public void run() {
				String deviceId = getDeviceId();
				callbackResult(Method.GET_DEVICE_ID, deviceId, cb);
			}
		}.start();
	}

	/**
	 * Blocks the calling thread; the id bytes become a String in the platform charset, trimmed of
	 * leading and trailing spaces and NUL padding. Null when not connected or the query fails.
	 */
	public String getDeviceId() {
		String deviceMDID = null;
		if (checkConnect()) {
			DeviceInfoResp resp = (DeviceInfoResp) sendPacket((byte) 2, (byte) 17, new BasePacket());
			if (resp != null && resp.retCode == 0) {
				deviceMDID = new String(resp.xDeviceInfo.xDeviceId).trim();
			}
		}
		return deviceMDID;
	}

	/**
	 * cb receives progress through onUpgrade and, at the end, the overall boolean through
	 * onResult, both on the worker thread.
	 */
	public void upgradeFirmwareByThread(final float versionCode, final int crcBin, final int crcDes, final File file, final UpgradeCallback cb) {
		new Thread() {
			public void run() {
				boolean res = upgradeFirmware(versionCode, crcBin, crcDes, file, cb);
				callbackResult(Method.UPGRADE_FIRMWARE, res, cb);
			}
		}.start();
	}

	/**
	 * Sends a summary, then streams the file in 512-byte chunks, each acknowledged before the
	 * next. True only when every byte was acknowledged; a missing file, a refused summary, a
	 * failed chunk or an I/O error gives false.
	 */
	public boolean upgradeFirmware(final float versionCode, final int crcBin, final int crcDes, final File file, final UpgradeCallback cb){
		boolean result = false;
		if (file != null && file.exists()) {
			int fileLen = (int)(file.length());
			
			UpgradeSummary summary;
			// All bits are set in both masks, so the AND leaves crcDes and crcBin unchanged.
			int crcGdb = 0xFFFFFFFF;
			int fileCRC32 = 0xFFFFFFFF;
			// Version 1.05 is sent as 105 in a 16-bit field.
			summary = new UpgradeSummary((short)Math.round(100 * versionCode), fileLen, crcGdb & crcDes, fileCRC32 & crcBin);
			boolean res = sendUpdateSummary(summary, 5);
			if (res) {
				int offset = 0;
				int remain = fileLen;
				InputStream in = null;
				try {
					in = new FileInputStream(file);
					while (remain > 0) {
						// A 1300-byte file goes out as chunks of 512, 512 and 276 bytes at offsets
						// 0, 512 and 1024.
						final int payLen = remain > 512 ? 512 :  remain;
						byte[] payLoad = new byte[payLen];
						in.read(payLoad);

						UpgradeDetail detail = new UpgradeDetail(offset, (short)(payLoad.length & 0xffff), payLoad);
						boolean sendDetailRes = false;
						// The final chunk waits up to 6 seconds per try for its acknowledgment
						// instead of 1 second.
						if (remain <= 512) {
							sendDetailRes = sendUpdateDetail(detail, 5, 6000);
						} else {
							sendDetailRes = sendUpdateDetail(detail, 5, 1000);
						}
						if (!sendDetailRes) {
							break;
						}

						offset += payLen;
						remain -= payLen;
						// After the first of those chunks, 512 of 1300 bytes is 39.4 percent,
						// reported as 39; the last chunk reports 100.
						int percent = (int)(((float)(fileLen - remain) / (float)fileLen) * 100);
						if (cb != null) {
							cb.onUpgrade(percent);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (in != null) {
						try {
							in.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
				// A break on a failed chunk or an exception leaves remain above zero, so the
				// result is false.
				result = remain == 0;
			}
		}
		return result;
	}

	/**
	 * Up to tryTimes sends, 100 ms apart, each waiting the default 1 second; true on the first
	 * reply with return code 0.
	 */
	private boolean sendUpdateSummary(final UpgradeSummary summary, final int tryTimes) {
		boolean result = false;
		if (checkConnect()) {
			for (int i = 0; i < tryTimes; i++) {
				MsgResultCodeResp resp = (MsgResultCodeResp) sendPacket((byte) 2, (byte) 82, summary);
				if (resp != null && resp.retCode == 0) {
					result = true;
					break;
				}
				SystemClock.sleep(100);
			}
		}
		return result;
	}

	/**
	 * Same retry pattern as sendUpdateSummary, but with a caller-chosen reply timeout per try.
	 */
	private boolean sendUpdateDetail(final UpgradeDetail detail, final int tryTimes, final int timeout) {
		boolean result = false;
		if (checkConnect()) {
			for (int i = 0; i < tryTimes; i++) {
				MsgResultCodeResp resp = (MsgResultCodeResp) sendPacket((byte) 2, (byte) 83, detail, timeout);
				if (resp != null && resp.retCode == 0) {
					result = true;
					break;
				}
				SystemClock.sleep(100);
			}
		}
		return result;
	}


	public void syncTimeByThread(final ResultCallback cb) {
		new Thread() {
			public void run() {
				boolean res = syncTime();
				callbackResult(Method.SYNC_TIME, res, cb);
			}
		}.start();
	}

	/**
	 * Sends Unix time in seconds and the zone offset in seconds, retrying up to six times, 20 ms
	 * apart, only while no reply arrives; a reply with a non-zero code is not retried and gives
	 * false.
	 */
	public boolean syncTime() {
		boolean result = false;
		if (checkConnect()) {
			int timestamp = (int)(System.currentTimeMillis() / 1000);
			// A zone of 8 hours becomes 28800 seconds; the int cast drops any fraction.
			int timezone = (int)(SleepUtil.getTimeZone() * 60 * 60);
			SyncTimeRequ req = new SyncTimeRequ(timestamp, timezone, (byte)0, 0);
			MsgResultCodeResp rsp = null;
			for (int i = 0; i < 6; i++) {
				rsp = (MsgResultCodeResp) sendPacket((byte) 2, (byte) 16, req);
				if (rsp != null) {
					break;
				}
				SystemClock.sleep(20);
			}
			if (rsp != null && rsp.retCode == 0) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * Each call takes a new sequence byte from PacketHead, which sendPacket later uses to match
	 * the reply to this request.
	 */
	private DataPacket buildDataPacket(byte frameType, byte msgType, BasePacket content) {
		byte senquence = PacketHead.getSenquence();
		DataPacket pack = new DataPacket();
		pack.msg = new PacketBody(msgType, content);
		pack.fill(frameType, senquence);
		return pack;
	}

	private BasePacket sendPacket(byte frameType, byte msgType, BasePacket basePack) {
		return sendPacket(frameType, msgType, basePack, 1000);
	}

	/**
	 * Being synchronized, it allows one request in flight per instance and one reader of the reply
	 * queue at a time. Returns null when the write fails, no matching frame arrives within
	 * timeout, or the wait is interrupted.
	 */
	private synchronized BasePacket sendPacket(byte frameType, byte msgType, BasePacket basePack, int timeout) {
		BasePacket content = null;
		DataPacket pack = buildDataPacket(frameType, msgType, basePack);
		boolean res = sendPacket(pack);
		if (res) {
			DataPacket resultPack = null;
			// skip replies until the one matching this request's sequence arrives
			do {
				resultPack = null;
				try {
					// Each stale reply restarts the wait, so unmatched frames can stretch the
					// total wait past timeout; an interrupt leaves resultPack null and ends the
					// call with null.
					resultPack = receivePacketQueue.poll(timeout, TimeUnit.MILLISECONDS);
				} catch (InterruptedException e) {}
				if (resultPack == null) {
					return null;
				}
			} while (resultPack.head.senquence != pack.head.senquence);
			content = resultPack.msg.content;
		}
		return content;
	}

	/**
	 * Sends the frame bytes from index 0 up to the buffer limit. Returns false for a null packet
	 * or buffer, when no GATT or write characteristic is set, or when a chunk is refused three
	 * times in a row.
	 */
	private boolean sendPacket(final DataPacket pack) {
		boolean res = false;
		if (pack == null || pack.buffer == null) {
			return res;
		}
		byte[] buf = pack.buffer.array();
		int totalLength = pack.buffer.limit();
		int offset = 0;
		int remaining = totalLength - offset;

		// written in chunks of at most 20 bytes
		do {
			// A 45-byte frame goes out as 20, 20 and 5 bytes.
			int countWrite = remaining < 20 ? remaining : 20;
			if (mBluetoothGatt != null && gcWrite != null) {
				byte[] send_buf = new byte[countWrite];
				System.arraycopy(buf, offset, send_buf, 0 ,countWrite);

				gcWrite.setValue(send_buf);
				int retry = 3;
				while (retry-- > 0) {
					// writeCharacteristic returns false while another GATT operation is pending,
					// so each chunk gets up to three tries 20 ms apart, and a 20 ms pause follows
					// each accepted chunk.
					res = mBluetoothGatt.writeCharacteristic(gcWrite);
					if (res) {
						break;
					}
					SystemClock.sleep(20);
				}
				if (!res) {
					break;
				}
				SystemClock.sleep(20);
			}

			offset += countWrite;
			remaining -= countWrite;
		} while(remaining > 0);
		return res;
	}


	/**
	 * Runs one detail query per summary and feeds each into the analysis; summary.startTime is
	 * replaced by the analysis start time. When the summary query fails cb gets an empty list, not
	 * null.
	 */
	public void querySleepData(final int startTime, final int endTime, final ResultCallback cb) {
		new Thread() {
			public void run() {
				List<SleepData> result = new ArrayList<SleepData>();
				ArrayList<Summary> list = queryHistorySummary(startTime, endTime);
				if (list != null) {
					for (Summary summary : list) {
						Detail detail = queryHistoryDetail(summary);
						SleepDotAlgorithmOut analysis = MilkyAlgorithmUtil.analysis(summary.startTime, detail);
						summary.startTime = analysis.getStarttime();
						SleepData data = new SleepData(summary, detail, analysis);
						result.add(data);
					}
				}
				callbackResult(Method.QUERY_DATA, result, cb);
			}
		}.start();
	}

//=======================BLE method=============================

	@SuppressWarnings("deprecation")
	private final BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
		@Override
		public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
			// Names shorter than 12 characters are dropped; a 12-character name gets its first two
			// characters upper-cased and a dash after them, so abcdefghijkl becomes AB-cdefghijkl,
			// before SleepUtil.checkButton decides whether it is reported.
			String deviceName = SleepUtil.getBleDeviceName(0xff, scanRecord);
			if (deviceName != null && deviceName.length() >= 12) {
				if (deviceName.length() == 12) {
					deviceName = deviceName.substring(0, 2).toUpperCase() + "-" + deviceName.substring(2);
				}
				if (SleepUtil.checkButton(deviceName) && bleScanListener != null) {
					BleDevice bleDevice = new BleDevice();
					bleDevice.deviceName = deviceName;
					bleDevice.modelName = device.getName();
					bleDevice.address = device.getAddress();
					bleScanListener.onBleScan(bleDevice);
				}
			}
		}
	};

	/**
	 * Used only for postDelayed timers, so stopScanTask and connectTimeoutTask run on the Looper
	 * of the thread that created the instance.
	 */
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};

	private final Runnable stopScanTask = new Runnable() {
		@Override
		public void run() {
			stopScan();
		}
	};

	/**
	 * Runs only if onServicesDiscovered has not removed it; closes the half-open connection and
	 * answers the pending connect callback with false.
	 */
	private Runnable connectTimeoutTask = new Runnable() {
		@Override
		public void run() {
			disconnect();
			callbackResult(Method.CONNECT_DEVICE, false, connectCB);
		}
	};

	private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
		// Gathers bytes across notifications until a full frame is seen; replaced after each frame
		// so a queued reply is never overwritten.
		private DataPacket mReceivePack = new DataPacket();

		@Override
		public void onConnectionStateChange(BluetoothGatt gatt, int status,
											int newState) {
			// Events from an earlier, already replaced GATT object are ignored.
			if (gatt == mBluetoothGatt) {
				if (newState == BluetoothProfile.STATE_CONNECTED) {
					// Connected is not reported yet; the state stays connecting until services are
					// found.
					mBluetoothGatt.discoverServices();
				} else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
					// newState equals STATE_DISCONNECTED here; the GATT itself is kept open unless
					// status is 133.
					mConnectState = newState;
					onBleStateChanged(mConnectState);

					if (status == 133) {
						disconnect();
					}
				}
			}
		}

		@Override
		public void onServicesDiscovered(final BluetoothGatt gatt, int status) {
			// If either service or characteristic is missing, nothing is reported here and
			// connectTimeoutTask later answers false.
			if (gatt == mBluetoothGatt && status == BluetoothGatt.GATT_SUCCESS) {
				BluetoothGattService writeService = gatt.getService(BLE_WRITE_SERVER_UUID);
				BluetoothGattService notifyService = gatt.getService(BLE_NOTIFY_SERVER_UUID);
				if (writeService != null && notifyService != null) {
					gcWrite = writeService.getCharacteristic(BLE_WRITE_UUID);
					gcNotify = notifyService.getCharacteristic(BLE_NOTIFY_UUID);
					if (gcWrite != null && gcNotify != null) {
						final int charaRxProp = gcNotify.getProperties();
						if ((charaRxProp | BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
							setCharacteristicNotification(gcNotify, true);
						}
						// The timeout is cancelled before the state becomes connected so it cannot
						// drop a working link.
						handler.removeCallbacks(connectTimeoutTask);
						mConnectState = STATE_CONNECTED;
						onBleStateChanged(mConnectState);
						callbackResult(Method.CONNECT_DEVICE, true, connectCB);
					}
				}
			}
		}

		@Override
		public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {

		}

		@Override
		public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
			if (gatt == mBluetoothGatt) {
				if (BLE_NOTIFY_UUID.equals(characteristic.getUuid())) {
					final byte[] data = characteristic.getValue();
					final int len = data == null ? 0 : data.length;
					if (len > 0) {
						for (int i = 0; i < len; i++) {
							// When a frame fills the buffer without an end marker, the partial
							// bytes are discarded and collection restarts with the current byte.
							if(!mReceivePack.buffer.hasRemaining()) {
								((Buffer)mReceivePack.buffer).clear();
							}
							mReceivePack.buffer.put(data[i]);
							if (mReceivePack.buffer.position() >= 4) {
								// a packet is complete once its last four bytes form the end marker
								int endMarker = mReceivePack.buffer.getInt(mReceivePack.buffer.position() - 4);
								if (endMarker == DataPacket.END_MARKER) {
									((Buffer)mReceivePack.buffer).limit(mReceivePack.buffer.position());
									if (mReceivePack.check()) {
										if (mReceivePack.parse(mReceivePack.buffer)) {
											// Head type 3 frames are replies to requests; type 1
											// frames are pushed by the device, message 64 raising
											// the low-power broadcast and 65 notifying
											// sleep-status listeners.
											if (mReceivePack.head.type == 3) {
												receivePacketQueue.offer(mReceivePack);
											} else if (mReceivePack.head.type == 1) {
												if (mReceivePack.msg.type == 64) {
													mContext.sendBroadcast(new Intent(ACTION_LOW_POWER));
												} else if (mReceivePack.msg.type == 65) {
													SleepStatusResp status = (SleepStatusResp) mReceivePack.msg.content;
													if (status != null) {
														SleepStatus sleepStatus = new SleepStatus();
														sleepStatus.sleepFlag = status.sleepStatus;
														sleepStatus.wakeFlag = status.wakeupStatus;
														onSleepStatusChanged(sleepStatus);
													}
												}
											}
										}
									}
									// Runs after every end marker, even when check or parse fails,
									// so a bad frame is dropped.
									newReceivePack();
								}
							}
						}
					}
				}
			}
		}

		private void newReceivePack() {
			mReceivePack = new DataPacket();
			mReceivePack.head = new PacketHead();
		}

	};

	/**
	 * Enables local delivery, then writes the client configuration descriptor so the device starts
	 * sending; without that write onCharacteristicChanged is not called. Returns without effect
	 * when no GATT is open.
	 */
	private void setCharacteristicNotification(final BluetoothGattCharacteristic characteristic, final boolean enabled) {
		if (mBluetoothAdapter == null || mBluetoothGatt == null) {
			return;
		}
		mBluetoothGatt.setCharacteristicNotification(characteristic, enabled);
		BluetoothGattDescriptor descriptor = characteristic.getDescriptor(NOTIFY_DESCRIPTOR_UUID);
		descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
		mBluetoothGatt.writeDescriptor(descriptor);

	}

}
