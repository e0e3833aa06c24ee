/*
 * Turns ViewPager paging from horizontal to vertical. A page transformer cancels each page's
 * horizontal offset and moves it vertically by the same fraction instead. Touch coordinates are
 * swapped, x for y scaled to the view's size, before the parent's horizontal drag logic sees them,
 * so an up or down swipe pages.
 */
package com.lanterio.zgclcapp.views.VerticalViewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 竖直翻页的 ViewPager：页面变换把横向排布的页面挪成上下排布，
 * 触摸事件交给父类前交换 x、y，于是上下滑动即翻页。
 */
public class VerticalViewPager extends ViewPager {

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reverse drawing order, plus the transformer, lays pages out top to bottom. The
        // overscroll glow is turned off.
        setPageTransformer(true, new VerticalPageTransformer());
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    private static class VerticalPageTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View view, float position) {
            // Pages more than one page away are made invisible. The ones in range get full alpha
            // back in case they were hidden before.
            if (position < -1 || position > 1) {
                view.setAlpha(0);
            } else {
                view.setAlpha(1);
                // 抵消横向的位移，再按位置竖直摆放
                view.setTranslationX(view.getWidth() * -position);
                view.setTranslationY(position * view.getHeight());
            }
        }
    }

    /**
     * 把触摸坐标按控件尺寸交换 x、y
     */
    private MotionEvent swapXY(MotionEvent ev) {
        // Changes the event in place, so callers that pass it on must swap it back. For example,
        // in a 400x800 view, (100, 400) becomes (200, 200).
        float width = getWidth();
        float height = getHeight();
        float newX = (ev.getY() / height) * width;
        float newY = (ev.getX() / width) * height;
        ev.setLocation(newX, newY);
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With a zero size, swapXY would divide by zero, so touches are ignored until the view has
        // been laid out.
        if (getWidth() == 0 || getHeight() == 0) {
            return false;
        }
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // Swapping a second time restores the original coordinates, so children receive the event
        // as it was.
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (getWidth() == 0 || getHeight() == 0) {
            return false;
        }
        return super.onTouchEvent(swapXY(ev));
    }
}
