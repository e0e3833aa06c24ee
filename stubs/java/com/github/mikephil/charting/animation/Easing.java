/*
 * Stand-in for the MPAndroidChart library (not served here): the easing choices of chart
 * animations.
 */
package com.github.mikephil.charting.animation;

public class Easing {

    public enum EasingOption {
        /**
         * Only Linear here; the library lists many more easing curves.
         */
        Linear
    }
}
