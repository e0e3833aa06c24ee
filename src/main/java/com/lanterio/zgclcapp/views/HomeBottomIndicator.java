/*
 * Draws a three-slot tab indicator: a line across the top, with a dot and a centred label for each
 * slot. The selected slot's label and a larger dot use the selected colour. Slot geometry is
 * computed from the width in onSizeChanged. A tap picks a slot by its x position on press and
 * applies it on release. A ViewPager attached through setViewPager receives tapped selections and,
 * while it scrolls, moves the highlight. The selected slot is held in position, which drawing,
 * touch handling and the page callback all share.
 */
package com.lanterio.zgclcapp.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.lanterio.zgclcapp.base.App;
import com.lanterio.zgclcapp.utils.DpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页出借类型 bottom indicator
 */

public class HomeBottomIndicator extends View {

    /**
     * Dot radius in px. It is also the y coordinate of the line and of every dot centre.
     */
    private int radius;
    /**
     * The centre of slot i is width/6 + i * width/3; a width of 900 gives centres at 150, 450 and
     * 750.
     */
    private int paddingLeftX;
    private int marginX;
    private static int SELECTED_COLOR = 0xff249aeb;
    private static int UNSELECTED_COLOR = 0xff959595;
    private Paint mPaint1;
    private Paint mPaint2;
    private int position = 0;
    private ViewPager mViewPager;
    List<String> mStrings;
    /**
     * Boundaries of the three equal touch zones: four entries for three slots.
     */
    private int[] xSelection = new int[4];
    float x = 0.0f;
    /**
     * Slot picked on ACTION_DOWN and applied on ACTION_UP.
     */
    int p = 0;

    public HomeBottomIndicator(Context context) {
        super(context);
        init();
    }

    public HomeBottomIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HomeBottomIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPaint1 = new Paint();
        mPaint2 = new Paint();

        mPaint1.setAntiAlias(true);
        mPaint1.setColor(SELECTED_COLOR);
        mPaint1.setStyle(Paint.Style.FILL);

        mPaint2.setAntiAlias(true);
        mPaint2.setStrokeWidth(1f);
        mPaint2.setStyle(Paint.Style.FILL);
        mPaint2.setColor(UNSELECTED_COLOR);

        // Both paints use 12 sp text centred on its x, so each label sits over its slot's dot.
        mPaint2.setTextSize(DpUtils.sp2px(App.app,12));
        mPaint2.setTextAlign(Paint.Align.CENTER);

        mPaint1.setTextSize(DpUtils.sp2px(App.app,12));
        mPaint1.setTextAlign(Paint.Align.CENTER);

        // List order is the slot index, which is also the page index passed to setCurrentItem.
        mStrings = new ArrayList<>();
        mStrings.add("企业出借");
        mStrings.add("企业竞投");
        mStrings.add("个人出借");
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Geometry depends on the width, so it is recomputed on every size change; until the first
        // layout all of it is zero.
        paddingLeftX = getWidth() / 6;
        marginX = getWidth() / 3;
        radius = dip2px(App.app,3);
        xSelection[0] = 0;
        xSelection[1] = getWidth() / 3;
        xSelection[2] = getWidth() * 2 / 3;
        xSelection[3] = getWidth();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawLine(0, radius, getWidth(), radius, mPaint2);
        Paint.FontMetricsInt fontMetrics = mPaint2.getFontMetricsInt();
        // Centres the text vertically: height 60, top -28 and bottom 8 give (60 - 8 - 28) / 2 + 28
        // = 40.
        int baseline = (getMeasuredHeight() - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top;
        for (int i = 0; i < 3; i++) {
            // Unselected dots are 3 px smaller than radius. The full-size selected dot is drawn
            // after the loop, so it covers its slot's small dot.
            canvas.drawCircle(paddingLeftX + marginX * i, radius, radius-3, mPaint2);
            if (i == position) {
                canvas.drawText(mStrings.get(i),paddingLeftX + marginX * i,baseline,mPaint1);
            } else {
                canvas.drawText(mStrings.get(i),paddingLeftX + marginX * i,baseline,mPaint2);
            }
        }
        canvas.drawCircle(paddingLeftX + position * marginX, radius, radius, mPaint1);
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: 3 dp at density 2.75 gives 8.25 + 0.5, truncated
        // to 8.
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Log.d("touch","actiondown");
                x = event.getX();
                // An x beyond the right edge matches no branch and keeps the previous p.
                if (x < xSelection[1]) {
                    p = 0;
                }else if(x >= xSelection[1] && x < xSelection[2]){
                    p = 1;
                }else if(x >= xSelection[2] && x <= xSelection[3]){
                    p = 2;
                }
                break;
            case MotionEvent.ACTION_UP:
                Log.d("touch","actionup");
                // Without a pager, a release changes neither the selection nor the drawing.
                if (mViewPager != null) {
                    mViewPager.setCurrentItem(p);
                    position = p;
                    invalidate();
                }
                break;
            default:
                Log.d("touch","p " + p);
                break;
        }
        // Consuming every event keeps ACTION_UP coming to this view after ACTION_DOWN.
        return true;
    }

    public void setViewPager(ViewPager viewPager){
        mViewPager = viewPager;
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int p, float positionOffset, int positionOffsetPixels) {
                // During a drag the scrolled page index replaces the selection, so the highlight
                // follows the page at the left of the scroll.
                position = p;
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
