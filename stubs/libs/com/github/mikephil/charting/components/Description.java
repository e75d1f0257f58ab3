/*
 * Stand-in for MPAndroidChart's Description (not served): the app only turns it off, and the
 * stand-in chart draws no description.
 */
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
