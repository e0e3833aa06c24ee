/*
 * Stand-in for the MPAndroidChart library (not served here): the horizontal axis (not drawn).
 */
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    public enum XAxisPosition {
        /**
         * Only BOTTOM here; the library also has TOP and other positions.
         */
        BOTTOM
    }

    public void setPosition(XAxisPosition position) {
    }
}
