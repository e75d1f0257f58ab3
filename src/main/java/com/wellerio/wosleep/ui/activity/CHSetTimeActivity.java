/*
 * Lets the user pick a collection window (start and end time) for a paired Bluetooth button device
 * and sends it to that device, repeating on every day of the week. The chosen times are held only
 * in the four hour and minute text views: two popups write into them, and syncAutoStart reads them
 * back as bytes. Pressing sync sends at once when ButtonHelper reports STATE_CONNECTED. Otherwise
 * it runs a chain: location permission request, BLE scan into a list with one device per name,
 * name match against the device held by CHApplication, connect, then sync. SDK callbacks switch to
 * the UI thread before they touch views or dialogs.
 */
package com.wellerio.wosleep.ui.activity;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.renledex.buttonsdk.bluetooth.ButtonHelper;
import com.renledex.buttonsdk.domain.BleDevice;
import com.renledex.buttonsdk.interfs.BleScanListener;
import com.renledex.buttonsdk.interfs.Method;
import com.renledex.buttonsdk.interfs.ResultCallback;
import com.wellerio.wosleep.CHApplication;
import com.wellerio.wosleep.R;
import com.wellerio.wosleep.base.CHBaseActivity;
import com.wellerio.wosleep.event.ConnectEvent;
import com.wellerio.wosleep.utils.CHLogger;
import com.wellerio.wosleep.utils.CHToastUtils;
import com.wellerio.wosleep.widget.SleepTimePopup;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CHSetTimeActivity extends CHBaseActivity implements View.OnClickListener {
    private static final String TAG = "CHSetTimeActivity";
    /**
     * Request code attached to the location permission request; both permission callbacks ignore
     * results that carry any other code.
     */
    private static final int REQCODE_PERMISSION = 100;
    /**
     * Request code for the Bluetooth-enable intent. The toast shown alongside it asks the user to
     * tap sync again once Bluetooth is on.
     */
    private static final int REQCODE_OPEN_BT = 1;

    /**
     * The view fields below are assigned from these ids by CHSetTimeActivity_ViewBinding and set
     * back to null by its unbind.
     */
    @BindView(R.id.iv_title_back)
    ImageView mTitleBackIv;
    @BindView(R.id.tv_title_name)
    TextView mTitleNameTv;
    @BindView(R.id.tv_sleep_wakeup_sleeptime_hh)
    TextView mSleepTimeHhTv;
    @BindView(R.id.tv_sleep_wakeup_sleeptime_mm)
    TextView mSleeptimeMmTv;
    @BindView(R.id.rl_sleep_wakeup_sleep_container)
    RelativeLayout mSleepContainerRl;

    @BindView(R.id.tv_sleep_wakeup_wakeup_hh)
    TextView mWakeupHhTv;
    @BindView(R.id.tv_sleep_wakeup_wakeup_mm)
    TextView mWakeupMmTv;
    @BindView(R.id.rl_sleep_wakeup_wakeup_container)
    RelativeLayout mWakeupContainerRl;

    @BindView(R.id.btn_sleep_wakeup_sync)
    Button mSyncBtn;

    /**
     * Each picker is created on the first tap and reused after that, so the initial hour and
     * minute passed in only take effect on that first opening.
     */
    private SleepTimePopup mSleepTimePopup;
    private SleepTimePopup mWakeupTimePopup;
    /**
     * Reassigned from ButtonHelper.getInstance at the scan, connect and sync steps rather than
     * relying only on the instance fetched in init.
     */
    private ButtonHelper mBtnHelper;
    /**
     * Devices found by the current scan, at most one per device name. addDevices fills it and
     * matchingDevice reads it once the scan finishes.
     */
    private List<BleDevice> mBleDevices;


    @Override
    protected int setContentView() {
        return R.layout.activity_sleep_wakeup_tiem;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Sets the status bar to the main blue and makes the content fit the system windows so the
        // title bar is not drawn under it.
        mImmersionBar.fitsSystemWindows(true)
                .statusBarColor(R.color.blue_main)
                .init();
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }


    @Override
    protected void findViews() {

    }

    @Override
    protected void setViewListener() {
        mTitleBackIv.setOnClickListener(this);
        mSleepContainerRl.setOnClickListener(this);
        mWakeupContainerRl.setOnClickListener(this);
        mSyncBtn.setOnClickListener(this);
    }

    @Override
    protected void init() {
        mTitleNameTv.setText("设置设备采集时间");
        mBleDevices = new ArrayList<>();
        // 获取设备助手
        mBtnHelper = ButtonHelper.getInstance(mContext);
        // 刷新时间显示
        mSleepTimeHhTv.setText(String.format("%02d", 23));
        mSleeptimeMmTv.setText(String.format("%02d", 0));
        // The %02d format pads to two digits, so 7 shows as "07". syncAutoStart parses these
        // strings back, and Byte.parseByte accepts the leading zero ("07" gives 7).
        mWakeupHhTv.setText(String.format("%02d", 7));
        mWakeupMmTv.setText(String.format("%02d", 0));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.rl_sleep_wakeup_sleep_container:
                // Passes the fixed defaults rather than the time currently shown; they only matter
                // when the popup is first created.
                showSleepTimePick(23, 0);
                break;
            case R.id.rl_sleep_wakeup_wakeup_container:
                showWakeupTimePick(7, 0);
                break;
            case R.id.btn_sleep_wakeup_sync:
                // STATE_CONNECTED is taken as "already connected", per the log below. Any other state
                // goes through permission, scan, name match and connect before syncing.
                if (mBtnHelper.getConnectState() == ButtonHelper.STATE_CONNECTED) {
                    CHLogger.d(TAG, "设备已经连接,可以直接同步");
                    syncAutoStart();
                } else {
                    cleckPermission();
                }
                break;
        }
    }

    /**
     * 显示睡眠时间选择器
     *
     * @param hour   小时
     * @param minute 分钟
     */
    private void showSleepTimePick(int hour, int minute) {
        // The popup and its confirm listener are built once, and later taps just show it again
        // without reapplying setUsetTime.
        if (mSleepTimePopup == null) {
            mSleepTimePopup = new SleepTimePopup(mContext, mActivity);
            mSleepTimePopup.setUsetTime(hour, minute);
            mSleepTimePopup.setOnConfirmClickListener(new SleepTimePopup.OnConfirmClickListener() {
                @Override
                public void onClick(View v, String hour, String minute) {
                    // Parsing and reformatting brings the picker strings to two digits, e.g. "5"
                    // becomes "05". A non-numeric string would throw NumberFormatException here.
                    mSleepTimeHhTv.setText(String.format("%02d", Integer.parseInt(hour)));
                    mSleeptimeMmTv.setText(String.format("%02d", Integer.parseInt(minute)));
                    mSleepTimePopup.dismiss();
                }
            });
        }
        // Anchored to the decor view at the bottom centre of the window.
        mSleepTimePopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }

    /**
     * 显示起床时间选择器
     *
     * @param hour   小时
     * @param minute 分钟
     */
    private void showWakeupTimePick(int hour, int minute) {
        // Same lazy create-then-show pattern as the sleep picker, but it writes into the wake-up
        // text views.
        if (mWakeupTimePopup == null) {
            mWakeupTimePopup = new SleepTimePopup(mContext, mActivity);
            mWakeupTimePopup.setUsetTime(hour, minute);
            mWakeupTimePopup.setOnConfirmClickListener(new SleepTimePopup.OnConfirmClickListener() {
                @Override
                public void onClick(View v, String hour, String minute) {
                    mWakeupHhTv.setText(String.format("%02d", Integer.parseInt(hour)));
                    mWakeupMmTv.setText(String.format("%02d", Integer.parseInt(minute)));
                    mWakeupTimePopup.dismiss();
                }
            });
        }
        mWakeupTimePopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 获取蓝牙所需的位置权限
     */
    private void cleckPermission() {
        // Requests both location permissions. A grant leads to scanningDevice through the
        // listener, a refusal to a toast, and a rationale request to the rationale dialog.
        AndPermission.with(this).requestCode(REQCODE_PERMISSION).permission(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION).rationale(rationaleListener).callback(listener).start();
    }

    /**
     * 权限回调
     */
    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {
            // Scanning starts only from this grant path, so a refused request never reaches the
            // scan.
            if (requestCode == REQCODE_PERMISSION) {
                scanningDevice();
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            if (requestCode == REQCODE_PERMISSION) {
                Toast.makeText(mContext, "获取权限蓝牙或位置权限申请失败,请去设置里面设置", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * 申请权限被拒绝后回调的方法
     */
    private RationaleListener rationaleListener = new RationaleListener() {
        @Override
        public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
            // Shows AndPermission's rationale dialog built from the pending request.
            AndPermission.rationaleDialog(mContext, rationale).show();
        }
    };

    /**
     * 扫描设备
     */
    public void scanningDevice() {
        // Checks BLE support first, then whether Bluetooth is on, and scans only when both hold;
        // each failed check ends with a toast instead of a scan.
        if (mBtnHelper == null) {
            mBtnHelper = ButtonHelper.getInstance(mContext);
        }
        if (mBtnHelper.isSupportBle()) {
            if (mBtnHelper.isBluetoothOpen()) {
                mBtnHelper = ButtonHelper.getInstance(mContext);
                // Each scan starts from an empty list, so a button seen by an earlier scan only
                // matches if it is seen again.
                mBleDevices.clear();
                mBtnHelper.scanBleDevice(new BleScanListener() {
                    @Override
                    public void onBleScanStart() {
                        CHLogger.d(TAG, "开始扫描设备");
                        // The scan callbacks switch to the UI thread before showing or hiding the
                        // loading view.
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showBaseLoading();
                            }
                        });

                    }
                    //扫描到一个设备
                    @Override
                    public void onBleScan(BleDevice dev) {
                        if (mBleDevices==null){
                            return ;
                        }
                        //避免重复添加
                        addDevices(dev, mBleDevices);
                    }
                    //扫描结束
                    @Override
                    public void onBleScanFinish() {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dimissBaseLoading();
                                // A non-empty list moves on to name matching; an empty list hides
                                // the loading view and shows the hint asking the user to shake the
                                // device and tap sync again.
                                if (mBleDevices.size() > 0) {
                                    matchingDevice();
                                } else {
                                    CHLogger.d(TAG, "没有扫描到设备");
                                    dimissBaseLoading();
                                    showBaseHintDialog("未匹配到设备,请摇晃设备几下,到闪烁绿灯为止,在点击同步");
                                }
                            }
                        });
                    }
                });
            } else {
                // 打开蓝牙
                Intent enabler = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                // The result of this intent is not handled in this class, so the scan does not
                // resume by itself after Bluetooth is enabled.
                mActivity.startActivityForResult(enabler, REQCODE_OPEN_BT);
                CHToastUtils.showShortSafe("正在打开蓝牙,请重新点击同步");
            }
        } else {
            CHToastUtils.showShortSafe("该手机不支持蓝牙");
        }
    }

    /**
     * 添加返回的设备到集合里面
     *
     * @param device   扫描到的设备
     * @param bleDevices 保存扫描到设备的集合
     */
    private void addDevices(BleDevice device, List<BleDevice> bleDevices) {
        // Keeps the first device seen under each name and drops any later device whose deviceName
        // is equal under TextUtils.equals, which also treats two null names as equal. Example:
        // scanning A, B, A leaves [A, B].
        if (bleDevices.size() > 0) {
            boolean found = false;
            for (int i = 0; i < bleDevices.size(); i++) {
                if (TextUtils.equals(device.deviceName, bleDevices.get(i).deviceName)) {
                    found = true;
                }
            }
            if (!found) {
                bleDevices.add(device);
            }
        } else {
            bleDevices.add(device);
        }
    }

    /**
     * 匹配设备
     */
    private void matchingDevice() {
        CHLogger.d(TAG, "开始匹配设备");
        if (mBleDevices == null && mBleDevices.size() == 0) {
            CHLogger.d(TAG, "未匹配到设备 mBleDevices== null");
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dimissBaseLoading();
                    showBaseHintDialog("未匹配到设备,请摇晃设备几下,到闪烁绿灯为止,在点击同步");
                }
            });

        } else {
            // Matching compares deviceName only, against the device stored in CHApplication. The
            // scanned BleDevice is not passed on; connectDevice connects the stored one.
            BleDevice bindingDevice = CHApplication.getInstance().getBleDevice();
            boolean found = false;
            for (int i = 0; i < mBleDevices.size(); i++) {
                BleDevice bleDevice = mBleDevices.get(i);
                if (TextUtils.equals(bleDevice.deviceName, bindingDevice.deviceName)) {
                    found = true;
                }
            }
            // Any single name match is enough. With no match, the same shake-device hint as an
            // empty scan is shown.
            if (found) {
                connectDevice();
            } else {
                CHLogger.d(TAG, "未匹配到设备");
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dimissBaseLoading();
                        showBaseHintDialog("未匹配到设备,请摇晃设备几下,到闪烁绿灯为止,在点击同步");
                    }
                });
            }
        }
    }

    /**
     * 连接设备
     */
    private void connectDevice() {
        CHLogger.d(TAG, "开始连接设备");
        // Connects the application's stored device, not the scan entry that matched its name.
        BleDevice bindingDevice = CHApplication.getInstance().getBleDevice();

        mBtnHelper = ButtonHelper.getInstance(mContext);
        if (mBtnHelper != null) {
            mBtnHelper.connDevice(bindingDevice, new ResultCallback() {
                @Override
                public void onResult(Method method, final Object result) {
                    CHSetTimeActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Only CONNECT_DEVICE results are handled. The result is cast to
                            // Boolean, and on success a ConnectEvent(true) is posted on EventBus
                            // before the sync starts.
                            if (method == Method.CONNECT_DEVICE) {
                                Boolean res = (Boolean) result;
                                if (res) {
                                    CHLogger.d(TAG, "连接设备成功");
                                    EventBus.getDefault().post(new ConnectEvent(true));
                                    syncAutoStart();
                                } else {
                                    // On failure the loading view shown at scan start is hidden
                                    // and the user is asked to tap sync again.
                                    dimissBaseLoading();
                                    CHLogger.d(TAG, "连接设备失败");
                                    showBaseHintDialog("连接设备失败,请重新点击同步");
                                }
                            }
                        }
                    });
                }
            });
        } else {
            mBtnHelper = ButtonHelper.getInstance(mContext);
            mBtnHelper.connDevice(bindingDevice, new ResultCallback() {
                @Override
                public void onResult(Method method, final Object result) {
                    CHSetTimeActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (method == Method.CONNECT_DEVICE) {
                                Boolean res = (Boolean) result;
                                if (res) {
                                    CHLogger.d(TAG, "连接设备成功");
                                    EventBus.getDefault().post(new ConnectEvent(true));
                                    syncAutoStart();
                                } else {
                                    dimissBaseLoading();
                                    CHLogger.d(TAG, "连接设备失败");
                                    showBaseHintDialog("连接设备失败,请重新点击同步");
                                }
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * 同步时间
     */
    private void syncAutoStart() {
        // The loading view stays up until a SET_AUTO_START result arrives.
        showBaseLoading();
        String starhourStr = mSleepTimeHhTv.getText().toString();
        String startMinuteStr = mSleeptimeMmTv.getText().toString();
        String endHourStr = mWakeupHhTv.getText().toString();
        String endMinuteStr = mWakeupMmTv.getText().toString();
        // Times are read from the displayed text, e.g. "23" and "00" become bytes 23 and 0. Hours
        // up to 23 and minutes up to 59 fit in a signed byte.
        byte startHour = Byte.parseByte(starhourStr);
        byte startMinute = Byte.parseByte(startMinuteStr);
        byte endHour = Byte.parseByte(endHourStr);
        byte endMinute = Byte.parseByte(endMinuteStr);
        // Seven true flags make the window repeat on every day of the week.
        boolean[] repeat = new boolean[7];
        for (int i = 0; i < repeat.length; i++) {
            repeat[i] = true;
        }
        CHLogger.d(TAG, " string 转byte " +
                "sh:" + startHour + ",sm:" + startMinute + ",eh:" + endHour + ",em:" + endMinute +
                ",repeat:" + Arrays.toString(repeat));
        mBtnHelper = ButtonHelper.getInstance(mContext);
        mBtnHelper.setAutoStart(startHour, startMinute, endHour, endMinute, repeat, new ResultCallback() {
            @Override
            public void onResult(Method method, final Object result) {
                CHSetTimeActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The loading view is dismissed only for a SET_AUTO_START result; results
                        // for any other method leave it showing.
                        if (method == Method.SET_AUTO_START) {
                            dimissBaseLoading();
                            Boolean res = (Boolean) result;
                            if (res) {
                                CHLogger.d(TAG, "设置监测时间成功");
                                CHToastUtils.showShortSafe("设置成功");
                            } else {
                                CHLogger.d(TAG, "设置监测时间失败");
                                CHToastUtils.showShortSafe("设置失败");
                            }
                        }
                    }
                });
            }
        });
    }
}
