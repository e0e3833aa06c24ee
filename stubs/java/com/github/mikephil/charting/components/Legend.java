/*
 * Stand-in for the MPAndroidChart library (not served here): a chart's legend (not drawn).
 */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
