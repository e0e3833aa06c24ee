/*
 * Stand-in for the MPAndroidChart library (not served here): one data point (x, y).
 */
package com.github.mikephil.charting.data;

public class Entry {

    /**
     * Values are not kept here; the library stores x and y.
     */
    public Entry(float x, float y) {
    }
}
