/*
 * Stand-in for the MPAndroidChart library (not served here): what every chart part (axis, legend,
 * description) has — whether it is shown.
 */
package com.github.mikephil.charting.components;

public abstract class ComponentBase {

    /**
     * Ignored here; the library skips drawing a disabled part.
     */
    public void setEnabled(boolean enabled) {
    }
}
