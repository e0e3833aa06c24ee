/*
 * Shows a centred prompt that offers to open the login screen or the registration screen, or just
 * to close. Builder.create inflates the layout and wires the three buttons. Each navigation button
 * dismisses the dialog first, then starts its activity from the context passed to create.
 */
package com.lanterio.zgclcapp.views;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.activity.LoginActivity;
import com.lanterio.zgclcapp.activity.RegisterPersonal;

/**
 * 未登录时的提示框：去登录（LoginActivity）或去注册（RegisterPersonal），也可关闭。
 */
public class RegisterDialog extends Dialog {

    public RegisterDialog(Context context) {
        // Uses R.style.dialog when no theme is given.
        this(context, R.style.dialog);
    }

    public RegisterDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context mContext;

        public Builder(Context context) {
            this.mContext = context;
        }

        /**
         * 每次调用都新建一个对话框；按钮跳转用 context 启动页面，随后关闭对话框
         */
        public RegisterDialog create(final Context context) {
            // Every call returns a new dialog. The caller must still call show() on it.
            final RegisterDialog dialog = new RegisterDialog(context);
            View contentView = LayoutInflater.from(context).inflate(R.layout.register_dialog, null);
            dialog.setContentView(contentView);
            contentView.findViewById(R.id.tv_register_login).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before navigation, so it is no longer on screen when
                    // the user returns.
                    dialog.dismiss();
                    Intent intent = new Intent(context, LoginActivity.class);
                    // Starting an activity from a context that is not an Activity needs
                    // FLAG_ACTIVITY_NEW_TASK, otherwise startActivity throws.
                    if (!(context instanceof android.app.Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intent);
                }
            });
            contentView.findViewById(R.id.tv_register_register).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    Intent intent = new Intent(context, RegisterPersonal.class);
                    if (!(context instanceof android.app.Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intent);
                }
            });
            contentView.findViewById(R.id.tv_register_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            Window window = dialog.getWindow();
            if (window != null) {
                // A transparent window background lets the inflated layout's own shape and corners
                // show.
                window.setBackgroundDrawableResource(android.R.color.transparent);
                DisplayMetrics dm = context.getResources().getDisplayMetrics();
                WindowManager.LayoutParams p = window.getAttributes();
                // The dialog is 80% of the screen width, e.g. 864 px on a 1080 px wide screen.
                p.width = (int) (dm.widthPixels * 0.8);
                p.gravity = Gravity.CENTER;
                window.setAttributes(p);
            }
            return dialog;
        }
    }
}
