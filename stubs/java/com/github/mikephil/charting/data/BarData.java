/*
 * Stand-in for the MPAndroidChart library (not served here): the data of a bar chart.
 */
package com.github.mikephil.charting.data;

public class BarData {

    private final BarDataSet dataSet;
    private float barWidth;

    public BarData(BarDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public void setBarWidth(float width) {
        barWidth = width;
    }
}
