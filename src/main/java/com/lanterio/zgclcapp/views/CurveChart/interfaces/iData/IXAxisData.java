/*
 * Contract a chart reads to lay out and style its horizontal axis: value range, tick spacing,
 * pixel scale, decimals, colour, stroke, text size and unit.
 */
package com.lanterio.zgclcapp.views.CurveChart.interfaces.iData;

/**
 * X 轴的数据：轴长、刻度范围与间隔、缩放、样式和单位
 */
public interface IXAxisData {
    /**
     * 轴的长度（像素）
     */
    float getAxisLength();

    /**
     * 一个数值单位对应的像素数
     */
    float getAxisScale();

    int getColor();

    /**
     * 刻度文字保留的小数位数
     */
    int getDecimalPlaces();

    /**
     * 刻度间隔（数值）
     */
    int getInterval();

    float getMaximum();

    float getMinimum();

    float getPaintWidth();

    float getTextSize();

    /**
     * 轴末端的单位文字
     */
    String getUnit();
}
