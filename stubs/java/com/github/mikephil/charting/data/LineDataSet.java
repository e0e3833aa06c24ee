/*
 * Stand-in for the MPAndroidChart library (not served here): one line of a line chart with its look
 * (not kept, not drawn).
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet implements ILineDataSet {

    /**
     * Only CUBIC_BEZIER here; the library also has LINEAR, STEPPED and HORIZONTAL_BEZIER.
     */
    public enum Mode {
        CUBIC_BEZIER
    }

    public LineDataSet(List<Entry> entries, String label) {
    }

    public void setColor(int color) {
    }

    public void setCircleColor(int color) {
    }

    public void setCircleColorHole(int color) {
    }

    public void setCircleRadius(float radius) {
    }

    public void setCubicIntensity(float intensity) {
    }

    public void setDrawFilled(boolean filled) {
    }

    public void setFillColor(int color) {
    }

    public void setLineWidth(float width) {
    }

    public void setMode(Mode mode) {
    }
}
