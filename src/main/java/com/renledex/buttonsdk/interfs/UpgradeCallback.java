package com.renledex.buttonsdk.interfs;

public interface UpgradeCallback extends ResultCallback {
    /** Percent of the firmware file the button has acknowledged. */
    void onUpgrade(int percent);
}
