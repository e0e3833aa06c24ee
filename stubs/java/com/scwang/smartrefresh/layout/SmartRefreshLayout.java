/*
 * Stand-in for the SmartRefreshLayout 1.x library (not served here): a layout that holds its
 * content (and optionally a RefreshHeader child). Pulling the content down (when it cannot scroll
 * up any further) opens the header; letting go past the header's height starts a refresh and
 * calls the OnRefreshListener; finishRefresh() closes the header again.
 */
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;

/**
 * Handles only a header and one content view, with no footer, no pull-up loading and no nested
 * scrolling, all of which the library offers; any child after the header and the first content
 * view is never measured or laid out here.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    /** Header height when the header's layout does not give a fixed one. */
    private static final int DEFAULT_HEADER_DP = 100;
    /** How far the content moves per px the finger moves. */
    private static final float DRAG_RATE = 0.5f;
    private static final int ANIMATION_MS = 250;

    private final int touchSlop;
    /** Runs the deferred steps whether or not the view is attached yet. */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final RefreshKernel kernel = new RefreshKernel() {
    };

    private RefreshHeader header;
    private View content;
    private int headerHeight;
    private int extendHeight;
    private boolean headerInitialized;

    private int spinner;
    private RefreshState state = RefreshState.None;
    private OnRefreshListener refreshListener;

    private float downX;
    private float downY;
    private float dragStartY;
    private boolean dragging;
    private ValueAnimator animator;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    /**
     * Reads no XML attributes, so srl settings in a layout file, such as srlPrimaryColor, have no
     * effect and the header's setPrimaryColors is never called, whereas the library applies those
     * attributes when the layout is built.
     */
    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerHeight = DensityUtil.dp2px(DEFAULT_HEADER_DP);
        // The pull can go one more header height past the header, so a 100 px header is capped at
        // 200 px; by default the library allows 2.5 times the header height and so passes 1.5
        // times it as extendHeight.
        extendHeight = headerHeight;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (header == null && child instanceof RefreshHeader) {
                header = (RefreshHeader) child;
                ViewGroup.LayoutParams lp = child.getLayoutParams();
                if (lp != null && lp.height > 0) {
                    headerHeight = lp.height;
                    extendHeight = lp.height;
                }
            } else if (content == null) {
                content = child;
            }
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    /** Opens the header and starts a refresh as if the user had pulled it (after the current message). */
    public void autoRefresh() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (state == RefreshState.None) {
                    setState(RefreshState.PullDownToRefresh);
                    startRefresh();
                }
            }
        });
    }

    /** Ends a running refresh: the header is told and then closed. Does nothing when not refreshing. */
    public void finishRefresh() {
        // Closes as soon as the header's own delay has passed, however short the refresh was,
        // whereas the library's finishRefresh() without arguments also waits out a minimum time
        // since the refresh began.
        if (state != RefreshState.Refreshing) {
            return;
        }
        int delay = header != null ? header.onFinish(this, true) : 0;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state == RefreshState.Refreshing) {
                    animateSpinner(0, new Runnable() {
                        @Override
                        public void run() {
                            setState(RefreshState.None);
                        }
                    });
                }
            }
        }, Math.max(0, delay));
    }

    private void startRefresh() {
        setState(RefreshState.Refreshing);
        animateSpinner(headerHeight, null);
        if (header != null) {
            header.onStartAnimator(this, headerHeight, extendHeight);
        }
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void setState(RefreshState newState) {
        if (state == newState) {
            return;
        }
        RefreshState old = state;
        state = newState;
        if (header != null) {
            header.onStateChanged(this, old, newState);
        }
    }

    /** Moves the content to offset px below the top; the header fills the space above it. */
    private void moveSpinner(int offset, boolean byFinger) {
        if (offset == spinner) {
            return;
        }
        spinner = offset;
        if (header != null) {
            float percent = headerHeight > 0 ? offset * 1f / headerHeight : 0f;
            if (byFinger) {
                header.onPullingDown(percent, offset, headerHeight, extendHeight);
            } else {
                header.onReleasing(percent, offset, headerHeight, extendHeight);
            }
        }
        requestLayout();
        invalidate();
    }

    private void animateSpinner(int target, final Runnable end) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(spinner, target);
        animator.setDuration(ANIMATION_MS);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveSpinner((Integer) animation.getAnimatedValue(), false);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && end != null) {
                    end.run();
                }
            }
        });
        animator.start();
    }

    private boolean canContentScrollUp() {
        return content != null && content.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (canStartDrag(ev)) {
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    private boolean canStartDrag(MotionEvent ev) {
        if (dragging) {
            return true;
        }
        float dy = ev.getY() - downY;
        if (state != RefreshState.Refreshing && dy > touchSlop
                && Math.abs(dy) > Math.abs(ev.getX() - downX) && !canContentScrollUp()) {
            dragging = true;
            dragStartY = downY + touchSlop;
            if (animator != null) {
                animator.cancel();
            }
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (canStartDrag(ev)) {
                    // The content follows half of the finger's travel in a straight line and stops
                    // hard at headerHeight + extendHeight: with a 100 px header, a 300 px pull
                    // gives 150 px and the cap is 200 px. The library instead slows the content
                    // more and more as it nears its maximum.
                    int offset = (int) Math.max(0, (ev.getY() - dragStartY) * DRAG_RATE);
                    offset = Math.min(offset, headerHeight + extendHeight);
                    if (header != null && header.isSupportHorizontalDrag() && getWidth() > 0) {
                        int x = (int) ev.getX();
                        header.onHorizontalDrag(x * 1f / getWidth(), x, getWidth());
                    }
                    moveSpinner(offset, true);
                    setState(offset >= headerHeight ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (state == RefreshState.ReleaseToRefresh && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        startRefresh();
                    } else {
                        animateSpinner(0, new Runnable() {
                            @Override
                            public void run() {
                                setState(RefreshState.None);
                            }
                        });
                    }
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        if (content != null && content.getVisibility() != GONE) {
            measureChildWithMargins(content, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) content.getLayoutParams();
            width = content.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            height = content.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        }
        width = resolveSize(Math.max(width + getPaddingLeft() + getPaddingRight(), getSuggestedMinimumWidth()), widthMeasureSpec);
        height = resolveSize(Math.max(height + getPaddingTop() + getPaddingBottom(), getSuggestedMinimumHeight()), heightMeasureSpec);
        setMeasuredDimension(width, height);

        // The header is always sized to the pulled distance, as SpinnerStyle.Scale does, and
        // getSpinnerStyle() is never called, whereas the library lays out a Translate header at
        // its full height and slides it into view.
        if (header != null) {
            View hv = header.getView();
            int innerWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
            hv.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(0, spinner), MeasureSpec.EXACTLY));
            if (!headerInitialized) {
                headerInitialized = true;
                header.onInitialized(kernel, headerHeight, extendHeight);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        if (header != null) {
            View hv = header.getView();
            hv.layout(left, top, left + hv.getMeasuredWidth(), top + Math.max(0, spinner));
        }
        if (content != null && content.getVisibility() != GONE) {
            MarginLayoutParams lp = (MarginLayoutParams) content.getLayoutParams();
            int cl = left + lp.leftMargin;
            int ct = top + lp.topMargin + spinner;
            content.layout(cl, ct, cl + content.getMeasuredWidth(), ct + content.getMeasuredHeight());
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }
}
