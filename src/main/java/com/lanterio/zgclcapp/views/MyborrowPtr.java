/*
 * Pull-to-refresh frame layout built on the cube ptr library's classic header. Its touch-dispatch
 * override passes every event to the parent unchanged.
 */
package com.lanterio.zgclcapp.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class MyborrowPtr extends PtrClassicFrameLayout {

    public MyborrowPtr(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyborrowPtr(Context context) {
        super(context);
    }

    //触碰事件的分发相关。
    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        return super.dispatchTouchEvent(e);
    }
}
