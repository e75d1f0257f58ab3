/*
 * Writes info-level log messages under one fixed tag.
 */
package com.wellerio.wosleep.test;

import android.util.Log;

public class TestLogUtil {
    private static final String TAG = "ButtonSdk";

    public static void log(String str)
    {
        Log.i(TAG, str);
    }
}
