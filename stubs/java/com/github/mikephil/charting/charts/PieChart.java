/*
 * Stand-in for the MPAndroidChart library (not served here): a pie chart view that keeps its data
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

    private CharSequence centerText;
    private int centerTextColor;
    private Typeface centerTextTypeface;
    private boolean drawEntryLabels = true;
    private int holeColor;
    private boolean rotationEnabled = true;
    private float transparentCircleRadius;
    private boolean usePercentValues;
    private int animationMillisY;
    private Easing.EasingOption animationEasingY;
    private OnChartValueSelectedListener selectionListener;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCenterText(CharSequence text) {
        centerText = text;
    }

    public void setCenterTextColor(int color) {
        centerTextColor = color;
    }

    public void setCenterTextTypeface(Typeface typeface) {
        centerTextTypeface = typeface;
    }

    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    public void setTransparentCircleRadius(float radius) {
        transparentCircleRadius = radius;
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public void animateY(int durationMillis, Easing.EasingOption easing) {
        animationMillisY = durationMillis;
        animationEasingY = easing;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        selectionListener = listener;
    }
}
