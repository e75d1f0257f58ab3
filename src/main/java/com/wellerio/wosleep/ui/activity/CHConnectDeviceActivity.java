/*
 * Lets the user search for nearby BLE devices and opens the device list screen with whatever was
 * found. Tapping the connect image first requests the two location permissions through
 * AndPermission. Only a granted result for REQCODE_PERMISSION starts scanningDevice. That method
 * checks BLE support and whether Bluetooth is on, then fills mBleDevices with devices unique by
 * name. When the scan finishes it either passes the list to CHDeviceListActivity or shows a toast.
 * The back image finishes the screen, and the how-to-connect text opens the connection guide.
 */
package com.wellerio.wosleep.ui.activity;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.renledex.buttonsdk.bluetooth.ButtonHelper;
import com.renledex.buttonsdk.domain.BleDevice;
import com.renledex.buttonsdk.interfs.BleScanListener;
import com.wellerio.wosleep.R;
import com.wellerio.wosleep.base.CHBaseMvpActivity;
import com.wellerio.wosleep.presenter.CHConnectDevicePresenter;
import com.wellerio.wosleep.ui.view.CHConnectDeviceView;
import com.wellerio.wosleep.utils.CHToastUtils;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CHConnectDeviceActivity extends CHBaseMvpActivity<CHConnectDevicePresenter> implements CHConnectDeviceView, View.OnClickListener {
    /**
     * Request code for the system enable-Bluetooth prompt that scanningDevice starts when
     * Bluetooth is off.
     */
    private static final int REQCODE_OPEN_BT = 1;
    /**
     * Request code for the location permission request; both PermissionListener callbacks act only
     * when the result carries this code.
     */
    private static final int REQCODE_PERMISSION = 100;
    @BindView(R.id.iv_title_back)
    ImageView mTitleBackIv;
    @BindView(R.id.tv_title_name)
    TextView mTitleNameTv;
    @BindView(R.id.iv_connectionDevice_connection)
    ImageView mConnectionIv;
    @BindView(R.id.tv_connectionDevice_hint)
    TextView mDeviceHintTv;
    @BindView(R.id.tv_connectionDevice_how_connect)
    TextView mHowConnectTv;
    private ButtonHelper mBtnHelper;
    /**
     * Devices found by the current scan, at most one per device name; replaced with a new empty
     * list at the start of every scan.
     */
    private List<BleDevice> mBleDevices;

    @Override
    protected CHConnectDevicePresenter createPresenter() {
        return new CHConnectDevicePresenter(this, this, this);
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_connection_device;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Pushes the title container below the status bar and tints the status bar to match the
        // title.
        mImmersionBar.titleBarMarginTop(R.id.title_container)
                .statusBarColor(R.color.blue_main).init();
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
        mConnectionIv.setOnClickListener(this);
        mHowConnectTv.setOnClickListener(this);
    }

    @Override
    protected void init() {

        mTitleNameTv.setText(getString(R.string.str_connect_sleep_recorder));
        // Kept for later clicks; onClick and scanningDevice fetch it again if it is null.
        mBtnHelper = ButtonHelper.getInstance(mContext);

    }

    @Override
    public void showProgress() {
        showBaseLoading();
    }

    @Override
    public void hideProgress() {
        dimissBaseLoading();
    }

    @Override
    public void showErrorMsg() {

    }

    @Override
    public void statrtoDeviceListActivity(List<BleDevice> devices) {
        Intent intent = new Intent(mContext, CHDeviceListActivity.class);
        // The list comes from scanningDevice, where it is always an ArrayList, so the Serializable
        // cast holds; CHDeviceListActivity reads it back under the same "devices" key.
        intent.putExtra("devices", (Serializable) devices);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_connectionDevice_connection:
                //开启权限
                if (mBtnHelper == null) {
                    mBtnHelper = ButtonHelper.getInstance(mContext);
                }
                // Scanning is not started here; it runs only from the permission success callback.
                cleckPermission();
                break;

            case R.id.tv_connectionDevice_how_connect:
                startActivity(new Intent(mContext, CHConnectGuideActivity.class));
                break;

            case R.id.iv_title_back:
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * 申请权限
     */
    private void cleckPermission() {
        // Android delivers BLE scan results only when location permission is granted. A rationale
        // request goes to rationaleListener, and the final grant or denial goes to listener.
        AndPermission.with(this)
                .requestCode(REQCODE_PERMISSION)
                .permission(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .rationale(rationaleListener)
                .callback(listener)
                .start();
    }

    /**
     * 扫描ble设备
     */
    public void scanningDevice() {

        if (mBtnHelper == null) {
            mBtnHelper = ButtonHelper.getInstance(mContext);
        }
        // Three outcomes: BLE unsupported gives a toast, Bluetooth off opens the system enable
        // prompt, and otherwise a scan starts.
        if (mBtnHelper.isSupportBle()) {
            if (mBtnHelper.isBluetoothOpen()) {
                showProgress();
                // Every scan starts from an empty list, so devices seen in earlier scans are not
                // carried over.
                if (mBleDevices == null){
                    mBleDevices = new ArrayList<>();
                }else {
                    mBleDevices = new ArrayList<>();
                }
                mBtnHelper = ButtonHelper.getInstance(mContext);
                mBtnHelper.scanBleDevice(new BleScanListener() {
                    @Override
                    public void onBleScanStart() {

                    }

                    @Override
                    public void onBleScan(BleDevice bleDevice) {
                        // Each scanned device goes through addDevices, which drops any device
                        // whose name is already listed.
                        if (mBleDevices != null) addDevices(bleDevice, mBleDevices);
                    }

                    @Override
                    public void onBleScanFinish() {
                        // The UI work is posted to the main thread so the loading view and the
                        // activity start happen there, whatever thread calls onBleScanFinish.
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideProgress();
                                // A non-empty result opens the device list; an empty scan only
                                // shows a short toast and stays on this screen.
                                if (mBleDevices.size()>0)statrtoDeviceListActivity(mBleDevices);
                                else CHToastUtils.showShortSafe("没有扫描到设备");
                            }
                        });
                        //扫描结束
                    }
                });

            } else {
                // The system asks the user to turn Bluetooth on; the answer returns under
                // REQCODE_OPEN_BT.
                Intent enabler = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                mActivity.startActivityForResult(enabler, REQCODE_OPEN_BT);
            }

        } else {
            Toast.makeText(mContext, "该手机不支持蓝牙", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Appends the device unless one with an equal deviceName is already in the list. For example,
     * with "A" and "B" listed, a second "B" is skipped and "C" is appended. TextUtils.equals
     * treats two null names as equal, so only the first nameless device is kept.
     */
    private void addDevices(BleDevice device, List<BleDevice> bleDevices) {
        if (bleDevices.size()>0){
            boolean found = false;
            for (int i = 0; i < bleDevices.size(); i++) {
                if (TextUtils.equals(device.deviceName,bleDevices.get(i).deviceName)){
                     found = true;
                }
            }
            if (!found) bleDevices.add(device);
        }else {
            bleDevices.add(device);
        }

    }

    /**
     * Rationale支持，使用AndPermission默认对话框
     */
    private RationaleListener rationaleListener = new RationaleListener() {
        @Override
        public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
            AndPermission.rationaleDialog(mContext, rationale).show();

        }
    };
    /**
     * 回调监听。
     */
    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {
            // A grant for the location permissions goes straight into a BLE scan.
            if (requestCode == REQCODE_PERMISSION) {
                scanningDevice();
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // A denial only shows a toast pointing the user to the system settings; no scan
            // starts.
            if (requestCode == REQCODE_PERMISSION) {
                // 提醒用户去设置里开启权限。
                Toast.makeText(mContext, "获取权限申请失败,请去设置里面设置", Toast.LENGTH_SHORT).show();
            }
        }
    };

}
