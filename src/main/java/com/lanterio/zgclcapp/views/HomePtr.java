/*
 * Decides, gesture by gesture, whether the pull-to-refresh layout handles a touch or passes it
 * through dispatchTouchEventSupper without refresh handling. Direction is judged from raw
 * coordinates relative to the press point. Horizontal drags bypass refresh. Downward drags on the
 * first page of an attached VerticalViewPager go to refresh handling. Other drags that start below
 * 40% of the screen height bypass it. The page rule and the start-height rule apply only after
 * setVerticalViewPager has been called.
 */
package com.lanterio.zgclcapp.views;

import android.content.Context;
import android.support.v4.view.ViewConfigurationCompat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.lanterio.zgclcapp.views.VerticalViewpager.VerticalViewPager;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class HomePtr extends PtrClassicFrameLayout {

    private float startX;
    private float startY;
    private VerticalViewPager mVerticalViewPager;
    /**
     * Start-height threshold in px, 40% of the screen height: 1920 gives 768.
     */
    private int height = 0;
    float mTouchSlop;
    private boolean intercept = false;
    private boolean mIsHorizontalMove;
    private Context mContext;

    public HomePtr(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public HomePtr(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public HomePtr(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    public void init(){
        DisplayMetrics dm = getResources().getDisplayMetrics();
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(dm);
        height = (int) (dm.heightPixels * 0.4);
        final ViewConfiguration configuration = ViewConfiguration.get(getContext());
        // Vertical movement beyond this paging slop, scaled for density, can clear the horizontal
        // flag.
        mTouchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(configuration);
    }

    public void setVerticalViewPager(VerticalViewPager verticalViewPager) {
        mVerticalViewPager = verticalViewPager;
    }

    private boolean isDeal;

    // 水平滑动或从屏幕下部开始的滑动交给不处理下拉刷新的分发
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getRawY();
                startX = ev.getRawX();
                // Every gesture starts as not horizontal.
                mIsHorizontalMove = false;
                break;
            case MotionEvent.ACTION_UP:
                mIsHorizontalMove = false;
                intercept = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float endY = ev.getRawY();
                float endX = ev.getRawX();
                float distanceX = Math.abs(endX - startX);
                float distanceY = Math.abs(endY - startY);
                // A horizontal flag holds until the vertical distance beats both the horizontal
                // distance and the slop. For example, dx 30 and dy 10 set it; later, dx 30 and dy
                // 40 with a slop of 16 clear it.
                if (distanceX > distanceY) {
                    mIsHorizontalMove = true;
                } else if (distanceY > mTouchSlop){
                    mIsHorizontalMove = false;
                }

                if (mIsHorizontalMove) {
                    return super.dispatchTouchEventSupper(ev);
                }

                // A downward drag that is not horizontal on the first pager page reaches refresh
                // handling, even when it started low on the screen.
                if (mVerticalViewPager != null && mVerticalViewPager.getCurrentItem() == 0 && endY > startY) {
                    return super.dispatchTouchEvent(ev);
                } else if (mVerticalViewPager != null && (startY > height)) {
                    return super.dispatchTouchEventSupper(ev);
                }

                return super.dispatchTouchEvent(ev);
        }
        // DOWN, UP and other actions follow the flag; DOWN always uses the refresh-aware dispatch
        // because the flag was just cleared.
        return mIsHorizontalMove ? super.dispatchTouchEventSupper(ev) : super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            intercept = true;
        }

        // Returns false for every event, so this layout never consumes touches in its own
        // onTouchEvent.
        return false;
    }
}
