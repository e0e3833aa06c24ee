/*
 * Stand-in for the MPAndroidChart library (not served here): one line of a line chart with its look
 * (kept, not drawn).
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet implements ILineDataSet {

    public enum Mode {
        CUBIC_BEZIER
    }

    private final List<Entry> entries;
    private final String label;
    private int color;
    private int circleColor;
    private int circleColorHole;
    private float circleRadius;
    private float cubicIntensity;
    private boolean drawFilled;
    private int fillColor;
    private float lineWidth;
    private Mode mode;

    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setCircleColor(int color) {
        this.circleColor = color;
    }

    public void setCircleColorHole(int color) {
        this.circleColorHole = color;
    }

    public void setCircleRadius(float radius) {
        this.circleRadius = radius;
    }

    public void setCubicIntensity(float intensity) {
        this.cubicIntensity = intensity;
    }

    public void setDrawFilled(boolean filled) {
        this.drawFilled = filled;
    }

    public void setFillColor(int color) {
        this.fillColor = color;
    }

    public void setLineWidth(float width) {
        this.lineWidth = width;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }
}
