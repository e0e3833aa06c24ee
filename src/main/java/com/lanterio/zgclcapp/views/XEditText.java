package com.lanterio.zgclcapp.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

public class XEditText extends EditText {

    /**
     * These indexes follow the order returned by getCompoundDrawables: left, top, right, bottom.
     */
    final int DRAWABLE_LEFT = 0;

    final int DRAWABLE_TOP = 1;

    final int DRAWABLE_RIGHT = 2;

    final int DRAWABLE_BOTTOM = 3;


    public XEditText(Context context) {
        super(context);

    }

    public XEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressLint("NewApi")
    public XEditText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private DrawableRightListener mRightListener;

    private DrawableLeftListener mLeftListener;

    public interface DrawableLeftListener {

        public void onDrawableLeftClick(View view);

    }

    public interface DrawableRightListener {

        public void onDrawableRightClick(View view);

    }

    public void setDrawableLeftListener(DrawableLeftListener listener) {

        this.mLeftListener = listener;

    }

    public void setDrawableRightListener(DrawableRightListener listener) {

        this.mRightListener = listener;

    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {

            case MotionEvent.ACTION_UP:

                if (mRightListener != null) {

                    Drawable drawableRight = getCompoundDrawables()[DRAWABLE_RIGHT];

                    // A tap hits the right icon when its x lies within the icon's width of the
                    // view's right edge. For example, a right edge of 1000 and an icon 60 wide
                    // give x >= 940. The right icon is checked before the left one.
                    if (drawableRight != null && event.getX() >= (getWidth() - drawableRight.getBounds().width())) {
                        mRightListener.onDrawableRightClick(this);
                        // Returning true consumes the release, so the normal EditText handling of
                        // it is skipped.
                        return true;

                    }

                }

                if (mLeftListener != null) {

                    Drawable drawableLeft = getCompoundDrawables()[DRAWABLE_LEFT];

                    // A tap hits the left icon when its x is at most the view's left edge plus
                    // the icon's width.
                    if (drawableLeft != null && event.getX() <= drawableLeft.getBounds().width()) {

                        mLeftListener.onDrawableLeftClick(this);

                        return true;

                    }

                }

        }

        // Every other action, and any release outside both icons, gets the usual EditText
        // behavior.
        return super.onTouchEvent(event);

    }
}
