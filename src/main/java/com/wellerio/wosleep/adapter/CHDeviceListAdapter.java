/*
 * Binds DeviceBean items to list rows through BaseQuickAdapter. Each row shows the Bluetooth
 * device name and marks its text view as selected when the bean is selected. The nested holder
 * looks up the name view once, so convert can set it directly.
 */
package com.wellerio.wosleep.adapter;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.wellerio.wosleep.R;
import com.wellerio.wosleep.model.DeviceBean;
import com.wellerio.wosleep.utils.CHLogger;

/**
 * 设备列表
 */

public class CHDeviceListAdapter extends BaseQuickAdapter<DeviceBean, CHDeviceListAdapter.DeviceItemViewHolder> {

    /**
     * Uses the default device row layout; the other constructor takes any layout that contains
     * tv_deviceAdapter_device.
     */
    public CHDeviceListAdapter() {
        super(R.layout.item_device_list_adapter);
    }

    public CHDeviceListAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }


    @Override
    protected void convert(DeviceItemViewHolder helper, DeviceBean item) {
        helper.deviceNameTv.setText(item.getBleDevice().deviceName);
        // Logs the device on every bind, so scrolling logs each row again.
        CHLogger.d(item.getBleDevice().toString());
        // Both branches set the state explicitly, so a recycled row never keeps the previous
        // item's selection.
        if (item.isSelected()) {
            helper.deviceNameTv.setSelected(true);
        } else {
            helper.deviceNameTv.setSelected(false);
        }
    }

    public class DeviceItemViewHolder extends BaseViewHolder {
        private TextView deviceNameTv;

        public DeviceItemViewHolder(View itemView) {
            super(itemView);
            // The lookup runs once per holder, not on every bind.
            deviceNameTv = itemView.findViewById(R.id.tv_deviceAdapter_device);
        }
    }

}
