/*
 * Stand-in for the MPAndroidChart library (not served here): the data of a pie chart.
 */
package com.github.mikephil.charting.data;

public class PieData {

    private final PieDataSet dataSet;
    private float valueTextSize;

    public PieData(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public void setValueTextSize(float size) {
        valueTextSize = size;
    }
}
