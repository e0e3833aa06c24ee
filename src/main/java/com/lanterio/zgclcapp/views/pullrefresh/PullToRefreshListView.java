/*
 * Wraps a plain ListView as the content of a PullToRefreshBase and answers the base class's two
 * edge questions by looking at the list's adapter and child views. isReadyForPullDown is true when
 * the first row is fully visible, and isReadyForPullUp is true when the last row is. The scroll
 * listener calls onScrollToBottom when scrolling settles or a fling starts while the last row is
 * showing. A missing or empty adapter counts as being at both ends.
 */
package com.lanterio.zgclcapp.views.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.ListView;

/**
 * 内容为 ListView 的下拉刷新、上拉加载控件
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    /**
     * This is assigned only in createRefreshableView, and both edge checks dereference it, so they
     * must not run before that call.
     */
    private ListView mListView;

    public PullToRefreshListView(Context context) {
        this(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        mListView = new ListView(context);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // SCROLL_STATE_TOUCH_SCROLL is ignored, so a finger drag alone never calls
                // onScrollToBottom; for FLING the check runs as the fling begins, so the last row
                // must already be visible then.
                if (scrollState == SCROLL_STATE_IDLE || scrollState == SCROLL_STATE_FLING) {
                    if (isLastItemVisible()) {
                        onScrollToBottom();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        return mListView;
    }

    @Override
    protected boolean isReadyForPullDown() {
        return isFirstItemVisible();
    }

    @Override
    protected boolean isReadyForPullUp() {
        return isLastItemVisible();
    }

    private boolean isFirstItemVisible() {
        final Adapter adapter = mListView.getAdapter();
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        // Position 0 alone is not enough: the row may be partly scrolled off, so its top edge is
        // compared with the top padding. With paddingTop 10, a top of 4 means 6 px are hidden and
        // the result is false.
        if (mListView.getFirstVisiblePosition() == 0) {
            View first = mListView.getChildAt(0);
            return first == null || first.getTop() >= mListView.getPaddingTop();
        }
        return false;
    }

    private boolean isLastItemVisible() {
        final Adapter adapter = mListView.getAdapter();
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        // For example, an adapter with 20 items gives a last position of 19; a last visible
        // position of 19 or more passes on to the pixel check.
        final int lastItemPosition = adapter.getCount() - 1;
        final int lastVisiblePosition = mListView.getLastVisiblePosition();
        if (lastVisiblePosition >= lastItemPosition) {
            // getChildAt takes an index among attached children, not an adapter position, hence
            // the subtraction: first visible 16 and last visible 19 give child index 3.
            View last = mListView.getChildAt(lastVisiblePosition - mListView.getFirstVisiblePosition());
            // The bottom must sit at or above the inner edge formed by the bottom padding; a
            // missing child is treated as visible.
            return last == null || last.getBottom() <= mListView.getHeight() - mListView.getPaddingBottom();
        }
        return false;
    }
}
