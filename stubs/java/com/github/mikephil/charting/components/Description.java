/*
 * Stand-in for the MPAndroidChart library (not served here): a chart's description text (not
 * drawn).
 */
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
