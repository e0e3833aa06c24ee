/*
 * Runs an auto-playing banner made of a ViewPager with a row of indicator dots under it.
 * setAdapter builds one dot per real page and, for a LoopPagerAdapter, jumps far into the item
 * range so the user can also swipe left. A self-reposting Runnable advances one page every
 * INTERVAL ms. Touch, attach and detach cancel or restart that Runnable, and removeCallbacks
 * always runs before postDelayed so at most one copy is pending.
 */
package com.lanterio.zgclcapp.views;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.adapters.LoopPagerAdapter;

/**
 * 自动循环的广告轮播：内含 ViewPager 和底部圆点。配 LoopPagerAdapter 时从中间开始，左右都能一直滑；
 * 每隔几秒自动翻到下一页，手指按住时暂停。
 */
public class RollPagerView extends RelativeLayout {

    /**
     * Time between automatic page turns, in milliseconds.
     */
    private static final long INTERVAL = 3000;

    private ViewPager mViewPager;
    private LinearLayout mIndicator;

    /**
     * Each run posts itself again, so once started it keeps going until removeCallbacks stops it.
     */
    private final Runnable mPlayRunnable = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = mViewPager.getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                int next = mViewPager.getCurrentItem() + 1;
                // Past the last item it jumps to 0 without animation instead of sliding back
                // through every page.
                if (next >= adapter.getCount()) {
                    mViewPager.setCurrentItem(0, false);
                } else {
                    mViewPager.setCurrentItem(next, true);
                }
            }
            postDelayed(this, INTERVAL);
        }
    };

    public RollPagerView(Context context) {
        this(context, null);
    }

    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        mViewPager.setId(View.generateViewId());
        addView(mViewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mIndicator = new LinearLayout(context);
        mIndicator.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp.bottomMargin = (int) (8 * getResources().getDisplayMetrics().density);
        addView(mIndicator, lp);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });
    }

    /**
     * Number of distinct pages, which is the number of dots. A LoopPagerAdapter reports its own
     * real count rather than its item count.
     */
    private int getRealCount() {
        PagerAdapter adapter = mViewPager.getAdapter();
        if (adapter == null) {
            return 0;
        }
        if (adapter instanceof LoopPagerAdapter) {
            return ((LoopPagerAdapter) adapter).getRealCount();
        }
        return adapter.getCount();
    }

    public void setAdapter(PagerAdapter adapter) {
        mViewPager.setAdapter(adapter);
        int realCount = getRealCount();
        mIndicator.removeAllViews();
        // With one page or none, no dots are built and autoplay does not start.
        if (realCount > 1) {
            int size = (int) (6 * getResources().getDisplayMetrics().density);
            for (int i = 0; i < realCount; i++) {
                View dot = new View(getContext());
                LinearLayout.LayoutParams dotLp = new LinearLayout.LayoutParams(size, size);
                dotLp.leftMargin = size / 2;
                dotLp.rightMargin = size / 2;
                mIndicator.addView(dot, dotLp);
            }
        }
        if (adapter instanceof LoopPagerAdapter && realCount > 1) {
            // 从第一张的某个靠后的循环开始，向左也能一直滑；不取 getCount() 的一半，
            // 因为 ViewPager 用 float 记页面偏移，页码过大时位置会算错
            mViewPager.setCurrentItem(realCount * 1000, false);
        }
        // Called directly because setCurrentItem above may not fire onPageSelected, e.g. when the
        // item stays at 0.
        updateIndicator(mViewPager.getCurrentItem());
        // Cancels any pending turn from the previous adapter before deciding whether to start
        // again.
        removeCallbacks(mPlayRunnable);
        if (realCount > 1) {
            postDelayed(mPlayRunnable, INTERVAL);
        }
    }

    private void updateIndicator(int position) {
        int realCount = getRealCount();
        if (realCount == 0) {
            return;
        }
        // The dot index is the position modulo the real count. For example, with 3 pages, position
        // 3000 lights dot 0 and 3001 lights dot 1.
        int current = position % realCount;
        for (int i = 0; i < mIndicator.getChildCount(); i++) {
            mIndicator.getChildAt(i).setBackgroundResource(i == current ? R.drawable.vw_dot_selected : R.drawable.vw_dot_normal);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        // Holding a finger on the banner pauses autoplay. Lifting or cancelling the touch restarts
        // the full interval.
        if (action == MotionEvent.ACTION_DOWN) {
            removeCallbacks(mPlayRunnable);
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && getRealCount() > 1) {
            removeCallbacks(mPlayRunnable);
            postDelayed(mPlayRunnable, INTERVAL);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Autoplay resumes when the view is attached again, for example after it returns to a
        // list.
        removeCallbacks(mPlayRunnable);
        if (getRealCount() > 1) {
            postDelayed(mPlayRunnable, INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the reposting loop so it does not run while the view is off screen.
        removeCallbacks(mPlayRunnable);
        super.onDetachedFromWindow();
    }
}
