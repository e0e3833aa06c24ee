/*
 * Draws only the x axis line and its arrowhead, with no ticks or labels, using colour, text size
 * and stroke width from IXAxisData.
 */
package com.lanterio.zgclcapp.views.CurveChart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import com.lanterio.zgclcapp.views.CurveChart.interfaces.iData.IXAxisData;

import java.text.NumberFormat;

public class XAxisRender extends AxisRender {
	private Paint mPaint = new Paint();
	private PointF mPoint = new PointF();
	private IXAxisData xAxisData;
	private NumberFormat numberFormat;

	public XAxisRender(IXAxisData xAxisData) {
		this.xAxisData = xAxisData;
		mPaint.setColor(xAxisData.getColor());
		mPaint.setTextSize(xAxisData.getTextSize());
		mPaint.setStrokeWidth(xAxisData.getPaintWidth());

		numberFormat = NumberFormat.getNumberInstance();
		numberFormat.setMaximumFractionDigits(xAxisData.getDecimalPlaces());
	}

	public void drawGraph(Canvas canvas) {
		// 绘制x轴主体
		canvas.save();
		canvas.drawLine(0, 0, xAxisData.getAxisLength(), 0, mPaint);
		// 绘制x轴箭头
		canvas.drawLine(xAxisData.getAxisLength(), 0, 0.99f * xAxisData.getAxisLength(), 0.01f * xAxisData.getAxisLength(), mPaint);
		canvas.drawLine(xAxisData.getAxisLength(), 0, 0.99f * xAxisData.getAxisLength(), 0.01f * -xAxisData.getAxisLength(), mPaint);
		canvas.restore();
	}

}
