/*
 * Stand-in for the MPAndroidChart library (not served here): the data of a pie chart.
 */
package com.github.mikephil.charting.data;

/**
 * Keeps neither the data set nor the text size; MPAndroidChart's PieData holds the set and applies
 * the size to it.
 */
public class PieData {

    public PieData(PieDataSet dataSet) {
    }

    public void setValueTextSize(float size) {
    }
}
