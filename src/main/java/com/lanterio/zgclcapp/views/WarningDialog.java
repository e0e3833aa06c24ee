/*
 * Builds a centered warning dialog from the warning_dialog_layout resource. The Builder collects a
 * title, an HTML body, an optional reason, an error icon flag, button labels, listeners and
 * colors, and create() applies them to freshly inflated views. Which button labels are set decides
 * the footer: when only one button has a label, the other button and the vertical divider are
 * hidden and the remaining button takes the bottom-rounded background. Setters may be called in
 * any order before create(), and each create() call inflates a new view tree and a new dialog.
 */
package com.lanterio.zgclcapp.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lanterio.zgclcapp.R;

/**
 * 友好警告提示
 */
public class WarningDialog extends Dialog {

    private Context mContext;

    public WarningDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
    }

    public WarningDialog(Context context) {
        this(context, R.style.dialog);
    }

    /**
     * Fluent builder: every setter returns the same Builder, so calls can be chained before
     * create().
     */
    public static class Builder {
        private Context mContext;
        private String title;
        private String content;
        private String reason;
        private String positiveMsg;
        private String negativeMsg;
        private boolean mCancelable = true;
        private View.OnClickListener positiveListener;
        private View.OnClickListener negativeListener;
        private boolean showError = false;
        /**
         * View references filled in by create() and overwritten on each call; they stay null until
         * the first create().
         */
        private TextView tv_content;
        private TextView tv_tip;
        private TextView tv_reason;
        private TextView tv_negative;
        private TextView tv_positive;
        private boolean noreaon = false;
        /**
         * The color strings stay empty unless set, and create() applies them only when non-empty,
         * parsing them with Color.parseColor, which throws IllegalArgumentException for a string
         * it does not recognize.
         */
        private String pColor = "";
        private String nColor = "";


        public Builder(Context context) {
            this.mContext = context;
        }

        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        /**
         * A non-null listener replaces the default dismissal, so the listener must close the
         * dialog itself if that tap should close it.
         */
        public Builder setPositiveButton(String msg, View.OnClickListener listener) {
            this.positiveMsg = msg;
            this.positiveListener = listener;
            return this;
        }

        public Builder showError() {
            this.showError = true;

            return this;
        }

        public Builder setNegativeButton(String msg, View.OnClickListener listener) {
            this.negativeMsg = msg;
            this.negativeListener = listener;
            return this;
        }

        public Builder setNegativeTextColor(String color) {
            this.nColor = color;
            return this;
        }

        public Builder setPositiveTextColor(String color) {
            this.pColor = color;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setReason(String reason) {
            this.reason = reason;
            return this;
        }

        public WarningDialog create() {
            View contentView = LayoutInflater.from(mContext).inflate(R.layout.warning_dialog_layout, null);
            final WarningDialog dialog = new WarningDialog(mContext);
            dialog.setContentView(contentView);
            tv_content = (TextView) contentView.findViewById(R.id.tv_content);
            tv_tip = (TextView) contentView.findViewById(R.id.tv_tip);
            tv_reason = (TextView) contentView.findViewById(R.id.tv_reason);
            tv_negative = (TextView) contentView.findViewById(R.id.tv_negative);
            tv_positive = (TextView) contentView.findViewById(R.id.tv_positive);

            // A null or empty title hides the heading view entirely instead of leaving a blank
            // line.
            if (TextUtils.isEmpty(title)) {
                tv_tip.setVisibility(View.GONE);
            } else {
                tv_tip.setText(title);
                tv_tip.setVisibility(View.VISIBLE);
            }
            // The body is parsed as HTML, so markup in content is rendered rather than shown as
            // text, and the scrolling movement method lets long text scroll inside the view.
            tv_content.setText(Html.fromHtml(content));
            tv_content.setMovementMethod(new ScrollingMovementMethod());
            if (!TextUtils.isEmpty(positiveMsg)) {
                tv_positive.setText(positiveMsg);


                if (positiveListener != null) {
                    tv_positive.setOnClickListener(positiveListener);
                } else {
                    tv_positive.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                }
            } else {
                // Without a positive label the negative button stands alone, so it takes the
                // bottom background and the divider between the buttons is removed; if neither
                // label is set, both buttons end up hidden.
                tv_positive.setVisibility(View.GONE);
                tv_negative.setBackground(mContext.getResources().getDrawable(R.drawable.button_dialog_bottom));
                contentView.findViewById(R.id.vertical_divider).setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(negativeMsg)) {
                tv_negative.setText(negativeMsg);


                if (negativeListener != null) {
                    tv_negative.setOnClickListener(negativeListener);
                } else {
                    tv_negative.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                }

            } else {
                tv_negative.setVisibility(View.GONE);
                tv_positive.setBackground(mContext.getResources().getDrawable(R.drawable.button_dialog_bottom));
                contentView.findViewById(R.id.vertical_divider).setVisibility(View.GONE);

            }
            if (showError) {
                contentView.findViewById(R.id.iv_error).setVisibility(View.VISIBLE);
            }
            // Any non-null reason is shown, including an empty string, which produces a visible
            // but blank reason line.
            if (reason != null) {
                tv_reason.setVisibility(View.VISIBLE);
                tv_reason.setText(reason);


            } else {
                noreaon = true;
            }
            if (!TextUtils.isEmpty(pColor)) {
                tv_positive.setTextColor(Color.parseColor(pColor));
            }
            if (!TextUtils.isEmpty(nColor)) {
                tv_negative.setTextColor(Color.parseColor(nColor));
            }
            Window window = dialog.getWindow();

            DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
            WindowManager.LayoutParams p = window.getAttributes();
            // Width is 75% of the display width, truncated; on a screen 1080 pixels wide that is
            // 810 pixels.
            p.width = (int) (dm.widthPixels * 0.75);
            p.gravity = Gravity.CENTER;
            window.setAttributes(p);
            // The dialog is made non-cancelable, so the back key does not close it; closing
            // happens through dismiss(), as the default button handlers do.
            dialog.setCancelable(false);
            return dialog;
        }


    }
}
