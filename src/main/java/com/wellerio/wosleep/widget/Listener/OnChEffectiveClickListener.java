package com.wellerio.wosleep.widget.Listener;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that passes on only clicks at least MIN_INTERVAL ms apart, so a double tap
 * does not run the action twice.
 */
public abstract class OnChEffectiveClickListener implements View.OnClickListener {
    private static final long MIN_INTERVAL = 500;
    private long mLastClick = -MIN_INTERVAL;

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - mLastClick >= MIN_INTERVAL) {
            mLastClick = now;
            onCHClick(v);
        }
    }

    public abstract void onCHClick(View v);
}
