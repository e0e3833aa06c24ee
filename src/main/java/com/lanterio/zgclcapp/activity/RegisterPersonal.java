/*
 * Drives personal sign-up through a chain of presenter callbacks. submit checks every field
 * locally and starts the chain. Each success callback (validSuccess, onRegisterSuccess,
 * loginSuccess) starts the next request, while each failure callback closes the progress dialog
 * and shows why. The fields name, pwd, phone, phoneCode and invatecode are set in submit and read
 * by those later callbacks, and code holds the captcha last handed over by setCode. The SMS path
 * runs on its own: sendCode checks that the number is free, the code is then requested, and a
 * one-second Handler countdown locks the button.
 */
package com.lanterio.zgclcapp.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.base.App;
import com.lanterio.zgclcapp.bean.BindDeviceEntity;
import com.lanterio.zgclcapp.mvp.presenter.RegisterPersonalPresenter;
import com.lanterio.zgclcapp.mvp.view.RegisterPersonalView;
import com.lanterio.zgclcapp.utils.DialogUtils;
import com.lanterio.zgclcapp.utils.LoginUtils;
import com.lanterio.zgclcapp.utils.SPUtils;
import com.lanterio.zgclcapp.utils.StatusbarUtils;
import com.lanterio.zgclcapp.utils.ToastUtils;
import com.lanterio.zgclcapp.utils.ToolUtils;
import com.lanterio.zgclcapp.utils.Validator;
import com.lanterio.zgclcapp.views.SkippableDialog;
import com.lanterio.zgclcapp.views.WarningDialog;
import com.vise.xsnow.permission.OnPermissionCallback;
import com.vise.xsnow.permission.PermissionManager;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Personal registration on one page: user name, password twice, the local captcha, mobile number
 * with its SMS code, and an optional invitation code (the inviter's mobile number).
 * The chain after "注册" is: user name free (validDouble) → register → log in with the same name
 * and password → bind the device → success dialog.
 */
public class RegisterPersonal extends MvpActivity2<RegisterPersonalView, RegisterPersonalPresenter> implements RegisterPersonalView, View.OnClickListener {
    private ImageView iv_back, refresh;
    private EditText et_name, et_pwd, et_pwd2, et_code, et_phone, et_phone_code, et_invatecode;
    private TextView tv_yanzhengma, tv_send_code, tv_protocol;
    private CheckBox mCheckBox;
    private Button btn_register;
    private ProgressDialog mProgressDialog;

    /**
     * Snapshots of the form taken in submit (phone also in sendCode); the callbacks read these and
     * not the edit texts, so typing afterwards does not change a request under way.
     */
    private String name, pwd, code, phone, phoneCode, invatecode;
    /**
     * Stays empty when the permission is refused; loginSuccess then binds with whatever it holds.
     */
    private String IMEI;
    /**
     * Mirrors the check box and is set only in its listener.
     */
    private boolean protoChecked = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusbarUtils.from(this)
                .setTransparentStatusbar(true) //沉浸式
                .process();
        setContentView(R.layout.activity_register_personal);
        // The device id is needed for the device binding after registration; it is read only
        // when none is stored yet.
        IMEI = SPUtils.getInstance(this).getIMEI();
        // An id stored by an earlier run is reused, so the permission is asked for only until one
        // has been saved.
        if (TextUtils.isEmpty(IMEI)) {
            requestIMEI();
        }
        init();
    }

    private void requestIMEI() {
        // Before Android 6.0 the permission is granted at install time, so the id is read at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            IMEI = tm.getDeviceId();
            SPUtils.getInstance(this).setIMEI(IMEI);
        } else {
            // The answer comes back later through the callback; only onRequestAllow fills and
            // stores IMEI, and the other two just show a tip.
            PermissionManager.instance().with(this).request(new OnPermissionCallback() {
                @Override
                public void onRequestAllow(String permissionName) {
                    TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
                    IMEI = tm.getDeviceId();
                    SPUtils.getInstance(RegisterPersonal.this).setIMEI(IMEI);
                }

                @Override
                public void onRequestRefuse(String permissionName) {
                    DialogUtils.showPermissionTip(RegisterPersonal.this);
                }

                @Override
                public void onRequestNoAsk(String permissionName) {
                    DialogUtils.showPermissionTip(RegisterPersonal.this);
                }
            }, Manifest.permission.READ_PHONE_STATE);
        }
    }

    @Override
    protected RegisterPersonalPresenter createPresenter() {
        return new RegisterPersonalPresenter();
    }

    private void init() {
        mProgressDialog = new ProgressDialog(this);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        et_name = (EditText) findViewById(R.id.et_name);//用户名
        et_pwd = (EditText) findViewById(R.id.et_pwd);//密码
        et_pwd2 = (EditText) findViewById(R.id.et_pwd2);//确认密码
        et_code = (EditText) findViewById(R.id.et_code);//图形验证码
        tv_yanzhengma = (TextView) findViewById(R.id.tv_yanzhengma);
        refresh = (ImageView) findViewById(R.id.refresh);
        et_phone = (EditText) findViewById(R.id.et_phone);//手机号
        et_phone_code = (EditText) findViewById(R.id.et_phone_code);//短信验证码
        tv_send_code = (TextView) findViewById(R.id.tv_send_code);
        et_invatecode = (EditText) findViewById(R.id.et_invatecode);//邀请人手机号
        mCheckBox = (CheckBox) findViewById(R.id.checkbox);//协议复选框
        tv_protocol = (TextView) findViewById(R.id.tv_protocol);
        btn_register = (Button) findViewById(R.id.btn_register);

        // Emoji cannot be typed into the user name.
        et_name.setFilters(ToolUtils.getEmojiFilter());
        iv_back.setOnClickListener(this);
        refresh.setOnClickListener(this);
        tv_send_code.setOnClickListener(this);
        tv_protocol.setOnClickListener(this);
        btn_register.setOnClickListener(this);
        // Disabled until every required field is filled and the protocol is checked.
        btn_register.setEnabled(false);

        // One watcher serves the six required fields; the invitation code is optional and is not
        // watched.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshButton();
            }
        };
        et_name.addTextChangedListener(watcher);
        et_pwd.addTextChangedListener(watcher);
        et_pwd2.addTextChangedListener(watcher);
        et_code.addTextChangedListener(watcher);
        et_phone.addTextChangedListener(watcher);
        et_phone_code.addTextChangedListener(watcher);
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                protoChecked = isChecked;
                refreshButton();
            }
        });
        // The first captcha is loaded at once; until setCode answers, code is null and any submit
        // fails the captcha compare.
        mPresenter.getCode();
    }

    /**
     * Only emptiness is checked here; the content is checked in submit.
     */
    private void refreshButton() {
        // Uses the raw text, so a field holding only spaces counts as filled; submit trims and
        // rejects most such blanks later, but the two passwords are taken as typed.
        boolean filled = !et_name.getText().toString().isEmpty()
                && !et_pwd.getText().toString().isEmpty()
                && !et_pwd2.getText().toString().isEmpty()
                && !et_code.getText().toString().isEmpty()
                && !et_phone.getText().toString().isEmpty()
                && !et_phone_code.getText().toString().isEmpty();
        btn_register.setEnabled(filled && protoChecked);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.refresh:
                mPresenter.getCode();
                break;
            case R.id.tv_send_code:
                sendCode();
                break;
            case R.id.tv_protocol:
                ProtocolActivity.startActivity(this, 1);
                break;
            case R.id.btn_register:
                submit();
                break;
        }
    }

    /**
     * The SMS code is requested only for a valid number that no member uses yet; the presenter
     * closes the wait dialog when the check returns.
     */
    private void sendCode() {
        // Kept in the field because validDoublePhoneSuccess sends the SMS to whatever phone holds
        // when the check answers.
        phone = et_phone.getText().toString().trim();
        if (!checkPhone(phone)) {
            return;
        }
        DialogUtils.showWaitDialog(this);
        mPresenter.validDoublePhone(phone);
    }

    private boolean checkPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            showError("请输入手机号码");
            return false;
        }
        // Needs exactly 11 characters and Validator.phoneValid; a 10-digit entry, for example,
        // fails on length alone.
        if (phone.length() != 11 || !Validator.phoneValid(phone)) {
            showError("请输入有效的手机号");
            return false;
        }
        return true;
    }

    private void submit() {
        name = et_name.getText().toString().trim();
        // The same user name rule as company registration: Validator.namevalid and 4 to 16
        // characters.
        if (!Validator.namevalid(name) || name.length() < 4 || name.length() > 16) {
            showError(getString(R.string.et_hint_name));
            return;
        }
        pwd = et_pwd.getText().toString();
        // Bounds are inclusive: 6 and 20 characters pass, 5 and 21 fail. The password is not
        // trimmed, so spaces count.
        if (pwd.length() < 6 || pwd.length() > 20) {
            showError(getString(R.string.et_hint_pwd));
            return;
        }
        if (TextUtils.isEmpty(et_pwd2.getText().toString())) {
            showError("请再次确认密码");
            return;
        }
        if (!pwd.equals(et_pwd2.getText().toString())) {
            showError(getString(R.string.et_hint_pwd_different));
            return;
        }
        // Upper-cased before the compare, so the captcha is not case sensitive.
        if (!et_code.getText().toString().trim().toUpperCase().equals(code)) {
            showError("验证码错误");
            // A wrong entry also fetches a new captcha, so the user must type the new one.
            mPresenter.getCode();
            return;
        }
        phone = et_phone.getText().toString().trim();
        if (!checkPhone(phone)) {
            return;
        }
        phoneCode = et_phone_code.getText().toString().trim();
        if (TextUtils.isEmpty(phoneCode)) {
            showError("请输入短信验证码");
            return;
        }
        invatecode = et_invatecode.getText().toString().trim();
        // An empty invitation code skips the check.
        if (!TextUtils.isEmpty(invatecode) && !checkInvitationPhone(invatecode)) {
            return;
        }
        mProgressDialog.setMessage("正在验证");
        // The dialog stays up across the whole chain; every failure callback and
        // bindEquipmentSuccess dismiss it.
        mProgressDialog.show();
        // Registration goes on only through validSuccess.
        mPresenter.validDouble(name);
    }

    /**
     * The invitation code is the inviter's mobile number.
     */
    private boolean checkInvitationPhone(String phone) {
        // Only a short entry gets its own message; anything of 11 or more characters is left to
        // Validator.phoneValid.
        if (phone.length() < 11) {
            showError("手机号码不能小于11位");
            return false;
        }
        if (!Validator.phoneValid(phone)) {
            showError("请输入有效的手机号");
            return false;
        }
        return true;
    }

    private void register() {
        // Keys are the request's field names: realCd carries the user name and mCheckCode the SMS
        // code.
        Map<String, String> map = new HashMap<>();
        map.put("memberKind", "0");
        map.put("realCd", name);
        map.put("password", pwd);
        map.put("mobile", phone);
        map.put("mCheckCode", phoneCode);
        // Blank values are dropped by the presenter, so an empty invitation code is not sent.
        map.put("promotionId", invatecode);
        // Only the message changes here; the dialog is already showing from submit.
        mProgressDialog.setMessage("正在注册");
        mProgressDialog.show();
        mPresenter.register(map);
    }

    private void showError(String msg) {
        new WarningDialog.Builder(this).setContent(msg).setPositiveButton("确定", null).create().show();
    }

    @Override
    public void setCode(String code) {
        // Kept for the compare in submit; the label shows the same text, so the captcha appears as
        // plain characters.
        this.code = code;
        tv_yanzhengma.setText(code);
    }

    @Override
    public void validSuccess() {
        register();
    }

    @Override
    public void validFailed() {
        mProgressDialog.dismiss();
        // Any failed name check is reported as a name that is already taken.
        showError("该用户名已被注册");
    }

    @Override
    public void validDoublePhoneSuccess() {
        // Second step of the SMS path: the number is free, so the code goes to the phone read in
        // sendCode.
        mPresenter.getPhonecode(phone);
    }

    @Override
    public void validDoublePhoneFailed(String msg) {
        showError(msg);
    }

    @Override
    public void onPhoneCodeSuccess(String msg) {
        ToastUtils.showToast(this, "验证码已发送", Toast.LENGTH_SHORT);
        // Starts the countdown; the handler ignores the message's what value.
        mSendCodeHandler.sendEmptyMessage(1);
    }

    @Override
    public void onPhoneCodefailed(String msg) {
        showError(msg);
    }

    /**
     * Registered: log in with the same name and password.
     */
    @Override
    public void onRegisterSuccess(String msg) {
        Map<String, String> map = new HashMap<>();
        map.put("username", name);
        map.put("password", pwd);
        // getData performs the login here; its answer arrives at loginSuccess or loginFailed.
        mPresenter.getData(map);
    }

    @Override
    public void onRegisterFailed(String msg) {
        mProgressDialog.dismiss();
        // A network failure comes with an empty message.
        showError(TextUtils.isEmpty(msg) ? "注册失败" : msg);
    }

    @Override
    public void loginSuccess() {
        Map<String, String> map = new HashMap<>();
        // Relies on the login just made having stored the new member's id.
        map.put("memberId", LoginUtils.getMemberId());
        map.put("deviceCode", IMEI);
        mPresenter.bindEquipMentID(map);
    }

    @Override
    public void loginFailed(String msg) {
        mProgressDialog.dismiss();
        // The server's message is not shown; the account was created, but this page stays open.
        showError("登录失败");
    }

    @Override
    public void bindEquipmentSuccess(BindDeviceEntity entity) {
        mProgressDialog.dismiss();
        App.setShowLock(true);
        // The dialog gets the activity only through a WeakReference. Both buttons leave this page
        // with finish, going either to the main screen or to the real-name check.
        new SkippableDialog.Builder(new WeakReference<>(this))
                .setMessage("注册成功")
                .setSkipButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(RegisterPersonal.this, MainActivity2.class));
                        finish();
                    }
                })
                .setNextButton("立即实名认证", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(RegisterPersonal.this, VerifyPersonalNewActivity.class));
                        finish();
                    }
                }).create().show();
    }

    @Override
    public void bindEquipmentFailed(String msg) {
        mProgressDialog.dismiss();
        // The account already exists and is logged in at this point; the page only shows a toast
        // and stays open.
        ToastUtils.showToast(this, msg, Toast.LENGTH_SHORT);
    }

    /**
     * Countdown of the SMS button: 60 s, one tick a second, during which it cannot be pressed.
     */
    int time = 60;
    private Handler mSendCodeHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Trace: the first message shows "60s后重新获取" and queues the next one. The label counts
            // down to "1s", then the 61st message, about 60 s later, restores the text, makes the
            // button clickable and resets time for the next send.
            if (time > 0) {
                tv_send_code.setClickable(false);
                tv_send_code.setText(time + "s后重新获取");
                time -= 1;
                mSendCodeHandler.sendEmptyMessageDelayed(1, 1000);
            } else {
                tv_send_code.setText("获取验证码");
                tv_send_code.setClickable(true);
                time = 60;
            }
            return true;
        }
    });

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending ticks so the countdown never touches the views after destroy.
        mSendCodeHandler.removeCallbacksAndMessages(null);
    }
}
