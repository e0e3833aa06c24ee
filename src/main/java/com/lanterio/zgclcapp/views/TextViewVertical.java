/*
 * Draws one horizontal comparison bar as a rounded rectangle: pinned to the left padding,
 * vertically centred, with the length set through setWidth in pixels. The length drives both
 * measuring and drawing.
 */
package com.lanterio.zgclcapp.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.lanterio.zgclcapp.R;

/**
 * 收益对比里的一根横条：setWidth 设定条的长度（像素），条以圆角矩形画在控件左侧、竖直居中。
 */
public class TextViewVertical extends View {

    private int mBarWidth = 0;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public TextViewVertical(Context context) {
        this(context, null);
    }

    public TextViewVertical(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(getResources().getColor(R.color.vw_bar_color));
    }

    /**
     * 条的长度（像素）
     */
    public void setWidth(int width) {
        // Negative lengths become 0. A layout pass is requested because the wanted width changes
        // along with the drawing.
        mBarWidth = Math.max(0, width);
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for the bar length plus horizontal padding and a 20 dp height plus vertical
        // padding. resolveSize then fits these to the parent's limits.
        int desiredWidth = mBarWidth + getPaddingLeft() + getPaddingRight();
        int desiredHeight = (int) (20 * getResources().getDisplayMetrics().density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(desiredWidth, widthMeasureSpec), resolveSize(desiredHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        // The bar is cut off at the inner right edge when the view was given less width than it
        // asked for.
        float right = Math.min(left + mBarWidth, getWidth() - getPaddingRight());
        // The bar is never taller than 20 dp. For example, at density 2 it is at most 40 px, even
        // in a taller view.
        float height = Math.min(getHeight() - getPaddingTop() - getPaddingBottom(), 20 * getResources().getDisplayMetrics().density);
        float top = (getHeight() - height) / 2f;
        mRect.set(left, top, right, top + height);
        // A radius of half the height gives fully rounded, pill-shaped ends.
        float radius = height / 2f;
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
    }
}
