/*
 * Draws a horizontal progress bar on one vertically centred line: a reached segment, then the
 * percentage text, then an unreached segment. setProgress clamps and stores the value, then
 * invalidates. onDraw works out every position again from mProgress, mMax and the current width,
 * so no layout state is kept between frames.
 */
package com.lanterio.zgclcapp.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.lanterio.zgclcapp.R;

/**
 * 带百分比数字的横向进度条：已完成部分、“xx%”文字、未完成部分依次排在一行。
 */
public class NumberProgressBar extends View {

    private int mMax = 100;
    private int mProgress = 0;
    private final Paint mReachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mUnreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mBarHeight;
    private final float mTextOffset;

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Bar thickness and the gap on each side of the text are fixed in dp and turned into
        // pixels once, here.
        mBarHeight = 2 * density;
        mTextOffset = 4 * density;
        mReachedPaint.setColor(getResources().getColor(R.color.vw_progress_reached));
        mUnreachedPaint.setColor(getResources().getColor(R.color.vw_progress_unreached));
        mTextPaint.setColor(getResources().getColor(R.color.vw_progress_reached));
        mTextPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * 进度（0 到 100）
     */
    public void setProgress(int progress) {
        // Out-of-range values are clamped rather than rejected, so -5 draws as 0% and 150 draws as
        // 100%.
        if (progress < 0) {
            progress = 0;
        }
        if (progress > mMax) {
            progress = mMax;
        }
        mProgress = progress;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int textHeight = (int) (mTextPaint.descent() - mTextPaint.ascent());
        // The height fits the text line or the bar, whichever is taller, plus vertical padding.
        // The width always takes the full size offered.
        int desired = Math.max(textHeight, (int) mBarHeight) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(desired, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = mProgress + "%";
        float textWidth = mTextPaint.measureText(text);
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float total = right - left;
        float centerY = getHeight() / 2f;
        // Only the width left after the text and its two gaps is scaled. For example, with width
        // 300, text 30 and gap 8, a progress of 50/100 ends the bar at left + 127.
        float reachedEnd = left + (total - textWidth - mTextOffset * 2) * mProgress / (float) mMax;
        if (reachedEnd > left) {
            canvas.drawRect(left, centerY - mBarHeight / 2, reachedEnd, centerY + mBarHeight / 2, mReachedPaint);
        }
        // At 0 the text starts at the left edge with no gap, because no reached bar precedes it.
        float textStart = reachedEnd + (mProgress > 0 ? mTextOffset : 0);
        // Moves the baseline so the middle of the glyphs, not the baseline itself, sits on
        // centerY.
        float textY = centerY - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
        canvas.drawText(text, textStart, textY, mTextPaint);
        // At 100 this equals right, so the unreached bar is skipped. Below 100 it fills from one
        // gap after the text to the right edge.
        float unreachedStart = textStart + textWidth + mTextOffset;
        if (unreachedStart < right) {
            canvas.drawRect(unreachedStart, centerY - mBarHeight / 2, right, centerY + mBarHeight / 2, mUnreachedPaint);
        }
    }
}
