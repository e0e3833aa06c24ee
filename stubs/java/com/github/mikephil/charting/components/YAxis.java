/*
 * Stand-in for the MPAndroidChart library (not served here): a vertical axis (not drawn).
 */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
