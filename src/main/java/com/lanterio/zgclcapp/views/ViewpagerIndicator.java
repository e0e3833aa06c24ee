/*
 * Draws a horizontal row of equal-sized dots over its children, with a highlight dot that slides
 * with a support ViewPager as it scrolls. The row is centred from the stored width, the dot count
 * and the spacing. Each onPageScrolled event becomes an offset transX through scroll, which wraps
 * page indexes onto the dot count. Colours are applied to the paints directly and take effect on
 * the next redraw.
 */
package com.lanterio.zgclcapp.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.lanterio.zgclcapp.base.App;

public class ViewpagerIndicator extends LinearLayout {

    /**
     * Gap between dots in pixels from 6dp, computed when the field is initialised using the
     * App.app context.
     */
    private float marginX = dip2px(App.app, 6);

    private float transX = 0;
    private float paddingLeftX;

    private Paint paint2;
    private Paint paint3;

    public ViewPager viewPager;

    /**
     * Rounded to a whole pixel, e.g. 2.5dp at density 2 gives 5.
     */
    private int radius = dip2px(App.app, 2.5f);

    /**
     * Defaults to a single dot until setTabCount is called.
     */
    private int mTabVisibleCount = 1;//划分区域

    int widthSize;
    int heightSize;

    public void setHighlightColor(int highlightColor) {
        paint3.setColor(highlightColor);
        this.COLOR_TEXT_HIGHLIGHTCOLOR = highlightColor;
        invalidate();
    }

    public void setNormalColor(int normalcolor) {
        paint2.setColor(normalcolor);
        this.COLOR_TEXT_NORMAL = normalcolor;
        invalidate();
    }

    private int COLOR_TEXT_NORMAL = 0x66ffffff;
    private int COLOR_TEXT_HIGHLIGHTCOLOR = 0xffffffff;

    private Context context;

    public ViewpagerIndicator(Context context) {
        this(context, null);
    }

    public ViewpagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {

        paint2 = new Paint();
        paint2.setAntiAlias(true);
        paint2.setColor(COLOR_TEXT_NORMAL);
        paint2.setStyle(Paint.Style.FILL);

        paint3 = new Paint();
        paint3.setAntiAlias(true);
        paint3.setTextAlign(Paint.Align.CENTER);
        paint3.setColor(COLOR_TEXT_HIGHLIGHTCOLOR);
        paint3.setStyle(Paint.Style.FILL);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //MeasureSpec.EXACTLY,精确值    宽: android：layout_width="100dp",父容器模式
        //MeasureSpec.AT_MOST,最大值   宽： android：layout_width="wrap_content",父容器模式
        //MeasureSpec.UNSPECIFIED,定义好的 自定义view
        //matchparent == EXACTLY ,10dp == EXACTLY ,wrap_content == AT_MOST
        MeasureSpec.getMode(widthMeasureSpec);
        MeasureSpec.getMode(heightMeasureSpec);

        widthSize = MeasureSpec.getSize(widthMeasureSpec);
        heightSize = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        widthSize = getWidth();
        // Padding depends on the width, so it is recalculated on every size change.
        caculatePadding();
    }

    private void caculatePadding() {
        // E.g. 4 dots with radius 5, marginX 12 and width 400 gives (400 - (40 + 48)) / 2 = 156.
        paddingLeftX = (widthSize - (mTabVisibleCount * (radius * 2) + mTabVisibleCount * marginX)) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (int m = 0; m < mTabVisibleCount; m++) {
            // Dot m is at paddingLeftX + m * (2 * radius + marginX), e.g. 156, 178, 200 and 222.
            canvas.drawCircle(paddingLeftX + marginX * m + radius * 2 * m, getHeight() / 2, radius, paint2);
        }
        // The highlight has the same radius as the other dots and is drawn last, so it covers the
        // dot under it.
        canvas.drawCircle(paddingLeftX + transX, getHeight() / 2, radius, paint3);

    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public void setViewPager(ViewPager vp) {
        this.viewPager = vp;
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Scroll events, not selection, drive the highlight, so it follows the finger
            // continuously.
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
//                position : 当前View
//                positionOffset:当前View的偏移量比例.[0,1)
//                positionOffsetPixels:当前View的偏移像素大小
                scroll(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void setTabCount(int n) {
        this.mTabVisibleCount = n;
        // Recomputes with the last widthSize; before the first measure this is 0, and
        // onSizeChanged recalculates it later.
        caculatePadding();
        invalidate();
    }

    /**
     * 滚动
     */
    private void scroll(int position, float positionOffset) {
        // On the last slot, any forward offset snaps the highlight to the first dot, e.g. with 4
        // dots, position 3 and offset 0.2, transX becomes 0; with one dot this branch always
        // applies and transX is always 0.
        if (position % mTabVisibleCount == mTabVisibleCount - 1) {//最末尾一页，到达最大偏移量
            if (positionOffset > 0) {
                transX = 0;
                invalidate();
            } else {

                transX = (radius * 2 + marginX) * ((position % mTabVisibleCount) + positionOffset);
                invalidate();
            }
        } else if (position % mTabVisibleCount == 0) {//第一页，到达最大偏移量
            // On the first slot, the highlight slides right with the offset, e.g. an offset of 0.5
            // with step 22 gives 11.
            if (positionOffset > 0) {

                transX = (radius * 2 + marginX) * ((position % mTabVisibleCount) + positionOffset);
                invalidate();
            } else {
                transX = (radius * 2 + marginX) * (position % mTabVisibleCount);
                invalidate();
            }
        } else {

            // Middle slots slide in proportion, e.g. with 4 dots, position 5 and offset 0.5, slot
            // 1 gives 1.5 * 22 = 33.
            transX = (radius * 2 + marginX) * ((position % mTabVisibleCount) + positionOffset);
            invalidate();
        }
    }
}
