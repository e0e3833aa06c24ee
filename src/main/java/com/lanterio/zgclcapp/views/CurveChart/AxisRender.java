/*
 * Abstract base for axis renderers that draw the whole axis onto a canvas.
 */
package com.lanterio.zgclcapp.views.CurveChart;

import android.graphics.Canvas;

public abstract class AxisRender extends Render {
	/**
	 * 绘制坐标信息
	 * @param canvas
	 */
	public abstract void drawGraph(Canvas canvas);

}
