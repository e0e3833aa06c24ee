/*
 * Collects a real name and an ID number, validates them locally, and sends the ID to the
 * presenter. When that check succeeds it opens VerifyPersonalBankActivity with the trimmed name
 * and ID. Further presenter callbacks form a chain: opAccountSuccess stores accountCd and requests
 * a code, codeSuccess stores vSerialNo, checkBankSuccess sends a verify request built from the
 * stored values, and verifySuccess or verifyFailed shows the result dialog. showLoadingView is
 * called before requests and hideLoadingView in the callbacks. Destroying the screen sets the
 * app's show-lock flag.
 */
package com.lanterio.zgclcapp.activity;

import android.content.Intent;
import android.support.v7.widget.AppCompatButton;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.base.App;
import com.lanterio.zgclcapp.base.BaseActionBarActivity;
import com.lanterio.zgclcapp.bean.IsDoubleEntity;
import com.lanterio.zgclcapp.listener.OnHandleNetwork;
import com.lanterio.zgclcapp.mvp.presenter.VerifyPersonalPresenter;
import com.lanterio.zgclcapp.mvp.view.VerifyPersonalView;
import com.lanterio.zgclcapp.utils.ClientUtils;
import com.lanterio.zgclcapp.utils.LoginUtils;
import com.lanterio.zgclcapp.utils.Validator;
import com.lanterio.zgclcapp.views.SkippableDialog;
import com.lanterio.zgclcapp.views.WarningDialog;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class VerifyPersonalActivity extends BaseActionBarActivity<VerifyPersonalView, VerifyPersonalPresenter>
        implements View.OnClickListener, VerifyPersonalView {
    private EditText et_name, et_idcode;
    private TextWatcher mTextWatcher;
    private TextView bigId;
    private AppCompatButton btn_verify;
    private SkippableDialog mSkippableDialog;
    /**
     * pName and pIdCard are set by submit() from trimmed input. They go into the bank-screen
     * intent and the verify request.
     */
    private String pName;
    private String pIdCard;
    private String pPhone;
    private String pBankNo;

    /**
     * Message passed to codeSuccess, later sent as "vSerialNo" by checkBankSuccess.
     */
    private String vSerialNo;
    /**
     * Set by opAccountSuccess and sent in both the getCode and verify requests.
     */
    private String accountCd;
    private String pVCode;

    @Override
    protected VerifyPersonalPresenter createPresenter() {
        return new VerifyPersonalPresenter();
    }

    /**
     * Set to 1 by verifySuccess and to 0 by verifyFailed.
     */
    int checkedIsVerify = 0;

    @Override
    public void initView() {
        super.initView();
        setMyActionBarTitle(R.string.tv_title_verify);
        et_name = (EditText) findViewById(R.id.et_name);
        et_idcode = (EditText) findViewById(R.id.et_idcode);
        bigId = (TextView) findViewById(R.id.tv_big_id);
        btn_verify = (AppCompatButton) findViewById(R.id.btn_verify);
        // The watcher is attached only to the ID field, so editing the name alone does not refresh
        // the preview or the button background.
        mTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The enlarged preview is hidden while the trimmed ID is blank; otherwise it shows
                // the text exactly as typed.
                if (TextUtils.isEmpty(et_idcode.getText().toString().trim())) {
                    bigId.setVisibility(View.GONE);
                } else {
                    bigId.setVisibility(View.VISIBLE);
                }
                bigId.setText(s);
                // Only the button's look changes: it needs a non-empty name and an ID of exactly
                // 18 characters, so a 17-character ID keeps ic_next_blue. Clicks still reach
                // submit(), which does the real validation.
                if (et_name.getText().toString().isEmpty() || et_idcode.getText().toString().isEmpty() || et_idcode.getText().toString().length() != 18) {
                    btn_verify.setBackground(getResources().getDrawable(R.drawable.ic_next_blue));
                } else {
                    btn_verify.setBackground(getResources().getDrawable(R.drawable.ic_next_blue2));
                }
            }
        };
        et_idcode.addTextChangedListener(mTextWatcher);
        btn_verify.setOnClickListener(this);
    }

    @Override
    public void clickMyLeftView() {
        super.clickMyLeftView();
        finish();
    }

    @Override
    protected View setMyContentView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_verify_personal, null);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_verify: {
                submit();
                break;
            }
        }
    }

    /**
     * Shows a message in a WarningDialog with a single button.
     */
    private void showError(String s) {
        new WarningDialog.Builder(this)
                .setContent(s)
                .setPositiveButton("确定", null)
                .create().show();
    }

    /**
     * Requires a name of at least 2 characters and a valid ID, then queries the server by idCard.
     * A count of 0 continues to openAccount with member ID, name, ID and phone; any other count
     * hides the loading view and shows a warning.
     */
    private void submitPhoneCode() {
        final String name = et_name.getText().toString();
        if (TextUtils.isEmpty(name) || name.length() < 2) {
            showError("请输入真实姓名");
            return;
        }
        final String idcode = et_idcode.getText().toString();
        if (TextUtils.isEmpty(name) || !Validator.idvalid(idcode)) {
            showError("请输入正确的身份证号码");
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("idCard", idcode);
        showLoadingView();
        ClientUtils.okGetWithMap("https://app.example/proxy/android//isDouble.html", params, new OnHandleNetwork() {
            @Override
            public void onSuccess(String json) {
                // The response is parsed with Gson into IsDoubleEntity, and its data num field
                // decides the branch.
                IsDoubleEntity entity = new Gson().fromJson(json, IsDoubleEntity.class);
                if (entity.getData().getNum() == 0) {
                    Map<String, String> map = new HashMap<>();
                    map.put("memberId", LoginUtils.getMemberId());
                    map.put("realNm", name);
                    map.put("idCard", idcode);
                    map.put("phone", pPhone);
                    mPresenter.openAccount(map);
                } else {
                    hideLoadingView();
                    new WarningDialog.Builder(VerifyPersonalActivity.this)
                            .setContent("身份证号已注册")
                            .setPositiveButton("确定", null)
                            .create().show();
                }
            }

            @Override
            public void onDataError(String msg) {
                showError(msg);
            }

            @Override
            public void onFailed() {

            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Trims both fields, unlike the watcher, and requires a name of at least 2 characters and an
     * ID that Validator.idvalid accepts. Any failure shows a dialog and returns before a request
     * is made.
     */
    private void submit() {
        pName = et_name.getText().toString().trim();
        if (TextUtils.isEmpty(pName) || pName.length() < 2) {
            showError("请输入正确的姓名");
            return;
        }
        pIdCard = et_idcode.getText().toString().trim();
        if (TextUtils.isEmpty(pIdCard) || !Validator.idvalid(pIdCard)) {
            new WarningDialog.Builder(this)
                    .setContent("身份证号码不正确")
                    .setPositiveButton("确定", null)
                    .create().show();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("idCard", pIdCard);
        mPresenter.verifyIdCode(params);
        showLoadingView();
    }

    /**
     * Stores the returned message as the serial number for the later verify request.
     */
    @Override
    public void codeSuccess(String msg) {
        hideLoadingView();
        vSerialNo = msg;
        Toast.makeText(this, "请求成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void codeFailed(String msg) {
        hideLoadingView();
        showError(msg);
    }

    /**
     * The dialog is kept in a field so onPause can dismiss it. Its button opens
     * SetDealPasswordActivity and finishes this screen.
     */
    @Override
    public void verifySuccess(String msg) {
        hideLoadingView();
        checkedIsVerify = 1;
        mSkippableDialog = new SkippableDialog.Builder(new WeakReference<>(this))
                .setMessage("实名认证成功")
                .setNextButton("请设置交易密码", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(VerifyPersonalActivity.this, SetDealPasswordActivity.class));
                        finish();
                    }
                })
                .setSkipButton(null).create();
        mSkippableDialog.show();
    }

    /**
     * Only the success dialog is tracked here; the failure dialog from verifyFailed is not stored.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mSkippableDialog != null) {
            mSkippableDialog.dismiss();
        }
    }

    @Override
    public void verifyFailed(String msg) {
        hideLoadingView();
        checkedIsVerify = 0;
        new SkippableDialog.Builder(new WeakReference<>(this))
                .setMessage("认证失败")
                .setErrorTheme(true)
                .setReason(msg)
                .setNextButton("返回", null)
                .setSkipButton(null)
                .create().show();
    }

    /**
     * Reads the name and ID from the fields untrimmed, adds fixed bank values and the new
     * accountCd, and requests a code. The loading view stays up until codeSuccess or codeFailed
     * hides it.
     */
    @Override
    public void opAccountSuccess(String accountCd) {
        this.accountCd = accountCd;
        Map<String, String> map = new HashMap<>();
        map.put("memberId", LoginUtils.getMemberId());
        map.put("realNm", et_name.getText().toString());
        map.put("idCard", et_idcode.getText().toString());
        map.put("bankUniqueId", "04031000");
        map.put("bankCd", "h");
        map.put("bkFlag", "0");
        map.put("accountCd", accountCd);
        mPresenter.getCode(map);
    }

    @Override
    public void opAccountFailed(String msg) {
        hideLoadingView();
        showError(msg);
    }

    /**
     * Builds the verify request from values stored earlier in the chain: vSerialNo from
     * codeSuccess, accountCd from opAccountSuccess, and pName and pIdCard from submit().
     */
    @Override
    public void checkBankSuccess(String msg) {
        showLoadingView();
        Map<String, String> map = new HashMap<>();
        map.put("memberId", LoginUtils.getMemberId());
        map.put("vSerialNo", vSerialNo);
        map.put("phone", pPhone);
        map.put("bankName", "北京银行");
        map.put("realNm", pName);
        map.put("idCard", pIdCard);
        map.put("bankNo", pBankNo);
        map.put("bankCd", "h");
        map.put("accountCd", accountCd);
        map.put("vCode", pVCode);
        map.put("bankUniqueId", "04031000");
        mPresenter.verify(map);
    }

    /**
     * msg is ignored; a fixed prompt is always shown.
     */
    @Override
    public void checkBankFailed(String msg) {
        new WarningDialog.Builder(this)
                .setContent("请输入北京银行卡号")
                .setPositiveButton("确定", null)
                .create().show();
    }

    /**
     * Passes the validated name and ID as "pName" and "pIdCard". This screen stays on the back
     * stack under the bank screen.
     */
    @Override
    public void verifyIdCodeSuccess(String msg) {
        hideLoadingView();
        Intent intent = new Intent(this, VerifyPersonalBankActivity.class);
        intent.putExtra("pName", pName);
        intent.putExtra("pIdCard", pIdCard);
        startActivity(intent);
    }

    /**
     * msg is ignored; a fixed ID-already-registered message is shown.
     */
    @Override
    public void verifyIdCodeFailed(String msg) {
        hideLoadingView();
        new WarningDialog.Builder(this)
                .setContent("身份证号已注册")
                .setPositiveButton("确定", null)
                .create().show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        App.setShowLock(true);
    }
}
