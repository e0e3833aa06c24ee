/*
 * Shows a centered confirmation dialog with a close icon, a negative button and a positive button.
 * Closing or declining dismisses it and notifies an optional OperationCancel listener. Confirming
 * dismisses it and posts an authorization request. On success the response string is passed to
 * DepositoryActivity; on a data error or a network failure only the wait dialog is removed. Only
 * the (Context, int) constructor, also reached from the one-argument form, inflates the layout and
 * sizes the window.
 */
package com.lanterio.zgclcapp.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.activity.DepositoryActivity;
import com.lanterio.zgclcapp.listener.OnHandleNetwork;
import com.lanterio.zgclcapp.utils.ClientUtils;
import com.lanterio.zgclcapp.utils.DialogUtils;
import com.lanterio.zgclcapp.utils.LoginUtils;

import java.util.HashMap;
import java.util.Map;

public class DialogAuthorizationClose extends Dialog implements View.OnClickListener
{
    private Context mContext;
    private TextView tv_negative;
    private TextView tv_positive;
    private ImageView iv_close;
    /**
     * Optional callback set through setOperationCancel; while it is null, close and decline only
     * dismiss the dialog.
     */
    private DialogAuthorization.OperationCancel listener;

    public DialogAuthorizationClose(@NonNull Context context)
    {
        // Delegates with the app's dialog style, so this path also gets views, click handlers and
        // window sizing.
        this(context,R.style.dialog);
    }

    public DialogAuthorizationClose(@NonNull Context context, int themeResId)
    {
        super(context, themeResId);
        mContext = context;
        // Both setup steps run only on this constructor path; the protected constructor assigns
        // the context and nothing else.
        initView();
        initWindow();
    }

    protected DialogAuthorizationClose(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener)
    {
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    private void initView()
    {
        setContentView(R.layout.dialog_layout_authorization_close);
        tv_negative = (TextView) findViewById(R.id.tv_negative);
        tv_positive = (TextView) findViewById(R.id.tv_positive);
        iv_close = (ImageView) findViewById(R.id.iv_close);

        tv_negative.setOnClickListener(this);
        tv_positive.setOnClickListener(this);
        iv_close.setOnClickListener(this);
    }

    private void initWindow()
    {
        Window window = getWindow();
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        // Sizing is skipped if the dialog has no window, leaving the theme's default size.
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Width is three quarters of the screen width, truncated: a 1080 px wide screen gives
            // 810. Height keeps whatever the window already had.
            lp.width = (int) (dm.widthPixels * 0.75);
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
        }
    }

    private void authorization() {
        // The wait dialog is shown first, and each of the three callbacks below cancels it, so no
        // outcome leaves it on screen.
        DialogUtils.showWaitDialog(mContext, "请稍后...");
        Map<String, String> params = new HashMap<String, String>();
        params.put("transactionCode", "46747");
        // Member and account identifiers are read from LoginUtils at the moment of confirmation,
        // not when the dialog is built.
        params.put("memberId", LoginUtils.getMemberId());
        params.put("accountCd", LoginUtils.getInvestorAccountCd());
        params.put("channelType", "3");
        params.put("freeFlag", "1");
        params.put("callback", "/membermanage.html?method=myData");

        ClientUtils.okPostForWeb("https://www.lending-site.example/member/transaction/create", params, new OnHandleNetwork() {
            @Override
            public void onSuccess(String json) {
                DialogUtils.cancelWaitDialog();
                // The raw response is passed on unchanged. mContext starts the next screen, so it
                // must still be usable when the response arrives.
                DepositoryActivity.startDepositoryWithData(mContext, json);
            }

            @Override
            public void onDataError(String msg) {
                // The error message is dropped; the user only sees the wait dialog disappear.
                DialogUtils.cancelWaitDialog();
            }

            @Override
            public void onFailed() {
                DialogUtils.cancelWaitDialog();
            }
        });
    }

    /**
     * Replaces any earlier listener; passing null turns off the cancel notification.
     */
    public void setOperationCancel(DialogAuthorization.OperationCancel operationCancel){
        listener = operationCancel;
    }

    @Override
    public void onClick(View v) {
        // The close icon and the negative button take the same path: dismiss, then notify.
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                if (listener != null) {
                    listener.cancel();
                }
                break;
            case R.id.tv_negative:
                dismiss();
                if (listener != null) {
                    listener.cancel();
                }
                break;
            case R.id.tv_positive:
                // Dismissing first removes the confirmation before the wait dialog appears; the
                // cancel listener is not called on this path.
                dismiss();
                authorization();
                break;
        }
    }

}
