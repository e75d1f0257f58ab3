package com.renledex.buttonsdk.interfs;

public interface BleStateChangedListener {
    /** ButtonHelper.STATE_DISCONNECTED (0), STATE_CONNECTING (1) or STATE_CONNECTED (2). */
    void onStateChanged(int state);
}
