/*
 * Shows a one-button confirmation centered at 80% of the screen width. Its only control dismisses
 * it, so any follow-up work has to run from a dismiss listener the caller attaches.
 */
package com.lanterio.zgclcapp.views;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.lanterio.zgclcapp.R;

/**
 * 预约确认成功的提示，“确定”关闭（调用方在关闭时更新按钮文字）。
 */
public class AppointmentSuccessDialog extends Dialog {

    private Context mContext;

    public AppointmentSuccessDialog(Context context) {
        super(context, R.style.dialog);
        mContext = context;
        init();
    }

    private void init() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.appointment_success_dialog, null);
        setContentView(contentView);
        contentView.findViewById(R.id.tv_appointment_success_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Window window = getWindow();
        if (window != null) {
            // A transparent window background lets the layout's own shape show instead of the
            // default dialog frame.
            window.setBackgroundDrawableResource(android.R.color.transparent);
            DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
            WindowManager.LayoutParams p = window.getAttributes();
            // E.g. a 1080 px wide screen gives an 864 px wide dialog.
            p.width = (int) (dm.widthPixels * 0.8);
            p.gravity = Gravity.CENTER;
            window.setAttributes(p);
        }
    }
}
