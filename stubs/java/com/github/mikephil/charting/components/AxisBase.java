/*
 * Stand-in for the MPAndroidChart library (not served here): the settings an axis takes (not
 * kept, not drawn).
 */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public abstract class AxisBase extends ComponentBase {

    /**
     * Empty setters; the library keeps these for drawing the axis.
     */
    public void setAxisLineWidth(float width) {
    }

    public void setAxisMinimum(float min) {
    }

    public void setAxisMaximum(float max) {
    }

    public void setDrawAxisLine(boolean enabled) {
    }

    public void setDrawGridLines(boolean enabled) {
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
    }
}
