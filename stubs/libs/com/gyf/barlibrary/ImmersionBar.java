/*
 * Stand-in for the ImmersionBar library (com.gyf.barlibrary), which is not served: only the calls
 * the app makes. It colours the status bar; the other calls do nothing.
 */
package com.gyf.barlibrary;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.Window;

/**
 * Only statusBarColor acts, colouring the window at once, unlike the library, which applies
 * settings on init(); the rest do nothing.
 */
public class ImmersionBar {
    private final Activity mActivity;

    private ImmersionBar(Activity activity) {
        mActivity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public static ImmersionBar with(Fragment fragment) {
        return new ImmersionBar(fragment.getActivity());
    }

    /**
     * Always true, unlike the library's device check.
     */
    public static boolean isSupportStatusBarDarkFont() {
        return true;
    }

    public ImmersionBar fitsSystemWindows(boolean fits) {
        return this;
    }

    public ImmersionBar statusBarColor(int colorRes) {
        Window window = mActivity == null ? null : mActivity.getWindow();
        if (window != null) {
            window.setStatusBarColor(mActivity.getResources().getColor(colorRes));
        }
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean dark, float alpha) {
        return this;
    }

    public ImmersionBar transparentStatusBar() {
        return this;
    }

    public ImmersionBar transparentNavigationBar() {
        return this;
    }

    public ImmersionBar navigationBarColor(int colorRes) {
        return this;
    }

    public ImmersionBar fullScreen(boolean fullScreen) {
        return this;
    }

    public ImmersionBar titleBarMarginTop(int viewId) {
        return this;
    }

    public ImmersionBar titleBarMarginTop(View view) {
        return this;
    }

    public void init() {
    }

    public void destroy() {
    }
}
