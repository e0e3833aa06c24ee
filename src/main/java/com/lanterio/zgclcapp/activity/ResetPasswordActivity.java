/*
 * Runs a step-by-step password reset screen with one flow for personal users and one for
 * companies, where each step is a container that is shown or hidden in turn. In the personal flow,
 * the user first checks a phone number and SMS code, plus an ID card when `state` is not 1. The
 * server reply may add a bank-card check before the new-password page, and a success page follows.
 * In the company flow, an organization code is checked and the company record is fetched. SMS
 * codes then go to two or three stored phones, each code is verified, and a new password is saved.
 * `currentPagePosition` (0–3) tracks the visible step so the back key and toolbar back can return
 * to the nearest step already built. Two Handlers run separate 60-second resend countdowns, one
 * per flow.
 */
package com.lanterio.zgclcapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatRadioButton;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.vise.log.ViseLog;
import com.lanterio.zgclcapp.LoginState.PersonalLoggedIn;
import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.base.App;
import com.lanterio.zgclcapp.base.BaseActionBarActivity;
import com.lanterio.zgclcapp.bean.CompanyInfoEntity;
import com.lanterio.zgclcapp.bean.UserInfoEntity;
import com.lanterio.zgclcapp.listener.OnHandleNetwork;
import com.lanterio.zgclcapp.listener.ParseResponse;
import com.lanterio.zgclcapp.mvp.presenter.FindPasswordPresenter;
import com.lanterio.zgclcapp.mvp.view.FindPasswordView;
import com.lanterio.zgclcapp.utils.ClientUtils;
import com.lanterio.zgclcapp.utils.DialogUtils;
import com.lanterio.zgclcapp.utils.ToastUtils;
import com.lanterio.zgclcapp.utils.Validator;
import com.lanterio.zgclcapp.views.WarningDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as both the screen and the `FindPasswordView` callback target, so presenter results arrive
 * here and move the flow to its next page.
 */
