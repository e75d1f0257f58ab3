/*
 * Pairs a scanned Bluetooth device with a selection flag. Java serialization of a DeviceBean
 * succeeds only if its BleDevice is also Serializable.
 */
package com.wellerio.wosleep.model;

import com.renledex.buttonsdk.domain.BleDevice;

import java.io.Serializable;

public class DeviceBean implements Serializable{

    private boolean isSelected;

    private BleDevice bleDevice;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public BleDevice getBleDevice() {
        return bleDevice;
    }

    public void setBleDevice(BleDevice bleDevice) {
        this.bleDevice = bleDevice;
    }
}
