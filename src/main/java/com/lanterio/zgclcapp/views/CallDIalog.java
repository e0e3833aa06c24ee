/*
 * Offers to call the customer-service number held in SP.Service_phone, showing it in a centered
 * dialog 80% of the screen wide. Call dismisses the dialog and opens the dialer with the number
 * filled in; ACTION_DIAL means the user still has to press call. Cancel only dismisses.
 */
package com.lanterio.zgclcapp.views;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lanterio.zgclcapp.Constant.SP;
import com.lanterio.zgclcapp.R;

/**
 * 联系客服：显示客服电话，“呼叫”打开拨号界面，“取消”关闭。
 */
public class CallDIalog extends Dialog {

    private Context mContext;

    public CallDIalog(Context context) {
        super(context, R.style.dialog);
        mContext = context;
        init();
    }

    private void init() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.call_dialog, null);
        setContentView(contentView);
        TextView phone = (TextView) contentView.findViewById(R.id.tv_call_phone);
        phone.setText(SP.Service_phone);
        contentView.findViewById(R.id.tv_call_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The tel: scheme tells the dialer to treat the rest of the string as the number.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + SP.Service_phone));
                // Starting an activity from a context that is not an Activity needs
                // FLAG_ACTIVITY_NEW_TASK; without it, startActivity throws.
                if (!(mContext instanceof android.app.Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                mContext.startActivity(intent);
            }
        });
        contentView.findViewById(R.id.tv_call_cancel).setOnClickListener(new View.OnClickListener() {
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
