/*
 * Stand-in for MPAndroidChart's XAxis (not served): the stand-in chart draws its labels below.
 */
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    public enum XAxisPosition {
        BOTTOM
    }

    /**
     * BOTTOM, the one position there is, where the stand-in chart draws the labels.
     */
    public void setPosition(XAxisPosition position) {
    }
}
