/*
 * Walks the user through a two-step personal identity verification for a bank card, with a
 * 60-second resend countdown on the code button. The card and holder details come from the
 * launching Intent. Tapping the acquire button checks the phone number and asks the presenter to
 * open an account. The presenter calls back through the VerifyPersonalConfirmView methods:
 * opAccountSuccess stores accountCd and requests a verification code, then
 * getVerificationCodeSuccess stores its serial number. Tapping confirm sends the typed code, that
 * serial number and the account code to doVerification, and the result is shown in a
 * SkippableDialog.
 */
package com.lanterio.zgclcapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatButton;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.base.App;
import com.lanterio.zgclcapp.base.BaseActionBarActivity;
import com.lanterio.zgclcapp.mvp.presenter.VerifyPersonalConfirmPresenter;
import com.lanterio.zgclcapp.mvp.view.VerifyPersonalConfirmView;
import com.lanterio.zgclcapp.utils.DialogUtils;
import com.lanterio.zgclcapp.utils.LoginUtils;
import com.lanterio.zgclcapp.utils.Validator;
import com.lanterio.zgclcapp.views.SkippableDialog;
import com.lanterio.zgclcapp.views.WarningDialog;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * The base class calls createPresenter to fill mPresenter, and it receives this activity as the
 * view through which the presenter reports each result.
 */
