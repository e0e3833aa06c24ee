/*
 * Stand-in for the MPAndroidChart library (not served here): the bars of a bar chart with their
 * colour (not kept, not drawn).
 */
package com.github.mikephil.charting.data;

import java.util.List;

public class BarDataSet {

    /**
     * Entries and label are discarded here, unlike the library.
     */
    public BarDataSet(List<BarEntry> entries, String label) {
    }

    public void setColor(int color) {
    }
}
