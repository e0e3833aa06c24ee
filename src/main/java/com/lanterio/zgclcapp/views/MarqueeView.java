/*
 * A ViewFlipper that turns a list of strings into one clickable single-line TextView each, and
 * flips through them every INTERVAL milliseconds with the marquee in and out animations.
 * startWithList replaces any earlier content and can be called again at any time. Each view's
 * click listener reports its own position and TextView to the current listener.
 */
package com.lanterio.zgclcapp.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.lanterio.zgclcapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖直滚动的公告：startWithList 给出的每条文字一行，自下而上依次轮换；
 * 点击当前一条回调 OnItemClickListener.onItemClick(位置, 该行 TextView)。
 */
public class MarqueeView extends ViewFlipper {

    public interface OnItemClickListener {
        void onItemClick(int position, TextView textView);
    }

    /**
     * Milliseconds each notice stays on screen before the next one flips in.
     */
    private static final int INTERVAL = 3000;

    private List<String> mNotices = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL);
        setInAnimation(context, R.anim.vw_marquee_in);
        setOutAnimation(context, R.anim.vw_marquee_out);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * 用这组文字开始滚动；多于一条时才自动轮换
     */
    public void startWithList(List<String> notices) {
        // Stops and clears first so a second call neither mixes old and new notices nor leaves the
        // flipper running over stale views.
        stopFlipping();
        removeAllViews();
        // A null list is treated as empty; otherwise the caller's list itself is kept in mNotices.
        mNotices = notices == null ? new ArrayList<String>() : notices;
        for (int i = 0; i < mNotices.size(); i++) {
            final TextView textView = new TextView(getContext());
            textView.setText(mNotices.get(i));
            textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setTextColor(getResources().getColor(R.color.vw_marquee_text));
            // The size is in scaled pixels (sp), the TextView default unit.
            textView.setTextSize(14);
            // Each listener captures its own final copy of the index, so a click reports that
            // row's position.
            final int position = i;
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(position, textView);
                    }
                }
            });
            addView(textView);
        }
        // With one notice there is nothing to flip to, and with none the flipper is empty and
        // stays stopped.
        if (mNotices.size() > 1) {
            startFlipping();
        }
    }
}
