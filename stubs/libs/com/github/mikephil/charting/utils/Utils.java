/*
 * Stand-in for MPAndroidChart's Utils (not served): the running SDK level.
 */
package com.github.mikephil.charting.utils;

import android.os.Build;

public class Utils {
    public static int getSDKInt() {
        return Build.VERSION.SDK_INT;
    }
}
