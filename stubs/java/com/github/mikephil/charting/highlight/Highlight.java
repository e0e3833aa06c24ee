/*
 * Stand-in for the MPAndroidChart library (not served here): a selected value of a chart, as handed
 * to OnChartValueSelectedListener.
 */
package com.github.mikephil.charting.highlight;

/**
 * Empty, unlike MPAndroidChart's Highlight, which carries the selected value's x, y and data set
 * index.
 */
public class Highlight {
}