public class ResetPasswordActivity extends BaseActionBarActivity<FindPasswordView, FindPasswordPresenter> implements
    View.OnClickListener, FindPasswordView {
  private Button btn_next;
  private EditText et_phone;
  private TextView tv_send_code;
  private EditText et_phone_code;
  private Button btn_save;
  private UserInfoEntity.DataEntity userInfoData;
  /**
   * Read from the "state" intent extra in `initView`. Besides the existing meaning, only the value
   * 2 turns on the ID-card format check and opening `MainActivity2` on finish.
   */
  private int state = 1;// 1重置登录密码,其他为重置交易密码
  /**
   * When true, the personal/company selector is shown and `isPerson` follows the checked radio
   * button. Otherwise `isPerson` comes from the current login strategy.
   */
  private boolean isForget = false;
  /**
   * `beforeStr`, `afterStr`, `changeStr` and `index` are working state for the bank-card watcher:
   * text before and after the edit, the regrouped digits, and a cursor offset.
   */
  private String beforeStr = "";
  private String afterStr = "";
  private String changeStr = "";
  private int index = 0;
  /**
   * Cleared while the bank-card watcher regroups text, and set again when an edit leaves the text
   * unchanged or empty. While it is false, `onTextChanged` keeps the previous index instead of
   * reading the cursor.
   */
  private boolean changeIndex = true;// 输入框格式
  private boolean isPerson = true;//是否是个人
  private Button btn_next2;
  /**
   * Set when an SMS code is requested and again in `submitNext`. The bank-card and save requests
   * read it later as the account phone.
   */
  private String phone;
  /**
   * Card number with spaces removed. It is only filled once the bank-card page has been submitted.
   */
  private String bankcode;
  private EditText et_bankcode;
  private TextView tv_bigbank;

  private LinearLayout container1;
  private LinearLayout container2;
  private LinearLayout container3;
  private LinearLayout container4;
  private EditText et_idcode;
  private ImageView iv;
  private RelativeLayout rl;

  private LinearLayout personal_cell;

  private RelativeLayout com_cell;
  private RadioGroup rg_user_state;
  private AppCompatRadioButton rb_personal;
  private AppCompatRadioButton rb_company;
  private RelativeLayout rl_user_state_select;
  /**
   * 0 is the phone/code page, 1 is the bank-card or company code page, 2 is the new-password page,
   * and 3 is the success page.
   */
  private int currentPagePosition = 0;
  private EditText et_newpwd, et_newpwd2;
  private View rootview;
  /**
   * Set on reaching the success page. From then on `onKeyDown` swallows Back instead of stepping
   * back.
   */
  private boolean verifySuccess = false;
  /**
   * Value returned with a successful phone-code check. It is sent back with the new password on
   * the bound-card path.
   */
  private  String realCd;
  /**
   * Server flag from the phone-code check. It decides whether `submitSave` goes through the
   * presenter with card data or posts the reset directly.
   */
  private boolean isBindFlag = false;
  @Override protected FindPasswordPresenter createPresenter() {
    return new FindPasswordPresenter();
  }

  /**
   * The inflated root is kept so `hideSoftInput` can use its window token.
   */
  @Override protected View setMyContentView() {
    rootview = LayoutInflater.from(this).inflate(R.layout.activity_find_password, null);
    return rootview;
  }

  /**
   * Looks for the nearest earlier step whose container exists, starting one below the current
   * step. On step 2 of a personal flow with no bank-card page, `container2` is still null, so it
   * returns to step 0. Only when nothing earlier exists does it fall back to the base toolbar
   * behavior.
   */
  @Override public void clickMyLeftView() {
    for(int i = currentPagePosition; i > 0; i--) {
      if(isPageExistByPosition(i - 1)) {
        showPageByPosition(i - 1);
        return;
      }
    }
    super.clickMyLeftView();
  }

  /**
   * A step counts as existing once its container field is assigned. `container2`, `container3` and
   * `container4` are only looked up when their step is first entered. The company containers are
   * assigned in `initCompanyView`, so they count from the start. Positions outside 0–3 give false.
   */
  private boolean isPageExistByPosition(int position) {
    boolean exist = false;
    if(position == 0) {
      exist = (container1 != null);
    }else if(position == 1) {
      if(isPerson) {
        exist = (container2 != null);
      }else {
        exist = (com_container1 != null);
      }
    }else if(position == 2) {
      if(isPerson) {
        exist = (container3 != null);
      }else {
        exist = (com_container2 != null);
      }
    }else if(position == 3) {
      exist = (container4 != null);
    }
    return exist;
  }

  /**
   * Makes the given step the only visible one. Only the containers of the current flow (personal
   * or company) are touched for steps 1 and 2.
   */
  private void showPageByPosition(int position) {
    currentPagePosition = position;
    if(container1 != null) {
      container1.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
    }
    if(isPerson) {
      if(container2 != null) {
        container2.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
      }
      if(container3 != null) {
        container3.setVisibility(position == 2 ? View.VISIBLE : View.GONE);
      }
    }else {
      if(com_container1 != null) {
        com_container1.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
      }
      if(com_container2 != null) {
        com_container2.setVisibility(position == 2 ? View.VISIBLE : View.GONE);
      }
    }
    if(container4 != null) {
      container4.setVisibility(position == 3 ? View.VISIBLE : View.GONE);
    }
  }

  /**
   * Reads the intent extras "intent_user_info", "isForget" and "state" (default 1) before binding
   * views, because the watchers and titles depend on them.
   */
  @Override protected void initView() {
    super.initView();
    personal_cell = (LinearLayout)findViewById(R.id.personal_cell);
    com_cell = (RelativeLayout)findViewById(R.id.com_cell);

    userInfoData = getIntent().getParcelableExtra("intent_user_info");
    isForget = getIntent().getBooleanExtra("isForget", false);
    state = getIntent().getIntExtra("state", 1);
    rl_user_state_select = (RelativeLayout)findViewById(R.id.rl_user_state_select);
    rg_user_state = (RadioGroup)findViewById(R.id.rg_user_state);
    if(isForget) {
      rl_user_state_select.setVisibility(View.VISIBLE);
      rg_user_state.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(RadioGroup group, int checkedId) {
          // Switching type restarts at step 0 and swaps the outer personal and company cells. The
          // inner step containers are not touched here.
          currentPagePosition = 0;
          if(checkedId == R.id.rb_personal) {
            isPerson = true;
            personal_cell.setVisibility(View.VISIBLE);
            com_cell.setVisibility(View.GONE);
          }else {
            isPerson = false;
            com_cell.setVisibility(View.VISIBLE);
            personal_cell.setVisibility(View.GONE);
          }
        }
      });
      rb_personal = (AppCompatRadioButton)findViewById(R.id.rb_personal);
      rb_company = (AppCompatRadioButton)findViewById(R.id.rb_company);
    }else {
      // Outside the forgot-password entry, the flow type follows whichever login strategy is
      // active.
      isPerson = App.getUserState().getLoginStrategy() instanceof PersonalLoggedIn;
    }
    container1 = (LinearLayout) findViewById(R.id.container1);
    et_idcode=(EditText)findViewById(R.id.et_idcode);
    iv = (ImageView) findViewById(R.id.iv_icon);
    rl = (RelativeLayout) findViewById(R.id.rl);
    et_phone = (EditText) findViewById(R.id.et_phone);
    et_phone_code = (EditText) findViewById(R.id.et_phone_code);
    tv_send_code = (TextView) findViewById(R.id.tv_send_code);
    btn_next = (Button) findViewById(R.id.btn_next);
    tv_send_code.setOnClickListener(this);
    btn_next.setOnClickListener(this);
    // One watcher shared by the phone, code and (for trade passwords) ID fields. It enables Next
    // only when every required field is non-empty. Format checks wait until `submitNext`.
    TextWatcher tw = new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override public void afterTextChanged(Editable editable) {
        if(state==1) {
          if(!et_phone.getText().toString().isEmpty()
              && !et_phone_code.getText().toString().isEmpty()
          ) {
            btn_next.setEnabled(true);
          } else {
            btn_next.setEnabled(false);
          }
        }else {
          if(!et_phone.getText().toString().isEmpty()
              && !et_phone_code.getText().toString().isEmpty()
              && !et_idcode.getText().toString().isEmpty()) {
            btn_next.setEnabled(true);
          } else {
            btn_next.setEnabled(false);
          }
        }
      }
    };
    et_phone.addTextChangedListener(tw);
    et_phone_code.addTextChangedListener(tw);
    if(state==1) {
      setMyActionBarTitle("重置登录密码");
    }else {
      // The ID field only takes part in the Next-button check when resetting the trade password,
      // so it is watched only in that branch.
      et_idcode.addTextChangedListener(tw);
      setMyActionBarTitle("重置交易密码");
      rl.setVisibility(View.VISIBLE);
    }
    // Company views are bound in every case, so the company containers exist even in the personal
    // flow.
    initCompanyView();
  }

  /**
   * Entered only after a phone-code check reports a bound card. Assigning `container2` here is
   * what makes step 1 exist for back navigation.
   */
  private void initVerifyBankCode() {
    currentPagePosition = 1;
    container2 = (LinearLayout) findViewById(R.id.container2);
    container1.setVisibility(View.GONE);
    container2.setVisibility(View.VISIBLE);
    et_bankcode = (EditText) findViewById(R.id.et_bankcode);
    tv_bigbank = (TextView) findViewById(R.id.tv_bigbank);
    btn_next2 = (Button) findViewById(R.id.btn_next2);
    btn_next2.setOnClickListener(this);
    // Mirrors the typed card number into `tv_bigbank` in groups of four and enables the second
    // Next button once there are at least 16 digits.
    TextWatcher bankwatcher = new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        beforeStr = s.toString();
      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        afterStr = s.toString();
        if(changeIndex) index = et_bankcode.getSelectionStart();
      }

      @Override public void afterTextChanged(Editable s) {

        if(TextUtils.isEmpty(et_bankcode.getText().toString())) {
          tv_bigbank.setVisibility(View.GONE);
        }else {
          tv_bigbank.setVisibility(View.VISIBLE);
        }

        // Regrouping only runs when the edit really changed the text. Otherwise `changeIndex` is
        // restored so the next edit reads the cursor again.
        if(!"".equals(s.toString()) && s.toString() != null && !beforeStr.equals(afterStr)) {
          changeIndex = false;
          // Spaces are stripped, and a space is added after every fourth digit except the last.
          // For example, "1234567890" becomes "1234 5678 90", and "12345678" becomes "1234 5678"
          // with no trailing space.
          char[] c = s.toString().replace(" ", "").toCharArray();
          changeStr = "";
          for(int i = 0; i < c.length; i++) {
            changeStr =
                changeStr + c[i] + (((i + 1) % 4 == 0 && (i + 1) != c.length) ? " " : "");
          }
          // On insertion, `index` is shifted by the length difference between the grouped and raw
          // text. It is then pushed one further when it lands on a multiple of 5, since each group
          // of four plus its space takes five characters.
          if(afterStr.length() > beforeStr.length()) {
            if(changeStr.length() == index + 1)
              index = changeStr.length() - afterStr.length() + index;
            if((index % 5 == 0) && (changeStr.length() > (index + 1))) {
              index++;
            }
          }

          else if(afterStr.length() < beforeStr.length() && (!(((index + 1) % 5 == 0)
              && (index > 0)) || !(changeStr.length() > (index + 1)))) {
            // On deletion, the same shift is applied unless the cursor sits right before a group
            // boundary with text after it. In that case `index` is left as it is.
            index = changeStr.length() - afterStr.length() + index;
            if(((afterStr.length() % 5 == 0)) && (changeStr.length() > (index + 1))) {
              index++;
            }
          }

          // The enable rule reads the field itself with spaces removed, and uses the same 16-digit
          // minimum as `submitBankcode`. Falling below it also hides the earlier check or error
          // icon.
          String code = et_bankcode.getText().toString().replaceAll(" ", "");
          if(code.length() >= 16) {
            btn_next2.setEnabled(true);
          }else {
            iv.setVisibility(View.GONE);
            btn_next2.setEnabled(false);
          }
          // Only the preview `TextView` shows the grouped form. The `EditText` keeps exactly what
          // the user typed.
          tv_bigbank.setText(changeStr);
        }else {
          // Unchanged or empty edits end up here, so cursor tracking resumes on the next change.
          changeIndex = true;
        }
      }
    };
    et_bankcode.addTextChangedListener(bankwatcher);
  }

  /**
   * Reached from an unbound phone-code success, a bank-card success or a trade-password check
   * success. It hides whichever earlier step is showing: `container2` if the bank page was built,
   * otherwise `container1`.
   */
  private void initSetNewPassword() {
    currentPagePosition = 2;
    container3 = (LinearLayout) findViewById(R.id.container3);
    if(container2 == null) {
      container1.setVisibility(View.GONE);
    }else {
      container2.setVisibility(View.GONE);
    }
    container3.setVisibility(View.VISIBLE);
    et_newpwd = (EditText) findViewById(R.id.et_newpwd);
    et_newpwd2 = (EditText) findViewById(R.id.et_newpwd2);
    btn_save = (Button) findViewById(R.id.btn_save);
    btn_save.setOnClickListener(this);
    // Enables Save only when both password fields are non-empty. The length and match rules are
    // enforced in `submitSave`.
    TextWatcher tw = new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override public void afterTextChanged(Editable editable) {
        if(!et_newpwd.getText().toString().isEmpty()
            && !et_newpwd2.getText().toString().isEmpty()
        ) {
          btn_save.setEnabled(true);
        } else {
          btn_save.setEnabled(false);
        }
      }
    };
    et_newpwd.addTextChangedListener(tw);
    et_newpwd2.addTextChangedListener(tw);
  }

  /**
   * Final personal step. Setting `verifySuccess` and hiding the toolbar back view leaves the
   * finish button as the only way out. The message and button text depend on `state`.
   */
  private void initSuccess() {
    currentPagePosition = 3;
    verifySuccess = true;
    container4 = (LinearLayout) findViewById(R.id.container4);
    TextView tv_success = (TextView) findViewById(R.id.tv_success);
    Button btn_finish = (Button) findViewById(R.id.btn_finish);
    container3.setVisibility(View.GONE);
    container4.setVisibility(View.VISIBLE);
    if(state==1) {
      tv_success.setText("登录密码重置成功");
      btn_finish.setText("返回登录");
    }else {
      tv_success.setText("交易密码重置成功");
      btn_finish.setText("返回我的账户");
    }
    btn_finish.setOnClickListener(this);
    hideMyLeftView();
  }

  /**
   * Before success, Back steps to the nearest existing earlier page and returns true to consume
   * the key. On page 0 the loop does not run and the base class handles it. After success, Back is
   * consumed without calling super. Other keys always reach super.
   */
  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    boolean result = true;
    if(keyCode == KeyEvent.KEYCODE_BACK && !verifySuccess) {
      for(int i = currentPagePosition; i > 0; i--) {
        if(isPageExistByPosition(i - 1)) {
          showPageByPosition(i - 1);
          return result;
        }
      }
    }
    if(!(verifySuccess && keyCode == KeyEvent.KEYCODE_BACK)){
      result = super.onKeyDown(keyCode, event);
    }
    return result;
  }

  /**
   * Routes every click registered with this listener. Each submit button also hides the keyboard
   * after issuing its request.
   */
  @Override public void onClick(View v) {
    switch(v.getId()) {
      case R.id.btn_finish:
        // Only the trade-password reset (state 2) opens `MainActivity2` before closing.
        if(state==2) {
          startActivity(new Intent(ResetPasswordActivity.this, MainActivity2.class));
        }
        finish();
        break;
      case R.id.btn_next:
        if(isPerson) {
          submitNext();
        }else {
          companySubmitNext1();
        }
        hideSoftInput();
        break;
      case R.id.btn_next2:
        submitBankcode();
        hideSoftInput();
        break;
      case R.id.btn_save:
        submitSave();
        hideSoftInput();
        break;
      case R.id.tv_send_code:
        // The phone is stored and checked with `Validator` first. The resend countdown starts only
        // when the presenter reports success through `codeSuccess`.
        phone = et_phone.getText().toString().trim();
        if(!Validator.phoneValid(phone)) {
          new WarningDialog.Builder(this).setContent("请输入正确的手机号")
              .setPositiveButton("确定", null)
              .create()
              .show();
          return;
        }
        mPresenter.getCode(et_phone.getText().toString());
        break;
    }
  }

  /**
   * Needs at least 16 digits. It sends the phone from step 0, the card number and account type
   * "a", and the reply comes back through `bankCodeVerifySuccess` or `bankCodeVerifyFailed`.
   */
  private void submitBankcode() {
    bankcode = et_bankcode.getText().toString().replaceAll(" ", "");
    if(bankcode.length() >= 16) {
      showLoadingView();
      Map map = new HashMap();
      map.put("phone", phone);
      map.put("bankAccount", bankcode);
      map.put("accountType", "a");
      mPresenter.verifyBankCode(map);
    }else {
      showError("银行卡号不正确");
    }
  }

  /**
   * Validates step 0 in a fixed order: ID card (when `state` is not 1), phone present, bound
   * phone, phone length, SMS code present. The first failure shows a dialog and stops.
   */
  private void submitNext() {
    if(state!=1) {
      String idcode = et_idcode.getText().toString().trim();
      // The ID format check applies only when `state` is 2. The comparison with the bound ID
      // applies to every state other than 1 and reads `userInfoData` from the intent.
      if(!Validator.idvalid(idcode) && state == 2) {
        showError("请输入正确的身份证号码");
        return;
      }
      if (!userInfoData.getIdCard().equals(idcode)) {
        showError("请输入已绑定身份证号码");
        return;
      }
    }

    phone = et_phone.getText().toString();
    if(TextUtils.isEmpty(phone)) {
      showError("请输入手机号");
      return;
    }
    // For trade passwords, the entered phone must equal the phone in the passed user info.
    if (state!=1){
      if (!userInfoData.getPhone().equals(phone)){
        showError("请输入已绑定手机号");
        return;
      }
    }
    // The phone must be exactly 11 characters, as read from the field without trimming.
    if(!phone.equals(et_phone.getText().toString())
        || et_phone.getText().toString().length() != 11) {
      showError("请输入正确的手机号");
      return;
    }
    String code = et_phone_code.getText().toString().trim();
    if(TextUtils.isEmpty(code)) {
      showError("请输入短信验证码");
      return;
    }
    // A login-password reset verifies the code through the presenter, passing the flow type. A
    // trade-password reset sends code, phone and ID together in one check.
    if(state==1) {
      mPresenter.verifyCode(phone, code,isPerson);
    } else {
      Map<String, String> map = new HashMap<>();
      map.put("mCheckCode", code);
      map.put("phone", phone);
      map.put("idCard", et_idcode.getText().toString());
      mPresenter.checkDealCode(map);
    }
    showLoadingView();
  }

  /**
   * The trimmed new password must be 6–20 characters long and equal the raw text of the confirm
   * field. The request then depends on `state` and `isBindFlag`.
   */
  private void submitSave() {
    String pwd = et_newpwd.getText().toString().trim();
    if(pwd.length() < 6 || pwd.length() > 20) {
      showError("请输入新密码,6-20位数字、字母或符号");
      return;
    }
    if(!pwd.equals(et_newpwd2.getText().toString())) {
      showError("两次输入的密码不一致");
      return;
    }
    Map map = new HashMap<>();
    if(state == 1) {
      if (isBindFlag){
        map.put("mobile", phone);
        // The card number is only attached when it has at least 16 digits.
        if(bankcode.length()>=16) {
          map.put("bankNo", bankcode);
        }
        map.put("passwordNew", pwd);
        map.put("realCd",realCd);
        mPresenter.setNewPwd(map);
      }else {
        showLoadingView();
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("newPwd", pwd);

        // Unbound login reset: posts phone and new password directly. A JSON status of 0 opens the
        // success page, and any other status shows the returned message. A parse failure is only
        // logged, after the loading view is hidden.
        OkHttpUtils.post()
            .url("https://app.finance-portal.example/proxy/android//mobile/passwordReset.html")
            .params(params)
            .build()
            .execute(new StringCallback() {
              @Override public void onError(Call call, Exception e, int id) {
                hideLoadingView();
              }

              @Override public void onResponse(String response, int id) {
                hideLoadingView();

                try {
                  JSONObject responseJO = new JSONObject(response);
                  int status = responseJO.optInt("status");
                  String msg = responseJO.optString("msg");

                  if(status == 0) {
                    initSuccess();
                  } else {
                    showError(msg);
                  }
                } catch (JSONException e) {
                  e.printStackTrace();
                }
              }
            });
      }
    }else {
      map.put("newPwd", pwd);
      map.put("memberId", App.getUserState().getMemberId());
      mPresenter.setNewDealPwd(map);
    }
    showLoadingView();
  }

  /**
   * Shows a modal warning dialog with a single confirm button and no action attached to it.
   */
  private void showError(String msg) {
    new WarningDialog.Builder(this).setContent(msg)
        .setPositiveButton("确定", null)
        .create()
        .show();
  }

  /**
   * Starts the personal resend countdown; the message value 1 is the only one `mSendcodeHandler`
   * posts.
   */
  @Override public void codeSuccess(String msg) {
    mSendcodeHandler.sendEmptyMessage(1);
  }

  @Override public void codeFailed(String msg) {
    showError(msg);
  }

  /**
   * The server's bind flag decides whether the bank-card step comes before the new-password step.
   * `realCd` is kept for `submitSave`.
   */
  @Override public void phoneCodeVerifySuccess(String msg,boolean isbind,String realCd) {
    hideLoadingView();
    this.realCd = realCd;
    this.isBindFlag = isbind;
    if (isbind){
      initVerifyBankCode();
    }else {
      initSetNewPassword();
    }
  }

  @Override public void phoneCodeVerifyFailed(String msg) {
    hideLoadingView();
    showError(msg);
  }

  /**
   * Shows the success icon next to the card field and moves on to the new-password step.
   */
  @Override public void bankCodeVerifySuccess(String msg) {
    hideLoadingView();
    iv.setVisibility(View.VISIBLE);
    iv.setImageDrawable(getResources().getDrawable(R.drawable.ic_check_circle_deep_purple_400_48dp));
    initSetNewPassword();
  }

  /**
   * Shows the error icon and disables Next. The bank watcher turns it back on when a later edit
   * leaves at least 16 digits.
   */
  @Override public void bankCodeVerifyFailed(String msg) {
    hideLoadingView();
    iv.setVisibility(View.VISIBLE);
    iv.setImageDrawable(getResources().getDrawable(R.drawable.ic_error_orange));
    btn_next2.setEnabled(false);
    showError("输入银行卡号和已绑定卡号不符！");
  }

  @Override public void setNewPwdFailed(String msg) {
    hideLoadingView();
    showError(msg);
  }

  @Override public void setNewPwdSuccess(String msg) {
    hideLoadingView();
    initSuccess();
  }

  /**
   * The trade-password path goes straight from step 0 to the new-password page, with no bank-card
   * step.
   */
  @Override public void checkDealSuccess() {
    hideLoadingView();
    initSetNewPassword();
  }

  @Override public void checkDealFailed(String msg) {
    hideLoadingView();
    showError(msg);
  }

  /**
   * Seconds left in the personal resend countdown. Reset to 60 when the countdown ends.
   */
  int time = 60;
  /**
   * Each message shows the remaining seconds, decrements, and reposts itself after 1000 ms.
   * Starting from 60, it shows 60 down to 1. The message that finds 0 restores the label and makes
   * the text clickable again.
   */
  private Handler mSendcodeHandler = new Handler() {
    public void handleMessage(android.os.Message msg) {
      if(time > 0) {
        tv_send_code.setClickable(false);
        tv_send_code.setText(time + "s后重新获取");
        --time;
        mSendcodeHandler.sendEmptyMessageDelayed(1, 1000);
      } else {
        tv_send_code.setText("获取验证码");
        tv_send_code.setClickable(true);
        time = 60;
      }
    }
  };

  /**
   * Uses the root view's window token, so it works whichever field has focus.
   */
  private void hideSoftInput() {
    InputMethodManager imm =
        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(rootview.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
  }

  /**
   * Drops pending countdown messages from both handlers so no delayed tick reaches the views after
   * destruction.
   */
  @Override protected void onDestroy() {
    super.onDestroy();
    mHandler.removeCallbacksAndMessages(null);
    mSendcodeHandler.removeCallbacksAndMessages(null);
  }
  private TextView comTitle;
  private TextView comTitle2;
  private EditText et_organization_code;
  private RelativeLayout fl_confirm;
  private EditText et1;
  private EditText et2;
  private EditText et3;
  private EditText new_pass;
  private EditText confirm_pass;
  private ImageView icon1;
  private ImageView icon2;
  private ImageView icon3;
  private LinearLayout com_container1;
  private LinearLayout com_container2;
  private TextView companyName;
  private Button pass_save;
  private Button btn_sendcode;
  private FrameLayout fl_et3;

  // 第一次检验验证码和真实公司代码验证通过，展示设置密码界面所需信息
  private CompanyInfoEntity companyInfo;
  /**
   * Operator phone first, then up to two reviewer phones, with empty values skipped. The index in
   * this list lines up with `et1`–`et3` and with `mIcons`.
   */
  private List<String> mPhones = new ArrayList<>();
  /**
   * Result icons in the same index order as `mPhones`, filled once in `initCompanyView`.
   */
  private List<ImageView> mIcons = new ArrayList<>();
  /**
   * `sendCode` posts the literal 1, which equals this constant.
   */
  private final int SEND_COUNT_DOWN = 1;
  /**
   * Seconds left in the company countdown. A value of 60 means no countdown is running, which is
   * the condition for sending codes.
   */
  private int com_time = 60;
  /**
   * Counts successful sends in the current round. A first failure with no successes recorded also
   * bumps it, so only one failure toast appears per round.
   */
  private int sendCount = 0;
  /**
   * Counts codes verified in the current confirm attempt. It is reset before each attempt.
   */
  private int successCount = 0;


  /**
   * Company resend countdown. The button label is only updated while the code page is on screen,
   * but the count keeps running either way. At 0 it restores the button's look and clickability
   * and resets `com_time` to 60.
   */
  Handler mHandler = new Handler(new Handler.Callback() {
    @Override public boolean handleMessage(Message msg) {
      switch(msg.what) {
        case SEND_COUNT_DOWN:
          ViseLog.d("com_container1.isShown " + com_container1.isShown()
              + "\ncom_container1.getVisibility =" + com_container1.getVisibility());
          if(com_time > 0) {
            if(com_container1 != null && com_container1.isShown()) {
              btn_sendcode.setText(com_time + "秒后可以重发");
            }
            mHandler.sendEmptyMessageDelayed(SEND_COUNT_DOWN, 1000);
            --com_time;
          }else {
            btn_sendcode.setClickable(true);
            com_time = 60;
            btn_sendcode.setBackgroundResource(R.drawable.btn_company_register);
            btn_sendcode.setText("获取短信验证码");
            int color = getResources().getColor(R.color.primaryBlue);
            btn_sendcode.setTextColor(color);
          }
          break;
      }
      return true;
    }
  });

  /**
   * Binds every company-flow view once. The icons are added in the order `icon1`, `icon2`, `icon3`
   * so they match phone positions.
   */
  private void initCompanyView() {
    comTitle = (TextView) findViewById(R.id.com_title);
    comTitle2 = (TextView) findViewById(R.id.com_title2);
    et_organization_code = (EditText) findViewById(R.id.et_organization_code);
    fl_confirm = (RelativeLayout) findViewById(R.id.fl_confirm);

    et1 = (EditText) findViewById(R.id.et1);
    et2 = (EditText) findViewById(R.id.et2);
    et3 = (EditText) findViewById(R.id.et3);

    new_pass = (EditText) findViewById(R.id.new_pass);
    confirm_pass = (EditText) findViewById(R.id.confirm_pass);
    icon1 = (ImageView) findViewById(R.id.icon1);
    icon2 = (ImageView) findViewById(R.id.icon2);
    icon3 = (ImageView) findViewById(R.id.icon3);

    btn_sendcode = (Button) findViewById(R.id.btn_sendcode);
    com_container1 = (LinearLayout) findViewById(R.id.com_container1);
    com_container2 = (LinearLayout) findViewById(R.id.com_container2);
    companyName = (TextView) findViewById(R.id.com_name);
    pass_save = (Button) findViewById(R.id.pass_save);
    fl_et3 = (FrameLayout) findViewById(R.id.fl_et3);
    mIcons.add(icon1);
    mIcons.add(icon2);
    mIcons.add(icon3);
  }

  /**
   * Rejects an empty code or one failing `Validator.companyCodeVerify` with a dialog. Otherwise it
   * asks the server whether the code exists.
   */
  private void companySubmitNext1() {
    String code = et_organization_code.getText().toString().trim();
    if(TextUtils.isEmpty(code)) {
      DialogUtils.showCommonMessage(this, "请输入统一社会信用代码或组织机构代码");
      return;
    }
    if(!Validator.companyCodeVerify(code)) {
      DialogUtils.showCommonMessage(this, "代码为10位(如11211111-1)或18位(数字、字母)组成");
      return;
    }
    checkOrganizationCode(code);
  }

  /**
   * On success it chains into `firstSuccess` to fetch the company record. `onError` shows the
   * server message, and `onFailed` only hides the loading view.
   */
  private void checkOrganizationCode(final String code) {
    showLoadingView();
    Map<String, String> param = new HashMap<>();
    param.put("organizationCd", code);
    ClientUtils.useGet("checkCompanyCdIsExist.html", param, new ParseResponse<Object>() {
      @Override public void onSuccess(Object data) {
        hideLoadingView();
        firstSuccess(code);
      }

      @Override public void onError(int code, String message) {
        hideLoadingView();
        DialogUtils.showCommonMessage(ResetPasswordActivity.this, message);
      }

      @Override public void onFailed(int code, String message) {
        hideLoadingView();
      }
    }, new TypeToken<Object>(){});
  }

  /**
   * On success it swaps step 0 for the company code page, fills the phone list (which triggers the
   * first send), and stores the record `toSetPassword` and `savePassword` rely on.
   */
  private void firstSuccess(String code) {
    showLoadingView();
    Map<String, String> param = new HashMap<>();
    param.put("organizationCd", code);
    ClientUtils.useGet("findCompanyByCompanyCd.html", param, new ParseResponse<CompanyInfoEntity>() {
      @Override public void onSuccess(CompanyInfoEntity data) {
        hideLoadingView();
        container1.setVisibility(View.GONE);
        com_container1.setVisibility(View.VISIBLE);
        showNextStep(data);
        btn_sendcode.setClickable(false);
        companyInfo = data;
      }

      @Override public void onError(int code, String message) {
        hideLoadingView();
        btn_sendcode.setClickable(true);
      }

      @Override public void onFailed(int code, String message) {
        hideLoadingView();
        btn_sendcode.setClickable(true);
      }
    }, new TypeToken<CompanyInfoEntity>(){});
  }

  /**
   * Hides all result icons and clears the three code fields before a new round.
   */
  private void clearState() {
    for(ImageView view : mIcons) {
      view.setVisibility(View.GONE);
    }
    et1.setText("");
    et2.setText("");
    et3.setText("");
  }

  /**
   * Builds `mPhones` in the fixed order operator, reviewer 1, reviewer 2, skipping empty values.
   * If the operator phone is empty, reviewer 1 moves to index 0, so its hint goes into `et1`.
   */
  private void showNextStep(CompanyInfoEntity data) {
    currentPagePosition = 1;
    comTitle.setText(data.getRealCd());
    mPhones.clear();
    if(!TextUtils.isEmpty(data.getOperatorPhone())) {
      mPhones.add(data.getOperatorPhone());
    }
    if(!TextUtils.isEmpty(data.getReviewerPhone1())) {
      mPhones.add(data.getReviewerPhone1());
    }
    if(!TextUtils.isEmpty(data.getReviewerPhone2())) {
      mPhones.add(data.getReviewerPhone2());
    }
    getPhoneSuccess(mPhones);

    // A manual resend only goes out when no countdown is running (`com_time` is 60).
    btn_sendcode.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if(com_time == 60) {
          sendCode(mPhones);
          btn_sendcode.setClickable(false);
        }
      }
    });
    // Each confirm restarts the success count, so codes verified in an earlier attempt do not
    // carry over.
    fl_confirm.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        successCount = 0;
        validCode();
      }
    });
  }


  /**
   * Clears the previous state and returns without sending if fewer than two phones are known. An
   * 11-digit number is masked to its first three and last four digits, for example "12345678901"
   * becomes "123****8901". The third field is hidden when there are only two phones.
   */
  private void getPhoneSuccess(List<String> phones) {
    clearState();
    if(phones == null || phones.size() < 2) return;
    String operatorPhone = phones.get(0);
    String reviewerPhone1 = phones.get(1);
    if(operatorPhone != null && operatorPhone.length() == 11) {
      et1.setHint(operatorPhone.substring(0, 3) + "****" + operatorPhone.substring(7));
    }
    if(reviewerPhone1 != null && reviewerPhone1.length() == 11) {
      et2.setHint(reviewerPhone1.substring(0, 3) + "****" + reviewerPhone1.substring(7));
    }
    if(phones.size() > 2) {
      String phone3 = phones.get(2);
      if(phone3 != null && phone3.length() == 11) {
        et3.setHint(phone3.substring(0, 3) + "****" + phone3.substring(7));
      }
    }else {
      fl_et3.setVisibility(View.GONE);
    }
    if(com_time == 60) {
      sendCode(phones);
    }
    ViseLog.d("phones size = " + mPhones.size());
  }

  /**
   * Shows the success toast only when every phone in the round has succeeded. With three phones,
   * it appears on the third success.
   */
  private void sendSuccess(final int totalcount) {
    sendCount++;
    if(sendCount == totalcount) {
      ToastUtils.showToast(ResetPasswordActivity.this, "验证码发送成功", Toast.LENGTH_SHORT);
    }
  }

  /**
   * Shows the failure toast only if nothing has been counted yet in this round.
   */
  private void  sendFailed() {
    if(sendCount <= 0) {
      sendCount++;
      ToastUtils.showToast(ResetPasswordActivity.this, "验证码发送失败", Toast.LENGTH_SHORT);
    }
  }

  /**
   * Restarts the company countdown after removing any pending tick, resets `sendCount`, and greys
   * out the button. It then requests one code per phone using the same module name. It expects at
   * least two entries, since indexes 0 and 1 are read without a size check.
   */
  public void sendCode(List<String> mPhones) {
    mHandler.removeCallbacksAndMessages(null);
    mHandler.sendEmptyMessage(1);
    sendCount = 0;
    final int total = mPhones.size();
    btn_sendcode.setBackgroundResource(R.drawable.cant_sendcode_bg);
    btn_sendcode.setTextColor(getResources().getColor(R.color.light_text_color));
    // 发送验证码
    String url = "https://app.finance-portal.example/proxy/android//findSMSCode.html";
    String module = "reset.pwd.send.mCheckCode";
    String p1 = "?mobile=" + mPhones.get(0) + "&module=" + module;
    String p2 = "?mobile=" + mPhones.get(1) + "&module=" + module;
    ClientUtils.okGet(url + p1, new OnHandleNetwork() {
      @Override public void onSuccess(String json) {
        sendSuccess(total);
      }

      @Override public void onDataError(String msg) {
        sendFailed();
      }

      @Override public void onFailed() {
        sendFailed();
      }
    });
    ClientUtils.okGet(url + p2, new OnHandleNetwork() {
      @Override public void onSuccess(String json) {
        sendSuccess(total);
      }

      @Override public void onDataError(String msg) {
        sendFailed();
      }

      @Override public void onFailed() {
        sendFailed();
      }
    });
    if(mPhones.size() > 2) {
      String p3 = "?mobile=" + mPhones.get(2) + "&module=" + module;
      ClientUtils.okGet(url + p3, new OnHandleNetwork() {
        @Override public void onSuccess(String json) {
          sendSuccess(total);
        }

        @Override public void onDataError(String msg) {
          sendFailed();
        }

        @Override public void onFailed() {
          sendFailed();
        }
      });
    }


  }

  /**
   * Blocks further confirms while checks are pending, then checks each code against the phone at
   * the same index. Results arrive separately through `validSuccess` and `validFailed`.
   */
  private void validCode() {
    fl_confirm.setClickable(false);
    String code1 = et1.getText().toString().trim();
    String code2 = et2.getText().toString().trim();
    validCode(mPhones.get(0) , code1, 0);
    validCode(mPhones.get(1), code2, 1);
    if(mPhones.size() > 2) {
      String code3 = et3.getText().toString().trim();
      validCode(mPhones.get(2), code3, 2);
    }
  }

  /**
   * An empty code is marked failed at once without a request. Otherwise the phone, module name and
   * code are sent, and the outcome is reported for this position.
   */
  private void validCode(String phone, String code, final int position) {
    String url = "https://app.finance-portal.example/proxy/android//validateSMSCode.html";
    if(TextUtils.isEmpty(code)) {
      validFailed("", position);
    }else {
      Map<String, String> map = new HashMap<>();
      map.put("mobile", phone);
      map.put("module", "reset.pwd.send.mCheckCode");
      map.put("mCheckCode", code);
      ClientUtils.okGetWithMap(url, map, new OnHandleNetwork() {
        @Override public void onSuccess(String json) {
          validSuccess(position);
        }

        @Override public void onDataError(String msg) {
          validFailed(msg, position);
        }

        @Override public void onFailed() {
          validFailed("网络错误", position);
        }
      });
    }
  }

  /**
   * Moves to the company password page only when the company record was loaded. It shows the code
   * and company name, and wires the save button.
   */
  private void toSetPassword() {
    currentPagePosition = 2;
    if(companyInfo != null) {
      com_container1.setVisibility(View.GONE);
      com_container2.setVisibility(View.VISIBLE);
      comTitle2.setText(companyInfo.getRealCd());
      companyName.setText(companyInfo.getCompanyNm());
      pass_save.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          savePassword();
        }
      });
    }
  }

  /**
   * Checks run in this order: new password present, 6–20 characters after trimming, no Chinese
   * characters (per `Validator.chineseValid`), confirmation present, then both equal. The save
   * request sends `companyCd`, the new password and `realCd`.
   */
  private void savePassword() {
    String newPass = new_pass.getText().toString().trim();
    String confirmPass = confirm_pass.getText().toString().trim();

    if(TextUtils.isEmpty(newPass)) {
      DialogUtils.showCommonMessage(this, " 请输入新密码");
      return;
    }
    if(newPass.length() < 6 || newPass.length() > 20) {
      DialogUtils.showCommonMessage(this, " 密码由6-20位数字，英文和特殊字符组成");
      return;
    }
    if(Validator.chineseValid(newPass)) {
      DialogUtils.showCommonMessage(this, " 密码由6-20位数字，英文和特殊字符组成");
      return;
    }
    if(TextUtils.isEmpty(confirmPass)) {
      DialogUtils.showCommonMessage(this, " 请输入确认新密码");
      return;
    }
    if(!newPass.equals(confirmPass)) {
      DialogUtils.showCommonMessage(this, "请与上面输入的新密码保持一致 ");
      return;
    }

    if(companyInfo != null) {
      pass_save.setClickable(false);
      showLoadingView();
      Map<String, String> param = new HashMap<>();
      param.put("companyCd", companyInfo.getCompanyCd());
      param.put("passwordNew", newPass);
      param.put("realCd", companyInfo.getRealCd());
      ClientUtils.useGet("updatePasswordByCompanyCd.html", param, new ParseResponse<Object>() {
        @Override public void onSuccess(Object data) {
          hideLoadingView();
          // Builds the success page inline, as `initSuccess` does, but hides the company password
          // page and always shows the login-password text.
          currentPagePosition = 3;
          verifySuccess = true;
          container4 = (LinearLayout) findViewById(R.id.container4);
          TextView tv_success = (TextView) findViewById(R.id.tv_success);
          Button btn_finish = (Button) findViewById(R.id.btn_finish);
          com_container2.setVisibility(View.GONE);
          container4.setVisibility(View.VISIBLE);
          tv_success.setText("登录密码重置成功");
          btn_finish.setText("返回登录");
          btn_finish.setOnClickListener(ResetPasswordActivity.this);
          hideMyLeftView();
        }

        @Override public void onError(int code, String message) {
          DialogUtils.showCommonMessage(ResetPasswordActivity.this, message);
          pass_save.setClickable(true);
          hideLoadingView();
        }

        @Override public void onFailed(int code, String message) {
          pass_save.setClickable(true);
          hideLoadingView();
        }
      }, new TypeToken<Object>(){});
    }
  }

  /**
   * Marks the position as verified. When the count reaches the number of phones (for example 2 of
   * 2), it moves to the password page and re-enables confirm.
   */
  private void validSuccess(int position) {
    mIcons.get(position).setVisibility(View.VISIBLE);
    mIcons.get(position).setImageDrawable(getResources().getDrawable(R.drawable.ic_check));
    successCount++;
    ViseLog.d("successCount = " + successCount);
    if(successCount == mPhones.size()) {
      toSetPassword();
      fl_confirm.setClickable(true);
    }
  }

  /**
   * Re-enables confirm so the user can correct the code, and shows the error icon at that
   * position.
   */
  private void validFailed(String msg, int position) {
    fl_confirm.setClickable(true);
    mIcons.get(position).setVisibility(View.VISIBLE);
    mIcons.get(position).setImageDrawable(getResources().getDrawable(R.drawable.ic_error_orange));
  }
}
