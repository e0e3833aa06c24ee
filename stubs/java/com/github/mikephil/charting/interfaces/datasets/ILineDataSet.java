/*
 * Stand-in for the MPAndroidChart library (not served here): a line of a line chart, as LineData
 * holds it.
 */
package com.github.mikephil.charting.interfaces.datasets;

/**
 * Declares none of the methods of MPAndroidChart's ILineDataSet.
 */
public interface ILineDataSet {
}
