/*
 * Stand-in for the MPAndroidChart library (not served here): the lines of a line chart.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineData {

    /**
     * The data sets are dropped here; the library keeps them.
     */
    public LineData(List<ILineDataSet> dataSets) {
    }

    public void setDrawValues(boolean enabled) {
    }
}
