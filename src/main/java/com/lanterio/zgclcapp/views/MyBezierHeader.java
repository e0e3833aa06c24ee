/*
 * Pull-to-refresh header for the SmartRefresh layout that draws a wave whose height follows the
 * pull. The layout drives it through the RefreshHeader callbacks. While pulling or releasing, the
 * wave height tracks the drag offset; when refreshing starts it animates to a fixed height, and
 * when refreshing ends it animates back to zero. A single WaveView child fills the header and
 * holds all drawing state. Shifting the wave by horizontal drag is opt-in.
 */
package com.lanterio.zgclcapp.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.R;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.bezierradar.WaveView;
import com.scwang.smartrefresh.layout.util.DensityUtil;

public class MyBezierHeader extends FrameLayout implements RefreshHeader {
    //<editor-fold desc="属性字段">
    private WaveView mWaveView;//水波视图
    /**
     * Reported to the layout through isSupportHorizontalDrag. It can be set from XML or with
     * setEnableHorizontalDrag.
     */
    private boolean mEnableHorizontalDrag = false;//是否允许水平拖动
    private int header;
    //</editor-fold>

    //<editor-fold desc="构造方法">
    public MyBezierHeader(Context context) {
        this(context, null);
    }
    public MyBezierHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public MyBezierHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }
    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        header= DensityUtil.dp2px(100);
        mWaveView = new WaveView(getContext());
        // -1 is MATCH_PARENT for both width and height, so the wave fills the whole header.
        addView(mWaveView, -1, -1);

        // Attributes come from the library's BezierRadarHeader styleable and are read by index
        // position. A missing colour reads as 0 and is treated as unset, so a colour of exactly 0
        // cannot be applied from XML.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BezierRadarHeader);
        mEnableHorizontalDrag = ta.getBoolean(1, mEnableHorizontalDrag);

        int primaryColor = ta.getColor(2, 0);
        int accentColor = ta.getColor(0, 0);
        if (primaryColor != 0) {
            setPrimaryColor(primaryColor);
        }
        if (accentColor != 0) {
            setAccentColor(accentColor);
        }
        // Recycling after the last read returns the TypedArray; it must not be read afterwards.
        ta.recycle();
    }

    public MyBezierHeader setPrimaryColor(@ColorInt int color) {
        mWaveView.setWaveColor(color);
        return this;
    }

    public MyBezierHeader setAccentColor(@ColorInt int color) {
        return this;
    }

    public MyBezierHeader setPrimaryColorId(@ColorRes int colorId) {
        setPrimaryColor(ContextCompat.getColor(getContext(), colorId));
        return this;
    }

    public MyBezierHeader setAccentColorId(@ColorRes int colorId) {
        setAccentColor(ContextCompat.getColor(getContext(), colorId));
        return this;
    }

    /**
     * 设置拖动时水波是否允许跟随水平方向移动，默认是不开启的
     */
    public MyBezierHeader setEnableHorizontalDrag(boolean enable) {
        mEnableHorizontalDrag = enable;
        // Disabling also writes -1 into the wave's horizontal offset, so a shift left over from
        // onHorizontalDrag is not kept.
        if (!enable) {
            mWaveView.setWaveOffsetX(-1);
        }
        return this;
    }

    @Override
    @Deprecated
    public void setPrimaryColors(@ColorInt int... colors) {
        // Only the first two values are used, as primary then accent. Extra values are ignored,
        // and an empty array changes nothing.
        if (colors.length > 0) {
            setPrimaryColor(colors[0]);
        }
        if (colors.length > 1) {
            setAccentColor(colors[1]);
        }
    }
    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Scale;
    }

    @Override//用来调整和接收一些Kernel(内核)的属性
    public void onInitialized(RefreshKernel kernel, int height, int extendHeight) {}

    //<editor-fold desc="RefreshHeader">
    @Override
    public boolean isSupportHorizontalDrag() {
        return mEnableHorizontalDrag;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
        // invalidate forces a redraw, since only the offset changed.
        mWaveView.setWaveOffsetX(offsetX);
        mWaveView.invalidate();
    }

    @Override
    public void onPullingDown(float percent, int offset, int headerHeight, int extendHeight) {
        Log.d("YXP", "onPullingDown");
        Log.d("YXP", "offset = " + offset + "\n" +
                "percent = " + percent + "\n" +
                "headerHeight = " + headerHeight + "\n" +
                "extendHeight = " + extendHeight);
        // The head height is a fixed 50 whatever headerHeight is. The wave height is 1.2 times
        // half the offset with integer division: offset 101 gives 50, then 60. Negative offsets
        // clamp to 0.
        mWaveView.setHeadHeight(50);
        mWaveView.setWaveHeight((int) (1.2f * Math.max(0, offset / 2)));
    }

    @Override
    public void onReleasing(float percent, int offset, int headerHeight, int extendHeight) {
        Log.d("YXP", "onReleasing");
        // Releasing reuses the pulling math, so the wave shrinks with the offset as the header
        // springs back.
        onPullingDown(percent, offset, headerHeight, extendHeight);
    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int headerHeight, int extendHeight) {
        // Animates from whatever height the drag left to 50dp over 500 ms with deceleration. Each
        // frame sets the height and invalidates so the wave is redrawn.
        ValueAnimator animator = ValueAnimator.ofInt(mWaveView.getWaveHeight(),
                DensityUtil.dp2px(50));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mWaveView.setWaveHeight((Integer) animation.getAnimatedValue());
                mWaveView.invalidate();
            }
        });
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(500);
        animator.start();
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        // Collapses the wave to 0 over 200 ms. The animation runs on its own while 0 is returned
        // to the layout straight away.
        ValueAnimator animator = ValueAnimator.ofInt(mWaveView.getWaveHeight(), 0);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mWaveView.setWaveHeight((Integer) animation.getAnimatedValue());
                mWaveView.invalidate();
            }
        });
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(200);
        animator.start();
        return 0;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        switch (newState) {
            case None:
            case PullDownToRefresh:
                break;
            case Refreshing:
                break;
            case ReleaseToRefresh:
                break;
        }
    }
    //</editor-fold>

}
