/*
 * Stand-in for the MPAndroidChart library (not served here): the settings an axis keeps (not
 * drawn).
 */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public abstract class AxisBase extends ComponentBase {

    protected float mAxisLineWidth = 1f;
    protected Float mAxisMinimum;
    protected Float mAxisMaximum;
    protected boolean mDrawAxisLine = true;
    protected boolean mDrawGridLines = true;
    protected IAxisValueFormatter mValueFormatter;

    public void setAxisLineWidth(float width) {
        mAxisLineWidth = width;
    }

    public void setAxisMinimum(float min) {
        mAxisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        mAxisMaximum = max;
    }

    public void setDrawAxisLine(boolean enabled) {
        mDrawAxisLine = enabled;
    }

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        mValueFormatter = formatter;
    }
}
