/*
 * Shows short toasts with the application context; showShortSafe first posts the call to the main
 * thread.
 */
package com.wellerio.wosleep.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.wellerio.wosleep.CHApplication;

/**
 * Short toasts; showShortSafe may be called from any thread.
 */
public class CHToastUtils {
    /**
     * Bound to the main looper, so posted runnables run on the UI thread whichever thread calls
     * showShortSafe.
     */
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    public static void showShort(CharSequence text) {
        Toast.makeText(CHApplication.getInstance(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showShortSafe(final CharSequence text) {
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                showShort(text);
            }
        });
    }
}
