/*
 * Collects a trade password for a debt-transfer purchase and drives a small validation cycle.
 * Confirm hands the typed text to onFinishInput. The caller then calls showLoading(true) while it
 * checks, and setResult(success, message) ends the check, re-enabling input and, on success,
 * calling validSuccess. The isValiding flag is shared by the text watcher, showLoading and
 * onClick, so the confirm button stays off and repeat submissions are ignored while a check runs.
 */
package com.lanterio.zgclcapp.views;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanterio.zgclcapp.R;

/**
 * 债权转让购买时输入交易密码：显示实付金额和购买的本金，输入后点确认回调 onFinishInput；
 * 调用方校验时 showLoading(true)，校验结果通过 setResult 告知，成功时回调 validSuccess。
 */
public class AssignmentOfDebtsDealPasswordDialog extends Dialog implements View.OnClickListener {

    public interface DealPasswordListner {
        void onFinishInput(String dealPwd);

        void validSuccess();
    }

    private Context mContext;
    private TextView tvRealPay;
    private TextView tvGetMoney;
    private EditText etPwd;
    private TextView tvError;
    private TextView tvConfirm;
    private ProgressBar pb;
    private DealPasswordListner mListner;
    /**
     * True from showLoading(true) until showLoading(false), which setResult also calls.
     */
    private boolean isValiding = false;

    public AssignmentOfDebtsDealPasswordDialog(Context context) {
        super(context, R.style.dialog);
        mContext = context;
        init();
    }

    private void init() {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.assignment_deal_pwd_dialog, null);
        setContentView(rootView);
        tvRealPay = (TextView) rootView.findViewById(R.id.tv_deal_pwd_real_pay);
        tvGetMoney = (TextView) rootView.findViewById(R.id.tv_deal_pwd_get_money);
        etPwd = (EditText) rootView.findViewById(R.id.et_deal_pwd_input);
        tvError = (TextView) rootView.findViewById(R.id.tv_deal_pwd_error);
        tvConfirm = (TextView) rootView.findViewById(R.id.tv_deal_pwd_confirm);
        pb = (ProgressBar) rootView.findViewById(R.id.pb_deal_pwd_progress);
        rootView.findViewById(R.id.tv_deal_pwd_close).setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        // Disabled until the first character is typed, since the field starts empty.
        tvConfirm.setEnabled(false);
        etPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 密码不为空且不在校验中时才能确认
                tvConfirm.setEnabled(s.length() > 0 && !isValiding);
                // Any edit clears the previous result message, so a stale error does not sit
                // beside new input.
                tvError.setText("");
            }
        });
        // Not cancelable, so the back key and outside taps do not close it; only the close button
        // does.
        setCancelable(false);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
            WindowManager.LayoutParams p = window.getAttributes();
            // E.g. a 1080 px wide screen gives a 918 px wide dialog.
            p.width = (int) (dm.widthPixels * 0.85);
            p.gravity = Gravity.CENTER;
            window.setAttributes(p);
        }
    }

    /**
     * Returns this so the listener can be set in the same expression that builds the dialog.
     */
    public AssignmentOfDebtsDealPasswordDialog setDealPasswordListner(DealPasswordListner listner) {
        mListner = listner;
        return this;
    }

    /**
     * 实付金额（元）
     */
    public void setRealPayMoney(String realPayMoney) {
        tvRealPay.setText(realPayMoney + "元");
    }

    /**
     * 购买的本金（元）
     */
    public void setGetMoneyValue(String getMoney) {
        tvGetMoney.setText(getMoney + "元");
    }

    /**
     * 校验中：显示进度，禁止再次输入和确认
     */
    public void showLoading(boolean loading) {
        isValiding = loading;
        pb.setVisibility(loading ? View.VISIBLE : View.GONE);
        // Confirm depends on both the flag and the field, e.g. ending a check with an empty field
        // still leaves confirm disabled.
        tvConfirm.setEnabled(!loading && etPwd.getText().length() > 0);
        etPwd.setEnabled(!loading);
    }

    /**
     * 校验结果：成功时提示“验证通过”并回调 validSuccess，失败时显示 errorMsg
     */
    public void setResult(boolean isSuccess, String errorMsg) {
        showLoading(false);
        // The message view is made visible on every result; later edits only clear its text.
        tvError.setVisibility(View.VISIBLE);
        if (isSuccess) {
            tvError.setText("验证通过");
            if (mListner != null) {
                // The success text is set before the callback, so it is already shown if the
                // caller keeps the dialog open.
                mListner.validSuccess();
            }
        } else {
            tvError.setText(errorMsg);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_deal_pwd_confirm) {
            // This check is a second guard alongside the disabled button, so a click that arrives
            // during a check never submits twice.
            if (mListner != null && !isValiding) {
                mListner.onFinishInput(etPwd.getText().toString());
            }
        } else if (id == R.id.tv_deal_pwd_close) {
            dismiss();
        }
    }
}
