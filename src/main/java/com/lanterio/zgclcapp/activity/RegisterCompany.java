/*
 * Runs a four-step company sign-up wizard inside one activity, swapping the whole content view
 * with setContentView at each step and re-binding that step's views. Step 0 checks a login name, a
 * password pair and an on-screen captcha, then asks the presenter to check the name. Step 1 asks
 * the presenter to check the company name and code, step 2 checks the operator and reviewers
 * locally, and step 3 collects a channel, an optional bank account and an optional invite phone
 * before submitting. Entered values are kept in String fields, so a step re-shown through the back
 * arrow is refilled. After a successful register the code calls getData with the same name and
 * password, its loginSuccess callback binds the device IMEI, and only then does the result screen
 * open.
 */
package com.lanterio.zgclcapp.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.vise.log.ViseLog;
import com.vise.xsnow.http.ViseHttp;
import com.vise.xsnow.http.callback.ACallback;
import com.vise.xsnow.http.request.GetRequest;
import com.vise.xsnow.permission.OnPermissionCallback;
import com.vise.xsnow.permission.PermissionManager;
import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.base.App;
import com.lanterio.zgclcapp.bean.BindDeviceEntity;
import com.lanterio.zgclcapp.bean.CommonDataEntity;
import com.lanterio.zgclcapp.mvp.presenter.RegisterCompanyPresenter;
import com.lanterio.zgclcapp.mvp.view.RegisterCompanyView;
import com.lanterio.zgclcapp.utils.DialogUtils;
import com.lanterio.zgclcapp.utils.LoginUtils;
import com.lanterio.zgclcapp.utils.SPUtils;
import com.lanterio.zgclcapp.utils.StatusbarUtils;
import com.lanterio.zgclcapp.utils.StringUtil;
import com.lanterio.zgclcapp.utils.ToastUtils;
import com.lanterio.zgclcapp.utils.ToolUtils;
import com.lanterio.zgclcapp.utils.Validator;
import com.lanterio.zgclcapp.views.ListPopup;
import com.lanterio.zgclcapp.views.WarningDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RegisterCompany extends MvpActivity2<RegisterCompanyView, RegisterCompanyPresenter> implements RegisterCompanyView, View.OnClickListener {
    /**
     * Each EditText is looked up again whenever its step's layout is inflated, so a field
     * belonging to a step not yet shown is still null; for example et_bankcode exists only once
     * step 3 has been built.
     */
    private EditText et_name, et_pwd, et_pwd2, et_code, et_invatecode, et_company_name, et_company_code,
            et_company_faren, et_caozuoren_name, et_caozuoren_phone, et_fuheren_name, et_fuheren_phone,
            et_erjifuheren_name, et_erjifuheren_phone, et_bankcode;
    private TextView tv_yanzhengma, code_error, register_channel, tv_bankcode;

    private AppCompatButton btn_next, btn_next2, btn_next3, btn_register;
    private CheckBox mCheckBox;
    private ImageView iv_back, refresh;
    private View divider3;
    private ProgressDialog mProgressDialog;
    private RadioButton rb_yes, rb_no;
    private RadioGroup rg;
    /**
     * Set by the step-3 radio group; it decides whether the register button also needs a 16-digit
     * card number and whether the card number goes into the register map and the result screen's
     * extras.
     */
    private boolean bank_checked = false;
    private boolean license_checked = true;
    /**
     * Current wizard step from 0 to 3, written by init, initNext, initNext2 and initNext3; the
     * back arrow rebuilds step curStep - 1 from it.
     */
    private int curStep = 0;
    /**
     * code holds the captcha text delivered through setCode; the other fields are captured when
     * each step is submitted, then reused to refill a revisited step and to build the register
     * map.
     */
    String name, pwd, code, input_code, invatecode;
    String company_name, company_code, company_faren;
    String caozuoren_name, caozuoren_phone, fuheren_name, fuheren_phone, erjifuheren_name, erjifuheren_phone;
    private ListPopup listPopup;
    TextWatcher mTextWatcher1, mTextWatcher2, mTextWatcher3, mTextWatcher4;
    /**
     * Working state of the bank-card formatting watcher: the text before and after the current
     * edit, and the space-grouped result.
     */
    String beforeStr = "";
    String afterStr = "";
    String changeStr = "";
    private String IMEI;

    /**
     * Cursor position the bank-card watcher restores after reformatting; changeIndex is false
     * while the watcher rewrites the text itself, so the nested callbacks do not overwrite index
     * with the cursor.
     */
    int index = 0;
    boolean changeIndex = true;//控制第一次输入

    /**
     * Channel names from getChannelData in server order; a pick at list position p sends
     * customerSource p + 1.
     */
    private List<String> listChannel = new ArrayList<>();
    /**
     * Mirror of the agreement checkbox, read by the radio-group and bank-card listeners when they
     * decide whether the register button can be clicked.
     */
    private boolean protoChecked = false;

    // 客户来源
    private String customerSource, customerSourceNm;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusbarUtils.from(this)
                .setTransparentStatusbar(true) //沉浸式
                .process();
        // The IMEI is cached through SPUtils, so the device is asked only when no value is stored
        // yet.
        IMEI = SPUtils.getInstance(this).getIMEI();
        if (TextUtils.isEmpty(IMEI)) {
            requestIMEI();
        }
        // On API 23 and later the IMEI arrives asynchronously through the permission callback, so
        // init may run before IMEI is set.
        init();
    }

    /**
     * Fills IMEI and stores it; the value is later sent as deviceCode in loginSuccess.
     */
    private void requestIMEI() {
        // Below Android 6.0 permissions are granted at install time, so the device ID can be read
        // without a runtime request.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            IMEI = tm.getDeviceId();
            SPUtils.getInstance(this).setIMEI(IMEI);
        } else {
            PermissionManager.instance().with(this).request(new OnPermissionCallback() {
                @Override
                public void onRequestAllow(String permissionName) {
                    TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
                    IMEI = tm.getDeviceId();
                    SPUtils.getInstance(RegisterCompany.this).setIMEI(IMEI);
                }

                @Override
                public void onRequestRefuse(String permissionName) {
                    // On refusal IMEI keeps its earlier value and only a permission tip is shown.
                    DialogUtils.showPermissionTip(RegisterCompany.this);
                }

                @Override
                public void onRequestNoAsk(String permissionName) {
                    DialogUtils.showPermissionTip(RegisterCompany.this);
                }
            }, Manifest.permission.READ_PHONE_STATE);
        }
    }

    @Override
    protected RegisterCompanyPresenter createPresenter() {
        return new RegisterCompanyPresenter();
    }

    /**
     * Rebuilds the layout for the given step; the back arrow uses it, and steps outside 0 to 3 do
     * nothing.
     */
    private void showView(int step) {
        switch (step) {
            case 0:
                init();
                break;
            case 1:
                initNext();
                break;
            case 2:
                initNext2();
                break;
            case 3:
                initNext3();
                break;
        }
    }

    /**
     * Step-0 checks run in order and the first failure shows a dialog and returns, leaving the
     * user on this step.
     */
    private void submit() {
        //调用后台检测姓名
        name = et_name.getText().toString();
        // Besides Validator.namevalid the name must be 4 to 16 characters long; for example "abc"
        // fails on length alone.
        if (!Validator.namevalid(name) || name.length() < 4 || name.length() > 16) {
            new WarningDialog.Builder(RegisterCompany.this).setContent(getString(R.string.et_hint_name)).setPositiveButton("确定", null).create().show();
            return;
        }
        pwd = et_pwd.getText().toString();
        // Password length must be 6 to 20; "abc12" (5 characters) is rejected before the confirm
        // field is looked at.
        if (pwd.length() < 6 || pwd.length() > 20) {
            new WarningDialog.Builder(RegisterCompany.this).setContent(getString(R.string.et_hint_pwd)).setPositiveButton("确定", null).create().show();
            return;
        } else if (StringUtil.isStrNull(et_pwd2.getText().toString())) {
            new WarningDialog.Builder(RegisterCompany.this).setContent("请再次确认密码").setPositiveButton("确定", null).create().show();
            return;
        } else if (!pwd.equals(et_pwd2.getText().toString())) {
            new WarningDialog.Builder(RegisterCompany.this).setContent(getString(R.string.et_hint_pwd_different)).setPositiveButton("确定", null).create().show();
            return;
        } else {
            input_code = et_code.getText().toString();
            // The typed captcha is upper-cased before the exact comparison with code, so typing
            // "ab3d" matches a stored "AB3D".
            if (!input_code.toUpperCase().equals(code)) {
                new WarningDialog.Builder(RegisterCompany.this).setContent("验证码错误").setPositiveButton("确定", null).create().show();
                return;
            } else {
                mProgressDialog.setMessage("正在验证");
                mProgressDialog.show();
                // The progress dialog stays up until the presenter answers through validSuccess,
                // which moves to step 1, or validFailed.
                mPresenter.validDouble(name);
            }
        }
    }

    /**
     * Step-1 submit; on success the presenter answers through validCompanySuccess, which opens
     * step 2, otherwise through validFailed.
     */
    private void submbit2() {
        company_name = et_company_name.getText().toString();
        company_code = et_company_code.getText().toString();
        company_faren = et_company_faren.getText().toString();

        // The company name is rejected when Validator.numberVerify returns true for it.
        if (Validator.numberVerify(company_name)) {
            DialogUtils.showCommonMessage(RegisterCompany.this, "请输入合法企业名称");
            return;
        }

        if (!Validator.companyCodeVerify(company_code)) {
            DialogUtils.showCommonMessage(RegisterCompany.this, "代码为10位(如11211111-1)或18位(数字、字母)组成");
            return;
        }
        mProgressDialog.show();
        mPresenter.validCompany(company_code, company_name);
    }

    /**
     * Step-2 checks are all local, with no server call; the first failing rule shows a message and
     * stops.
     */
    private void submit3() {
        caozuoren_name = et_caozuoren_name.getText().toString();
        caozuoren_phone = et_caozuoren_phone.getText().toString();
        fuheren_name = et_fuheren_name.getText().toString();
        fuheren_phone = et_fuheren_phone.getText().toString();
        erjifuheren_name = et_erjifuheren_name.getText().toString();
        erjifuheren_phone = et_erjifuheren_phone.getText().toString();
        // Operator and reviewer names must be at least 2 characters and must not be matched by
        // numberVerify.
        if (Validator.numberVerify(caozuoren_name) || caozuoren_name.length() < 2) {
            DialogUtils.showCommonMessage(RegisterCompany.this, "操作人姓名不正确");
            return;
        }
        if (Validator.numberVerify(fuheren_name) || fuheren_name.length() < 2) {
            DialogUtils.showCommonMessage(RegisterCompany.this, "复核人姓名不正确");
            return;
        }
        // A phone must be exactly 11 characters and pass Validator.phoneValid; a 10-digit number
        // fails the length test first.
        if (caozuoren_phone.length() != 11 || !Validator.phoneValid(caozuoren_phone)) {
            showError("操作人手机号码不正确");
            return;
        }
        if (fuheren_phone.length() != 11 || !Validator.phoneValid(fuheren_phone)) {
            showError("复核人手机号码不正确");
            return;
        }
        // Operator and reviewer must differ in both name and phone, which are compared as exact
        // strings.
        if (caozuoren_name.equals(fuheren_name)) {
            DialogUtils.showCommonMessage(RegisterCompany.this, "操作人与复核人不能是同一个人");
            return;
        }
        if (caozuoren_phone.equals(fuheren_phone)) {
            DialogUtils.showCommonMessage(RegisterCompany.this, "操作人与复核人不能使用同一个电话号码");
            return;
        }
        // When a second-reviewer name is given, it must differ from both other names, and it needs
        // its own valid phone that differs from both other phones.
        if (!TextUtils.isEmpty(erjifuheren_name)||caozuoren_name.length()<2) {
            if (Validator.numberVerify(erjifuheren_name)) {
                DialogUtils.showCommonMessage(RegisterCompany.this, "二级复核人姓名不正确");
                return;
            }

            if (erjifuheren_name.equals(fuheren_name)) {
                DialogUtils.showCommonMessage(RegisterCompany.this, "二级复核人与复核人不能是同一个人");
                return;
            }
            if (erjifuheren_name.equals(caozuoren_name)) {
                DialogUtils.showCommonMessage(RegisterCompany.this, "二级复核人与操作人不能是同一个人");
                return;
            }

            if (TextUtils.isEmpty(erjifuheren_phone)) {
                showError("请输入二级复核人手机号码");
                return;
            }
            if (!Validator.phoneValid(erjifuheren_phone)) {
                showError("二级复核人手机号码不正确");
                return;
            }
            if (erjifuheren_phone.equals(fuheren_phone)) {
                DialogUtils.showCommonMessage(RegisterCompany.this, "二级复核人与复核人不能使用同一个电话号码");
                return;
            }
            if (erjifuheren_phone.equals(caozuoren_phone)) {
                DialogUtils.showCommonMessage(RegisterCompany.this, "二级复核人与操作人不能使用同一个电话号码");
                return;
            }
        }
        // Moves straight to the last step, since nothing here needs server confirmation.
        initNext3();
    }

    /**
     * Shared modal error with a single confirm button and no action attached.
     */
    private void showError(String msg) {

        new WarningDialog.Builder(RegisterCompany.this).setContent(msg).setPositiveButton("确定", null).create().show();
    }

    /**
     * Routes clicks from every step, because each layout's buttons register this activity as their
     * listener.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // At step 0 the back arrow leaves the activity; otherwise the previous step's
                // layout is rebuilt and refilled from the stored fields.
                if (curStep == 0) {
                    finish();
                } else {
                    showView(curStep - 1);
                }
                break;
            case R.id.btn_next:

                submit();
                break;
            case R.id.btn_next2:
                submbit2();
                break;
            case R.id.btn_next3:
                submit3();
                break;
            case R.id.btn_register:
                register();
                break;
            case R.id.refresh:
                // Asks for a new captcha, which arrives through setCode and replaces both code and
                // the displayed text.
                mPresenter.getCode();
                break;
            case R.id.register_channel:
                // The isShowing guard keeps repeated taps from showing the channel popup again
                // while it is already open.
                if (!listPopup.isShowing()) {
                    listPopup.show();
                }
                break;
            case R.id.tv_protocol:
                ProtocolActivity.startActivity(this, 1);
        }
    }

    /**
     * Treats the invite code as a phone number: fewer than 11 characters is rejected with its own
     * message, and anything else must pass phoneValid.
     */
    private boolean checkInvitationPhone(String phone) {
        if (phone.length() < 11) {
            DialogUtils.showCommonMessage(RegisterCompany.this, "手机号码不能小于11位");
            return false;
        }

        if (!Validator.phoneValid(phone)) {
            DialogUtils.showCommonMessage(RegisterCompany.this, "请输入有效的手机号");
            return false;
        }
        return true;
    }

    /**
     * Builds the request from values captured at earlier steps rather than from the current views;
     * only the invite code and the bank number are read here.
     */
    private void register() {
        invatecode = et_invatecode.getText().toString().trim();
        Map<String, String> map = new HashMap<>();
        map.put("memberKind", "1");
        // If no channel was picked, customerSource and customerSourceNm are still null and go into
        // the HashMap as null values.
        map.put("customerSource",customerSource);
        map.put("customerSourceNm",customerSourceNm);
        map.put("password", pwd);
        map.put("realCd", name);
        map.put("companyNm", company_name);
        map.put("companyCd", company_code);
        map.put("legalPerson", company_faren);
        map.put("operator", caozuoren_name);
        map.put("operatorPhone", caozuoren_phone);
        map.put("reviewer1", fuheren_name);
        map.put("reviewerPhone1", fuheren_phone);
        // The second-reviewer keys are added only when a second-reviewer name was entered.
        if (!TextUtils.isEmpty(erjifuheren_name)) {
            map.put("reviewer2", erjifuheren_name);
            map.put("reviewerPhone2", erjifuheren_phone);
        }
        if (bank_checked) {
            // Spaces added by the formatting watcher are stripped, so "1234 5678 1234 5678" is
            // sent as "1234567812345678".
            map.put("accountCd", et_bankcode.getText().toString().replaceAll(" ", ""));
        }
        // The invite phone is optional, but an invalid one aborts the whole submit before any
        // request is made.
        if (!TextUtils.isEmpty(invatecode)) {
            if (!checkInvitationPhone(invatecode)) return;
            map.put("promotionId", invatecode);
        }
        mProgressDialog.show();
        // The dialog stays up across the register, data and bind calls; onRegisterSuccess
        // continues the chain and onRegisterFailed ends it.
        mPresenter.register(map);
    }

    /**
     * Builds step 0; it runs on create and again whenever the user goes back to step 0, each time
     * recreating the popup and progress dialog.
     */
    private void init() {
        listPopup = new ListPopup(this);
        mProgressDialog = new ProgressDialog(RegisterCompany.this);
        curStep = 0;
        setContentView(R.layout.activity_register_company);
        et_name = (EditText) findViewById(R.id.et_name);//姓名
        et_pwd = (EditText) findViewById(R.id.et_pwd);//密码
        divider3 = (View) findViewById(R.id.divider3);
        et_pwd2 = (EditText) findViewById(R.id.et_pwd2);//确认密码
        et_code = (EditText) findViewById(R.id.et_code);//验证码
        tv_yanzhengma = (TextView) findViewById(R.id.tv_yanzhengma);//验证码组合
        refresh = (ImageView) findViewById(R.id.refresh);
        code_error = (TextView) findViewById(R.id.code_error);
        btn_next = (AppCompatButton) findViewById(R.id.btn_next);
        if (!TextUtils.isEmpty(name)) {
            et_name.setText(name);
        }
        if (!TextUtils.isEmpty(pwd)) {
            // Both password fields get the stored password, because submit required them to match.
            et_pwd.setText(pwd);
            et_pwd2.setText(pwd);
        }
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        refresh.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        // Disabling comes after setOnClickListener, since setting a click listener makes a view
        // clickable again.
        btn_next.setClickable(false);
        //实现对EditText的监听
        mTextWatcher1 = new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable editable) {

                // The next button is enabled and shown with the active drawable only while all
                // four step-0 fields are non-empty; clearing any one disables it again.
                if (
                        !et_name.getText().toString().isEmpty()
                                && !et_pwd.getText().toString().isEmpty()
                                && !et_pwd2.getText().toString().isEmpty()
                                && !et_code.getText().toString().isEmpty()
                ) {
                    btn_next.setBackground(getResources().getDrawable(R.drawable.ic_next_blue2));
                    btn_next.setClickable(true);

                } else {
                    btn_next.setBackground(getResources().getDrawable(R.drawable.ic_next_blue));
                    btn_next.setClickable(false);

                }
            }
        };
        et_name.addTextChangedListener(mTextWatcher1);
        et_pwd.addTextChangedListener(mTextWatcher1);
        et_pwd2.addTextChangedListener(mTextWatcher1);
        et_code.addTextChangedListener(mTextWatcher1);
        // A new captcha and the channel list are requested every time step 0 is built.
        mPresenter.getCode();
        getChannelData();
    }

    /**
     * Builds step 1 for the company name, company code and legal person.
     */
    private void initNext() {
        curStep = 1;
        setContentView(R.layout.activity_register_company2);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        et_company_name = (EditText) findViewById(R.id.et_company_name);//企业名称
        et_company_code = (EditText) findViewById(R.id.et_company_code);//信用代码证
        et_company_faren = (EditText) findViewById(R.id.et_company_faren);//法人代表
        btn_next2 = (AppCompatButton) findViewById(R.id.btn_next2);
        // Each company field gets the emoji-rejecting input filters from ToolUtils.
        et_company_name.setFilters(ToolUtils.getEmojiFilter());
        et_company_code.setFilters(ToolUtils.getEmojiFilter());
        et_company_faren.setFilters(ToolUtils.getEmojiFilter());
        btn_next2.setOnClickListener(this);
        btn_next2.setClickable(false);

        //实现对EditText的监听
        mTextWatcher2 = new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable editable) {

                if (
                        !et_company_name.getText().toString().isEmpty()
                                && !et_company_code.getText().toString().isEmpty()
                                && !et_company_faren.getText().toString().isEmpty()

                ) {
                    btn_next2.setBackground(getResources().getDrawable(R.drawable.ic_next_blue2));
                    btn_next2.setClickable(true);
                } else {
                    btn_next2.setBackground(getResources().getDrawable(R.drawable.ic_next_blue));
                    btn_next2.setClickable(false);
                }
            }
        };
        et_company_name.addTextChangedListener(mTextWatcher2);
        et_company_code.addTextChangedListener(mTextWatcher2);
        et_company_faren.addTextChangedListener(mTextWatcher2);

        // Stored values are restored after the watcher is attached, so setText runs the watcher
        // and can re-enable btn_next2 when all three fields are refilled.
        if (!TextUtils.isEmpty(company_name)) {
            et_company_name.setText(company_name);
        }
        if (!TextUtils.isEmpty(company_code)) {
            et_company_code.setText(company_code);
        }
        if (!TextUtils.isEmpty(company_faren)) {
            et_company_faren.setText(company_faren);
        }
    }

    /**
     * Builds step 2; only the operator and first-reviewer fields are required, so the
     * second-reviewer fields are not watched.
     */
    private void initNext2() {
        curStep = 2;
        setContentView(R.layout.activity_register_company3);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        et_caozuoren_name = (EditText) findViewById(R.id.et_caozuoren_name);//操作人姓名
        et_caozuoren_phone = (EditText) findViewById(R.id.et_caozuoren_phone);//操作人手机号码
        et_fuheren_name = (EditText) findViewById(R.id.et_fuheren_name);
        et_fuheren_phone = (EditText) findViewById(R.id.et_fuheren_phone);
        et_erjifuheren_name = (EditText) findViewById(R.id.et_erjifuheren_name);
        et_erjifuheren_phone = (EditText) findViewById(R.id.et_erjifuheren_phone);
        btn_next3 = (AppCompatButton) findViewById(R.id.btn_next3);
        btn_next3.setOnClickListener(this);
        btn_next3.setClickable(false);
        //实现对EditText的监听
        mTextWatcher3 = new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable editable) {

                if (
                        !et_caozuoren_name.getText().toString().isEmpty()
                                && !et_fuheren_name.getText().toString().isEmpty()
                                && !et_fuheren_phone.getText().toString().isEmpty()
                                && !et_caozuoren_phone.getText().toString().isEmpty()

                ) {
                    btn_next3.setBackground(getResources().getDrawable(R.drawable.ic_next_blue2));
                    btn_next3.setClickable(true);
                } else {
                    btn_next3.setBackground(getResources().getDrawable(R.drawable.ic_next_blue));
                    btn_next3.setClickable(false);
                }
            }
        };
        et_caozuoren_name.addTextChangedListener(mTextWatcher3);
        et_caozuoren_phone.addTextChangedListener(mTextWatcher3);
        et_fuheren_name.addTextChangedListener(mTextWatcher3);
        et_fuheren_phone.addTextChangedListener(mTextWatcher3);
        // Refilling happens after the watcher is attached, so returning with complete data
        // re-enables btn_next3.
        if (!TextUtils.isEmpty(caozuoren_name)) {
            et_caozuoren_name.setText(caozuoren_name);
        }
        if (!TextUtils.isEmpty(caozuoren_phone)) {
            et_caozuoren_phone.setText(caozuoren_phone);
        }
        if (!TextUtils.isEmpty(fuheren_name)) {
            et_fuheren_name.setText(fuheren_name);
        }
        if (!TextUtils.isEmpty(fuheren_phone)) {
            et_fuheren_phone.setText(fuheren_phone);
        }
        if (!TextUtils.isEmpty(erjifuheren_name)) {
            et_erjifuheren_name.setText(erjifuheren_name);
        }
        if (!TextUtils.isEmpty(erjifuheren_phone)) {
            et_erjifuheren_phone.setText(erjifuheren_phone);
        }
    }
    /**
     * Fetches the customer-source list with the code parameter "customerSource" and hands the
     * names to the channel popup.
     */
    private void getChannelData() {
        ((GetRequest) ViseHttp.GET().suffixUrl("https://app.example/proxy/android//mobile/common/getData")
                .addParam("code", "customerSource"))
                .request(this, new ACallback<CommonDataEntity>() {
                    @Override
                    public void onSuccess(CommonDataEntity commonDataEntity) {
                        ViseLog.d(commonDataEntity);
                        List<CommonDataEntity.DataEntity> datas = commonDataEntity.getData();
                        // Clearing first keeps repeated calls, one per build of step 0, from
                        // duplicating entries.
                        listChannel.clear();
                        for (int i = 0; i < datas.size(); i++) {
                            listChannel.add(datas.get(i).getAttrNm());
                        }
                        listPopup.setData(listChannel);
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {

                    }
                });
    }
    /**
     * Builds the final step: agreement checkbox, optional bank account, channel picker, invite
     * phone and register button.
     */
    private void initNext3() {
        curStep = 3;
        setContentView(R.layout.activity_register_company4);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        findViewById(R.id.tv_protocol).setOnClickListener(this);
        mCheckBox = (CheckBox) findViewById(R.id.checkbox);//协议复选框
        // The checkbox listener only fires on a change, so the starting state is read once here.
        protoChecked = mCheckBox.isChecked();
        et_invatecode = (EditText) findViewById(R.id.et_invatecode);
        rb_yes = (RadioButton) findViewById(R.id.rb_yes);
        rb_no = (RadioButton) findViewById(R.id.rb_no);
        rg = (RadioGroup) findViewById(R.id.rg);
        et_bankcode = (EditText) findViewById(R.id.et_bankcode);
        tv_bankcode = (TextView) findViewById(R.id.tv_bigbank);
        register_channel = (TextView) findViewById(R.id.register_channel);
        btn_register = (AppCompatButton) findViewById(R.id.btn_register);
        RelativeLayout rl = (RelativeLayout) findViewById(R.id.rl_bankcode);
        register_channel.setOnClickListener(this);
        // The popup object comes from init and is anchored to this step's channel label.
        listPopup.setAnchorView(register_channel);
        listPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List position 0 is sent as customerSource "1", position 1 as "2", and so on.
                customerSource = (position + 1) + "";
                customerSourceNm = listChannel.get(position);
                register_channel.setText(listChannel.get(position));
                listPopup.dismiss();
            }
        });
        btn_register.setOnClickListener(this);
        // The register button starts disabled and is enabled only by the radio, bank-number or
        // checkbox listeners.
        btn_register.setClickable(false);

        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // "Yes" shows the bank row and requires a 16-digit number plus the agreement; "no"
                // hides it and requires only the agreement.
                if (checkedId == R.id.rb_yes) {
                    bank_checked = true;

                    if (et_bankcode.getText().toString().replaceAll(" ", "").length() == 16 && protoChecked) {
                        btn_register.setClickable(true);
                        btn_register.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_login));
                    } else {
                        btn_register.setClickable(false);
                        btn_register.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_next_blue));
                    }

                    rl.setVisibility(View.VISIBLE);
                } else {
                    bank_checked = false;
                    if (protoChecked) {
                        btn_register.setClickable(true);
                        btn_register.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_login));
                    } else {
                        btn_register.setClickable(false);
                        btn_register.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_next_blue));
                    }

                    tv_bankcode.setVisibility(View.GONE);
                    rl.setVisibility(View.GONE);
                }
            }
        });

        // Reformats the card number into groups of four while typing and moves the cursor past any
        // inserted spaces.
        et_bankcode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                beforeStr = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                afterStr = s.toString();
                if (changeIndex) {
                    // Records the cursor after a user edit; this is skipped during the watcher's
                    // own setText.
                    index = et_bankcode.getSelectionStart();//记录光标位置
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The enlarged preview label is shown only while the field has text.
                if (TextUtils.isEmpty(et_bankcode.getText().toString())) {
                    tv_bankcode.setVisibility(View.GONE);
                } else {
                    tv_bankcode.setVisibility(View.VISIBLE);
                }
                // Reformatting runs only when the edit changed the text; the nested call caused by
                // setText with identical text goes to the else branch, which re-arms changeIndex.
                if (!"".equals(s.toString()) && s.toString() != null && !beforeStr.equals(afterStr)) {
                    changeIndex = false;
                    // Spaces are removed and then one is added after every fourth character except
                    // the last, so "12345678" becomes "1234 5678" and "12345" becomes "1234 5".
                    char[] c = s.toString().replace(" ", "").toCharArray();
                    changeStr = "";
                    for (int i = 0; i < c.length; i++) {
                        changeStr += c[i] + ((i + 1) % 4 == 0 && (i + 1) != c.length ? " " : "");
                    }
                    if (afterStr.length() > beforeStr.length()) {
                        // Insertion example: typing the 5th digit after "1234" gives after "12345"
                        // and index 5; changeStr "1234 5" has length 6 = index + 1, so index
                        // becomes 6 - 5 + 5 = 6, the end of the text.
                        if (changeStr.length() == (index + 1)) {
                            index = changeStr.length() - afterStr.length() + index;
                        }
                        if (((index) % 5 == 0) && changeStr.length() > (index + 1)) {
                            index = index + 1;
                        }
                    } else if (afterStr.length() < beforeStr.length()) {
                        // For deletions, index is shifted by the length difference between the
                        // regrouped text and the raw text, and is moved one further to step past a
                        // space when needed.
                        if (!(((index + 1) % 5 == 0) && index > 0) || changeStr.length() <= (index + 1)) {
                            index = changeStr.length() - afterStr.length() + index;
                            //删除时处理光标越过空格位置
                            if ((afterStr.length() % 5 == 0) && changeStr.length() > (index + 1)) {
                                index = index + 1;
                            }
                        }
                    }

                    //银行卡号须为16位才可提交
                    if (et_bankcode.getText().toString().replaceAll(" ", "").length() == 16 && protoChecked) {
                        btn_register.setBackground(getResources().getDrawable(R.drawable.btn_login));
                        btn_register.setClickable(true);
                    } else {
                        btn_register.setBackground(getResources().getDrawable(R.drawable.ic_next_blue));
                        btn_register.setClickable(false);
                    }

                    // Setting the text re-enters this watcher; because changeIndex is false, the
                    // nested callbacks leave index alone before setSelection uses it.
                    et_bankcode.setText(changeStr);
                    tv_bankcode.setText(changeStr);
                    et_bankcode.setSelection(index);
                } else {
                    changeIndex = true;
                }
            }
        });


        // Keeps protoChecked current and applies the same enable rule as the radio listener,
        // including the 16-digit test when a bank account is chosen.
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                protoChecked = isChecked;
                if (bank_checked) {
                    if (et_bankcode.getText().toString().replaceAll(" ", "").length() == 16 &&
                            isChecked) {
                        btn_register.setBackground(getResources().getDrawable(R.drawable.btn_login));
                        btn_register.setClickable(true);
                    } else {
                        btn_register.setBackground(getResources().getDrawable(R.drawable.ic_next_blue));
                        btn_register.setClickable(false);
                    }
                } else {
                    if (isChecked) {
                        btn_register.setBackground(getResources().getDrawable(R.drawable.btn_login));
                        btn_register.setClickable(true);
                    } else {
                        btn_register.setBackground(getResources().getDrawable(R.drawable.ic_next_blue));
                        btn_register.setClickable(false);
                    }
                }
            }
        });

    }

    @Override
    public void setCode(String code) {
        this.code = code;
        tv_yanzhengma.setText(code);
    }

    @Override
    public void onRegisterSuccess(String msg) {
        Map<String, String> map = new HashMap<>();
        map.put("username", name);
        map.put("password", pwd);
        mPresenter.getData(map);
    }

    @Override
    public void onRegisterFailed(String msg) {
        mProgressDialog.dismiss();
        showError(msg);
    }

    @Override
    public void validSuccess() {
        mProgressDialog.dismiss();
        initNext();
    }

    @Override
    public void validCompanySuccess() {
        mProgressDialog.dismiss();
        initNext2();
    }

    @Override
    public void validFailed(String msg) {
        mProgressDialog.dismiss();
        showError(msg);
    }

    @Override
    public void loginSuccess() {
        Map<String, String> map = new HashMap<>();
        map.put("memberId", LoginUtils.getMemberId());
        map.put("deviceCode", IMEI);
        mPresenter.bindEquipMentID(map);
    }

    @Override
    public void loginFailed(String msg) {
        showError("登录失败");
    }

    @Override
    public void bindEquipmentSuccess(BindDeviceEntity entity) {
        mProgressDialog.dismiss();
        Intent intent = new Intent(this, RegisterCompanyResult.class);
        if (bank_checked) {
            intent.putExtra("code", et_bankcode.getText().toString().replaceAll(" ", ""));
        }
        intent.putExtra("user_name", name);
        Log.i("name", name);
        startActivity(intent);
        App.setShowLock(true);
    }

    @Override
    public void bindEquipmentFailed(String msg) {
        mProgressDialog.dismiss();
        ToastUtils.showToast(this, msg, Toast.LENGTH_SHORT);
    }
}
