package com.wellerio.wosleep.utils;

import android.util.Log;

/**
 * The app's log: d/i/e with a caller's tag or the app's own.
 */
public class CHLogger {
    private static final String TAG = "WoSleep";

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void json(String json) {
        d(TAG, json);
    }
}
