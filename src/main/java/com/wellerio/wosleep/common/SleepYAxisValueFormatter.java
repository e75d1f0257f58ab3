/*
 * Labels the sleep chart's y-axis with four stage names for the whole values 0 to 3, and recolors
 * the axis for each stage it labels.
 */
package com.wellerio.wosleep.common;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public class SleepYAxisValueFormatter implements IAxisValueFormatter {

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        String result = "";
        // Exact float equality is used, so only 0, 1, 2 and 3 get a label. A value such as 2.5
        // returns the empty string and leaves the axis color unchanged. setTextColor changes the
        // color of the whole axis object, not just this one label.
        if(value == 3) {
            axis.setTextColor(Color.parseColor("#2d098a"));
            result = "深睡";
        } else if (value == 2) {
            axis.setTextColor(Color.parseColor("#2202cc"));
            result = "中睡";
        }else if (value == 1) {
            axis.setTextColor(Color.parseColor("#003cff"));
            result = "浅睡";
        }else if (value == 0) {
            axis.setTextColor(Color.parseColor("#0dc6b2"));
            result = "清醒";
        }
        return result;
    }

    /**
     * Colors every character of str, since the span runs from 0 to the full length.
     * Color.parseColor throws IllegalArgumentException for an unparseable color string.
     */
    private SpannableString getColorText(String str, String color) {
        SpannableString sContent = new SpannableString(str);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor(color));
        sContent.setSpan(colorSpan, 0, sContent.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return sContent;
    }
}
