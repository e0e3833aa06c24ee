/*
 * Shows the credit application form and submits it through CreditMoneyApplyPresenter. initView
 * binds the views and attaches watchers that show or hide an error label for the amount, contact
 * name and phone fields. It then asks the presenter for the member's application status, which
 * getStatusSuccess turns into the button's label and enabled state. commit checks the three error
 * labels and sends the form only when none is visible, so those labels are the state shared
 * between the watchers and the submit path. Submit results return through getDataSuccess or
 * getDataFail(String), each of which hides the loading view and shows a dialog.
 */
package com.lanterio.zgclcapp.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.base.BaseActionBarActivity;
import com.lanterio.zgclcapp.bean.ApplyResultEntity;
import com.lanterio.zgclcapp.bean.ApplyStatusEntity;
import com.lanterio.zgclcapp.mvp.presenter.CreditMoneyApplyPresenter;
import com.lanterio.zgclcapp.mvp.view.CreditMoneyApplyView;
import com.lanterio.zgclcapp.utils.DialogUtils;
import com.lanterio.zgclcapp.utils.LoginUtils;
import com.lanterio.zgclcapp.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class CreditMoneyApplyActivity extends BaseActionBarActivity<CreditMoneyApplyView, CreditMoneyApplyPresenter>
        implements CreditMoneyApplyView {

    private TextView applyCountError;
    private TextView contactNameError;
    private TextView phoneNumberError;
    private Button button;
    private EditText applyCount;
    private EditText contactName;
    private EditText phoneNumber;
    private EditText remarks;

    @Override
    protected CreditMoneyApplyPresenter createPresenter() {
        return new CreditMoneyApplyPresenter();
    }

    @Override
    protected View setMyContentView() {
        return View.inflate(this, R.layout.activity_credit_money_apply, null);
    }

    @Override
    protected void initView() {
        super.initView();
        setMyActionBarTitle("中关村信用金");
        applyCountError = (TextView) findViewById(R.id.apply_count_error);
        contactNameError = (TextView) findViewById(R.id.contact_name_error);
        phoneNumberError = (TextView) findViewById(R.id.phone_number_error);
        button = (Button) findViewById(R.id.button);
        applyCount = (EditText) findViewById(R.id.apply_count);
        contactName = (EditText) findViewById(R.id.contact_name);
        phoneNumber = (EditText) findViewById(R.id.phone_number);
        remarks = (EditText) findViewById(R.id.remarks);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });
        initTextWatch();
        // Runs after the watchers are attached. The status reply, handled in getStatusSuccess,
        // sets the button's label and whether it can be pressed.
        getFirstData();
    }

    private void getFirstData() {
        Map<String, String> params = new HashMap<>();
        params.put("memberId", LoginUtils.getMemberId());
        mPresenter.getStatus(params);
    }

    private void initTextWatch() {
        applyCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the error for a non-empty value equal to zero, such as "0" or "0.00".
                // Text that Double.valueOf cannot parse, such as a lone ".", also shows the error.
                boolean invalid;
                try {
                    invalid = s.length() > 0&&Double.valueOf(s.toString())==0;
                } catch (NumberFormatException e) {
                    invalid = true;
                }
                // Empty text skips parsing and clears the error. Negative amounts such as "-5"
                // parse to a nonzero value and are not flagged.
                if (invalid) {
                    applyCountError.setVisibility(View.VISIBLE);
                } else {
                    applyCountError.setVisibility(View.INVISIBLE);
                }
            }
        });
        contactName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any text shorter than four characters, including empty text, shows the error:
                // "abc" shows it, "abcd" hides it.
                if (s.toString().length() < 4) {
                    contactNameError.setVisibility(View.VISIBLE);
                } else {
                    contactNameError.setVisibility(View.INVISIBLE);
                }
            }
        });
        phoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the length is checked, so any 11-character entry hides the error and a 10-
                // or 12-character one shows it.
                if (s.toString().length() != 11) {
                    phoneNumberError.setVisibility(View.VISIBLE);
                } else {
                    phoneNumberError.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    private void commit() {
        // The error labels' visibility is the only validation state. The watchers run only on text
        // changes, so a field never edited keeps the visibility set by the layout. A blocked
        // submit shows no message.
        if (phoneNumberError.getVisibility() != View.VISIBLE && contactNameError.getVisibility() != View.VISIBLE && applyCountError.getVisibility() != View.VISIBLE) {
            Map<String, String> params = new HashMap<>();
            params.put("memberId", LoginUtils.getMemberId());
            // Field values are sent as typed, without trimming; the keys contractNm and
            // contractMobile carry the contact name and phone.
            params.put("applyAmount", applyCount.getText().toString());
            params.put("contractNm", contactName.getText().toString());
            params.put("remark", remarks.getText().toString());
            params.put("contractMobile", phoneNumber.getText().toString());
            mPresenter.getData(params);
            // The loading view is shown after the request is started and is hidden in
            // getDataSuccess or getDataFail(String).
            showLoadingView();
        }
    }

    @Override
    public void getDataSuccess(ApplyResultEntity entity) {
        hideLoadingView();
        // The dialog shows the message from the result entity. Its listener does nothing, so the
        // activity stays on the form.
        DialogUtils.showSkippableDialog(this, entity.getMsg(), "确定", new DialogUtils.SkippableDialogListener() {
            @Override
            public void onNextBtnClicked() {

            }
        });
    }

    @Override
    public void getDataFail(String msg) {
        hideLoadingView();
        DialogUtils.showSkippableDialog(this, msg, "确定", new DialogUtils.SkippableDialogListener() {
            @Override
            public void onNextBtnClicked() {
            }
        });
    }

    @Override
    public void getStatusSuccess(ApplyStatusEntity entity) {
        // Status codes map to the button: -1 enables it for applying, 0 and 1 show under review
        // and disable it, and 3 shows approved and disables it. Values outside -1 to 4 leave the
        // button unchanged.
        switch (entity.getData().getStatus()){
            case -1:
                button.setText("申请信用金");
                button.setEnabled(true);
                break;
            case 0:
                button.setText("审核中");
                button.setEnabled(false);
                break;
            case 1:
                button.setText("审核中");
                button.setEnabled(false);
                break;
            case 2:
                // Cases 2 and 4 change only the label and keep whatever enabled state the button
                // already has.
                button.setText("已驳回可再次提交");
                break;
            case 3:
                button.setText("审核通过");
                button.setEnabled(false);
                break;
            case 4:
                button.setText("已驳回可再次提交");
                break;
        }
    }

    @Override
    public void getDataFail() {
        // The no-argument overload reports a connection failure with a short toast and does not
        // touch the loading view or the button.
        ToastUtils.showToast(this, "网络连接失败", Toast.LENGTH_SHORT);
    }
}
