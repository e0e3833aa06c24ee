/*
 * Stand-in for the MPAndroidChart library (not served here): the lines of a line chart.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineData {

    private final List<ILineDataSet> dataSets;
    private boolean drawValues = true;

    public LineData(List<ILineDataSet> dataSets) {
        this.dataSets = dataSets;
    }

    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }
}
