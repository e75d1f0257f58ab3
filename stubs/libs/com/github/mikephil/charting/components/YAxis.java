/*
 * Stand-in for MPAndroidChart's YAxis (not served): a left or right axis with its labels outside
 * the chart, room above and below the data (10% by default) and an optional line at zero.
 */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public enum YAxisLabelPosition {
        OUTSIDE_CHART
    }

    private boolean mDrawZeroLine;

    public YAxis() {
        mSpaceTop = 10f;
        mSpaceBottom = 10f;
    }

    public void setSpaceTop(float percent) {
        mSpaceTop = percent;
    }

    public void setSpaceBottom(float percent) {
        mSpaceBottom = percent;
    }

    public void setDrawZeroLine(boolean enabled) {
        mDrawZeroLine = enabled;
    }

    public boolean isDrawZeroLineEnabled() {
        return mDrawZeroLine;
    }

    /**
     * OUTSIDE_CHART, the one position there is, where the stand-in chart draws the labels.
     */
    public void setPosition(YAxisLabelPosition position) {
    }
}
