/*
 * Builds a centered warning dialog whose positive button, once tapped, locks itself for a
 * ten-second countdown before it becomes usable again. The Builder stores text, flags and a single
 * WarningWithTimeDialogListener, and create() inflates warning_dialog_layout, fills it and wires
 * both buttons. The Builder's Handler drives the countdown by re-posting a message to itself once
 * per second and updating the positive button view that create() captured. The negative button
 * reports the tap, if a listener is set, and then dismisses; the positive button reports the tap
 * and leaves the dialog open.
 */
package com.lanterio.zgclcapp.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lanterio.zgclcapp.R;

public class WarningWithTimeDialog extends Dialog {

    private Context mContext;


    private WarningWithTimeDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
    }

    public WarningWithTimeDialog(Context context) {
        this(context, R.style.dialog);
    }


    public static class Builder {
        private Context mContext;
        private String title;
        private String content;
        private String reason;
        private String positiveMsg;
        private String negativeMsg;
        private boolean mCancelable = true;
        private WarningWithTimeDialogListener listener;
        private boolean showError = false;
        private TextView tv_content;
        private TextView tv_reason;
        private TextView tv_negative;
        private TextView tv_positive;
        private boolean noreaon = false;
        /**
         * Seconds left in the countdown; the Handler counts it down to zero and then puts it back
         * to 10.
         */
        private int refreshTime = 10;

        /**
         * Constructing the Builder also creates its Handler with the no-argument constructor,
         * which binds to the current thread's Looper and throws if that thread has none; since the
         * handler updates views, create the Builder on the main thread.
         */
        public Builder(Context context) {
            this.mContext = context;
        }

        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }


        public Builder setOnClickListener(WarningWithTimeDialogListener listener) {
            this.listener = listener;
            return this;
        }


        public Builder setPositiveButtonTxet(String msg) {
            this.positiveMsg = msg;
            return this;
        }

        public Builder showError() {
            this.showError = true;
            return this;
        }

        public Builder setNegativeButtonText(String msg) {
            this.negativeMsg = msg;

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

        public WarningWithTimeDialog create() {
            View contentView = LayoutInflater.from(mContext).inflate(R.layout.warning_dialog_layout, null);
            final WarningWithTimeDialog dialog = new WarningWithTimeDialog(mContext);
            dialog.setContentView(contentView);
            tv_content = (TextView) contentView.findViewById(R.id.tv_content);
            tv_reason = (TextView) contentView.findViewById(R.id.tv_reason);
            tv_negative = (TextView) contentView.findViewById(R.id.tv_negative);
            tv_positive = (TextView) contentView.findViewById(R.id.tv_positive);

            // Content is set as plain text here, so any HTML markup appears literally.
            tv_content.setText(content);
            if (!TextUtils.isEmpty(positiveMsg)) {
                tv_positive.setText(positiveMsg);


            } else {
                tv_positive.setVisibility(View.GONE);

                contentView.findViewById(R.id.vertical_divider).setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(negativeMsg)) {
                tv_negative.setText(negativeMsg);


            } else {
                tv_negative.setVisibility(View.GONE);

                contentView.findViewById(R.id.vertical_divider).setVisibility(View.GONE);

            }
            if (showError) {
                contentView.findViewById(R.id.iv_error).setVisibility(View.VISIBLE);
            }
            if (reason != null) {
                tv_reason.setVisibility(View.VISIBLE);
                tv_reason.setText(reason);


            } else {
                noreaon = true;
            }


            tv_negative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onNegativeBtnClick();
                    }
                    dialog.dismiss();
                }
            });

            // The countdown starts only when a listener is set; without one, a tap on the positive
            // button does nothing and the dialog stays open.
            tv_positive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onPositiveBtnClick();
                        refreshChargeHandler.sendEmptyMessage(0);
                    }
                }
            });


            Window window = dialog.getWindow();
            assert window != null;
            // A transparent window background leaves only the inflated layout's own backgrounds
            // visible.
            window.setBackgroundDrawableResource(android.R.color.transparent);

            WindowManager manager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            manager.getDefaultDisplay().getMetrics(dm);
            WindowManager.LayoutParams p = window.getAttributes();
            // Height is a fixed share of the screen height: 36% with no reason and 39.5% with one.
            // On a screen 1920 pixels tall that gives 691 or 758 pixels.
            if (noreaon) {
                p.height = (int) (dm.heightPixels * 0.36);
            } else {
                p.height = (int) (dm.heightPixels * 0.395);
            }
            p.width = (int) (dm.widthPixels * 0.75);
            p.gravity = Gravity.CENTER;
            window.setAttributes(p);
            // Unlike WarningDialog, this dialog can be closed with the back key.
            dialog.setCancelable(true);
            return dialog;
        }

        // Counts down once per second, keeping the positive button disabled until it reaches zero
        private Handler refreshChargeHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Trace: the first message shows 10 and posts the next tick. Later ticks show 9
                // down to 1, one second apart. The message that arrives when refreshTime is 0,
                // about ten seconds after the tap, restores the label and clickability and resets
                // the counter, so a later tap runs a full countdown again.
                if (refreshTime > 0) {
                    // Making the button non-clickable stops taps from reaching its click listener,
                    // so repeated taps cannot start a second chain of messages.
                    tv_positive.setClickable(false);
                    tv_positive.setText(refreshTime + "s后重新刷新");
                    refreshTime--;
                    refreshChargeHandler.sendEmptyMessageDelayed(1, 1000);
                } else {
                    tv_positive.setText(positiveMsg);
                    tv_positive.setClickable(true);
                    refreshTime = 10;
                }
            }
        };
    }

    /**
     * Callbacks for the two buttons: onPositiveBtnClick runs on each positive tap while the button
     * is enabled, before the countdown starts, and onNegativeBtnClick runs just before dismissal.
     */
    public interface WarningWithTimeDialogListener {
        void onPositiveBtnClick();

        void onNegativeBtnClick();
    }
}
