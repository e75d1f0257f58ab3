/*
 * Converts x-axis values 1 to 7 into weekday labels, running from Monday to Sunday, for a weekly
 * chart.
 */
package com.wellerio.wosleep.common;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public class WeekXAxisValueFormatter implements IAxisValueFormatter {

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        String dayName;
        // The comparison is exact, so 1.0 maps to Monday but 1.5 does not.
        if (value == 1) {
            dayName = "周一";
        } else if (value == 2) {
            dayName = "周二";
        } else if (value == 3) {
            dayName = "周三";
        } else if (value == 4) {
            dayName = "周四";
        } else if (value == 5) {
            dayName = "周五";
        } else if (value == 6) {
            dayName = "周六";
        } else if (value == 7) {
            dayName = "周日";
        } else {
            // Values of 0, 8 and above, negative values and fractional values all get an empty
            // label, so those ticks show no text.
            dayName = "";
        }
        return  dayName;
    }
}
