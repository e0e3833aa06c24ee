/*
 * Shows a centred, non-cancelable dialog that asks the user to accept an authorization agreement
 * before starting an authorization transaction. A checkbox keeps protocolChecked in step, and the
 * confirm button either shows a warning tip when it is unchecked or posts the request and closes.
 * A successful response opens DepositoryActivity with the returned JSON. The cancel button and
 * close icon dismiss the dialog and tell an optional OperationCancel listener. Tapping the
 * agreement text opens ProtocolActivity, and every show resets the checkbox and tip.
 */
package com.lanterio.zgclcapp.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.activity.DepositoryActivity;
import com.lanterio.zgclcapp.activity.ProtocolActivity;
import com.lanterio.zgclcapp.listener.OnHandleNetwork;
import com.lanterio.zgclcapp.utils.ClientUtils;
import com.lanterio.zgclcapp.utils.DialogUtils;
import com.lanterio.zgclcapp.utils.LoginUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Description :授权免密投标 Dialog
 */
public class DialogAuthorization extends Dialog implements View.OnClickListener {

    private Context mContext;
    private TextView tv_protocol;
    private TextView tv_negative;
    private TextView tv_positive;
    private ImageView iv_close;
    private CheckBox cb_check;
    private TextView check_tip;
    private OperationCancel listener;
    /**
     * Mirrors the checkbox through its change listener and is read by confirmAuthorization to
     * decide whether to proceed.
     */
    private boolean protocolChecked = false;

    protected DialogAuthorization(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    public DialogAuthorization(@NonNull Context context) {
        this(context, R.style.dialog);
    }

    public DialogAuthorization(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        initView();
        initWindow();
        // Disabling cancel means the back key and outside taps do nothing, so only the buttons and
        // close icon close the dialog.
        setCancelable(false);
    }

    private void initView() {
        setContentView(R.layout.dialog_layout_authorization);
        tv_protocol = (TextView) findViewById(R.id.tv_protocol);
        tv_negative = (TextView) findViewById(R.id.tv_negative);
        tv_positive = (TextView) findViewById(R.id.tv_positive);
        check_tip = (TextView) findViewById(R.id.check_tip);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        cb_check = (CheckBox) findViewById(R.id.cb_check);
        tv_negative.setOnClickListener(this);
        tv_positive.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        tv_protocol.setOnClickListener(this);
        cb_check.setChecked(protocolChecked);
        cb_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                protocolChecked = isChecked;
                // Checking the box hides a warning tip left over from an earlier unchecked
                // confirm.
                if (isChecked && check_tip.getVisibility() == View.VISIBLE) {
                    check_tip.setVisibility(View.GONE);
                }
            }
        });
        configProtocol();
    }

    private void configProtocol() {
        String text = "我已阅读 《自动免密投标授权服务协议》";
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // Characters 0 to 4 are the leading four-character phrase, drawn in the dark text colour;
        // the space and the bracketed agreement title from index 4 onward get the blue span.
        builder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.dark_text_color)),
                0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // The span only styles the title blue with no underline; its onClick is empty, and taps
        // reach the TextView's own click listener, which opens the agreement page.
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(mContext.getResources().getColor(R.color.primaryBlue));
                ds.setUnderlineText(false);
            }
        }, 4, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tv_protocol.setText(builder);
    }

    private void initWindow() {
        Window window = getWindow();
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Width is three quarters of the screen width, so a 1080-pixel-wide screen gives an
            // 810-pixel dialog, centred.
            lp.width = (int) (dm.widthPixels * 0.75);
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
        }

    }

    private void confirmAuthorization() {
        // The tip shows exactly when the box is unchecked, so a confirm without agreement only
        // reveals the warning and the dialog stays open.
        check_tip.setVisibility(protocolChecked ? View.GONE : View.VISIBLE);
        if (protocolChecked) {
            //授权
            authorization();
            // The dialog closes right after the request is sent, without waiting for the network
            // result.
            dismiss();
        }
    }

    @Override
    public void show() {
        super.show();
        // Runs after super.show so each showing starts unchecked with no tip; clearing a checked
        // box also clears protocolChecked through the change listener.
        check_tip.setVisibility(View.GONE);
        cb_check.setChecked(false);
    }

    private void authorization() {
        // The wait dialog is cancelled in each of the three callbacks, so every outcome removes
        // it, but only success moves on.
        DialogUtils.showWaitDialog(mContext, "请稍后...");
        Map<String, String> params = new HashMap<>();
        params.put("transactionCode", "46747");
        // Member id and account code come from the logged-in session held by LoginUtils.
        params.put("memberId", LoginUtils.getMemberId());
        params.put("accountCd", LoginUtils.getInvestorAccountCd());
        params.put("channelType", "3");
        params.put("freeFlag", "0");
        params.put("callback", "/membermanage.html?method=myData");
        ClientUtils.okPostForWeb("https://www.finance-app.example/member/transaction/create", params, new OnHandleNetwork() {
            @Override
            public void onSuccess(String json) {
                DialogUtils.cancelWaitDialog();
                // The response JSON is passed unparsed to DepositoryActivity, which handles the
                // next step.
                DepositoryActivity.startDepositoryWithData(mContext, json);
            }

            @Override
            public void onDataError(String msg) {
                DialogUtils.cancelWaitDialog();
            }

            @Override
            public void onFailed() {
                DialogUtils.cancelWaitDialog();
            }
        });
    }


    public void setOperationCancel(OperationCancel l) {
        this.listener = l;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_negative:
            case R.id.iv_close:
                // Cancel and the close icon share this path: the dialog closes first, then the
                // optional listener hears of it.
                dismiss();
                if (listener != null) {
                    listener.cancel();
                }
                break;
            case R.id.tv_positive:
                confirmAuthorization();
                break;
            case R.id.tv_protocol:
                // Opens the agreement page with type 3; the dialog stays open behind it.
                ProtocolActivity.startActivity(mContext, 3);
                break;
            default:
                break;
        }
    }

    public interface OperationCancel {
        void cancel();
    }
}
