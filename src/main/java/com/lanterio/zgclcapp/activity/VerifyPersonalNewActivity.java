/*
 * Collects a user's real name, ID number, bank card number and phone for identity verification,
 * then posts them as a transaction and passes the server's response to DepositoryActivity. Bank
 * details come from a lookup on the card's first six digits while typing, or from a bank picked in
 * VerifyPersonalBankListActivity, which checkBank confirms with the server when it differs from
 * the current bank. All of these paths write bankName, bankNumber, bankUniqueId and bankCd, and
 * submit reads them. Text watchers keep pIdCard and pBankNo in step with their fields and echo the
 * input in enlarged views shown only while that field has focus. The code button checks the phone,
 * asks the server whether it is already used, and runs a 60 second countdown through
 * mSendCodeHandler.
 */
package com.lanterio.zgclcapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.base.App;
import com.lanterio.zgclcapp.base.BaseActionBarActivity;
import com.lanterio.zgclcapp.bean.CardBinEntity;
import com.lanterio.zgclcapp.bean.Event.CloseEvent;
import com.lanterio.zgclcapp.bean.IsDoubleEntity;
import com.lanterio.zgclcapp.listener.OnHandleNetwork;
import com.lanterio.zgclcapp.mvp.presenter.BasePresenter;
import com.lanterio.zgclcapp.utils.ClientUtils;
import com.lanterio.zgclcapp.utils.DialogUtils;
import com.lanterio.zgclcapp.utils.LogUtils;
import com.lanterio.zgclcapp.utils.LoginUtils;
import com.lanterio.zgclcapp.utils.ToastUtils;
import com.lanterio.zgclcapp.utils.ToolUtils;
import com.lanterio.zgclcapp.utils.Validator;
import com.lanterio.zgclcapp.views.WarningDialog;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class VerifyPersonalNewActivity extends BaseActionBarActivity<Object, BasePresenter<Object>> implements View.OnClickListener {

    int checkedIsVerify = 0;
    private EditText et_name;
    private EditText verify_bank_number;
    private EditText verify_confirm_phone;
    private EditText et_idcode;
    private AppCompatButton btn_verify;
    private String pName;
    /**
     * Kept current by mTextWatcher so checkInput can validate it; submit then reads the field
     * again before sending.
     */
    private String pIdCard;
    /**
     * Kept current by mBankWatcher; checkBank sends it and onActivityResult uses its length to
     * decide whether a picked bank needs a server check.
     */
    private String pBankNo;
    private String pPhone;
    private String pVCode;
    private TextView verify_confirm_acquire;
    private TextWatcher mTextWatcher;

    /**
     * Debounces card BIN lookups: each bank-number edit clears pending callbacks, so only an edit
     * left alone for 800 ms reaches getBankFromCardBin.
     */
    private Handler editDelayHandler = new Handler(Looper.getMainLooper());
    private TextView verify_big_bank;
    private TextWatcher mBankWatcher;
    private String bankName; //银行名称,如中国银行
    /**
     * Set together with the other bank fields, but submit does not send it.
     */
    private String bankNumber;
    private String bankUniqueId; //银行ID
    private TextView bank_name;
    private TextView bigId;
    private String bankCd;
    /**
     * The Tmp fields hold a bank returned by the list screen until it is either committed directly
     * or confirmed by checkBank; bankError clears them.
     */
    private String bankNameTmp;
    private String bankNoTmp;
    private String bankUniqueIdTmp;
    private String bankCdTmp;

    @Override
    public void initView() {
        super.initView();
        setMyActionBarTitle(R.string.tv_title_verify);
        // The right-hand text acts as a skip button; clickMyTextViewRight closes the screen.
        setMyTextViewRight("跳过");
        hideMyLeftView();
        et_name = (EditText) findViewById(R.id.et_name);
        verify_bank_number = (EditText) findViewById(R.id.verify_bank_number);
        verify_confirm_phone = (EditText) findViewById(R.id.verify_confirm_phone);
        et_idcode = (EditText) findViewById(R.id.et_idcode);
        bigId = (TextView) findViewById(R.id.tv_big_id);
        verify_big_bank = (TextView) findViewById(R.id.verify_big_bank);
        verify_confirm_acquire = (TextView) findViewById(R.id.verify_confirm_acquire);
        bank_name = (TextView) findViewById(R.id.bank_name);
        btn_verify = (AppCompatButton) findViewById(R.id.btn_verify);
        mTextWatcher = new TextWatcherAdapter(){

            @Override
            public void afterTextChanged(Editable s) {
                pIdCard = s.toString().trim();
                // Mirrors the raw, untrimmed text into the enlarged ID view.
                bigId.setText(s);
            }
        };
        mBankWatcher = new TextWatcherAdapter(){

            @Override
            public void afterTextChanged(final Editable s) {
                pBankNo = s.toString().trim();
                String bNumber = s.toString() ;
                // Shows the number split into groups of four in the enlarged view, built by
                // editBankNumber.
                verify_big_bank.setText(editBankNumber(bNumber));
                // Tests the field's trimmed text, so input of only spaces cancels any pending
                // lookup.
                if (TextUtils.isEmpty(verify_bank_number.getText().toString().trim())) {
                    editDelayHandler.removeCallbacksAndMessages(null);
                } else {
                    // A BIN needs at least six characters; shorter input cancels any pending
                    // lookup instead of posting one.
                    if (s.length() >= 6) {
                        editDelayHandler.removeCallbacksAndMessages(null);
                        editDelayHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // s is the field's live Editable, read again when the runnable
                                // fires 800 ms later, so its length is checked again before taking
                                // the first six characters.
                                if (s.length() >= 6) {
                                    String cardBin = s.subSequence(0, 6).toString();
                                    getBankFromCardBin(cardBin);
                                }
                            }
                        }, 800);
                    } else {
                        editDelayHandler.removeCallbacksAndMessages(null);
                    }
                }
                // Emptying the field drops the chosen bank, so checkInput rejects the form until a
                // bank is set again.
                if(s.length()<=0){
                    bankName = "";
                    bankNumber = "";
                    bankUniqueId = "";
                    bankCd = "";

                    bank_name.setText("");
                }
            }

        };

        verify_bank_number.addTextChangedListener(mBankWatcher);
        et_idcode.addTextChangedListener(mTextWatcher);
        btn_verify.setOnClickListener(this);
        verify_confirm_acquire.setOnClickListener(this);
        bank_name.setOnClickListener(this);

        //监听身份证号输入框
        et_idcode.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                bigId.setVisibility(View.VISIBLE);
            } else {
                bigId.setVisibility(View.GONE);
            }
        });

        //监听银行卡号输入框
        verify_bank_number.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                verify_big_bank.setVisibility(View.VISIBLE);
            } else {
                verify_big_bank.setVisibility(View.GONE);
            }
        });

    }



    private void checkIdCard(String s) {
        Map<String,String> map=new HashMap<>();
        map.put("code",s);
        map.put("forReg","1");
        ClientUtils.okGetWithMap("https://app.finance-portal.example/proxy/android//login/checkIdCard", map, new OnHandleNetwork() {
            @Override
            public void onSuccess(String json) {
                LogUtils.e("==>"+json);
            }

            @Override
            public void onDataError(String msg) {
                et_idcode.setText("");
                ToastUtils.showToast(VerifyPersonalNewActivity.this, "该身份证号已被占用", 4000);
            }

            @Override
            public void onFailed() {

            }
        });

    }


    @Override
    public void clickMyTextViewRight() {
        super.clickMyTextViewRight();
        // Skipping closes the screen without any submission.
        finish();
    }

    @Override
    protected View setMyContentView() {
        // Registers for CloseEvent delivery; onDestroy unregisters.
        EventBus.getDefault().register(this);
        return LayoutInflater.from(this).inflate(R.layout.activity_verify_personal_new,null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_verify:
                submit();
                break;
            case R.id.verify_confirm_acquire:
                // The phone is read when the button is clicked and stored in pPhone before the
                // duplicate check.
                pPhone = verify_confirm_phone.getText().toString().trim();
                if (checkPhone(pPhone)) {
                    validDoublePhone(pPhone);
                }
                break;
            case R.id.bank_name:
                Intent intent = new Intent(this, VerifyPersonalBankListActivity.class);
                // Request code 100 is the one onActivityResult matches to take the picked bank.
                startActivityForResult(intent, 100);
                break;
        }
    }

    @Override
    protected BasePresenter<Object> createPresenter() {
        // The presenter's getData does nothing; every network call here goes through ClientUtils
        // directly.
        return new BasePresenter<Object>() {
            @Override
            public void getData(Map<String, String> map) {

            }
        };
    }

    @NonNull
    private String editBankNumber(String bankNumber) {
        // Inserts a space after each full group of four; the index 4*i+(i-1) skips the i-1 spaces
        // already inserted. For "12345678", count is 2: inserting at 4 gives "1234 5678", then
        // inserting at 9 appends, giving "1234 5678 ", so lengths that are multiples of four end
        // with a trailing space.
        int interval = 4;
        StringBuilder sb = new StringBuilder(bankNumber);
        int len = sb.length();
        int count = len / interval;
        for (int i = 1; i <= count; i++) {
            sb.insert(interval * i + (i - 1), " ");
        }
        return sb.toString();
    }

    private void showError(String s) {
        // A one-button warning dialog with no click listener, used for every validation message.
        new WarningDialog.Builder(this)
                .setContent(s)
                .setPositiveButton("确定",null)
                .create().show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void submit() {
        // Only after validation passes are the fields re-read, so the trimmed current values are
        // sent rather than the watcher copies.
        if (checkInput()) {
            pName = et_name.getText().toString().trim();
            pIdCard = et_idcode.getText().toString().trim();
            pBankNo = verify_bank_number.getText().toString().trim();
            pPhone = verify_confirm_phone.getText().toString().trim();
            // The wait dialog is cancelled in each of the three callbacks below.
            DialogUtils.showWaitDialog(this,"请稍后...");
            Map<String,String> params = new HashMap<>();
            params.put("transactionCode", "45802");
            params.put("memberId", LoginUtils.getMemberId());
            params.put("accountType", "a");
            params.put("channelType", "3");
            params.put("identId", pIdCard);
            params.put("realName", pName);
            params.put("mobilePhone", pPhone);
            params.put("cardNumber", pBankNo);
            // bankCd is set by the BIN lookup, by checkBank, or by a bank picked from the list
            // when no check is needed.
            params.put("bankCd", bankCd);
            params.put("bankUniqueId", bankUniqueId);
            params.put("bankName", bankName);
            params.put("callback", "login/realNameAuth.html");
            ClientUtils.okPostForWeb("https://www.finance-portal.example/member/transaction/create", params, new OnHandleNetwork() {
                @Override
                public void onSuccess(String json) {
                    DialogUtils.cancelWaitDialog();
                    // The raw response JSON is handed on unparsed.
                    DepositoryActivity.startDepositoryWithData(VerifyPersonalNewActivity.this, json);
                }

                @Override
                public void onDataError(String msg) {
                    // Data errors and network failures only dismiss the wait dialog; no message is
                    // shown.
                    DialogUtils.cancelWaitDialog();
                }

                @Override
                public void onFailed() {
                    DialogUtils.cancelWaitDialog();
                }
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private boolean checkPhone(String pPhone) {
        // Checks run in order: empty, shorter than 11 characters, then Validator.phoneValid; the
        // first failure shows its dialog and the method returns false.
        boolean phoneValid = false;
        if (TextUtils.isEmpty(pPhone)) {
            showError("请输入手机号码");
        } else if (pPhone.length() < 11) {
            showError("手机号码不能小于11位");
        } else if (!Validator.phoneValid(pPhone)) {
            showError("请填写本人真实有效的手机号");
        } else {
            phoneValid = true;
        }
        return phoneValid;
    }

    private boolean checkInput() {
        boolean inputValid = false;
        // This local shadows the field; the field is only set in submit.
        String pName = et_name.getText().toString().trim();
        // A name needs at least two characters after trimming.
        if (TextUtils.isEmpty(pName)||pName.length()<2) {
            showError("请输入真实姓名");
        } else if (TextUtils.isEmpty(pIdCard)
                || !Validator.idvalid(pIdCard)) {
            // Validates the watcher copy of the ID, not the field text.
            showError("请输入正确的身份证号码");
        } else if (TextUtils.isEmpty(pBankNo)
                || (pBankNo.length() < 16)) {
            // The card number needs at least 16 characters after trimming.
            showError("请输入正确的银行卡号");
        } else if (TextUtils.isEmpty(bankName)
                || (bank_name.getText().toString().trim().length() < 4)) {
            // A bank counts as chosen only when bankName is non-empty and the visible label has at
            // least four characters.
            showError("请选择银行");
        } else {
            String pPhone = verify_confirm_phone.getText().toString().trim();
            // The phone is checked last, so each call shows at most one error dialog.
            if (checkPhone(pPhone)) {
                inputValid = true;
            }
        }
        return inputValid;
    }

    public void validDoublePhone(final String pPhone) {
        Map<String, String> map = new HashMap<>();
        map.put("phone", pPhone);
        map = ToolUtils.spaceFilter(map);
        ClientUtils.okGetWithMap("https://app.finance-portal.example/proxy/android//isDouble.html", map, new OnHandleNetwork() {
            @Override
            public void onSuccess(String data) {
                // A count of zero means the number is free and starts the countdown; any other
                // count shows a warning.
                IsDoubleEntity entity = new Gson().fromJson(data, IsDoubleEntity.class);
                if (entity.getData().getNum() == 0) {
                    mSendCodeHandler.sendEmptyMessage(1);
                } else {
                    showError("该手机号已被使用");
                }

            }

            @Override
            public void onDataError(String msg) {

            }

            @Override
            public void onFailed() {

            }
        });

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        App.setShowLock(true);
        // Drops queued countdown ticks so the handler does not keep reposting or touch views after
        // the activity is gone.
        mSendCodeHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }


    @Subscribe
    public void onEvent(CloseEvent event) {
        // Finishes only when the event's flag is set.
        if (event.isClose) {
            finish();
        }
    }

    public void getBankFromCardBin(String cardBin) {
        Map<String,String> map = new HashMap<>();
        map.put("cardBin",cardBin);
        ClientUtils.okGetWithMap("https://app.finance-portal.example/proxy/android//findBankCardByCardBin.html",map,new OnHandleNetwork() {

            @Override
            public void onSuccess(String json) {
                // A successful lookup overwrites all four bank fields, replacing any bank picked
                // earlier from the list.
                CardBinEntity entity = new Gson().fromJson(json, CardBinEntity.class);
                bankName = entity.getData().getBankNm();
                bankNumber = entity.getData().getBankNo();
                bankUniqueId = entity.getData().getBankUniqueId();
                bankCd = entity.getData().getBankCd();
                bank_name.setText(bankName);
            }

            @Override
            public void onDataError(String msg) {
                // The current bank fields are left as they were; only a dialog is shown.
                DialogUtils.showWarmingDialog(VerifyPersonalNewActivity.this, "暂不支持该银行", null, "确定", null);

            }

            @Override
            public void onFailed() {

            }
        });
    }

    public void checkBank() {
        Map<String,String> map = new HashMap<>();
        map.put("bankNo",pBankNo);
        // Checks the typed card number against the picked bank's unique id, not the committed one.
        map.put("bankUniqueId",bankUniqueIdTmp);
        ClientUtils.okGetWithMap("https://app.finance-portal.example/proxy/android//bankCardNoValidate.html",map,new OnHandleNetwork() {

            @Override
            public void onSuccess(String json) {
                // On success the pending pick becomes the committed bank.
                bankName = bankNameTmp;
                bankNumber = bankNoTmp;
                bankUniqueId = bankUniqueIdTmp;
                bankCd = bankCdTmp;
                bank_name.setText(bankName);
            }

            @Override
            public void onDataError(String json) {
                // On a data error the pending pick is cleared, and the committed bank stays.
                bankError();
            }

            @Override
            public void onFailed() {

            }
        });
    }

    private void bankError() {
        bankNameTmp = "";
        bankNoTmp = "";
        bankUniqueIdTmp = "";
        bankCdTmp = "";
        DialogUtils.showWarmingDialog(this,"请选择正确银行",null,"确定",null);
    }



    /**
     * Seconds left on the code countdown; it is reset to 60 once it reaches zero.
     */
    int time = 60;
    private Handler mSendCodeHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // Trace: the first message, with time at 60, shows 60 and reposts after one second
            // with time at 59; the tick showing 1 leaves time at 0, and the next tick restores the
            // button. Labels run from 60 down to 1.
            if (time > 0) {
                // The label stays unclickable while counting, so the duplicate check and countdown
                // cannot be started again.
                verify_confirm_acquire.setClickable(false);
                verify_confirm_acquire.setText(time + "s后重新获取");
                verify_confirm_acquire.setTextColor(getResources().getColor(R.color.light_text_color));
                time -= 1;
                mSendCodeHandler.sendEmptyMessageDelayed(1, 1000);
            } else {
                verify_confirm_acquire.setText("获取验证码");
                verify_confirm_acquire.setClickable(true);
                verify_confirm_acquire.setTextColor(getResources().getColor(R.color.propertyBlue));
                time = 60;
            }
            return true;
        }
    });

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks or other request codes leave all bank fields unchanged.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                bankNameTmp = data.getStringExtra("bankName");
                bankNoTmp = data.getStringExtra("bankNo");
                bankUniqueIdTmp = data.getStringExtra("bankUniqueId");
                bankCdTmp = data.getStringExtra("bankCd");
                // When more than six card digits are entered and the picked bank differs by name
                // from the current one, the server confirms the pairing first and commits it in
                // checkBank's success callback.
                if (pBankNo != null && bankNameTmp != null && bankName!= null) {
                    if (pBankNo.length() > 6 && !bankName.equals(bankNameTmp)) {
                        checkBank();
                        return;
                    }
                }
                // Otherwise the pick is committed directly: with no card number, six or fewer
                // digits, the same bank name, or no bank set yet, since bankName stays null until
                // a lookup or pick.
                bankName = bankNameTmp;
                bankNumber = bankNoTmp;
                bankUniqueId = bankUniqueIdTmp;
                bankCd = bankCdTmp;
                bank_name.setText(bankNameTmp);
            }
        }
    }

    /**
     * Empty TextWatcher implementation, so each watcher above overrides only afterTextChanged.
     */
    private class TextWatcherAdapter implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