public class VerifyPersonalConfirmActivity extends BaseActionBarActivity<VerifyPersonalConfirmView, VerifyPersonalConfirmPresenter>
        implements VerifyPersonalConfirmView, View.OnClickListener {
    private EditText verify_confirm_phone, verify_confirm_code;
    private TextView verify_confirm_acquire;
    private AppCompatButton verify_confirm_now;

    /**
     * Drives the resend countdown on verify_confirm_acquire, and is reset by opAccountFailed when
     * opening the account fails.
     */
    private CountDownHandler countDownHandler;

    /**
     * Kept in step with the phone field by its TextWatcher, trimmed, so it stays null until the
     * user first edits that field.
     */
    private String phoneNum;
    private SkippableDialog mSkippableDialog;

    /**
     * Serial number from getVerificationCodeSuccess; startVerification sends it as vSerialNo, and
     * it stays null if no code request has succeeded.
     */
    private String vSerialNo;
    private String bankName, bankNumber, pName, pIdCard, bankUniqueId;
    /**
     * accountCd is not read from the Intent; it is only set by opAccountSuccess, so it is null
     * until the account step has succeeded.
     */
    private String bankCd, accountCd, branchNo, branchNm;
    private String provinceCode,provinceNm,cityCode,cityNm;

    @Override
    protected VerifyPersonalConfirmPresenter createPresenter() {
        return new VerifyPersonalConfirmPresenter();
    }

    @Override
    protected View setMyContentView() {

        return LayoutInflater.from(this).inflate(R.layout.verify_personal_confirm, null);
    }

    @Override
    protected void initView() {
        super.initView();

        // Each extra is a plain string, and an absent key leaves its field null.
        Intent data = getIntent();
        if (data != null) {
            bankNumber = data.getStringExtra("bankNumber");
            bankName = data.getStringExtra("bankName");
            pName = data.getStringExtra("pName");
            pIdCard = data.getStringExtra("pIdCard");
            bankUniqueId = data.getStringExtra("bankUniqueId");

            bankCd = data.getStringExtra("bankCd");
            branchNo = data.getStringExtra("branchNo");
            branchNm = data.getStringExtra("branchNm");
            provinceCode = data.getStringExtra("provinceCode");
            provinceNm = data.getStringExtra("provinceNm");
            cityCode = data.getStringExtra("cityCode");
            cityNm = data.getStringExtra("cityNm");
        }

        // Runs after the extras are read, so for this one bank name the fixed province, city and
        // branch values replace whatever the Intent supplied.
        if(bankName.equals("北京银行")){
            provinceCode = "11";
            provinceNm = "北京市";

            cityCode = "1100";
            cityNm = "北京市";

            branchNo = "313100000021";
            branchNm = "北京银行阜成支行";
        }

        setMyActionBarTitle(R.string.tv_title_verify);
        verify_confirm_phone = ((EditText) findViewById(R.id.verify_confirm_phone));
        verify_confirm_code = ((EditText) findViewById(R.id.verify_confirm_code));
        verify_confirm_acquire = ((TextView) findViewById(R.id.verify_confirm_acquire));
        verify_confirm_now = ((AppCompatButton) findViewById(R.id.verify_confirm_now));

        // Built with this activity because handleMessage casts its referent back to
        // VerifyPersonalConfirmActivity.
        countDownHandler = new CountDownHandler(this);

        verify_confirm_now.setOnClickListener(this);
        verify_confirm_acquire.setOnClickListener(this);

        verify_confirm_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recolours the confirm button after every edit to the code field.
                buttonCheck();
            }
        });

        verify_confirm_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Updates phoneNum before buttonCheck, so getCode and startVerification read the
                // latest trimmed input.
                phoneNum = s.toString().trim();
                buttonCheck();
            }
        });
    }

    /**
     * Only changes the button background, never its enabled state, so confirm can still be tapped
     * with empty fields and startVerification does its own checks.
     */
    private void buttonCheck() {
        if (!TextUtils.isEmpty(verify_confirm_code.getText().toString().trim()) &&
                !TextUtils.isEmpty(verify_confirm_phone.getText().toString().trim())) {
            verify_confirm_now.setBackground(getResources().getDrawable(R.drawable.ic_next_blue2));
        } else {
            verify_confirm_now.setBackground(getResources().getDrawable(R.drawable.ic_next_blue));
        }
    }

    @Override
    public void getVerificationCodeSuccess(String code) {
        // The code value here is the serial number that doVerification later needs, not the code
        // the user types.
        vSerialNo = code;
    }

    @Override
    public void getVerificationCodeFailed(String msg) {
        verify_confirm_acquire.setEnabled(true);
        DialogUtils.showCommonMessage(this, TextUtils.isEmpty(msg) ? "获取验证码失败！" : msg);
    }

    /**
     * Clears the spinner that startVerification showed, and then offers a single success dialog.
     */
    @Override
    public void verificationSuccess() {
        hideLoadingView();

        mSkippableDialog = new SkippableDialog.Builder(new WeakReference<>(this))
                .setMessage("实名认证成功")
                .setNextButton("返回我的主页", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The next button and the skip button do the same thing: open
                        // MainActivity2 and set the app-wide show-lock flag.
                        startActivity(new Intent(VerifyPersonalConfirmActivity.this, MainActivity2.class));
                        App.setShowLock(true);
                    }
                }).setSkipButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(VerifyPersonalConfirmActivity.this, MainActivity2.class));
                        App.setShowLock(true);
                    }
                }).create();
        mSkippableDialog.show();
    }

    @Override
    public void verificationFailed(String msg) {
        hideLoadingView();

        // Both buttons get a null listener, so the dialog only reports the failure reason from
        // msg.
        new SkippableDialog.Builder(new WeakReference<>(this)).setMessage("认证失败")
                .setErrorTheme(true)
                .setReason(msg)
                .setNextButton("返回", null).setSkipButton(null).create().show();
    }

    /**
     * Second step of the acquire flow: the returned account code is stored for the final request
     * and also passed to getVerificationCode.
     */
    @Override
    public void opAccountSuccess(String accountCd) {
        this.accountCd = accountCd;

        // Sends the same card and holder fields as the final request but without vSerialNo, vCode
        // and the region fields, which are not known yet.
        Map<String, String> map = new HashMap<>();
        map.put("memberId", LoginUtils.getMemberId());
        map.put("phone", phoneNum);
        map.put("bankName", bankName);
        map.put("realNm", pName);
        map.put("idCard", pIdCard);
        map.put("bankNo", bankNumber);

        map.put("bankCd", bankCd);
        map.put("accountCd", accountCd);

        map.put("bankUniqueId", bankUniqueId);
        map.put("branchNo", branchNo);
        map.put("branchNm", branchNm);

        mPresenter.getVerificationCode(map);
    }

    @Override
    public void opAccountFailed(String msg) {
        // Drops the pending tick and puts time back to 60, so the next tap on acquire starts a
        // fresh countdown at 60.
        countDownHandler.removeMessages(1);
        countDownHandler.time = 60;
        verify_confirm_acquire.setEnabled(true);
        verify_confirm_acquire.setText("获取验证码");
        verify_confirm_acquire.setTextColor(getResources().getColor(R.color.propertyBlue));
        DialogUtils.showCommonMessage(this, TextUtils.isEmpty(msg) ? "获取验证码失败！" : msg);
    }

    private void startVerification() {
        // Only requires 11 characters here; getCode also runs Validator.phoneValid.
        if (TextUtils.isEmpty(phoneNum) || phoneNum.length() != 11) {
            new WarningDialog.Builder(this).setContent("请输入正确的手机号码")
                    .setPositiveButton("确定", null).create().show();
            return;
        }
        String code = verify_confirm_code.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            new WarningDialog.Builder(this).setContent("请填写验证码")
                    .setPositiveButton("确定", null).create().show();
            return;
        }

        // Shown before the request is built; verificationSuccess and verificationFailed each hide
        // it again.
        showLoadingView();

        Map<String, String> map = new HashMap<>();

        // Repeats the override from initView so the region and branch fields are set for this bank
        // when the map is built.
        if(bankName.equals("北京银行")){
            provinceCode = "11";
            provinceNm = "北京市";

            cityCode = "1100";
            cityNm = "北京市";

            branchNo = "313100000021";
            branchNm = "北京银行阜成支行";
        }

        map.put("memberId", LoginUtils.getMemberId());
        map.put("vSerialNo", vSerialNo);
        map.put("phone", phoneNum);
        map.put("bankName", bankName);
        map.put("realNm", pName);
        map.put("idCard", pIdCard);
        map.put("bankNo", bankNumber);

        map.put("bankCd", bankCd);
        // Both accountCd and vSerialNo come from the earlier acquire callbacks, so they are null
        // if the user confirms without requesting a code.
        map.put("accountCd", accountCd);
        map.put("vCode", code);

        map.put("bankUniqueId", bankUniqueId);
        map.put("branchNo", branchNo);
        map.put("branchNm", branchNm);

        map.put("provinceCode", provinceCode);
        map.put("provinceNm", provinceNm);
        map.put("cityCode", cityCode);
        map.put("cityNm", cityNm);

        mPresenter.doVerification(map);
    }

    private void getCode() {
        // If validation fails the button is re-enabled and no countdown starts.
        if (TextUtils.isEmpty(phoneNum) || phoneNum.length() != 11 || !Validator.phoneValid(phoneNum)) {
            DialogUtils.showCommonMessage(this, "请输入正确的手机号码");
            verify_confirm_acquire.setEnabled(true);
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("memberId", LoginUtils.getMemberId());
        params.put("realNm", pName);
        params.put("idCard", pIdCard);
        params.put("phone", phoneNum);

        // Starts the chain openAccount, then opAccountSuccess, then getVerificationCode, which
        // ends in getVerificationCodeSuccess or a failure callback.
        mPresenter.openAccount(params);

        // Disabled at once so a second tap cannot start another request before the handler takes
        // over the button.
        verify_confirm_acquire.setEnabled(false);
        // The first tick runs without delay and shows the full 60.
        countDownHandler.sendEmptyMessage(1);
        verify_confirm_acquire.setTextColor(getResources().getColor(R.color.light_text_color));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.verify_confirm_acquire:
                getCode();
                break;
            case R.id.verify_confirm_now:
                startVerification();
                break;
        }
    }

    /**
     * 验证码倒计时
     */
    private static class CountDownHandler extends Handler {

        /**
         * Weak so that pending delayed messages do not keep a finished activity alive; ticks after
         * it is collected do nothing.
         */
        private WeakReference<Activity> weakReference;

        CountDownHandler(Activity activity) {
            weakReference = new WeakReference<>(activity);
        }

        /**
         * Seconds left; handleMessage shows it, then decrements it once per tick.
         */
        private int time = 60;

        @Override
        public void handleMessage(Message msg) {
            if (weakReference.get() != null) {
                VerifyPersonalConfirmActivity activity = ((VerifyPersonalConfirmActivity) weakReference.get());
                // Example: starting at 60 the ticks show 60, 59 … 1 about one second apart, and
                // the tick after 1 sees 0 and takes the else branch.
                if (time > 0) {
                    activity.verify_confirm_acquire.setEnabled(false);
                    activity.verify_confirm_acquire.setText(time + "秒后重新发送");
                    activity.verify_confirm_acquire.setTextColor(activity.getResources().getColor(R.color.light_text_color));
                    // Each tick schedules the next, so the countdown stops by itself once time
                    // reaches 0 or when removeMessages(1) is called.
                    sendEmptyMessageDelayed(1, 1000);
                    time--;
                } else {
                    activity.verify_confirm_acquire.setEnabled(true);
                    activity.verify_confirm_acquire.setText("获取验证码");
                    activity.verify_confirm_acquire.setTextColor(activity.getResources().getColor(R.color.propertyBlue));
                    // Reset so that the next sendEmptyMessage(1) starts again from 60.
                    time = 60;
                }
            }
        }
    }
}
