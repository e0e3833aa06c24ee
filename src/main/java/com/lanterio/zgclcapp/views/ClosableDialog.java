/*
 * Builds a centered dialog that the back key and outside taps cannot dismiss. It shows a title,
 * rich-text content, an optional icon, a close icon and one action button. Callers chain the
 * Builder setters and then call create(), which inflates the layout, fills and wires its views,
 * and sizes the window through initWindow. The Builder holds its context only through a weak
 * reference and reads it again at each use.
 */
package com.lanterio.zgclcapp.views;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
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

public class ClosableDialog extends Dialog {
    /**
     * Applies the R.style.dialog theme; Builder.create() builds dialogs through this constructor.
     */
    protected ClosableDialog(Context context) {
        this(context, R.style.dialog);
    }

    protected ClosableDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        /**
         * get() is called twice in create() and again in initWindow(), so create() expects the
         * context to still be reachable while it runs.
         */
        private WeakReference<Context> mContextWeakReference;
        private SpannableStringBuilder mContent;
        private View.OnClickListener btnListener;
        private String mBtnText = "";
        private String mTitle = "";
        private boolean isShowIcon = false;
        /**
         * These fields are reassigned on every create(), so they point at the views of the most
         * recently built dialog.
         */
        private TextView tv_content, tv_title, btn_next;
        private ImageView iv_icon, iv_close;

        public Builder(WeakReference<Context> context) {
            mContextWeakReference = context;
        }

        public Builder setContent(SpannableStringBuilder builder) {
            mContent = builder;
            return this;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder isShowIcon(boolean bol) {
            isShowIcon = bol;
            return this;
        }

        public Builder setNextButton(String text, View.OnClickListener listener) {
            btnListener = listener;
            mBtnText = text;
            return this;
        }

        public ClosableDialog create() {
            final ClosableDialog dialog = new ClosableDialog(mContextWeakReference
                    .get());
            View layout = LayoutInflater.from(
                    mContextWeakReference.get()).inflate(
                    R.layout.dialog_closable_layout, null);
            dialog.getWindow().setContentView(layout);
            tv_content = layout.findViewById(R.id.tv_cd_content);
            tv_title = layout.findViewById(R.id.tv_cd_title);
            btn_next = layout.findViewById(R.id.tv_cd_btn);
            iv_icon = layout.findViewById(R.id.iv_cd_icon);
            iv_close = layout.findViewById(R.id.iv_cd_close);

            tv_title.setText(mTitle);
            // LinkMovementMethod makes any clickable spans in the content respond to taps.
            tv_content.setMovementMethod(LinkMovementMethod.getInstance());
            tv_content.setText(mContent, TextView.BufferType.SPANNABLE);
            btn_next.setText(mBtnText);
            if (isShowIcon) {
                iv_icon.setVisibility(View.VISIBLE);
            } else {
                iv_icon.setVisibility(View.GONE);
            }

            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            // A given listener replaces the default dismiss, so that listener must close the
            // dialog itself if the button should close it.
            if (btnListener != null) {
                btn_next.setOnClickListener(btnListener);
            } else {
                btn_next.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
            initWindow(dialog);
            return dialog;
        }

        private void initWindow(Dialog dialog) {
            // Because the dialog cannot be cancelled, back presses and outside taps leave it open;
            // the close icon or the button closes it.
            dialog.setCancelable(false);
            Window window = dialog.getWindow();
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager windowManager = (WindowManager) mContextWeakReference.get().getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(dm);
            WindowManager.LayoutParams p = window.getAttributes();
            // The width is 75% of the screen width, truncated; for example, a 1080 px wide screen
            // gives 810 px.
            p.width = (int) (dm.widthPixels * 0.75);
            p.gravity = Gravity.CENTER;
            window.setAttributes(p);
        }

    }

}
