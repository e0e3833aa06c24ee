/*
 * Stand-in for the SmartRefreshLayout 1.x library (not served here): the wave of the bezier
 * header — a band of headHeight px across the top in the wave colour, with a bezier bulge of
 * waveHeight below it whose peak sits at waveOffsetX (the middle when waveOffsetX is negative).
 */
package com.scwang.smartrefresh.layout.header.bezierradar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class WaveView extends View {

    private final Path path = new Path();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int waveHeight;
    private int headHeight;
    private int waveOffsetX = -1;

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setWaveColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public int getWaveHeight() {
        return waveHeight;
    }

    public void setWaveHeight(int waveHeight) {
        this.waveHeight = waveHeight;
        invalidate();
    }

    public void setHeadHeight(int headHeight) {
        this.headHeight = headHeight;
        invalidate();
    }

    public void setWaveOffsetX(int offset) {
        this.waveOffsetX = offset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        path.reset();
        path.moveTo(0, 0);
        path.lineTo(width, 0);
        path.lineTo(width, headHeight);
        float peakX = waveOffsetX >= 0 ? waveOffsetX : width / 2f;
        // control point at twice the bulge, so the curve's lowest point is waveHeight below the band
        path.quadTo(peakX, headHeight + 2f * waveHeight, 0, headHeight);
        path.close();
        canvas.drawPath(path, paint);
    }
}
