/*
 * Stand-in for MPAndroidChart's Legend (not served): the app only turns it off, and the stand-in
 * chart draws no legend.
 */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
