/*
 * Builds a centred notice dialog whose only button dismisses it. It is built entirely in the
 * constructor and sized to 80% of the screen width.
 */
package com.lanterio.zgclcapp.views.dialog;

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
 * 银行存管系统日终对账（每天 23:30-00:30）期间不能交易的提示，“我知道了”关闭。
 */
public class TimeOutDialog extends Dialog {

    private Context mContext;

    public TimeOutDialog(Context context) {
        super(context, R.style.dialog);
        mContext = context;
        init();
    }

    private void init() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.time_out_dialog, null);
        setContentView(contentView);
        contentView.findViewById(R.id.tv_time_out_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // A transparent window background lets the layout's own shape show.
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
            WindowManager.LayoutParams p = window.getAttributes();
            // For example, 864 px on a 1080 px wide screen.
            p.width = (int) (dm.widthPixels * 0.8);
            p.gravity = Gravity.CENTER;
            window.setAttributes(p);
        }
    }
}
