/*
 * Builds a dialog with a title, a content text whose links can be tapped, a close icon and one
 * action button. Callers set values on Builder and then call create, which inflates the layout,
 * binds each value to its view, wires the click handlers and finally sizes the window. The Builder
 * reaches its context only through a weak reference, so that context must still be alive when
 * create runs.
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

public class ClosableDialog1 extends Dialog {
    /**
     * Defaults to the dialog style resource; the nested Builder creates instances through this
     * constructor.
     */
    protected ClosableDialog1(Context context) {
        this(context, R.style.dialog);
    }

    protected ClosableDialog1(Context context, int style) {
        super(context, style);
    }

    public static class Builder {
        private WeakReference<Context> mContextWeakReference;
        private SpannableStringBuilder mContent;
        private String mBtnText = "";
        private String mTitle = "";

        private TextView tv_content;
        private TextView tv_title;
        private TextView btn_next;
        private ImageView iv_close;

        private View.OnClickListener btnListener;

        /**
         * get returns null once the context has been collected, and create cannot build the dialog
         * then.
         */
        public Builder(WeakReference<Context> context) {
            mContextWeakReference = context;
        }

        public Builder setContent(SpannableStringBuilder str) {
            mContent = str;
            return this;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setNextButton(String btn, View.OnClickListener l) {
            btnListener = l;
            mBtnText = btn;
            return this;
        }

        public ClosableDialog1 create() {
            final ClosableDialog1 dialog = new ClosableDialog1(mContextWeakReference.get());
            View root = LayoutInflater.from(mContextWeakReference.get()).inflate(R.layout.dialog_closable1_layout, null);
            dialog.getWindow().setContentView(root);

            tv_content = (TextView) root.findViewById(R.id.tv_cd_content);
            tv_title = (TextView) root.findViewById(R.id.tv_cd_title);
            btn_next = (TextView) root.findViewById(R.id.tv_cd_btn);
            iv_close = (ImageView) root.findViewById(R.id.iv_cd_close);

            tv_title.setText(mTitle);
            // LinkMovementMethod lets clickable spans in the content react to taps; without it,
            // links in mContent would show but do nothing.
            tv_content.setMovementMethod(LinkMovementMethod.getInstance());
            tv_content.setText(mContent, TextView.BufferType.SPANNABLE);
            btn_next.setText(mBtnText);

            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            // A supplied listener replaces the default dismiss, so the dialog stays open after a
            // tap unless that listener closes it.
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
            // Back presses and outside taps do not close it; the close icon and the default button
            // handler do.
            dialog.setCancelable(false);
            Window w = dialog.getWindow();
            w.setBackgroundDrawableResource(android.R.color.transparent);

            WindowManager wm = (WindowManager) mContextWeakReference.get().getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            WindowManager.LayoutParams p = w.getAttributes();
            // For example, a 1080 px wide display gives (int)(1080 * 0.75) = 810 px of width.
            p.width = (int) (dm.widthPixels * 0.75);
            p.gravity = Gravity.CENTER;
            w.setAttributes(p);
        }

    }

}
