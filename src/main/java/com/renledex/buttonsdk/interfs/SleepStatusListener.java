/*
 * Receives a SleepStatus holding the button's sleep and wake flags.
 */
package com.renledex.buttonsdk.interfs;

import com.renledex.buttonsdk.domain.SleepStatus;

public interface SleepStatusListener {
    void onSleepStatusChanged(SleepStatus status);
}
