package com.wellerio.wosleep.widget;

import android.content.Context;

/**
 * 屏幕尺寸
 */
public class ScreenUtils {
    /**
     * The screen's height in pixels.
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
