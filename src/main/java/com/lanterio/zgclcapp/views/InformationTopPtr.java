/*
 * Makes the pull-to-refresh layout take over a gesture once it moves downward. The first
 * ACTION_MOVE below the press point sets intercept. onInterceptTouchEvent then claims the
 * gesture's remaining events from child views until ACTION_UP clears the flag.
 */
package com.lanterio.zgclcapp.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

public class InformationTopPtr extends PtrClassicFrameLayout {

    private float startY;
    private boolean intercept = false;
    private PtrIndicator mPtrIndicator = new PtrIndicator();

    public InformationTopPtr(Context context) {
        this(context, null);
    }

    public InformationTopPtr(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InformationTopPtr(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private boolean isDeal;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean returnvalue;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getRawY();
                // isDeal limits the downward check to once per gesture.
                isDeal = false;
                break;
            case MotionEvent.ACTION_UP:
                isDeal = false;
                // Cleared on release, so the next gesture starts without interception.
                intercept = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isDeal) {
                    float endY = ev.getRawY();
                    // Any drop in raw y counts, even one pixel; upward or level moves leave the
                    // children in control.
                    if (endY - startY > 0) {
                        isDeal = true;
                        intercept = true;
                        returnvalue = super.dispatchTouchEvent(ev);
                        return returnvalue;
                    }
                }
                break;
        }
        returnvalue = super.dispatchTouchEvent(ev);
        return returnvalue;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While intercept is set, the layout takes the events and child views get no further
        // moves.
        return intercept ? true : super.onInterceptTouchEvent(ev);
    }
}
