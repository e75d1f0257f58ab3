package com.renledex.buttonsdk.domain;

import java.io.Serializable;

/**
 * A button found in a scan: its advertised name, model and Bluetooth address.
 */
public class BleDevice implements Serializable {
    public String deviceName;
    public String modelName;
    public String address;
}
