/*
 * Lays out a header, a refreshable content view T and a footer in one vertical LinearLayout.
 * Negative top and bottom padding hides the header and footer outside the bounds. Touch handling
 * decides when a vertical drag belongs to this layout rather than to the content, then scrolls the
 * whole layout by a damped amount: a negative scrollY shows the header, a positive one shows the
 * footer. Releasing past a header or footer height moves it to the refreshing state and calls the
 * listener. The caller ends the refresh with onPullDownRefreshComplete or onPullUpRefreshComplete,
 * which scroll back to 0. The header and footer are never refreshing at the same time, because
 * each gesture checks the other's state.
 */
package com.lanterio.zgclcapp.views.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

import com.lanterio.zgclcapp.R;

/**
 * 下拉刷新、上拉加载的基类：头部、可刷新的内容视图 T、底部依次竖直排列。
 * 头部和底部平时藏在控件外，拉动时整体滚动露出；松手时超过头部（底部）高度就进入刷新（加载）状态，
 * 并回调 OnRefreshListener；调用方在数据回来后调用 onPullDownRefreshComplete / onPullUpRefreshComplete 收起。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener<V extends View> {
        /**
         * 下拉刷新
         */
        void onPullDownToRefresh(final PullToRefreshBase<V> refreshView);

        /**
         * 上拉加载更多
         */
        void onPullUpToRefresh(final PullToRefreshBase<V> refreshView);
    }

    /**
     * 头部、底部的状态
     */
    protected static final int STATE_RESET = 0;
    protected static final int STATE_PULL_TO_REFRESH = 1;
    protected static final int STATE_RELEASE_TO_REFRESH = 2;
    protected static final int STATE_REFRESHING = 3;

    /**
     * 拉动距离与手指移动距离之比，拉起来有阻力感
     */
    private static final float OFFSET_RADIO = 2.5f;
    /**
     * Length of every smooth scroll, in milliseconds.
     */
    private static final int SCROLL_DURATION = 250;

    /**
     * May be null. Refreshes still change state and scroll, but nobody is told.
     */
    private OnRefreshListener<T> mRefreshListener;
    private boolean mPullRefreshEnabled = true;
    private boolean mPullLoadEnabled = false;
    private boolean mScrollLoadEnabled = false;

    private int mHeaderState = STATE_RESET;
    private int mFooterState = STATE_RESET;

    private LinearLayout mHeaderLayout;
    private TextView mHeaderText;
    private ProgressBar mHeaderProgress;
    private LinearLayout mFooterLayout;
    private TextView mFooterText;
    private ProgressBar mFooterProgress;
    /**
     * Measured heights of the header and footer. They also serve as the pull distance that arms a
     * refresh or load.
     */
    private int mHeaderHeight;
    private int mFooterHeight;

    protected T mRefreshableView;

    /**
     * Moves with every MOVE event to give the step for each frame. mDownY stays at the touch-down
     * point, for the touch-slop check.
     */
    private float mLastMotionY = -1;
    private float mDownY;
    private boolean mIsBeingDragged = false;
    /**
     * Fixed when a drag starts. It decides whether pullBy moves the header or the footer for the
     * rest of the drag.
     */
    private boolean mPullingDown = true;
    private int mTouchSlop;
    private Scroller mScroller;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Vertical orientation is required: the header, content and footer must stack so that
        // scrollY reveals them.
        setOrientation(LinearLayout.VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mScroller = new Scroller(context);

        mHeaderLayout = createStateLayout(context);
        // The indexes follow the order in createStateLayout: 0 is the progress bar and 1 is the
        // text.
        mHeaderText = (TextView) mHeaderLayout.getChildAt(1);
        mHeaderProgress = (ProgressBar) mHeaderLayout.getChildAt(0);
        mFooterLayout = createStateLayout(context);
        mFooterText = (TextView) mFooterLayout.getChildAt(1);
        mFooterProgress = (ProgressBar) mFooterLayout.getChildAt(0);

        // Called from the base constructor, so subclass fields are not yet initialized when the
        // subclass's implementation runs.
        mRefreshableView = createRefreshableView(context, attrs);

        addView(mHeaderLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Zero height with weight 1 lets the content fill all the space the header and footer do
        // not take.
        addView(mRefreshableView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
        addView(mFooterLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        updateHeader(STATE_RESET);
        updateFooter(STATE_RESET);
    }

    private LinearLayout createStateLayout(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        // 12 dp of vertical padding and a 20 dp spinner give each state row its height, which is
        // later the pull threshold.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        layout.setPadding(0, padding, 0, padding);
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        ProgressBar progressBar = new ProgressBar(context);
        layout.addView(progressBar, new LinearLayout.LayoutParams(size, size));
        TextView textView = new TextView(context);
        textView.setTextColor(getResources().getColor(R.color.vw_refresh_text));
        textView.setTextSize(14);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = padding / 2;
        layout.addView(textView, lp);
        return layout;
    }

    /**
     * 创建可以刷新的内容视图
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * 内容是否已滚到顶部，可以下拉刷新
     */
    protected abstract boolean isReadyForPullDown();

    /**
     * 内容是否已滚到底部，可以上拉加载
     */
    protected abstract boolean isReadyForPullUp();

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        refreshLoadingViewsSize();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Heights can change after layout, e.g. when the text changes. Padding is reapplied in a
        // post, not during this layout pass.
        if (mHeaderHeight != mHeaderLayout.getMeasuredHeight() || mFooterHeight != mFooterLayout.getMeasuredHeight()) {
            post(new Runnable() {
                @Override
                public void run() {
                    refreshLoadingViewsSize();
                }
            });
        }
    }

    /**
     * 用负的上下内边距把头部和底部藏到控件外面
     */
    private void refreshLoadingViewsSize() {
        // Before the first layout the rows have not been measured. They are measured here at the
        // current width so the height is known, e.g. for doPullRefreshing.
        if (mHeaderLayout.getMeasuredHeight() == 0) {
            mHeaderLayout.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            mFooterLayout.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
        mHeaderHeight = mHeaderLayout.getMeasuredHeight();
        mFooterHeight = mFooterLayout.getMeasuredHeight();
        // Padding is set only when it differs, because every setPadding requests a new layout and
        // would otherwise loop with onLayout.
        if (getPaddingTop() != -mHeaderHeight || getPaddingBottom() != -mFooterHeight) {
            setPadding(getPaddingLeft(), -mHeaderHeight, getPaddingRight(), -mFooterHeight);
        }
    }

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener<T> refreshListener) {
        mRefreshListener = refreshListener;
    }

    /**
     * 设置下拉刷新是否可用
     */
    public void setPullRefreshEnabled(boolean pullRefreshEnabled) {
        mPullRefreshEnabled = pullRefreshEnabled;
    }

    /**
     * 设置上拉加载更多是否可用；关掉时正在进行的加载一并收起
     */
    public void setPullLoadEnabled(boolean pullLoadEnabled) {
        mPullLoadEnabled = pullLoadEnabled;
        if (!pullLoadEnabled && mFooterState == STATE_REFRESHING) {
            // A load still in progress is closed right away, so the footer is not left stuck open.
            onPullUpRefreshComplete();
        }
    }

    /**
     * 设置滚动到底部时是否自动加载更多
     */
    public void setScrollLoadEnabled(boolean scrollLoadEnabled) {
        mScrollLoadEnabled = scrollLoadEnabled;
    }

    public boolean isPullRefreshing() {
        return mHeaderState == STATE_REFRESHING;
    }

    public boolean isPullLoading() {
        return mFooterState == STATE_REFRESHING;
    }

    /**
     * 下拉刷新结束，收起头部
     */
    public void onPullDownRefreshComplete() {
        if (mHeaderState == STATE_REFRESHING) {
            updateHeader(STATE_RESET);
            // Scrolls back to 0, hiding the header again.
            smoothScrollTo(0);
        }
    }

    /**
     * 上拉加载结束，收起底部
     */
    public void onPullUpRefreshComplete() {
        if (mFooterState == STATE_REFRESHING) {
            updateFooter(STATE_RESET);
            smoothScrollTo(0);
        }
    }

    /**
     * 延时 delayMillis 后以下拉的形式开始刷新并回调 onPullDownToRefresh，
     * 所以在此之后才设置的监听也能收到这次刷新
     */
    public void doPullRefreshing(final boolean smoothScroll, final long delayMillis) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // Avoids a second callback when a refresh is already running by the time the delay
                // ends.
                if (mHeaderState == STATE_REFRESHING) {
                    return;
                }
                // Without a measured height, the scroll below would have no distance to cover.
                if (mHeaderHeight == 0) {
                    refreshLoadingViewsSize();
                }
                startRefreshing();
                if (smoothScroll) {
                    smoothScrollTo(-mHeaderHeight);
                } else {
                    // Any running animation is stopped so it cannot overwrite this jump.
                    mScroller.forceFinished(true);
                    scrollTo(0, -mHeaderHeight);
                }
            }
        }, delayMillis);
    }

    /**
     * 开始刷新：更新头部并回调下拉监听
     */
    protected void startRefreshing() {
        // The guard ensures the listener is called only once per refresh, whether the refresh
        // comes from a drag or from doPullRefreshing.
        if (mHeaderState == STATE_REFRESHING) {
            return;
        }
        updateHeader(STATE_REFRESHING);
        if (mRefreshListener != null) {
            mRefreshListener.onPullDownToRefresh(this);
        }
    }

    /**
     * 开始加载更多：更新底部并回调上拉监听
     */
    protected void startLoading() {
        if (mFooterState == STATE_REFRESHING) {
            return;
        }
        updateFooter(STATE_REFRESHING);
        if (mRefreshListener != null) {
            mRefreshListener.onPullUpToRefresh(this);
        }
    }

    /**
     * 内容滚到底部时由子类调用：允许滚动加载时露出底部并开始加载
     */
    protected void onScrollToBottom() {
        // Needs both scroll loading and pull loading turned on, and no refresh or load in
        // progress.
        if (mScrollLoadEnabled && mPullLoadEnabled && mFooterState != STATE_REFRESHING
                && mHeaderState != STATE_REFRESHING) {
            startLoading();
            // A positive scrollY equal to the footer height shows the whole footer while loading.
            smoothScrollTo(mFooterHeight);
        }
    }

    /**
     * Stores the state and updates the spinner and text to match. Any unknown state is shown as
     * reset.
     */
    private void updateHeader(int state) {
        mHeaderState = state;
        switch (state) {
            case STATE_PULL_TO_REFRESH:
                mHeaderProgress.setVisibility(View.GONE);
                mHeaderText.setText(R.string.vw_pull_to_refresh);
                break;
            case STATE_RELEASE_TO_REFRESH:
                mHeaderProgress.setVisibility(View.GONE);
                mHeaderText.setText(R.string.vw_release_to_refresh);
                break;
            case STATE_REFRESHING:
                mHeaderProgress.setVisibility(View.VISIBLE);
                mHeaderText.setText(R.string.vw_refreshing);
                break;
            default:
                mHeaderProgress.setVisibility(View.GONE);
                mHeaderText.setText(R.string.vw_pull_to_refresh);
                break;
        }
    }

    private void updateFooter(int state) {
        mFooterState = state;
        switch (state) {
            case STATE_PULL_TO_REFRESH:
                mFooterProgress.setVisibility(View.GONE);
                mFooterText.setText(R.string.vw_pull_to_load);
                break;
            case STATE_RELEASE_TO_REFRESH:
                mFooterProgress.setVisibility(View.GONE);
                mFooterText.setText(R.string.vw_release_to_load);
                break;
            case STATE_REFRESHING:
                mFooterProgress.setVisibility(View.VISIBLE);
                mFooterText.setText(R.string.vw_loading);
                break;
            default:
                mFooterProgress.setVisibility(View.GONE);
                mFooterText.setText(R.string.vw_pull_to_load);
                break;
        }
    }

    /**
     * A drag can start only when neither end is busy and the content reports it is at its top.
     */
    private boolean canPullDown() {
        return mPullRefreshEnabled && mHeaderState != STATE_REFRESHING && mFooterState != STATE_REFRESHING
                && isReadyForPullDown();
    }

    private boolean canPullUp() {
        return mPullLoadEnabled && mFooterState != STATE_REFRESHING && mHeaderState != STATE_REFRESHING
                && isReadyForPullUp();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // With both pulls turned off, every touch goes straight to the content.
        if (!mPullRefreshEnabled && !mPullLoadEnabled) {
            return false;
        }
        int action = event.getAction();
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            mIsBeingDragged = false;
            return false;
        }
        // Once a drag has been claimed, the remaining moves of the gesture are taken from the
        // content.
        if (action != MotionEvent.ACTION_DOWN && mIsBeingDragged) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionY = event.getY();
                mDownY = event.getY();
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Measured from the down point, so slow drags that each move only a little still
                // pass the slop. For example, with a slop of 16, a finger 20 px below the down
                // point starts a pull if the content is at its top.
                float deltaY = event.getY() - mDownY;
                if (Math.abs(deltaY) > mTouchSlop) {
                    if (deltaY > 0 && canPullDown()) {
                        mIsBeingDragged = true;
                        mPullingDown = true;
                    } else if (deltaY < 0 && canPullUp()) {
                        mIsBeingDragged = true;
                        mPullingDown = false;
                    }
                    if (mIsBeingDragged) {
                        // Resets the reference point so the first pull step is counted from here,
                        // not from the down point, and the header does not jump by the slop
                        // distance.
                        mLastMotionY = event.getY();
                    }
                }
                break;
        }
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionY = ev.getY();
                mIsBeingDragged = false;
                // Returning false on DOWN means this layout gets later events only through
                // onInterceptTouchEvent claiming them.
                return false;
            case MotionEvent.ACTION_MOVE:
                if (!mIsBeingDragged) {
                    return false;
                }
                float deltaY = ev.getY() - mLastMotionY;
                mLastMotionY = ev.getY();
                // Damping: 50 px of finger movement pulls the layout 20 px.
                pullBy(deltaY / OFFSET_RADIO);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    onRelease();
                    return true;
                }
                return false;
        }
        return false;
    }

    /**
     * 按手指移动拉动头部或底部
     */
    private void pullBy(float delta) {
        // Scrolling up by the finger delta: a finger moving down makes scrollY more negative and
        // shows more of the header.
        int newScrollY = (int) (getScrollY() - delta);
        if (mPullingDown) {
            // Capped at 0, so reversing a downward pull past its start cannot show the footer.
            newScrollY = Math.min(0, newScrollY);
            scrollTo(0, newScrollY);
            // For example, with a 60 px header, scrollY -45 shows 'pull' and -60 or less shows
            // 'release'.
            updateHeader(-newScrollY >= mHeaderHeight ? STATE_RELEASE_TO_REFRESH : STATE_PULL_TO_REFRESH);
        } else {
            newScrollY = Math.max(0, newScrollY);
            scrollTo(0, newScrollY);
            updateFooter(newScrollY >= mFooterHeight ? STATE_RELEASE_TO_REFRESH : STATE_PULL_TO_REFRESH);
        }
    }

    /**
     * 松手：拉过头部（底部）高度就开始刷新（加载），否则收回
     */
    private void onRelease() {
        int scrollY = getScrollY();
        // A scrollY of 0 means nothing is showing, so nothing needs to change.
        if (scrollY < 0) {
            if (mHeaderState == STATE_RELEASE_TO_REFRESH) {
                startRefreshing();
                // Parks at the header height so the spinner stays in view while refreshing.
                smoothScrollTo(-mHeaderHeight);
            } else {
                updateHeader(STATE_RESET);
                smoothScrollTo(0);
            }
        } else if (scrollY > 0) {
            if (mFooterState == STATE_RELEASE_TO_REFRESH) {
                startLoading();
                smoothScrollTo(mFooterHeight);
            } else {
                updateFooter(STATE_RESET);
                smoothScrollTo(0);
            }
        }
    }

    private void smoothScrollTo(int y) {
        // Stops any earlier animation so two scrolls never compete.
        mScroller.forceFinished(true);
        int startY = getScrollY();
        if (startY == y) {
            return;
        }
        // The Scroller only computes positions. invalidate starts the draw pass that calls
        // computeScroll.
        mScroller.startScroll(0, startY, 0, y - startY, SCROLL_DURATION);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            // Each frame applies the Scroller's next position and requests another frame until the
            // animation ends.
            scrollTo(0, mScroller.getCurrY());
            postInvalidate();
        }
    }
}
