/*
 * Stand-in for the MPAndroidChart library (not served here): one data point (x, y).
 */
package com.github.mikephil.charting.data;

public class Entry {

    private final float x;
    private final float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
