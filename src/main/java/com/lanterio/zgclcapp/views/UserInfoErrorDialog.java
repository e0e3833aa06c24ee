/*
 * Shows a centred, cancelable two-variant warning dialog chosen by msg. When msg is 1 it reports
 * bad user data and offers a single button that clears login state. Any other value reports a
 * server connection failure and offers retry, which calls the optional listener, and skip. The
 * window is transparent-backed and sized to three quarters of the screen width.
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
import android.widget.TextView;

import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.utils.LoginUtils;

public class UserInfoErrorDialog extends Dialog {

    private Context mContext;
    /**
     * Selects the variant: exactly 1 means a user-data error, and every other value means a
     * connection failure.
     */
    private int msg;

    private TextView tv_content;
    private TextView tv_positive;
    private TextView tv_negative;

    public UserInfoErrorDialog(Context context, int msg) {
        super(context, R.style.dialog);
        this.msg = msg;
        mContext = context;
        init();
    }

    /**
     * Read only when the retry button is clicked, so it may be set after construction.
     */
    private onRetryistner mOnRetryListner;

    public void setOnRetryListner(onRetryistner listner) {
        mOnRetryListner = listner;
    }

    private void init() {
        LayoutInflater inflater;
        View view;
        inflater = LayoutInflater.from(mContext);
        view = inflater.inflate(R.layout.warning_dialog_layout, null);
        setContentView(view);
        tv_content = (TextView) view.findViewById(R.id.tv_content);
        tv_negative = (TextView) view.findViewById(R.id.tv_negative);
        tv_positive = (TextView) view.findViewById(R.id.tv_positive);
        if (msg == 1) {
            tv_content.setText("用户数据错误");
            tv_positive.setText("退出登录");
            // Hiding the divider and the negative button leaves a single full-width action.
            view.findViewById(R.id.vertical_divider).setVisibility(View.GONE);
            tv_negative.setVisibility(View.GONE);
            tv_positive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears login state, then dismisses; this variant never calls the retry
                    // listener.
                    LoginUtils.clear();
                    dismiss();
                }
            });
        } else {
            tv_content.setText("连接服务器失败");
            tv_positive.setText("再试一次");
            tv_positive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, retry just dismisses the dialog.
                    if (mOnRetryListner != null) {
                        mOnRetryListner.onRetry();
                    }
                    dismiss();
                }
            });
            tv_negative.setText("跳过");
            tv_negative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams p = window.getAttributes();
        // Width is 75% of the display width, e.g. 1080 px gives 810 px; the height keeps the
        // layout's own value.
        p.width = (int) (dm.widthPixels * 0.75);
        p.gravity = Gravity.CENTER;
        window.setAttributes(p);
        setCancelable(true);
    }

    public interface onRetryistner {
        void onRetry();
    }
}
