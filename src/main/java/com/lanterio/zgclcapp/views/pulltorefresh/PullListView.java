/*
 * Drives the pull gestures from onTouchEvent: a drag at the top grows a header whose layout height
 * is the pull, and a drag at the bottom grows the footer's bottom padding. On release the list
 * either starts a refresh or load and calls the listener, or springs back. The spring-back runs on
 * one shared Scroller that computeScroll applies to the target named by mScrollBack. The list is
 * its own scroll listener, recording the item total for the bottom check and forwarding events to
 * the caller's listener. The mPullRefreshing and mPullLoading flags block new pulls until
 * stopRefresh or stopLoadMore clears them.
 */
package com.lanterio.zgclcapp.views.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

import com.lanterio.zgclcapp.R;

/**
 * 带下拉刷新和上拉加载更多的 ListView。
 * 刷新头在构造时作为第一个 HeaderView 加入（所以 getHeaderViewsCount() 起始为 1），
 * 加载更多的底部在第一次 setAdapter 前作为 FooterView 加入。
 * 下拉超过刷新头高度后松手回调 IListViewListener.onRefresh，上拉超过阈值或点击底部回调 onLoadMore；
 * 数据回来后调用 stopRefresh / stopLoadMore 收起。
 */
public class PullListView extends ListView implements AbsListView.OnScrollListener {

    public interface IListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * 滚动监听；刷新头、底部被拉动时还会收到 onXScrolling
     */
    public interface OnXScrollListener extends AbsListView.OnScrollListener {
        void onXScrolling(View view);
    }

    private static final int SCROLL_BACK_HEADER = 0;
    private static final int SCROLL_BACK_FOOTER = 1;
    private static final int SCROLL_DURATION = 300;
    /**
     * 上拉超过这个距离（dp）松手就加载更多
     */
    private static final int PULL_LOAD_MORE_DELTA = 50;
    /**
     * Finger movement is divided by this before it is applied, so an 18 px drag grows the header
     * or footer by 10 px.
     */
    private static final float OFFSET_RADIO = 1.8f;

    /**
     * -1 means there is no reference point; it is set on the first event or ACTION_DOWN and
     * cleared when a gesture ends.
     */
    private float mLastY = -1;
    private Scroller mScroller;
    /**
     * Header and footer share one Scroller, so starting one spring-back replaces any animation
     * still running for the other.
     */
    private int mScrollBack;
    private OnScrollListener mScrollListener;
    private IListViewListener mListViewListener;

    private LinearLayout mHeaderView;
    private LinearLayout mHeaderContent;
    private TextView mHeaderHint;
    private TextView mHeaderTime;
    private ProgressBar mHeaderProgress;
    /**
     * The header content height, 60dp; a pull past it arms a refresh, and while refreshing the
     * header rests at exactly this height.
     */
    private int mHeaderViewHeight;
    private boolean mEnablePullRefresh = true;
    private boolean mPullRefreshing = false;

    private LinearLayout mFooterView;
    private TextView mFooterHint;
    private ProgressBar mFooterProgress;
    private boolean mEnablePullLoad = false;
    private boolean mHasMore = true;
    private boolean mPullLoading = false;
    private boolean mIsFooterReady = false;

    /**
     * Stays zero until the first onScroll, and while zero the footer cannot be pulled.
     */
    private int mTotalItemCount;

    public PullListView(Context context) {
        super(context);
        initWithContext(context);
    }

