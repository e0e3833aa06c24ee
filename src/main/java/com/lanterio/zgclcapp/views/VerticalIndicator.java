/*
 * Draws a vertical column of indicator dots over its children, with one larger highlight dot
 * showing the current page of a VerticalViewPager. The column is vertically centred from the view
 * height, the dot count and the spacing, all in pixels converted from dp through App.app. The
 * highlight offset transY is a multiple of one step (dot diameter plus gap), set directly, by
 * setCurrentPosition or on page selection.
 */
package com.lanterio.zgclcapp.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.lanterio.zgclcapp.base.App;
import com.lanterio.zgclcapp.views.VerticalViewpager.VerticalViewPager;

public class VerticalIndicator extends LinearLayout {

    /**
     * Gap between dots in pixels, converted from 10dp when the field is initialised using the
     * App.app context.
     */
    private float marginX = dip2px(App.app, 10);

    private float transY = 0;
    private float paddingTopY;

    private Paint paint2;
    private Paint paint3;

    public VerticalViewPager viewPager;

    /**
     * Used only for spacing and centring; the drawn dots use fixed pixel radii of 7 and 10.
     */
    private int radius = dip2px(App.app, 4);

    /**
     * Number of dots drawn; defaults to 3 and is changed by setTabCount.
     */
    private int mTabVisibleCount = 3;//划分区域

    int widthSize;
    int heightSize;

    public void setCOLOR_TEXT_HIGHLIGHTCOLOR(int COLOR_TEXT_HIGHLIGHTCOLOR) {
        this.COLOR_TEXT_HIGHLIGHTCOLOR = COLOR_TEXT_HIGHLIGHTCOLOR;
        // The paint is updated too, because drawing reads the paint rather than the stored colour
        // field.
        paint3.setColor(COLOR_TEXT_HIGHLIGHTCOLOR);
        invalidate();
    }

    public void setCOLOR_TEXT_NORMAL(int COLOR_TEXT_NORMAL) {
        this.COLOR_TEXT_NORMAL = COLOR_TEXT_NORMAL;
        paint2.setColor(COLOR_TEXT_NORMAL);
        invalidate();
    }

    private int COLOR_TEXT_NORMAL = 0xffb2b8ad;
    private int COLOR_TEXT_HIGHLIGHTCOLOR = 0xff249aeb;

    private Context context;

    public VerticalIndicator(Context context) {
        this(context, null);
    }

    public VerticalIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {

        paint2 = new Paint();
        paint2.setAntiAlias(true);
        paint2.setStrokeWidth(5);
        paint2.setColor(COLOR_TEXT_NORMAL);

        paint3 = new Paint();
        paint3.setAntiAlias(true);
        paint3.setStrokeWidth(10);
        paint3.setTextAlign(Paint.Align.CENTER);
        paint3.setColor(COLOR_TEXT_HIGHLIGHTCOLOR);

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
        // The spec sizes are taken as the measured size whatever the mode, so wrap_content gets
        // the full space the parent offers.
        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // widthSize is overwritten with half the width here; drawing uses getWidth() directly.
        widthSize = getWidth() / 2;
        Log.w("indicator", "width " + widthSize);
        //（控件高度-(指示点直径*个数+间距)）/2
        paddingTopY = (getHeight() - (mTabVisibleCount * (radius * 2) + marginX)) / 2;
        Log.w("indicator", "paddingTopY " + paddingTopY);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawing after the children keeps the dots on top of any child views.
        super.dispatchDraw(canvas);
        for (int m = 0; m < mTabVisibleCount; m++) {
            // Dot m sits at paddingTopY + m * (marginX + 2 * radius), e.g. 66, 102 and 138 for the
            // example above.
            canvas.drawCircle(getWidth() / 2, paddingTopY + marginX * m + radius * 2 * m, 3.5f * 2, paint2);
        }
        canvas.drawCircle(getWidth() / 2, paddingTopY + transY, 5 * 2, paint3);

    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds half up, e.g. 4dp at density 2.75 gives 11 + 0.5, truncated to 11.
        return (int) (dpValue * scale + 0.5f);
    }

    public void setCurrentPosition(int i) {
        // No modulo is applied, so with step 36 an index of 2 places the highlight at 72 below the
        // top dot.
        this.transY = (radius * 2 + marginX) * i;
        invalidate();
    }

    public void setViewPager(VerticalViewPager vp) {
        this.viewPager = vp;
        viewPager.setOnPageChangeListener(new VerticalViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The highlight jumps on selection rather than sliding, since onPageScrolled does
                // nothing.
                transY = (radius * 2 + marginX) * position;
                invalidate();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    public void setTabCount(int n) {
        // Only the count changes here; paddingTopY is recalculated only in onSizeChanged.
        this.mTabVisibleCount = n;
        invalidate();
    }

    /**
     * 滚动
     */
    private void scroll(int position, float positionOffset) {
        // position % count gives the dot slot; on the last slot any forward offset snaps back to
        // the first dot, e.g. with 3 dots, position 5 and offset 0.3, transY becomes 0.
        if (position % mTabVisibleCount == mTabVisibleCount - 1) {//最末尾一页，到达最大偏移量
            if (positionOffset > 0) {
                transY = 0;
                invalidate();
            } else {

                transY = (radius * 2 + marginX) * ((position % mTabVisibleCount) + positionOffset);
                invalidate();
            }
        } else if (position % mTabVisibleCount == 0) {//第一页，到达最大偏移量
            if (positionOffset > 0) {

                transY = (radius * 2 + marginX) * ((position % mTabVisibleCount) + positionOffset);
                invalidate();
            } else {
                transY = (radius * 2 + marginX) * (position % mTabVisibleCount);
                invalidate();
            }
        } else {

            // Middle slots slide in proportion, e.g. with 3 dots, position 4 and offset 0.5, slot
            // 1 gives 1.5 steps.
            transY = (radius * 2 + marginX) * ((position % mTabVisibleCount) + positionOffset);
            invalidate();
        }
    }
}
