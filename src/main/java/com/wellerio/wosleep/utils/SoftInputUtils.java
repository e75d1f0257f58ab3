/*
 * Two static helpers over the system InputMethodManager: one asks whether an input connection is
 * active, the other hides the keyboard using the focused view's window token.
 */
package com.wellerio.wosleep.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Asks whether the soft keyboard is up, and puts it away.
 */
public class SoftInputUtils {
    public static boolean isShowSoftInput(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // A null manager counts as not shown.
        return imm != null && imm.isActive();
    }

    public static void hideSoftInput(Activity activity) {
        // The window token comes from the focused view; with nothing focused the keyboard is left
        // alone.
        View view = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (view != null && imm != null) {
            // Flags 0: no conditions on the hide request.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
