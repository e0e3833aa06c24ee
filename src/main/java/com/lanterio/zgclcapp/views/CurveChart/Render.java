/*
 * Base class for chart drawers. Its one helper stacks several text lines at a fixed spacing and
 * centres the whole block vertically on a point.
 */
package com.lanterio.zgclcapp.views.CurveChart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

/**
 * 图表各部分绘制者的基类，提供文字居中绘制
 */
public abstract class Render {

    /**
     * 把多行文字以 point 为中心画出：各行上下排列、整体竖直居中于 point.y，
     * 水平按 align 对齐 point.x（CENTER 时各行居中）
     */
    protected void textCenter(String[] strings, Paint paint, Canvas canvas, PointF point, Paint.Align align) {
        paint.setTextAlign(align);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float top = fontMetrics.top;
        float bottom = fontMetrics.bottom;
        int length = strings.length;
        // Block height is (length - 1) line steps of bottom - top, plus one glyph height (descent
        // - ascent) for the last line.
        float total = (length - 1) * (-top + bottom) + (-fontMetrics.ascent + fontMetrics.descent);
        float offset = total / 2 - bottom;
        for (int i = 0; i < length; i++) {
            float yAxis = -(length - i - 1) * (-top + bottom) + offset;
            canvas.drawText(strings[i], point.x, point.y + yAxis, paint);
        }
    }
}
