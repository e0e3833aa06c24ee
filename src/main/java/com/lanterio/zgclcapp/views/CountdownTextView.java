/*
 * Shows a live countdown to a start time and switches to a fixed label once that time has passed.
 * setData replaces any earlier Timer and Handler. The Timer runs a task every second on its own
 * thread, and the task posts a message to the Handler, so the text is set on the Handler's thread.
 * Detaching from the window cancels the timer; reattaching restarts it if setData has already run.
 */
package com.lanterio.zgclcapp.views;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lanterio.zgclcapp.utils.DateUtil;

import java.util.Timer;
import java.util.TimerTask;

public class CountdownTextView extends TextView {
    private Timer timer;
    private Handler handler;
    private long startTime;
    private long currentTime;

    public CountdownTextView(Context context) {
        super(context);
    }

    public CountdownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CountdownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The remaining time is computed from System.currentTimeMillis() on each tick, so a late tick
     * does not shift the displayed value.
     */
    public void setData(final long currentTime, final long startTime) {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (handler != null) {
            handler.removeMessages(0x123);
        }
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0x123:
                        if (startTime > System.currentTimeMillis()) {
                            setText(DateUtil.getTimeLeftColorful(System.currentTimeMillis(), startTime));
                        } else {
                            setText("已开始");
                            // Once the start time has passed, the timer is cancelled so the ticks
                            // stop.
                            if (timer != null) {
                                timer.cancel();
                            }
                        }
                        break;
                }
            }
        };
        timer = new Timer();
        timer.schedule(new MyTask(), 0, 1000);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (handler != null && timer == null) {
            timer = new Timer();
            timer.schedule(new MyTask(), 0, 1000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    class MyTask extends TimerTask {
        @Override
        public void run() {
            Message message = new Message();
            message.what = 0x123;
            // An uptime of 0 is already in the past, so the message is handled as soon as the
            // Handler's looper reaches it.
            handler.sendMessageAtTime(message, 0);
        }
    }
}
