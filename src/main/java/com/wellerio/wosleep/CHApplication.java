/*
 * Restores the saved user and bound button at startup and writes them back on every change.
 * onCreate sets the static instance, initialises SPUtils and GreenDaoManager, then reads both
 * values back from JSON strings. saveUser and setBleDevice update the field and the stored string
 * together, so the values in memory and in storage match. An empty stored string stands for none.
 */
package com.wellerio.wosleep;

import android.app.Application;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.renledex.buttonsdk.domain.BleDevice;
import com.wellerio.wosleep.common.GreenDaoManager;
import com.wellerio.wosleep.model.UserBean;
import com.wellerio.wosleep.utils.SPUtils;

/**
 * Keeps the logged-in user and the bound button, both persisted so they survive a restart.
 */
public class CHApplication extends Application {
    private static final String KEY_USER = "user";
    private static final String KEY_BLE_DEVICE = "ble_device";

    /**
     * Set in onCreate; getInstance returns null before that runs.
     */
    private static CHApplication instance;

    private UserBean mUser;
    private BleDevice mBleDevice;

    public static CHApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // SPUtils must be initialised before the reads below.
        SPUtils.init(this);
        GreenDaoManager.init(this);
        // The empty default means that with nothing saved, mUser stays null.
        String user = (String) SPUtils.getInstance().get(KEY_USER, "");
        if (!TextUtils.isEmpty(user)) {
            mUser = JSON.parseObject(user, UserBean.class);
        }
        String device = (String) SPUtils.getInstance().get(KEY_BLE_DEVICE, "");
        if (!TextUtils.isEmpty(device)) {
            mBleDevice = JSON.parseObject(device, BleDevice.class);
        }
    }

    /**
     * The logged-in user, or null when nobody is logged in.
     */
    public UserBean getCurrentUser() {
        return mUser;
    }

    /**
     * Stores the user; null logs out.
     */
    public void saveUser(UserBean user) {
        mUser = user;
        // null is stored as the empty string, which onCreate reads as no user.
        SPUtils.getInstance().put(KEY_USER, user == null ? "" : JSON.toJSONString(user));
    }

    public BleDevice getBleDevice() {
        return mBleDevice;
    }

    public void setBleDevice(BleDevice bleDevice) {
        mBleDevice = bleDevice;
        SPUtils.getInstance().put(KEY_BLE_DEVICE, bleDevice == null ? "" : JSON.toJSONString(bleDevice));
    }
}
