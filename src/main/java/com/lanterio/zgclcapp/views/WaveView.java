/*
 * Draws animated water: two filled sine waves reach from a water line down to the bottom,
 * optionally inside a rectangular border. Three ratios set by outside animators describe the wave:
 * horizontal shift (1 is one wavelength), water level and amplitude (both fractions of the
 * height). Each setter invalidates only when its value really changes. onDraw draws the back wave
 * a quarter wavelength ahead of the front one, then the border.
 */
package com.lanterio.zgclcapp.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.lanterio.zgclcapp.R;

/**
 * 水波纹：前后两层正弦波填充到底部。WaveHelper 通过属性动画改变
 * waveShiftRatio（波形水平位移，0-1 为一个波长）、waterLevelRatio（水位，占高度的比例）、
 * amplitudeRatio（振幅，占高度的比例）来让水波流动、上涨。
 */
public class WaveView extends View {

    private static final float DEFAULT_AMPLITUDE_RATIO = 0.05f;
    private static final float DEFAULT_WATER_LEVEL_RATIO = 0.5f;

    /**
     * A shift of 0.5 moves the wave by half a wavelength. Values past 1 wrap around, because the
     * shift only feeds a sine.
     */
    private float mWaveShiftRatio = 0f;
    private float mWaterLevelRatio = DEFAULT_WATER_LEVEL_RATIO;
    private float mAmplitudeRatio = DEFAULT_AMPLITUDE_RATIO;

    private final Paint mBehindPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFrontPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stroke width 0 here means no border is drawn until setBorder sets a positive width.
        mBehindPaint.setStyle(Paint.Style.FILL);
        mFrontPaint.setStyle(Paint.Style.FILL);
        mBehindPaint.setColor(getResources().getColor(R.color.vw_wave_behind));
        mFrontPaint.setColor(getResources().getColor(R.color.vw_wave_front));
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(0);
    }

    /**
     * 边框宽度（像素）和颜色，宽度为 0 时不画边框
     */
    public void setBorder(int width, int color) {
        mBorderPaint.setStrokeWidth(width);
        mBorderPaint.setColor(color);
        invalidate();
    }

    /**
     * 后层、前层波的颜色
     */
    public void setWaveColor(int behindWaveColor, int frontWaveColor) {
        mBehindPaint.setColor(behindWaveColor);
        mFrontPaint.setColor(frontWaveColor);
        invalidate();
    }

    public void setWaveShiftRatio(float waveShiftRatio) {
        // Animators call these setters every frame, so skipping equal values avoids needless
        // redraws.
        if (mWaveShiftRatio != waveShiftRatio) {
            mWaveShiftRatio = waveShiftRatio;
            invalidate();
        }
    }

    public void setWaterLevelRatio(float waterLevelRatio) {
        if (mWaterLevelRatio != waterLevelRatio) {
            mWaterLevelRatio = waterLevelRatio;
            invalidate();
        }
    }

    public void setAmplitudeRatio(float amplitudeRatio) {
        if (mAmplitudeRatio != amplitudeRatio) {
            mAmplitudeRatio = amplitudeRatio;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        // 后层波相对前层错开四分之一个波长
        drawWave(canvas, width, height, mWaveShiftRatio + 0.25f, mBehindPaint);
        drawWave(canvas, width, height, mWaveShiftRatio, mFrontPaint);
        float borderWidth = mBorderPaint.getStrokeWidth();
        if (borderWidth > 0) {
            // Insetting by half the stroke keeps the whole border inside the view bounds.
            canvas.drawRect(borderWidth / 2f, borderWidth / 2f, width - borderWidth / 2f, height - borderWidth / 2f, mBorderPaint);
        }
    }

    private void drawWave(Canvas canvas, int width, int height, float shift, Paint paint) {
        // For example, with height 200, ratios of 0.05 for amplitude and 0.5 for level give a
        // crest at y 90 and a trough at y 110.
        float amplitude = height * mAmplitudeRatio;
        float waterLevel = height * (1 - mWaterLevelRatio);
        // One full wavelength spans exactly the view width.
        double omega = 2 * Math.PI / width;
        mPath.reset();
        // The path starts at the bottom-left corner, so closing it fills everything under the
        // curve.
        mPath.moveTo(0, height);
        // The curve is sampled every 2 px. This is enough for a smooth line at a fraction of the
        // per-pixel cost.
        for (int x = 0; x <= width; x += 2) {
            float y = (float) (waterLevel + amplitude * Math.sin(omega * x + 2 * Math.PI * shift));
            mPath.lineTo(x, y);
        }
        // Drops to the bottom-right corner so the filled area reaches the bottom edge, even when
        // the last sample was at width - 1.
        mPath.lineTo(width, height);
        mPath.close();
        canvas.drawPath(mPath, paint);
    }
}
