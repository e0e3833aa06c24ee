/*
 * Draws an x axis whose value labels sit halfway between tick marks. It draws the axis line, one
 * tick per interval from the minimum up to the maximum, a label for each tick, a two-stroke
 * arrowhead at the far end and the unit text. Style and sizes come from IXAxisData, and labels
 * keep at most its decimal places.
 */
package com.lanterio.zgclcapp.views.CurveChart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import com.lanterio.zgclcapp.views.CurveChart.interfaces.iData.IXAxisData;

import java.text.NumberFormat;

public class XAxisOffsetRender extends AxisRender {
	/**
	 * Offset:"偏移量"
	 */
	private Paint mPaint = new Paint();
	private PointF mPoint = new PointF();
	private IXAxisData xAxisData;
	private NumberFormat numberFormat;

	public XAxisOffsetRender(IXAxisData xAxisData) {
		this.xAxisData = xAxisData;
		mPaint.setColor(xAxisData.getColor());
		mPaint.setTextSize(xAxisData.getTextSize());
		mPaint.setStrokeWidth(xAxisData.getPaintWidth());

		numberFormat = NumberFormat.getNumberInstance();
		numberFormat.setMaximumFractionDigits(xAxisData.getDecimalPlaces());
	}

	public void drawGraph(Canvas canvas) {
		// 绘制x轴主体
		canvas.drawLine(0, 0, xAxisData.getAxisLength(), 0, mPaint);
		int i = 0;
		// Example: minimum 0, maximum 10 and interval 2 give i from 0 to 5, which is six ticks at
		// x = i*2*axisScale labelled 0, 2, 4, 6, 8 and 10.
		while ((i * xAxisData.getInterval() + xAxisData.getMinimum()) <= xAxisData.getMaximum()) {

			canvas.drawLine(i * xAxisData.getInterval() * xAxisData.getAxisScale(), 0, i * xAxisData.getInterval() * xAxisData.getAxisScale(), -xAxisData.getAxisLength() / 100, mPaint);
			// 绘制坐标刻度的文本值

			canvas.save();
			// Negating y flips the direction in which text is placed; the translate then moves
			// each label half an interval to the right, between its tick and the next.
			canvas.scale(1, -1);
			canvas.translate(xAxisData.getInterval() * xAxisData.getAxisScale() / 2, 0);
			float TextPathX = i * xAxisData.getInterval() * xAxisData.getAxisScale();   //计算坐标文字的x坐标
			// Example: ascent -20, descent 5 and axis length 500 give -15 - 5 = -20, so mPoint.y
			// is 20 in the flipped space.
			float TextPathY = mPaint.descent() + mPaint.ascent() //descent:下降；ascent:上升
					- xAxisData.getAxisLength() / 100;     //计算文字的y坐标
			mPoint.x = TextPathX;
			mPoint.y = -TextPathY;
			textCenter(new String[]{numberFormat.format(((float) i * xAxisData.getInterval()) + xAxisData.getMinimum())}, mPaint, canvas, mPoint, Paint.Align.CENTER);
			canvas.restore();
			i++;
		}
		canvas.drawLine(xAxisData.getAxisLength(), 0, 0.99f * xAxisData.getAxisLength(), 0.01f * xAxisData.getAxisLength(), mPaint);
		canvas.drawLine(xAxisData.getAxisLength(), 0, 0.99f * xAxisData.getAxisLength(), 0.01f * -xAxisData.getAxisLength(), mPaint);		//绘制X轴单位的文本
		canvas.save();
		canvas.scale(1, -1);
		canvas.drawText(xAxisData.getUnit(), xAxisData.getAxisLength(),		//x
				mPaint.descent() + mPaint.ascent() - xAxisData.getAxisLength() / 100,		//y
				mPaint);
		canvas.restore();
	}

}
