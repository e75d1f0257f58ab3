package com.wellerio.wosleep.utils;

import android.content.Context;

/**
 * 屏幕尺寸
 */
public class ScreenUtils {
    /**
     * The screen's width in pixels.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
