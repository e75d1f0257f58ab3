/*
 * One app-wide wrapper over a private SharedPreferences file; init must run before getInstance,
 * and the default's runtime type picks which typed getter runs.
 */
package com.wellerio.wosleep.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings in one SharedPreferences file; get returns the default's type.
 */
public class SPUtils {
    public static final String ALARM_STATUS = "_alarm_status";
    public static final String ALARM_HOUR = "_alarm_hour";
    public static final String ALARM_MINUTE = "_alarm_minute";

    private static final String FILE_NAME = "wosleep";
    /**
     * Null until init runs; getInstance returns it unchecked, so a call before init fails on the
     * first put or get.
     */
    private static SPUtils instance;

    private final SharedPreferences mPreferences;

    private SPUtils(Context context) {
        mPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        // Keeps the application context, so the singleton holds no activity.
        instance = new SPUtils(context.getApplicationContext());
    }

    public static SPUtils getInstance() {
        return instance;
    }

    /**
     * Boolean, Integer, Long and Float are stored natively; anything else, null included, is
     * stored as String.valueOf text, so null becomes "null".
     */
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = mPreferences.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        // apply updates the in-memory map at once and writes to disk in the background.
        editor.apply();
    }

    /**
     * A key stored with one type and read with another throws ClassCastException, e.g. put(k, 5L)
     * then get(k, 0) calls getInt on a long.
     */
    public Object get(String key, Object defaultValue) {
        if (defaultValue instanceof Boolean) {
            return mPreferences.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return mPreferences.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return mPreferences.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return mPreferences.getFloat(key, (Float) defaultValue);
        }
        // Any other default is cast to String, so a null default works but a default of an
        // unlisted type such as Double throws ClassCastException.
        return mPreferences.getString(key, (String) defaultValue);
    }
}
