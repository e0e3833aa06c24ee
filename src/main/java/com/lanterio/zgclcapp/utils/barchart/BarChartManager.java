/*
 * Styles a bar chart for a single series and fills it with bars whose X coordinates are shown as
 * text labels. The constructor caches the three axes. showBarChart reapplies the base style,
 * builds bars from paired X and Y lists, and installs an axis formatter that turns coordinates
 * back into labels. It then pads the axis range by one bar width on each side, sets the data and
 * redraws.
 */
package com.lanterio.zgclcapp.utils.barchart;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * 柱状图的设置与显示
 */
public class BarChartManager {

    /**
     * 柱子宽度占每格宽度的比例
     */
    private static final float BAR_WIDTH = 0.6f;

    private final BarChart mBarChart;
    private final XAxis xAxis;
    private final YAxis leftAxis;
    private final YAxis rightAxis;

    public BarChartManager(BarChart barChart) {
        mBarChart = barChart;
        xAxis = mBarChart.getXAxis();
        leftAxis = mBarChart.getAxisLeft();
        rightAxis = mBarChart.getAxisRight();
    }

    /**
     * 图表的基本样式：不显示描述和图例，X轴在底部、无网格线，Y轴从0开始，只显示左侧Y轴
     */
    private void initBarChart() {
        mBarChart.getDescription().setEnabled(false);
        mBarChart.getLegend().setEnabled(false);

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);

        leftAxis.setAxisMinimum(0f);
        rightAxis.setEnabled(false);
    }

    /**
     * 显示单组柱状图
     *
     * @param xLabels X轴每根柱子下方的文字，与 xValues 一一对应
     * @param xValues 每根柱子的X坐标
     * @param yValues 每根柱子的高度
     * @param label   数据集名称
     * @param color   柱子颜色
     */
    public void showBarChart(final List<String> xLabels, List<Float> xValues, List<Float> yValues, String label, int color) {
        initBarChart();

        List<BarEntry> entries = new ArrayList<>();
        // Extra items in the longer list are ignored, so 5 X values and 4 Y values give 4 bars.
        int count = Math.min(xValues.size(), yValues.size());
        for (int i = 0; i < count; i++) {
            entries.add(new BarEntry(xValues.get(i), yValues.get(i)));
        }
        // Keeping a copy of the X values in use lets the formatter find a label by bar position,
        // even when positions are not 0, 1, 2 and so on.
        final List<Float> positions = new ArrayList<>(xValues.subList(0, count));

        // X轴的值是柱子的坐标，显示为同位置的文字
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // An exact float match is tried first; otherwise the value is rounded to an index,
                // so with positions 0 to 4 both 2.0 and 2.4 show label 2. Indexes out of range
                // show an empty label.
                int index = positions.indexOf(value);
                if (index < 0) {
                    index = Math.round(value);
                }
                return index >= 0 && index < xLabels.size() ? xLabels.get(index) : "";
            }

            @Override
            public int getDecimalDigits() {
                return 0;
            }
        });
        if (count > 0) {
            // Expects ascending positions: with positions 1 to 5 the axis spans 0.4 to 5.6, so the
            // outer bars are not cut off. With no data the previous range is kept.
            xAxis.setAxisMinimum(positions.get(0) - BAR_WIDTH);
            xAxis.setAxisMaximum(positions.get(count - 1) + BAR_WIDTH);
        }

        BarDataSet dataSet = new BarDataSet(entries, label);
        dataSet.setColor(color);

        BarData data = new BarData(dataSet);
        data.setBarWidth(BAR_WIDTH);

        mBarChart.setData(data);
        mBarChart.invalidate();
    }
}
