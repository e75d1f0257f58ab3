/*
 * Callbacks for a Bluetooth scan's start, its finish and each button found.
 */
package com.renledex.buttonsdk.interfs;

import com.renledex.buttonsdk.domain.BleDevice;

public interface BleScanListener {
    void onBleScanStart();

    void onBleScanFinish();

    void onBleScan(BleDevice bleDevice);
}
