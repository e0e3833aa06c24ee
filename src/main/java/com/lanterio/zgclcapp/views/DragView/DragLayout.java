/*
 * Stacks its children vertically, each sized to the whole layout, and shows one at a time by
 * scrolling its own content by whole heights. Only the first two children take part in paging.
 * onInterceptTouchEvent decides when a vertical drag belongs to the layout rather than to a
 * scrollable child. onTouchEvent follows the finger and picks a page on release, and scrollToPage
 * drives the Scroller that computeScroll applies frame by frame. mCurrentPage is the page the
 * offset is meant to rest on, and it changes as soon as an animation starts.
 */
package com.lanterio.zgclcapp.views.DragView;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 上下两页的拖动布局：第一个子视图是上页，第二个是下页，各占满整个布局。
 * 上页内容滚到底后继续上拉进入下页，下页内容在顶部时继续下拉回到上页；
 * 拖动超过一定距离松手就翻页，否则弹回。setDragable(false) 时不能拖动，
 * animTopOrBottom 直接动画翻到指定的那一页。
 */
public class DragLayout extends ViewGroup {

    private static final int DEFAULT_DURATION = 300;

    private Scroller mScroller;
    /**
     * Finger travel, in pixels, that a move must exceed before it can count as a drag.
     */
    private int mTouchSlop;
    private boolean mDragable = true;
    /**
     * 当前页：0 上页，1 下页
     */
    private int mCurrentPage = 0;
    private float mDownX;
    private float mDownY;
    /**
     * Y of the previous touch event; onTouchEvent scrolls by the difference from it.
     */
    private float mLastY;
    /**
     * Once this is true, returning it from onInterceptTouchEvent takes the rest of the gesture
     * away from the children.
     */
    private boolean mIsDragging = false;

    public DragLayout(Context context) {
        this(context, null);
    }

    public DragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * 是否允许拖动翻页
     */
    public void setDragable(boolean dragable) {
        mDragable = dragable;
    }

    /**
     * 以 duration 毫秒的动画翻到 view 所在的那一页（第二个子视图为下页，其余为上页）
     */
    public void animTopOrBottom(View view, int duration) {
        // Any view that is not the second child, including one not in this layout, maps to the top
        // page.
        int page = (getChildCount() > 1 && view == getChildAt(1)) ? 1 : 0;
        scrollToPage(page, duration);
    }

    private void scrollToPage(int page, int duration) {
        // Set before the animation ends, so a drag that interrupts the animation is judged against
        // the new page.
        mCurrentPage = page;
        int targetY = page * getHeight();
        mScroller.forceFinished(true);
        // Animates from the present offset, so it also finishes a partly dragged position; a
        // negative duration becomes 0. Example: height 1000, scrollY 300 and page 1 give a dy of
        // 700.
        mScroller.startScroll(0, getScrollY(), 0, targetY - getScrollY(), Math.max(0, duration));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidthSpec, childHeightSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(0, i * height, r - l, (i + 1) * height);
        }
        // After a size change the layout re-snaps to the current page unless an animation is
        // running, because the old offset was a multiple of the old height.
        if (changed && mScroller.isFinished()) {
            scrollTo(0, mCurrentPage * height);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With fewer than two children there is nothing to page to.
        if (!mDragable || getChildCount() < 2) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mLastY = mDownY;
                mIsDragging = false;
                // A DOWN during an animation stops it and claims the gesture, so the user can
                // catch the page mid-flight.
                if (!mScroller.isFinished()) {
                    mScroller.forceFinished(true);
                    mIsDragging = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                float dy = ev.getY() - mDownY;
                // Only a mostly vertical move that goes past the touch slop is considered.
                if (Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(dx)) {
                    float x = ev.getX();
                    // Adding getScrollY turns the touch point into content coordinates, where the
                    // lower page starts one layout height down.
                    float y = ev.getY() + getScrollY();
                    // An upward drag on the top page is taken only when nothing under the finger
                    // can still scroll down. A downward drag on the lower page is taken only when
                    // nothing can scroll up.
                    if (mCurrentPage == 0 && dy < 0 && !canScroll(getChildAt(0), 1, x, y)) {
                        mIsDragging = true;
                    } else if (mCurrentPage == 1 && dy > 0 && !canScroll(getChildAt(1), -1, x, y)) {
                        mIsDragging = true;
                    }
                    if (mIsDragging) {
                        // Resets the reference point so onTouchEvent moves from here and the slop
                        // distance does not make the page jump.
                        mLastY = ev.getY();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsDragging = false;
                break;
        }
        return mIsDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mDragable) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mLastY = mDownY;
                // Claiming DOWN keeps the MOVE and UP events coming when no child took the touch.
                return true;
            case MotionEvent.ACTION_MOVE:
                // A finger moving up gives a positive delta, which scrolls the content toward the
                // lower page.
                float delta = mLastY - ev.getY();
                mLastY = ev.getY();
                int newY = (int) (getScrollY() + delta);
                // Clamped to the span between the two pages; with height 1000, scrollY stays
                // between 0 and 1000.
                newY = Math.max(0, Math.min(getHeight(), newY));
                scrollTo(0, newY);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsDragging = false;
                // 拖过五分之一屏就翻页
                int threshold = getHeight() / 5;
                // Distance away from the current page's rest position, positive toward the lower
                // page. Example: height 1000, page 0 and scrollY 250 give an offset of 250, which
                // is more than the threshold of 200, so the layout moves to page 1.
                int offset = getScrollY() - mCurrentPage * getHeight();
                if (mCurrentPage == 0 && offset > threshold) {
                    scrollToPage(1, DEFAULT_DURATION);
                } else if (mCurrentPage == 1 && -offset > threshold) {
                    scrollToPage(0, DEFAULT_DURATION);
                } else {
                    scrollToPage(mCurrentPage, DEFAULT_DURATION);
                }
                return true;
        }
        return true;
    }

    /**
     * (x, y)（本视图内容坐标）处是否有能朝 direction 方向（1 向下，-1 向上）继续滚动的子视图
     */
    private boolean canScroll(View view, int direction, float x, float y) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Moves the point into the child group's content coordinates by removing the group's
            // position and adding its scroll.
            float localX = x - view.getLeft() + view.getScrollX();
            float localY = y - view.getTop() + view.getScrollY();
            Rect rect = new Rect();
            // Walks from the last child to the first, so children drawn on top are checked first.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                child.getHitRect(rect);
                if (rect.contains((int) localX, (int) localY) && canScroll(child, direction, localX, localY)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void computeScroll() {
        // Returns true while the animation runs; postInvalidate schedules the next frame, which
        // calls back here.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        }
    }
}
