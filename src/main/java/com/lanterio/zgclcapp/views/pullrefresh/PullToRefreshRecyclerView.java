/*
 * Supplies a RecyclerView as the refreshable content and decides whether it sits at the top or
 * bottom by asking whether it could still scroll that way, instead of measuring child views. When
 * scrolling comes to rest and no further downward scroll is possible, onScrollToBottom is called.
 * A missing or empty adapter counts as being at both ends.
 */
package com.lanterio.zgclcapp.views.pullrefresh;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 内容为 RecyclerView 的下拉刷新、上拉加载控件
 */
public class PullToRefreshRecyclerView extends PullToRefreshBase<RecyclerView> {

    /**
     * Assigned only in createRefreshableView; the readiness checks dereference it, so they depend
     * on that call having run.
     */
    private RecyclerView mRecyclerView;

    public PullToRefreshRecyclerView(Context context) {
        this(context, null);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected RecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Only IDLE is checked, so a fling that reaches the bottom reports once it has
                // stopped; reusing isReadyForPullUp means an empty list also reports.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && isReadyForPullUp()) {
                    onScrollToBottom();
                }
            }
        });
        return mRecyclerView;
    }

    @Override
    protected boolean isReadyForPullDown() {
        RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
        if (adapter == null || adapter.getItemCount() == 0) {
            return true;
        }
        // A negative direction asks whether content can still move toward its start; false means
        // the first item is flush with the top.
        return !mRecyclerView.canScrollVertically(-1);
    }

    @Override
    protected boolean isReadyForPullUp() {
        RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
        if (adapter == null || adapter.getItemCount() == 0) {
            return true;
        }
        // A positive direction asks about scrolling toward the end; false means the last item is
        // fully shown.
        return !mRecyclerView.canScrollVertically(1);
    }
}
