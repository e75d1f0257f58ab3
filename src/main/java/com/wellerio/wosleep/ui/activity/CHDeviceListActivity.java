/*
 * Shows the scanned BLE devices, lets the user select one and connects to it. The starting devices
 * come from the "devices" intent extra and go through the presenter into the adapter. A handler
 * rescans every six seconds, from three seconds after start until onDestroy, and adds newly named
 * devices to the presenter's list. The connect button looks up the selected item and connects
 * through the helper. On success it stores the device in the application, posts a ConnectEvent and
 * opens the main screen.
 */
package com.wellerio.wosleep.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renledex.buttonsdk.bluetooth.ButtonHelper;
import com.renledex.buttonsdk.domain.BleDevice;
import com.renledex.buttonsdk.interfs.BleScanListener;
import com.renledex.buttonsdk.interfs.Method;
import com.renledex.buttonsdk.interfs.ResultCallback;
import com.wellerio.wosleep.CHApplication;
import com.wellerio.wosleep.R;
import com.wellerio.wosleep.adapter.CHDeviceListAdapter;
import com.wellerio.wosleep.base.CHBaseMvpActivity;
import com.wellerio.wosleep.event.ConnectEvent;
import com.wellerio.wosleep.model.DeviceBean;
import com.wellerio.wosleep.presenter.CHDeviceListPresenter;
import com.wellerio.wosleep.ui.view.CHDeviceListView;
import com.wellerio.wosleep.utils.CHToastUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CHDeviceListActivity extends CHBaseMvpActivity<CHDeviceListPresenter> implements CHDeviceListView, View.OnClickListener {
    @BindView(R.id.iv_title_back)
    ImageView mTitleBackIv;
    @BindView(R.id.tv_title_name)
    TextView mTitleNameTv;
    @BindView(R.id.tv_deviceList_hint)
    TextView mListHintTv;
    @BindView(R.id.rc_deviceList_recycler)
    RecyclerView mDeviceListRc;
    @BindView(R.id.btn_deviceList_btn)
    Button mConnectBtn;
    private CHDeviceListAdapter mDeviceAdapter;
    /**
     * Devices passed in by the previous screen; null when the intent carries no "devices" extra.
     */
    private List<BleDevice> mBleDevices;
    private ButtonHelper mBtnHelper;
    /**
     * Remembers the device being connected so the asynchronous result can store it in the
     * application.
     */
    private BleDevice selectedBleDevice;


    @Override
    protected CHDeviceListPresenter createPresenter() {
        return new CHDeviceListPresenter(this);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }
    @Override
    protected int setContentView() {
        return R.layout.activity_device_list;
    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void setViewListener() {
        mTitleBackIv.setOnClickListener(this);
        mConnectBtn.setOnClickListener(this);

    }

    @Override
    protected void init() {
        // The button stays disabled unless the screen starts with at least one device.
        mConnectBtn.setEnabled(false);
        mBtnHelper = ButtonHelper.getInstance(mContext);

        if (getIntent() != null) mBleDevices = (List<BleDevice>) getIntent().getSerializableExtra("devices");
        mImmersionBar.titleBarMarginTop(R.id.title_container).statusBarColor(R.color.blue_main).init();
        mTitleNameTv.setText(R.string.str_device_list);
        mDeviceAdapter = new CHDeviceListAdapter();
        mDeviceAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // The alpha-in animation plays only the first time each item appears, not on every rebind.
        mDeviceAdapter.isFirstOnly(true);
        mDeviceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Marks only the tapped item as selected, then redraws every row so the previous
                // selection clears.
                setSelectedDevice(adapter.getData(), position);
                adapter.notifyDataSetChanged();
            }
        });

        mDeviceListRc.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mDeviceListRc.setAdapter(mDeviceAdapter);
        if (mBleDevices != null && mBleDevices.size() > 0) {
            mConnectBtn.setEnabled(true);
            mPresenter.initDeviceListData(mBleDevices);
            setAdapterdata(mPresenter.getdeviceData());
        }
        // The first background scan starts three seconds after the screen opens.
        handler.postDelayed(runnable, 3000);//延时开始周期扫描
    }

    /**
     * Keeps exactly one item selected: with three items and position 1, the flags become false,
     * true, false.
     */
    private void setSelectedDevice(List<DeviceBean> datas, int position) {
        for (int i = 0; i < datas.size(); i++) {
            if (i == position) datas.get(i).setSelected(true);
            else datas.get(i).setSelected(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back: //返回
                finish();
                break;
            case R.id.btn_deviceList_btn:
                // Tries to connect only when the adapter has items; with an empty list it only
                // dismisses any loading view.
                if (mDeviceAdapter.getData() != null && mDeviceAdapter.getData().size() > 0) connectDevice(mDeviceAdapter.getData());
                else    dimissBaseLoading();
                break;

            default:
                break;
        }

    }

    /**
     * Shows progress, finds the selected item and asks the helper to connect to its BleDevice. The
     * answer arrives in a ResultCallback.
     */
    private void connectDevice(List<DeviceBean> deviceDatas) {
        showProgress();
        DeviceBean device = getSelectedDevice(deviceDatas);
        selectedBleDevice = device.getBleDevice();
        mBtnHelper = ButtonHelper.getInstance(mContext);
        if (mBtnHelper != null) mBtnHelper.connDevice(device.getBleDevice(), new ResultCallback() {
            @Override
            public void onResult(final Method method, final Object result) {
                // The result is handled on the main thread because it updates the loading view,
                // shows toasts and starts an activity.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                        // Only CONNECT_DEVICE results count; any other method just hides the
                        // loading view.
                        if (method == Method.CONNECT_DEVICE) {
                            Boolean res = (Boolean) result;
                            if (res) {
                                if (selectedBleDevice != null) {
                                    // On success the device is stored app-wide, other listeners
                                    // are told through ConnectEvent(true), and the main screen
                                    // opens.
                                    CHApplication.getInstance().setBleDevice(selectedBleDevice);
                                    CHToastUtils.showShortSafe("连接成功");
                                    EventBus.getDefault().post(new ConnectEvent(true));
                                    Intent intent = new Intent(mContext, CHMainActivity.class);
                                    startActivity(intent);
                                }
                            } else {
                                CHToastUtils.showShortSafe("连接失败");
                            }
                        }
                    }
                });
            }
        });
        else {
            mBtnHelper = ButtonHelper.getInstance(mContext);
            // Same connection and result handling as the branch above, after fetching the helper
            // again.
            mBtnHelper.connDevice(device.getBleDevice(), new ResultCallback() {
                @Override
                public void onResult(final Method method, final Object result) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideProgress();
                            if (method == Method.CONNECT_DEVICE) {
                                Boolean res = (Boolean) result;
                                if (res) {
                                    if (selectedBleDevice != null) {
                                        CHApplication.getInstance().setBleDevice(selectedBleDevice);
                                        CHToastUtils.showShortSafe("连接成功");
                                        EventBus.getDefault().post(new ConnectEvent(true));
                                        Intent intent = new Intent(mContext, CHMainActivity.class);
                                        startActivity(intent);
                                    }
                                } else {
                                    CHToastUtils.showShortSafe("连接失败");
                                }
                            }
                        }
                    });

                }
            });
        }
    }

    /**
     * Returns the first item marked selected, or null when none is.
     */
    private DeviceBean getSelectedDevice(List<DeviceBean> datas) {
        for (int i = 0; i < datas.size(); i++) {
            DeviceBean bean = datas.get(i);
            if (bean.isSelected()) {
                return bean;
            }
        }
        return null;
    }

    /**
     * 扫描ble设备
     */
    public void scanningDevice() {
        if (mBtnHelper == null) mBtnHelper = ButtonHelper.getInstance(mContext);
        if (mBtnHelper.isBluetoothOpen())

        {
            mBtnHelper = ButtonHelper.getInstance(mContext);
            mBtnHelper.scanBleDevice(new BleScanListener() {
                @Override
                public void onBleScanStart() {
                }

                @Override
                public void onBleScan(BleDevice device) {
                    // New devices go into the presenter's list via addDevicesBean.
                    addDevicesBean(device);
                }

                @Override
                public void onBleScanFinish() {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideProgress();
                            // The list is redrawn once per finished scan, not once for each device
                            // found.
                            mDeviceAdapter.notifyDataSetChanged();

                        }

                    });
                    //扫描结束
                }
            });

        }
    }


    /**
     * Created while the activity is being constructed, so its callbacks run on the main thread.
     */
    Handler handler = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            scanningDevice();
            // Reschedules itself, so scans repeat every six seconds until onDestroy removes the
            // callback.
            handler.postDelayed(this, 6000);//每6秒重新扫描
        }


    };

    /**
     * Adds a device to the presenter's list, unselected, unless one with the same deviceName is
     * already there. With "A" listed, another "A" is ignored and "B" is appended; two null names
     * count as equal.
     */
    private void addDevicesBean(BleDevice device) {
        List<DeviceBean> devicesList = mPresenter.getdeviceData();
        boolean found = false;
        for (int i = 0; i < devicesList.size(); i++)
            if (TextUtils.equals(devicesList.get(i).getBleDevice().deviceName, device.deviceName)) found = true;
        if (!found) {
            DeviceBean bean = new DeviceBean();
            bean.setSelected(false);
            bean.setBleDevice(device);
            devicesList.add(bean);
        }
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
    protected void onDestroy() {
        super.onDestroy();
        // Stops the rescan loop so the handler does not keep scanning after the screen is gone.
        if (handler!=null) handler.removeCallbacks(runnable);
    }

    @Override
    public void setAdapterdata(List<DeviceBean> datas) {
        // Null or empty data is ignored, so the adapter keeps whatever it already shows.
        if (datas != null && datas.size() > 0) mDeviceAdapter.setNewData(datas);

    }
}
