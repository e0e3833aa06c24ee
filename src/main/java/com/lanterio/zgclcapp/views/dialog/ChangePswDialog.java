/*
 * Builds a non-cancellable centred prompt with two buttons. The confirm button dismisses the
 * prompt and calls HttpHelper.resetPassword with the same context. The cancel button only
 * dismisses it. Everything is built in the constructor, so the dialog is ready to show as soon as
 * it is created.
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
import com.lanterio.zgclcapp.utils.HttpHelper;

/**
 * 尚未设置交易密码时的提示：“去设置”通过存管网关设置交易密码（HttpHelper.resetPassword），
 * “暂不设置”关闭。
 */
public class ChangePswDialog extends Dialog {

    /**
     * Kept for inflating the layout and for the resetPassword call.
     */
    private Context mContext;

    public ChangePswDialog(Context context) {
        super(context, R.style.dialog);
        mContext = context;
        init();
    }

    private void init() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.change_psw_dialog, null);
        setContentView(contentView);
        contentView.findViewById(R.id.tv_change_psw_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the password call so the prompt does not stay over what that
                // call opens.
                dismiss();
                HttpHelper.resetPassword(mContext);
            }
        });
        contentView.findViewById(R.id.tv_change_psw_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The back key and touches outside do not close it, so only the two buttons can.
        setCancelable(false);
        Window window = getWindow();
        if (window != null) {
            // A transparent background lets the layout's own shape show instead of the theme's
            // window frame.
            window.setBackgroundDrawableResource(android.R.color.transparent);
            DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
            WindowManager.LayoutParams p = window.getAttributes();
            // 80% of the screen width, e.g. 864 px on a 1080 px wide screen.
            p.width = (int) (dm.widthPixels * 0.8);
            p.gravity = Gravity.CENTER;
            window.setAttributes(p);
        }
    }
}
