/*
 * A button that, given a current time and a start time, shows one of three things: the start date,
 * the start hour and minute with a clock icon, or a per-second countdown that ends by enabling a
 * click listener. setData picks the case once. The countdown is a Runnable reposted on the view
 * every second, advancing its own copy of the current time.
 */
package com.lanterio.zgclcapp.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.utils.DateUtil;
import com.lanterio.zgclcapp.utils.DateUtils;
import com.lanterio.zgclcapp.utils.DpUtils;
import com.lanterio.zgclcapp.utils.LogUtils;

import java.util.Timer;

/**
 * 倒计时按钮，用于各种倒计时问题
 */
public class TimerTextView extends AppCompatButton {

    private Timer timer;
    private long currentTime = 0;
    private long startTime = 0;
    private Runnable taskRunnable;
    private boolean isFirstInit = true;
    /**
     * Half an hour in milliseconds: 30 × 60 × 1000 = 1,800,000.
     */
    private static final long HALF_HOUR = 30 * 60 * 1000;

    public TimerTextView(Context context) {
        super(context);
    }

    public TimerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public TimerTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        super.setText(text, type);
    }

    public void setData(final long currentTimeFinal, final long startTimeFinal, final View.OnClickListener listener) {
        // Only the first call takes effect; later calls are logged and ignored, so the view cannot
        // be switched to new times.
        if (!isFirstInit) {
            LogUtils.logHugh("TimerTextView second times setData!");
            return;
        }
        isFirstInit = false;
        this.setTextColor(getResources().getColor(R.color.white));
        setGravity(Gravity.CENTER);
        currentTime = currentTimeFinal;
        startTime = startTimeFinal;

        // When getDateSimple yields different strings for the two times, the start time is shown
        // via dateToStringNoMil1 and no countdown or listener is set up.
        if (!(DateUtils.getDateSimple(currentTime).equals(DateUtils.getDateSimple(startTime)))) {
            this.setText(DateUtils.dateToStringNoMil1(startTime));
        } else if ((startTime - currentTime) > HALF_HOUR) {
            int iconSize = DpUtils.Dp2Px(getContext(), 15);//icon尺寸
            int paddingSize = DpUtils.Dp2Px(getContext(), 13);//按钮内边距
            LogUtils.logHugh("iconSize:" + iconSize + " " + "paddingSize:" + paddingSize);
            this.setText(DateUtils.getDateHourMinute(startTime));
            Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_clock);
            drawable.setBounds(0, 0, iconSize, iconSize);//必须设置图片大小，否则不显示
            this.setCompoundDrawables(drawable, null, null, null);
            this.setPadding(paddingSize, 0, paddingSize, 0);
        } else {
            if (taskRunnable == null) {
                taskRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // Time advances by a fixed 1000 ms per tick rather than from a clock, and
                        // it is incremented before display, so the first value shown is already
                        // computed one second closer to the start.
                        currentTime = currentTime + 1000;
                        if (startTime > currentTime) {
                            String value = DateUtil.getTimeLeft1(currentTime, startTime);
                            TimerTextView.this.setText(value);
                            TimerTextView.this.postDelayed(this, 1000);
                        } else {
                            // Once the start time is reached the fixed label replaces the
                            // countdown and the listener is attached, the only place it is set; a
                            // start time already past on the same day lands here on the first
                            // tick.
                            TimerTextView.this.setText("立即出借");
                            TimerTextView.this.setOnClickListener(listener);
                        }
                    }
                };
            }
            post(taskRunnable);
        }
    }
}
