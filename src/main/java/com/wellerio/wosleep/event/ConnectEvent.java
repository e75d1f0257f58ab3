/*
 * Carries whether a connection attempt succeeded. The flag is set at construction and can be
 * changed later through the setter.
 */
package com.wellerio.wosleep.event;

public class ConnectEvent {
    private boolean connectSuccess;

    public ConnectEvent(boolean connectSuccess) {
        this.connectSuccess = connectSuccess;
    }

    public boolean isConnectSuccess() {
        return connectSuccess;
    }

    public void setConnectSuccess(boolean connectSuccess) {
        this.connectSuccess = connectSuccess;
    }
}
