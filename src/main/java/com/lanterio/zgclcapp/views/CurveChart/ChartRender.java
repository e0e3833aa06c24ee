/*
 * Abstract base for chart renderers; drawGraph takes a canvas and an animated float value.
 */
package com.lanterio.zgclcapp.views.CurveChart;

import android.graphics.Canvas;

/**
* 图形的绘制
*/
public abstract class ChartRender extends Render {
    public abstract void drawGraph(Canvas canvas, float animatedValue);
}
