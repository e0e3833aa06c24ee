/*
 * A ListView that asks its parent not to intercept at the start of every gesture. It hands the
 * gesture back only when the user drags down while the list is already at its top.
 */
package com.lanterio.zgclcapp.views.DragView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * 放在 DragLayout 下页里的列表：列表自己能滚动时不让外层拦截，
 * 滚到顶部还往下拉时才把手势交给外层（回到上页）。
 */
public class CustListView extends ListView {

    private float mDownY;

    public CustListView(Context context) {
        super(context);
    }

    public CustListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                // The request is made on every DOWN because a parent ViewGroup clears the disallow
                // flag when a new gesture starts.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // A Y larger than mDownY means the finger is below where it went down, and
                // canScrollVertically(-1) false means there is no content above.
                if (ev.getY() > mDownY && !canScrollVertically(-1)) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
