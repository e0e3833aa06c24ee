/*
 * Keeps a vertical list's gestures away from its parent except in one case. On press it asks the
 * parent not to intercept. During a move, if the finger is below where it pressed and the list
 * cannot scroll further up, it lets the parent intercept again, so pulling down at the top passes
 * the gesture outward.
 */
package com.lanterio.zgclcapp.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 放在 DragLayout 下页里的 RecyclerView：自己能滚动时不让外层拦截，
 * 滚到顶部还往下拉时才把手势交给外层（回到上页）。
 */
public class BottomRecyclerView extends RecyclerView {

    private float mDownY;

    public BottomRecyclerView(Context context) {
        super(context);
    }

    public BottomRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (ev.getY() > mDownY && !canScrollVertically(-1)) {
                    // Once released, the parent may take the gesture until the next press resets
                    // it.
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
