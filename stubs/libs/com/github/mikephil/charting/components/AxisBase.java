/*
 * Stand-in for MPAndroidChart's AxisBase (not served): what an axis draws, its range (set, or
 * taken from the data), its labels spread evenly over the range, and their text from the value
 * formatter (numbers without one).
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public abstract class AxisBase extends ComponentBase {
    private boolean mDrawAxisLine = true;
    private boolean mDrawGridLines = true;
    private boolean mDrawLabels = true;
    private int mTextColor = Color.BLACK;
    private int mLabelCount = 6;
    private IAxisValueFormatter mValueFormatter;
    private Float mCustomMinimum;
    private Float mCustomMaximum;
    /** Room above and below the data, in percent of its range, when the range is not set. */
    protected float mSpaceTop;
    protected float mSpaceBottom;
    private float mMinimum;
    private float mMaximum;

    public void setDrawAxisLine(boolean enabled) {
        mDrawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return mDrawAxisLine;
    }

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return mDrawGridLines;
    }

    public void setDrawLabels(boolean enabled) {
        mDrawLabels = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return mDrawLabels;
    }

    public void setTextColor(int color) {
        mTextColor = color;
    }

    public int getTextColor() {
        return mTextColor;
    }

    /**
     * @param force the stand-in always spreads the labels evenly from the minimum to the maximum
     */
    public void setLabelCount(int count, boolean force) {
        mLabelCount = count;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    public void setAxisMinimum(float min) {
        mCustomMinimum = min;
    }

    public void setAxisMaximum(float max) {
        mCustomMaximum = max;
    }

    /**
     * Sets the range from the data's, unless the app set it.
     */
    public void calculate(float dataMin, float dataMax) {
        float range = Math.abs(dataMax - dataMin);
        if (range == 0) {
            range = 1;
        }
        mMinimum = mCustomMinimum != null ? mCustomMinimum : dataMin - range / 100f * mSpaceBottom;
        mMaximum = mCustomMaximum != null ? mCustomMaximum : dataMax + range / 100f * mSpaceTop;
        if (mMaximum == mMinimum) {
            mMaximum = mMinimum + 1;
        }
    }

    public float getAxisMinimum() {
        return mMinimum;
    }

    public float getAxisMaximum() {
        return mMaximum;
    }

    public float[] getLabelValues() {
        int count = Math.max(mLabelCount, 2);
        float[] values = new float[count];
        for (int i = 0; i < count; i++) {
            values[i] = mMinimum + i * (mMaximum - mMinimum) / (count - 1);
        }
        return values;
    }

    /**
     * The label of a value: the formatter's text (which may also change the text colour), or the
     * number.
     */
    public String getFormattedLabel(float value) {
        if (mValueFormatter != null) {
            return mValueFormatter.getFormattedValue(value, this);
        }
        return value == (int) value ? String.valueOf((int) value) : String.format("%.1f", value);
    }
}
