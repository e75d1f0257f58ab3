/*
 * Wraps scanned BLE devices in DeviceBean items for a list screen: initDeviceListData rebuilds one
 * owned list, and getdeviceData hands out that same list.
 */
package com.wellerio.wosleep.presenter;

import com.renledex.buttonsdk.domain.BleDevice;
import com.wellerio.wosleep.base.CHBasePresenter;
import com.wellerio.wosleep.model.DeviceBean;
import com.wellerio.wosleep.ui.view.CHDeviceListView;

import java.util.ArrayList;
import java.util.List;

public class CHDeviceListPresenter extends CHBasePresenter<CHDeviceListView> {

    /**
     * Created on the first initDeviceListData call, so getdeviceData returns null until then.
     */
    private List<DeviceBean> devices;

    public CHDeviceListPresenter(CHDeviceListView mView) {
        super(mView);
    }

    /**
     * Rebuilds the list in place, so a caller that took the list earlier sees the new contents;
     * null or empty input leaves it empty.
     */
    public void initDeviceListData(List<BleDevice> bleDevices) {
        if (devices == null)
            devices = new ArrayList<>();
        // Clearing keeps repeated calls from piling up old entries alongside new ones.
        devices.clear();

        if (bleDevices != null && bleDevices.size() > 0) {
            for (int i = 0; i < bleDevices.size(); i++) {
                DeviceBean device = new DeviceBean();
                // Only index 0 starts out selected; with three devices, the first is selected and
                // the other two are not.
                if (i == 0)
                    device.setSelected(true);
                else
                    device.setSelected(false);
                device.setBleDevice(bleDevices.get(i));
                devices.add(device);
            }
        }
    }

    /**
     * Returns the live list itself, not a copy.
     */
    public List<DeviceBean> getdeviceData() {
        return devices;
    }
}