    public PullListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    public PullListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWithContext(context);
    }

    private void initWithContext(Context context) {
        mScroller = new Scroller(context);
        // Calls super because the overridden setOnScrollListener only stores the caller's
        // listener; this list must stay the registered one to keep mTotalItemCount current.
        super.setOnScrollListener(this);
        float density = getResources().getDisplayMetrics().density;

        // 刷新头：外层高度随下拉变化，内容固定高度贴底显示
        mHeaderView = new LinearLayout(context);
        mHeaderView.setGravity(Gravity.BOTTOM);
        mHeaderContent = new LinearLayout(context);
        mHeaderContent.setOrientation(LinearLayout.HORIZONTAL);
        mHeaderContent.setGravity(Gravity.CENTER);
        // At a density of 2.0 this is 120 px.
        mHeaderViewHeight = (int) (60 * density);
        mHeaderProgress = new ProgressBar(context);
        int size = (int) (20 * density);
        mHeaderContent.addView(mHeaderProgress, new LinearLayout.LayoutParams(size, size));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setGravity(Gravity.CENTER);
        mHeaderHint = new TextView(context);
        mHeaderHint.setTextColor(getResources().getColor(R.color.vw_refresh_text));
        mHeaderHint.setTextSize(14);
        texts.addView(mHeaderHint);
        mHeaderTime = new TextView(context);
        mHeaderTime.setTextColor(getResources().getColor(R.color.vw_refresh_text));
        mHeaderTime.setTextSize(12);
        mHeaderTime.setVisibility(View.GONE);
        texts.addView(mHeaderTime);
        LinearLayout.LayoutParams textLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textLp.leftMargin = (int) (8 * density);
        mHeaderContent.addView(texts, textLp);
        mHeaderView.addView(mHeaderContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mHeaderViewHeight));
        // The outer header starts at height 0, so it is hidden. That layout height is the whole
        // pull state, and the bottom gravity keeps the fixed-height content pinned to the bottom
        // edge as it grows.
        mHeaderView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        setHeaderState(false);
        addHeaderView(mHeaderView, null, false);

        // 加载更多的底部：用下内边距表示上拉的距离
        mFooterView = new LinearLayout(context);
        mFooterView.setOrientation(LinearLayout.HORIZONTAL);
        mFooterView.setGravity(Gravity.CENTER);
        int padding = (int) (12 * density);
        // 12dp top and bottom is the resting padding; any bottom padding beyond 12dp is read back
        // by getFooterPull as the current pull.
        mFooterView.setPadding(0, padding, 0, padding);
        mFooterProgress = new ProgressBar(context);
        mFooterView.addView(mFooterProgress, new LinearLayout.LayoutParams(size, size));
        mFooterHint = new TextView(context);
        mFooterHint.setTextColor(getResources().getColor(R.color.vw_refresh_text));
        mFooterHint.setTextSize(14);
        LinearLayout.LayoutParams hintLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        hintLp.leftMargin = (int) (8 * density);
        mFooterView.addView(mFooterHint, hintLp);
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        // mEnablePullLoad starts false, so the footer begins hidden until setPullLoadEnable(true).
        updateFooter();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // 底部要在 setAdapter 之前加入，且只加一次
        if (!mIsFooterReady) {
            mIsFooterReady = true;
            addFooterView(mFooterView, null, false);
        }
        super.setAdapter(adapter);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // Only stores the listener; the list itself stays registered and forwards every event,
        // plus onXScrolling when the listener implements OnXScrollListener.
        mScrollListener = l;
    }

    public void setPullListener(IListViewListener listener) {
        mListViewListener = listener;
    }

    /**
     * 下拉刷新是否可用
     */
    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        if (!enable) {
            // The header collapses at once, without the animated spring-back.
            setHeaderHeight(0);
        }
    }

    /**
     * 是否显示加载更多的底部
     */
    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        if (!enable) {
            // Dropping the loading flag here also makes a later stopLoadMore do nothing, because
            // it acts only while mPullLoading is set.
            mPullLoading = false;
        }
        updateFooter();
    }

    /**
     * 是否还有更多可加载：false 时底部显示“没有更多了”，上拉和点击都不再加载
     */
    public void setPullLoadEnabled(boolean enabled) {
        mHasMore = enabled;
        if (!enabled) {
            mPullLoading = false;
        }
        updateFooter();
    }

    /**
     * 刷新结束，收起刷新头
     */
    public void stopRefresh() {
        if (mPullRefreshing) {
            // The flag is cleared before resetHeaderHeight, so the header animates to 0 instead of
            // stopping at full height; repeated calls do nothing.
            mPullRefreshing = false;
            setHeaderState(false);
            resetHeaderHeight();
        }
    }

    /**
     * 加载更多结束，恢复底部
     */
    public void stopLoadMore() {
        if (mPullLoading) {
            mPullLoading = false;
            updateFooter();
        }
    }

    /**
     * 刷新头下方显示的时间
     */
    protected void setHeaderTime(String time) {
        mHeaderTime.setText(time);
        // A null time hides the line; any other value shows it.
        mHeaderTime.setVisibility(time == null ? View.GONE : View.VISIBLE);
    }

    private void setHeaderState(boolean ready) {
        // While refreshing, the ready argument is ignored and the spinner shows.
        if (mPullRefreshing) {
            mHeaderProgress.setVisibility(View.VISIBLE);
            mHeaderHint.setText(R.string.vw_refreshing);
        } else {
            mHeaderProgress.setVisibility(View.GONE);
            mHeaderHint.setText(ready ? R.string.vw_release_to_refresh : R.string.vw_pull_to_refresh);
        }
    }

    private void updateFooter() {
        if (!mEnablePullLoad) {
            mFooterView.setVisibility(View.GONE);
            // Padding is zeroed too, so a hidden footer holds no pull.
            mFooterView.setPadding(0, 0, 0, 0);
            mFooterProgress.setVisibility(View.GONE);
            mFooterHint.setVisibility(View.GONE);
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        mFooterView.setVisibility(View.VISIBLE);
        mFooterHint.setVisibility(View.VISIBLE);
        int padding = (int) (12 * density);
        mFooterView.setPadding(0, padding, 0, padding);
        // Priority is no more, then loading, then the idle pull hint.
        if (!mHasMore) {
            mFooterProgress.setVisibility(View.GONE);
            mFooterHint.setText(R.string.vw_no_more);
        } else if (mPullLoading) {
            mFooterProgress.setVisibility(View.VISIBLE);
            mFooterHint.setText(R.string.vw_loading);
        } else {
            mFooterProgress.setVisibility(View.GONE);
            mFooterHint.setText(R.string.vw_pull_to_load);
        }
    }

    private int getHeaderHeight() {
        // Returns the height last stored by setHeaderHeight, not a measured height, so it is
        // correct even before layout.
        return mHeaderView.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = mHeaderView.getLayoutParams();
        // Clamped at zero so an upward drag cannot push the height below nothing.
        lp.height = Math.max(0, height);
        mHeaderView.setLayoutParams(lp);
    }

    private void updateHeaderHeight(float delta) {
        // The int cast truncates each step: a 1.5 px move scaled by 1.8 is 0.83 and adds 0, so
        // very slow drags move nothing.
        setHeaderHeight((int) delta + getHeaderHeight());
        if (mEnablePullRefresh && !mPullRefreshing) {
            setHeaderState(getHeaderHeight() > mHeaderViewHeight);
        }
        // Keeps the list pinned at its first position while the header grows, so the header stays
        // in view.
        setSelection(0);
        invokeOnScrolling();
    }

    private void resetHeaderHeight() {
        int height = getHeaderHeight();
        if (height == 0) {
            return;
        }
        // While refreshing, a header at or below full height is left alone; only an overpull
        // springs back, down to mHeaderViewHeight.
        if (mPullRefreshing && height <= mHeaderViewHeight) {
            return;
        }
        // For example, refreshing with height 150 and full height 120 animates from 150 by -30 to
        // 120; not refreshing animates from 150 down to 0.
        int finalHeight = mPullRefreshing ? mHeaderViewHeight : 0;
        mScrollBack = SCROLL_BACK_HEADER;
        // Only the y value is used; it carries the height that computeScroll applies each frame.
        mScroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
        invalidate();
    }

    private int getFooterPull() {
        // At density 2.0 the resting padding is 24 px, so a bottom padding of 34 means a pull of
        // 10.
        return mFooterView.getPaddingBottom() - (int) (12 * getResources().getDisplayMetrics().density);
    }

    private void setFooterPull(int pull) {
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        mFooterView.setPadding(0, padding, 0, padding + Math.max(0, pull));
    }

    private boolean canLoadMore() {
        // A refresh in progress also blocks loading more.
        return mEnablePullLoad && mHasMore && !mPullLoading && !mPullRefreshing;
    }

    private void updateFooterPull(float delta) {
        int pull = getFooterPull() + (int) delta;
        setFooterPull(pull);
        if (canLoadMore()) {
            // The threshold is 50dp, which is 100 px at density 2.0.
            mFooterHint.setText(pull > PULL_LOAD_MORE_DELTA * getResources().getDisplayMetrics().density
                    ? R.string.vw_release_to_load : R.string.vw_pull_to_load);
        }
        invokeOnScrolling();
    }

    private void resetFooterPull() {
        int pull = getFooterPull();
        if (pull > 0) {
            mScrollBack = SCROLL_BACK_FOOTER;
            mScroller.startScroll(0, pull, 0, -pull, SCROLL_DURATION);
            invalidate();
        }
    }

    private void startRefresh() {
        mPullRefreshing = true;
        // mPullRefreshing is set first, so setHeaderState shows the spinner and the refreshing
        // text.
        setHeaderState(false);
        if (mListViewListener != null) {
            mListViewListener.onRefresh();
        }
    }

    private void startLoadMore() {
        // Both the footer click and a release past the threshold come through here, so a tap loads
        // only when a pull would.
        if (!canLoadMore()) {
            return;
        }
        mPullLoading = true;
        updateFooter();
        if (mListViewListener != null) {
            mListViewListener.onLoadMore();
        }
    }

    private void invokeOnScrolling() {
        if (mScrollListener instanceof OnXScrollListener) {
            ((OnXScrollListener) mScrollListener).onXScrolling(this);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With no reference point yet, the current event becomes one, so the first move yields a
        // delta of 0.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // The header grows when it is already partly out or the finger moves down; once it
                // is out, an upward move shrinks it.
                if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
                        && (getHeaderHeight() > 0 || deltaY > 0)) {
                    // 在顶部下拉：拉出刷新头
                    updateHeaderHeight(deltaY / OFFSET_RADIO);
                    // Consuming the move keeps the ListView from scrolling while the header is
                    // pulled; the footer branch falls through to super, so the list still scrolls
                    // then.
                    return true;
                } else if (canLoadMore() && mTotalItemCount > 0 && getLastVisiblePosition() == mTotalItemCount - 1
                        && (getFooterPull() > 0 || deltaY < 0)) {
                    // 在底部上拉：拉出底部
                    updateFooterPull(-deltaY / OFFSET_RADIO);
                }
                break;
            default:
                // Every action other than DOWN and MOVE ends the gesture, including CANCEL.
                mLastY = -1;
                if (getFirstVisiblePosition() == 0 && getHeaderHeight() > 0) {
                    if (mEnablePullRefresh && !mPullRefreshing && getHeaderHeight() > mHeaderViewHeight) {
                        // startRefresh runs before resetHeaderHeight, so the reset sees
                        // mPullRefreshing and settles at full height instead of 0.
                        startRefresh();
                    }
                    resetHeaderHeight();
                }
                if (getFooterPull() > 0) {
                    // startLoadMore checks canLoadMore again; either way the footer springs back
                    // to rest.
                    if (getFooterPull() > PULL_LOAD_MORE_DELTA * getResources().getDisplayMetrics().density) {
                        startLoadMore();
                    }
                    resetFooterPull();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset stays true while the animation runs, and postInvalidate schedules
        // the next frame, so this repeats until the target value is reached.
        if (mScroller.computeScrollOffset()) {
            if (mScrollBack == SCROLL_BACK_HEADER) {
                setHeaderHeight(mScroller.getCurrY());
            } else {
                setFooterPull(mScroller.getCurrY());
            }
            postInvalidate();
            invokeOnScrolling();
        }
        super.computeScroll();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Recorded for the bottom-of-list test in onTouchEvent.
        mTotalItemCount = totalItemCount;
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
