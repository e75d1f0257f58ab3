/*
 * Turns the y values of the body-movement chart into word labels, one for each of the four tick
 * values.
 */
package com.wellerio.wosleep.common;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/**
 * 体动折线图的 y 轴: 体动强度 0~255, 四个标签 0, 85, 170, 255
 */
public class MoveBodyYAxisValueFormatter implements IAxisValueFormatter {

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // Any other value keeps the empty label, and the comparisons are exact, so a tick at 84.9
        // shows nothing.
        String result = "";
        if (value == 255) {
            result = "强";
        } else if (value == 170) {
            result = "中";
        } else if (value == 85) {
            result = "弱";
        } else if (value == 0) {
            result = "无";
        }
        return result;
    }
}
