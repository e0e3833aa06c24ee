/*
 * Stand-in for the MPAndroidChart library (not served here): a set of bars, as BarData holds it.
 */
package com.github.mikephil.charting.interfaces.datasets;

/**
 * Declares none of the methods of MPAndroidChart's IBarDataSet.
 */
public interface IBarDataSet {
}
