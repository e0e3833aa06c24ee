/*
 * Stand-in for the MPAndroidChart library (not served here): the chart views take the data and
 * settings the code gives them; they keep and draw none of it
 * (no chart renderer is rebuilt here).
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;

public abstract class Chart<T> extends ViewGroup {

    private final Legend legend = new Legend();
    private final Description description = new Description();

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The data is dropped here; the library keeps it and redraws the chart.
     */
    public void setData(T data) {
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // no child views
    }
}
