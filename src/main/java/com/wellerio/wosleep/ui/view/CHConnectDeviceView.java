/*
 * Declares one callback that hands the implementing view a list of BleDevice objects.
 */
package com.wellerio.wosleep.ui.view;

import com.renledex.buttonsdk.domain.BleDevice;
import com.wellerio.wosleep.base.IBaseView;

import java.util.List;

public interface CHConnectDeviceView extends IBaseView {
    void statrtoDeviceListActivity(List<BleDevice> devices);
}
