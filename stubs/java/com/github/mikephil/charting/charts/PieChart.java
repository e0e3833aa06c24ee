/*
 * Stand-in for the MPAndroidChart library (not served here): a pie chart view that takes its data
 * and settings and draws none of it.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public class PieChart extends Chart<PieData> {

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This and every method below have empty bodies here, while the library applies these
     * settings, runs the animation and calls the listener when a slice is tapped.
     */
    public void setCenterText(CharSequence text) {
    }

    public void setCenterTextColor(int color) {
    }

    public void setCenterTextTypeface(Typeface typeface) {
    }

    public void setDrawEntryLabels(boolean enabled) {
    }

    public void setHoleColor(int color) {
    }

    public void setRotationEnabled(boolean enabled) {
    }

    public void setTransparentCircleRadius(float radius) {
    }

    public void setUsePercentValues(boolean enabled) {
    }

    public void animateY(int durationMillis, Easing.EasingOption easing) {
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
    }
}
