/*
 * Stand-in for the MPAndroidChart library (not served here): the data of a bar chart.
 */
package com.github.mikephil.charting.data;

public class BarData {

    /**
     * The data set is dropped here; the library keeps it.
     */
    public BarData(BarDataSet dataSet) {
    }

    public void setBarWidth(float width) {
    }
}
