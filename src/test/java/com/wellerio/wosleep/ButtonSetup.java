package com.wellerio.wosleep;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;

import com.renledex.buttonsdk.bluetooth.ButtonHelper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import standin.device.StandInButton;

/**
 * Each test starts with a new stand-in button in range, Bluetooth LE on, and no ButtonHelper left
 * from an earlier test's application (it is a singleton).
 */
public final class ButtonSetup {
    private ButtonSetup() {
    }

    public static StandInButton ready() {
        ReflectionHelpers.setStaticField(ButtonHelper.class, "instance", null);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter()).setEnabled(true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        return StandInButton.reset();
    }
}
