/*
 * Builds a non-cancelable, centred prompt with a message, an optional reason line, a skip link and
 * a next button, optionally styled as an error. The Builder stores the settings and holds the
 * Context through a WeakReference. create() reads the Context from it, inflates the layout into a
 * new dialog, applies each setting and then sizes the window in initWindow. The constructors are
 * protected, so outside this package and subclasses the dialog is obtained through the Builder.
 */
package com.lanterio.zgclcapp.views;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanterio.zgclcapp.R;

import java.lang.ref.WeakReference;

public class SkippableDialog extends Dialog {

    protected SkippableDialog(Context context) {
        this(context, R.style.dialog);
    }

    protected SkippableDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {

        private TextView tv_skip;
        private TextView btn_next;
        private TextView tv_content;
        private TextView tv_reason;
        private ImageView icon;
        /**
         * Empty-string defaults mean an unset message or button text shows nothing, and an unset
         * reason hides the reason line.
         */
        private String mContent = "";
        private String mNextText = "";
        private String mReason = "";
        private boolean iserror = false;
        private boolean isHideSkip = false;
        private WeakReference<Context> mContextWeakReference;

        private View.OnClickListener skipListener;
        private View.OnClickListener nextListener;

        public Builder(WeakReference<Context> context) {
            this.mContextWeakReference = context;
        }

        public Builder setSkipButton(View.OnClickListener listener) {
            this.skipListener = listener;
            return this;
        }


        public Builder setMessage(String content) {
            this.mContent = content;
            return this;
        }

        public Builder setErrorTheme(boolean errorTheme) {
            this.iserror = errorTheme;
            return this;
        }

        public Builder setReason(String reason) {
            this.mReason = reason;
            return this;
        }

        public Builder setHideSkip(boolean hideSkipBtn) {
            this.isHideSkip = hideSkipBtn;
            return this;
        }

        public Builder setNextButton(String text, View.OnClickListener listener) {
            this.nextListener = listener;
            this.mNextText = text;
            return this;
        }

        public SkippableDialog create() {
            final SkippableDialog dialog = new SkippableDialog(mContextWeakReference.get());
            View view = LayoutInflater.from(mContextWeakReference.get()).inflate(R.layout.skippable_dialog_layout, null);
            dialog.getWindow().setContentView(view);
            tv_content = view.findViewById(R.id.tv_content);
            tv_reason = view.findViewById(R.id.tv_reason);
            icon = view.findViewById(R.id.icon);
            tv_content.setText(mContent);
            tv_skip = view.findViewById(R.id.tv_skip);
            btn_next = view.findViewById(R.id.btn_next);
            btn_next.setText(mNextText);
            // A custom skip or next listener replaces the default handler, so it must dismiss the
            // dialog itself; without one, the control just dismisses.
            if (skipListener != null) {
                tv_skip.setOnClickListener(skipListener);
            } else {
                tv_skip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
            }
            if (nextListener != null) {
                btn_next.setOnClickListener(nextListener);
            } else {
                btn_next.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }

            // TextUtils.isEmpty covers both null and the empty string, so a reason passed as null
            // also hides the line.
            if (!TextUtils.isEmpty(mReason)) {
                tv_reason.setText(mReason);
                tv_reason.setVisibility(View.VISIBLE);
            } else {
                tv_reason.setVisibility(View.GONE);
            }

            if (isHideSkip) {
                // INVISIBLE rather than GONE keeps the skip link's space, so the layout around it
                // does not shift.
                tv_skip.setVisibility(View.INVISIBLE);
            }

            // The error theme swaps the icon and recolours the message; otherwise the layout's own
            // icon and colour stay.
            if (iserror) {
                icon.setImageDrawable(mContextWeakReference.get().getResources().getDrawable(R.drawable.exclamation_mark));
                tv_content.setTextColor(mContextWeakReference.get().getResources().getColor(R.color.error_color));
            }

            initWindow(dialog);
            return dialog;
        }

        private void initWindow(Dialog dialog) {
            // Back presses and outside touches cannot close the dialog, leaving the skip and next
            // controls to close it.
            dialog.setCancelable(false);
            Window window = dialog.getWindow();
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager windowManager = (WindowManager) mContextWeakReference.get().getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(dm);
            WindowManager.LayoutParams lp = window.getAttributes();
            // Three quarters of the display width, centred: a 720 px wide display gives 540 px.
            lp.width = (int) (dm.widthPixels * 0.75);
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
        }
    }
}
