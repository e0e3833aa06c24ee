/*
 * Stand-in for the MPAndroidChart library (not served here): the slices of a pie with their
 * colours.
 */
package com.github.mikephil.charting.data;

import java.util.List;

/**
 * Drops the entries, label and colours, which MPAndroidChart's PieDataSet keeps to draw the
 * slices.
 */
public class PieDataSet {

    public PieDataSet(List<PieEntry> entries, String label) {
    }

    public void setColors(int... colors) {
    }
}
