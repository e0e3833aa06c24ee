/*
 * Stacks a ViewPager and a row of indicator dots in a frame, with the dots centered 8 dp above the
 * bottom. setBannerAdapter installs the pages and builds one dot per page, and page changes
 * recolor the dots. Auto-scroll is a single Runnable that advances one page and reposts itself.
 * Touch, attach and detach all remove and repost that same Runnable, so only one copy is ever
 * queued.
 */
package com.lanterio.zgclcapp.views;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.lanterio.zgclcapp.R;

/**
 * 广告轮播：ViewPager 加底部圆点指示。startAutoScroll 后每隔几秒翻到下一页，最后一页之后回到第一页；
 * 手指按住时暂停。
 */
public class BannerView extends FrameLayout {

    /**
     * Delay in milliseconds between automatic page changes, and after a touch ends.
     */
    private static final long INTERVAL = 4000;

    private ViewPager mViewPager;
    private LinearLayout mIndicator;
    /**
     * Set by startAutoScroll and never cleared here, so touch and attach handling keep
     * rescheduling once it is on.
     */
    private boolean mAutoScroll = false;

    private final Runnable mScrollRunnable = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = mViewPager.getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                // Wraps past the last page, e.g. with 3 pages, page 2 goes to 0.
                int next = (mViewPager.getCurrentItem() + 1) % adapter.getCount();
                // Jumping back to the first page is instant rather than animated, so the pager
                // does not slide back across every page.
                mViewPager.setCurrentItem(next, next != 0);
            }
            // Reposts even with no adapter or a single page, so scrolling begins on its own once a
            // usable adapter is set.
            postDelayed(this, INTERVAL);
        }
    };

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mIndicator = new LinearLayout(context);
        mIndicator.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = (int) (8 * getResources().getDisplayMetrics().density);
        addView(mIndicator, lp);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });
    }

    public void setBannerAdapter(BannerPageAdapter adapter) {
        mViewPager.setAdapter(adapter);
        mIndicator.removeAllViews();
        int count = adapter == null ? 0 : adapter.getCount();
        // A single page gets no dots.
        if (count > 1) {
            int size = (int) (6 * getResources().getDisplayMetrics().density);
            for (int i = 0; i < count; i++) {
                View dot = new View(getContext());
                LinearLayout.LayoutParams dotLp = new LinearLayout.LayoutParams(size, size);
                dotLp.leftMargin = size / 2;
                dotLp.rightMargin = size / 2;
                mIndicator.addView(dot, dotLp);
            }
        }
        // Marks the current page right away, since onPageSelected only fires on later changes.
        updateIndicator(mViewPager.getCurrentItem());
    }

    private void updateIndicator(int position) {
        for (int i = 0; i < mIndicator.getChildCount(); i++) {
            mIndicator.getChildAt(i).setBackgroundResource(i == position ? R.drawable.vw_dot_selected : R.drawable.vw_dot_normal);
        }
    }

    public void startAutoScroll() {
        mAutoScroll = true;
        // Removing first keeps a repeated call from queuing a second runnable, which would double
        // the speed.
        removeCallbacks(mScrollRunnable);
        postDelayed(mScrollRunnable, INTERVAL);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mAutoScroll) {
            int action = ev.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                // Pressing pauses scrolling; lifting or cancelling restarts a full interval, so a
                // page never flips right after the finger leaves.
                removeCallbacks(mScrollRunnable);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                removeCallbacks(mScrollRunnable);
                postDelayed(mScrollRunnable, INTERVAL);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mAutoScroll) {
            removeCallbacks(mScrollRunnable);
            postDelayed(mScrollRunnable, INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Without this the runnable would keep firing after the view leaves the window.
        removeCallbacks(mScrollRunnable);
        super.onDetachedFromWindow();
    }
}
