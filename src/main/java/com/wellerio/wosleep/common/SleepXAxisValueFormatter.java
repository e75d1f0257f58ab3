/*
 * Turns chart x-axis positions into HH:mm clock labels, counting each axis unit as one minute
 * after a start time given in seconds.
 */
package com.wellerio.wosleep.common;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.wellerio.wosleep.utils.DateUtil;

public class SleepXAxisValueFormatter implements IAxisValueFormatter  {

    private int startTime;

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // value 1.5 adds (int)90 seconds to startTime, and the sum becomes milliseconds for
        // DateUtil; fractions of a second are dropped by the int cast.
        return DateUtil.formatDate("HH:mm",
                (startTime + (int) (value * 60)) * 1000L);
    }

    public SleepXAxisValueFormatter(int startTime) {
        this.startTime = startTime;
    }
}
