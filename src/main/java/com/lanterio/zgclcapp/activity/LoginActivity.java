/*
 * Runs the login screen. It checks the name, the password and, after repeated failures, an
 * on-screen captcha, then passes the credentials to the presenter. A successful login starts an
 * asynchronous chain: check how often the current IP has logged in, look up whether this device is
 * bound, bind it if it is not, then record the device. Only the last step shows success, routes to
 * gesture setup or the main screen, and registers push tags and an alias. Two limits are fetched
 * from a system-config endpoint at creation and kept in fields that the failure and IP-check paths
 * read later. Most failures in the chain clear the stored login and reset the user state to logged
 * out.
 */
package com.lanterio.zgclcapp.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.vise.log.ViseLog;
import com.lanterio.zgclcapp.Constant.Var;
import com.lanterio.zgclcapp.LoginState.CompanyLoginedIn;
import com.lanterio.zgclcapp.LoginState.PersonalLoggedIn;
import com.lanterio.zgclcapp.LoginState.UnLoggedIn;
import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.activity.HelpCenter.HelpCenterActivity;
import com.lanterio.zgclcapp.base.App;
import com.lanterio.zgclcapp.bean.BindDeviceEntity;
import com.lanterio.zgclcapp.bean.DeviceEntity2;
import com.lanterio.zgclcapp.bean.Event.CheckLoginBean;
import com.lanterio.zgclcapp.mvp.presenter.LoginPresenter;
import com.lanterio.zgclcapp.mvp.view.LoginView;
import com.lanterio.zgclcapp.utils.DialogUtils;
import com.lanterio.zgclcapp.utils.LogUtils;
import com.lanterio.zgclcapp.utils.LoginUtils;
import com.lanterio.zgclcapp.utils.SPUtils;
import com.lanterio.zgclcapp.utils.ToastUtils;
import com.lanterio.zgclcapp.utils.ToolUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the presenter's view. The presenter reports results through loginSuccess, loginFailed,
 * setCode and the equipment callbacks, and this class decides which request comes next in the
 * chain.
 */
public class LoginActivity extends MvpActivity2<LoginView, LoginPresenter> implements View.OnClickListener, LoginView, View.OnFocusChangeListener {
    private ImageView iv_back, icon1, icon2, icon3, refresh, clear1, clear2, icon1_error, icon2_error, icon3_error, eyes, iv_learnabout;
    private EditText et_name, et_pwd, et_code;
    private FrameLayout fl_yanzheng;
    private TextView tv_yanzhengma, register, tv_forget, iv_help;
    private Button btn_login;
    private View divider1, divider2, divider3;
    private TextView name_error, pwd_error, code_error;
    private boolean isShownPwd = false;//记录密码是否明文
    /**
     * Consecutive failures since the captcha was last shown. It goes back to 0 each time it
     * reaches 3.
     */
    private int time = 0;//输入密码连续错误的次数记录
    /**
     * Total failures on this screen instance. It goes back to 0 only when it reaches
     * VALIDATE_WRONG_LIMIT_TIMES and the account lock request is sent.
     */
    private int wrongTime = 0;//输入密码总共错误的次数记录
    /**
     * Starts at 0 and becomes 1 after the first success toast, so a repeated
     * addRecordEquipmentSuccess on the same instance shows no second toast.
     */
    private int count = 0;//记录是否已提示过登录成功
    /**
     * Set true on every third consecutive failure. Set false once a submit passes local
     * validation.
     */
    private boolean needCode = false;//是否显示验证码

    private String IMEI;

    private final int VALIDATE_CODE_LIMIT_TIMES = 3;
    /**
     * Defaults to 10 and is replaced by the server value only if getErrorLimitCount gets a
     * status-0 reply. Failures before that reply are measured against 10.
     */
    private int VALIDATE_WRONG_LIMIT_TIMES = 10;    //    连续输入错误次数限制
    /**
     * Defaults to 10 and is replaced by getVisitLimitCount's reply. validateVisitCount compares
     * the server's count against it.
     */
    private int VALIDATE_IP_LIMIT_TIMES = 10;     //IP地址的访问次数控制

    /**
     * Index 0 is the name row, 1 the password row, 2 the captcha row; init fills both lists in
     * this order. showError depends on that order.
     */
    private List<View> dividers;//用来存线的集合
    private List<TextView> errorTvs;//用来存放错误提示的集合

    /**
     * name stays in a field because lockLoginStatus sends the last submitted username later,
     * outside submit.
     */
    String name, pwd, code;
    /**
     * The last captcha delivered by the presenter through setCode. submit compares the upper-cased
     * input with it.
     */
    private String string_code;
    /**
     * Matched against the request code in onRequestPermissionsResult to pick out this screen's
     * permission result.
     */
    private int REQUEST_READ_PHONE_STATE = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // init must run after setContentView because it looks up views. initData only starts
        // network requests.
        init();
        initData();

        // The device id cached in preferences is reused. The telephony service is queried only
        // when nothing is cached.
        IMEI = SPUtils.getInstance(this).getIMEI();

        // Until an id is obtained, IMEI stays null, and that null is what the device lookup, bind
        // and record requests send as deviceCode.
        if (TextUtils.isEmpty(IMEI)) {
            requestIMEI();
        }

        //判断是否因多设备登陆被踢出
        if (getIntent().getBooleanExtra("kikOut", false)) {
            // Shown when the caller passes the "kikOut" extra, telling the user the account was
            // signed in on another device.
            DialogUtils.showCommonMessage(this, "账号在新的设备上登录");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes this screen whenever the state is no longer UnLoggedIn. That includes returning
        // here after a successful login launched the gesture or main screen, since this activity
        // is not finished on success.
        if (!(LoginUtils.getLoginState() instanceof UnLoggedIn)) {
            finish();
        }
    }

    private void requestIMEI() {
        // Below API 23 the phone-state permission is granted at install, so the id is read
        // directly. Otherwise the runtime permission is checked first.
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        //6.0+动态申请权限
        if (Build.VERSION.SDK_INT < 23) {
            IMEI = tm.getDeviceId();

            SPUtils.getInstance(this).setIMEI(IMEI);
        } else {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                // Asks for the permission asynchronously. The id is then read and cached in
                // onRequestPermissionsResult, not here.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_READ_PHONE_STATE);
            } else {
                IMEI = tm.getDeviceId();

                SPUtils.getInstance(this).setIMEI(IMEI);
            }
        }
    }

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter();
    }


    /**
     * 初始化控件及listener
     */
    private void init() {

        iv_back = (ImageView) findViewById(R.id.iv_back);
        icon1 = (ImageView) findViewById(R.id.icon1);
        icon1_error = (ImageView) findViewById(R.id.icon1_error);
        et_name = (EditText) findViewById(R.id.et_name);
        clear1 = (ImageView) findViewById(R.id.clear1);
        iv_help = (TextView) findViewById(R.id.iv_help);
        eyes = (ImageView) findViewById(R.id.eyes);
        divider1 = findViewById(R.id.divider1);
        icon2 = (ImageView) findViewById(R.id.icon2);
        icon2_error = (ImageView) findViewById(R.id.icon2_error);
        et_pwd = (EditText) findViewById(R.id.et_pwd);
        clear2 = (ImageView) findViewById(R.id.clear2);
        divider2 = findViewById(R.id.divider2);
        pwd_error = (TextView) findViewById(R.id.pwd_error);
        name_error = (TextView) findViewById(R.id.name_error);
        tv_forget = (TextView) findViewById(R.id.tv_forget);
        code_error = (TextView) findViewById(R.id.code_error);
        icon3 = (ImageView) findViewById(R.id.icon3);
        icon3_error = (ImageView) findViewById(R.id.icon3_error);
        et_code = (EditText) findViewById(R.id.et_code);
        refresh = (ImageView) findViewById(R.id.refresh);
        tv_yanzhengma = (TextView) findViewById(R.id.tv_yanzhengma);
        divider3 = findViewById(R.id.divider3);
        btn_login = (Button) findViewById(R.id.btn_login);
        fl_yanzheng = (FrameLayout) findViewById(R.id.fl_yanzheng);
        register = (TextView) findViewById(R.id.register);
        iv_learnabout = (ImageView) findViewById(R.id.iv_learnabout);


        // Every clickable view routes to onClick, which switches on the view id.
        iv_learnabout.setOnClickListener(this);
        register.setOnClickListener(this);
        iv_help.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        refresh.setOnClickListener(this);
        clear1.setOnClickListener(this);
        clear2.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        eyes.setOnClickListener(this);
        tv_forget.setOnClickListener(this);
        et_name.setOnFocusChangeListener(this);
        et_code.setOnFocusChangeListener(this);
        et_pwd.setOnFocusChangeListener(this);
        // Only the name and password fields are watched. Typing in the captcha field changes no
        // button visibility.
        et_name.addTextChangedListener(mTextWatcher);
        et_pwd.addTextChangedListener(mTextWatcher);
        // Filled in the fixed order name, password, captcha so showError can pick a row by index.
        errorTvs = new ArrayList<>();
        dividers = new ArrayList<>();
        errorTvs.add(name_error);
        errorTvs.add(pwd_error);
        errorTvs.add(code_error);
        dividers.add(divider1);
        dividers.add(divider2);
        dividers.add(divider3);
    }

    private void initData() {
        // Both limits load asynchronously, so a submit made before the replies arrive uses the
        // default of 10.
        getErrorLimitCount();//获取错误登录限制次数
        getVisitLimitCount();//IP访问限制次数
    }

    TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The name clear button appears only while the name field has text.
            if (!et_name.getText().toString().isEmpty()) {
                clear1.setVisibility(View.VISIBLE);
            } else {
                clear1.setVisibility(View.GONE);
            }
            // The password clear button appears only while the captcha panel is hidden. If the
            // password is emptied while no captcha is required, the panel is hidden and its input
            // cleared. When needCode is true, emptying the password leaves the panel and clear
            // button as they are.
            if (!et_pwd.getText().toString().isEmpty() && fl_yanzheng.getVisibility() == View.GONE) {
                clear2.setVisibility(View.VISIBLE);
            } else if (et_pwd.getText().toString().isEmpty() && !needCode) {
                clear2.setVisibility(View.GONE);
                fl_yanzheng.setVisibility(View.GONE);
                et_code.setText("");
            }
            if (!et_pwd.getText().toString().isEmpty()) {
                // The eye toggle appears only while the password field has text.
                eyes.setVisibility(View.VISIBLE);
            } else {
                eyes.setVisibility(View.GONE);
            }
        }
    };

    /**
     * 提交登录请求
     */
    private void submit() {

        // Both name and password are trimmed, so leading or trailing spaces typed in the password
        // are never sent.
        name = et_name.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showError(0, "请输入用户名");
            return;
        }
        pwd = et_pwd.getText().toString().trim();
        if (TextUtils.isEmpty(pwd)) {
            showError(1, "请输入密码");
            return;
        }
        code = et_code.getText().toString().trim();
        // The captcha is checked only when needCode is set. Otherwise an empty or wrong code is
        // ignored.
        if (TextUtils.isEmpty(code) && needCode) {
            showError(2, "请输入验证码");
            return;
        }
        // The input is upper-cased and must equal string_code exactly. For example, "ab12" passes
        // only if the presenter delivered "AB12". If no code has arrived yet, string_code is null
        // and the check always fails.
        if (!code.toUpperCase().equals(string_code) && needCode) {
            showError(2, "验证码错误");
            return;
        }

        // Clearing needCode here means the next failed attempt starts a fresh count toward the
        // captcha. time was already reset when the captcha appeared.
        needCode = false;
        fl_yanzheng.setVisibility(View.GONE);
        Map<String, String> map = new HashMap<>();
        map.put("username", name);
        map.put("password", pwd);
        // The same host IP is sent again later in validateVisitCount to count logins from this
        // address.
        map.put("lastLoginIp", ToolUtils.getHostIP());
        map.put("channel", "3");

        // This wait dialog stays open through the whole success chain. Each terminal success or
        // failure callback dismisses it.
        DialogUtils.showWaitDialog(this);
        mPresenter.getData(map);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                submit();
                break;
            case R.id.clear1:
                et_name.setText("");
                break;
            case R.id.clear2:
                et_pwd.setText("");
                break;
            case R.id.eyes:
                if (isShownPwd) {
                    eyes.setImageDrawable(getResources().getDrawable(R.drawable.ic_close_eyes));
                    // Changing the input type moves the cursor, so the selection is put back at
                    // the end of the text each time.
                    et_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    et_pwd.setSelection(et_pwd.getText().toString().length());
                    isShownPwd = false;
                } else {
                    eyes.setImageDrawable(getResources().getDrawable(R.drawable.ic_open_eyes));
                    et_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    et_pwd.setSelection(et_pwd.getText().toString().length());
                    isShownPwd = true;
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.refresh:
                // Asks the presenter for a new captcha. The result arrives in setCode.
                mPresenter.getCode();
                break;
            case R.id.register:
                startActivity(new Intent(this, RegisterPersonal.class));
                break;
            case R.id.tv_forget:
                Intent intent = new Intent(this, ResetPasswordActivity.class);
                // isForget tells ResetPasswordActivity it was opened from the forgotten-password
                // link.
                intent.putExtra("isForget",true);
                startActivity(intent);
                break;
            case R.id.iv_help: {
                Intent intent1 = new Intent(this, HelpCenterActivity.class);
                startActivity(intent1);
            }
            break;
            case R.id.iv_learnabout:
                startActivity(new Intent(this, AboutUsActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Resets all three rows to the normal divider colour with hidden errors, then highlights only
     * the given row. A position outside 0–2, such as 3, matches no row and just clears every
     * error.
     */
    public void showError(int position, String msg) {

        for (int i = 0; i < 3; i++) {
            if (position == i) {
                dividers.get(position).setBackgroundColor(getResources().getColor(R.color.red));
                errorTvs.get(position).setVisibility(View.VISIBLE);
                errorTvs.get(position).setText(msg);
            } else {
                dividers.get(i).setBackgroundColor(getResources().getColor(R.color.divider));
                errorTvs.get(i).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Registered on all three fields in init but does nothing, so focus changes have no visible
     * effect.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {

    }


    @Override
    public void loginSuccess() {
        // Does not close the wait dialog. The chain continues with the IP visit check.
        validateVisitCount();
    }

    @Override
    public void loginFailed(String s) {
        DialogUtils.cancelWaitDialog();
        // Every failure message shows under the password row, whatever the server reports as the
        // cause.
        showError(1, s);
        //输入的密码错误达到3次时显示验证码
        time++;
        // For example, failures 1 and 2 only show the error. On the third, the captcha panel
        // opens, a code is requested and time returns to 0, so the next captcha trigger comes
        // three failures later.
        if (time >= 3) {
            needCode = true;
            fl_yanzheng.setVisibility(View.VISIBLE);
            mPresenter.getCode();
            time = 0;
        }
        // With the default limit of 10, the tenth total failure sends the lock request for the
        // username last submitted, then restarts the count from 0.
        wrongTime++;
        //输入密码总体错误次数
        if (wrongTime >= VALIDATE_WRONG_LIMIT_TIMES) {
            //锁定账号状态接口
            lockLoginStatus();
            wrongTime = 0;
        }
    }

    @Override
    public void setCode(String code) {
        // Kept for the comparison in submit and also shown as plain text in the captcha view.
        string_code = code;

        tv_yanzhengma.setText(code);
    }


    @Override
    public void bindEquipmentSuccess(BindDeviceEntity entity2) {
        // After a new binding, the device is recorded with the same fields as the already-bound
        // branch, so both paths end in recordUpdateEquipMentID.
        Map<String, String> map = new HashMap<>();
        map.put("memberId", LoginUtils.getMemberId());
        map.put("deviceCode", IMEI);
        map.put("deviceNm", Build.MANUFACTURER);
        mPresenter.recordUpdateEquipMentID(map);
    }

    @Override
    public void bindEquipmentFailed(String msg) {
        DialogUtils.cancelWaitDialog();
        Toast.makeText(App.app, msg, Toast.LENGTH_SHORT).show();
        // Clears the login data held by LoginUtils and sets the state back to UnLoggedIn, so
        // onResume keeps this screen open for another attempt.
        LoginUtils.clear();
        App.getUserState().setLoginStrategy(new UnLoggedIn());

    }

    @Override
    public void addRecordEquipmentSuccess(DeviceEntity2 entity2) {
        DialogUtils.cancelWaitDialog();

        // The toast appears only on the first success for this instance.
        if (count == 0) {
            Toast.makeText(App.app, "登陆成功", Toast.LENGTH_SHORT).show();
        }
        count = 1;

        // Gesture setup opens with the isset extra when the preference asks for it and no gesture
        // is stored. Otherwise the main screen opens with the flag saying login finished without a
        // gesture.
        if (SPUtils.getInstance(App.app).getShowGesture()&&LoginUtils.getGesture()==null) {
            ViseLog.d("设置密码");
                Intent intent = new Intent(LoginActivity.this, UnlockActivity.class);
                intent.putExtra("isset",true);
                startActivity(intent);
            App.setShowLock(true);

        } else {
            ViseLog.d("进入主界面");
            MainActivity2.isLoginOkWithoutGesture = true;
            startActivity(new Intent(LoginActivity.this, MainActivity2.class));
        }

        // Posted on the default EventBus so subscribers can react to the new login.
        EventBus.getDefault().post(new CheckLoginBean());

        //    标记投资页需要刷新
        Var.isResetInvestFragment = true;

        //    极光标签、别名设置
        //    标签用userId、别名用user_type
        //    tag
        Set<String> tag = new HashSet<>();
        // The push tag is the member id. Both callbacks only log: result code 0 means success,
        // anything else logs the message.
        tag.add(LoginUtils.getMemberId());
        JPushInterface.setTags(this, tag, new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {
                if (i == 0) {
                    LogUtils.logHugh("推送tag设置成功:set:" + set + " s:" + s);
                } else {
                    LogUtils.logHugh("推送tag设置失败：" + s);
                }
            }
        });
        //    alias
        String alias;
        // The alias follows the concrete login-state class. Any state other than personal or
        // company gets the fallback string.
        if (LoginUtils.getLoginState() instanceof PersonalLoggedIn) {
            //    个人用户
            alias = "0";
        } else if (LoginUtils.getLoginState() instanceof CompanyLoginedIn) {
            //    企业用户
            alias = "1";
        } else {
            alias = "unknown_user_type";
        }

        JPushInterface.setAlias(this, alias, new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {
                if (i == 0) {
                    LogUtils.logHugh("推送alias设置成功:set:" + set + " s:" + s);
                } else {
                    LogUtils.logHugh("推送alias设置失败：" + s);
                }
            }
        });
    }

    @Override
    public void addRecordEquipmentFailed(String msg) {
        DialogUtils.cancelWaitDialog();

        Toast.makeText(App.app, msg, Toast.LENGTH_SHORT).show();
        LoginUtils.clear();
        App.getUserState().setLoginStrategy(new UnLoggedIn());

    }

    @Override
    public void findBindEquipmentSuccess(DeviceEntity2 entity2) {
        // isData false means the device is not yet bound, so it is bound first and the flow
        // continues in bindEquipmentSuccess. Otherwise it goes straight to recording the device.
        if (!entity2.isData()) {
            Map<String, String> map = new HashMap<>();
            map.put("memberId", LoginUtils.getMemberId());
            map.put("deviceCode", IMEI);
            mPresenter.bindEquipMentID(map);
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("memberId", LoginUtils.getMemberId());
            map.put("deviceCode", IMEI);
            map.put("deviceNm", Build.MANUFACTURER);
            mPresenter.recordUpdateEquipMentID(map);
        }
    }

    @Override
    public void findBindEquipmentFailed(String msg) {
        // Unlike the bind and record failures, this path leaves the login data and state unchanged
        // and only dismisses the dialog and shows the message.
        DialogUtils.cancelWaitDialog();

        Toast.makeText(App.app, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 获取错误登录限制次数
     */
    private void getErrorLimitCount() {

        // Looks up the system-config attribute for the login error limit. A network error is
        // ignored, so the default stays.
        Map<String, String> params = new HashMap<>();
        params.put("attrCd", "login.error.limit");
        params.put("categoryCd", "systemconfig");
        LogUtils.logInterfaceByGet("https://app.lending-portal.example/proxy/android//findCategoryAttr.html", params);
        OkHttpUtils.get().url("https://app.lending-portal.example/proxy/android//findCategoryAttr.html").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.logHugh(response);
                try {
                    JSONObject responseJO = new JSONObject(response);
                    int status = responseJO.optInt("status");
                    String msg = responseJO.optString("msg");
                    if (status == 0) {
                        // The limit arrives as the string field data.actualval and is parsed into
                        // the field used by loginFailed.
                        String actualvalStr = responseJO.optJSONObject("data").optString("actualval");
                        VALIDATE_WRONG_LIMIT_TIMES = Integer.parseInt(actualvalStr);
                    } else {
                        // A non-zero status shows the server's message and leaves the default in
                        // place.
                        ToastUtils.showToast(LoginActivity.this, msg, Toast.LENGTH_SHORT);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取IP地址的访问限制次数
     */

    private void getVisitLimitCount() {

        // The same lookup as getErrorLimitCount, for the page visit limit attribute.
        Map<String, String> params = new HashMap<>();
        params.put("attrCd", "page.visit.limit");
        params.put("categoryCd", "systemconfig");
        LogUtils.logInterfaceByGet("https://app.lending-portal.example/proxy/android//findCategoryAttr.html", params);
        OkHttpUtils.get().url("https://app.lending-portal.example/proxy/android//findCategoryAttr.html").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.logHugh(response);
                try {
                    JSONObject responseJO = new JSONObject(response);
                    int status = responseJO.optInt("status");
                    String msg = responseJO.optString("msg");
                    if (status == 0) {
                        String actualvalStr = responseJO.optJSONObject("data").optString("actualval");
                        // Read later by validateVisitCount to decide whether this IP is locked
                        // out.
                        VALIDATE_IP_LIMIT_TIMES = Integer.parseInt(actualvalStr);
                    } else {
                        ToastUtils.showToast(LoginActivity.this, msg, Toast.LENGTH_SHORT);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * ip地址当前的访问次数控制
     */

    private void validateVisitCount() {
        //获取访问次数
        Map<String, String> params = new HashMap<>();
        // The server answers with the login count for this host IP in the data field.
        params.put("lastLoginIp", ToolUtils.getHostIP());

        LogUtils.logInterfaceByGet("https://app.lending-portal.example/proxy/android//visitCount.html", params);
        OkHttpUtils.get().url("https://app.lending-portal.example/proxy/android//visitCount.html").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A network error only dismisses the dialog. The login data is not cleared, and
                // the device chain does not start.
                DialogUtils.cancelWaitDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.logHugh(response);
                try {
                    JSONObject responseJO = new JSONObject(response);
                    int status = responseJO.optInt("status");
                    String msg = responseJO.optString("msg");
                    if (status == 0) {
                        int loginCount = responseJO.optInt("data");
                        // The comparison is strict. With a limit of 10, a count of 10 continues
                        // and 11 is rejected, clearing the login and resetting the state.
                        if (loginCount > VALIDATE_IP_LIMIT_TIMES) {
                            DialogUtils.cancelWaitDialog();
                            ToastUtils.showToast(LoginActivity.this, "登录过于频繁，IP已被锁定", Toast.LENGTH_SHORT);
                            LoginUtils.clear();
                            App.getUserState().setLoginStrategy(new UnLoggedIn());
                        } else {
                            Map<String, String> map = new HashMap<>();
                            map.put("memberId", LoginUtils.getMemberId());
                            map.put("deviceCode", IMEI);
                            // Next step: ask whether this member and device id are already bound.
                            // The answer arrives in findBindEquipmentSuccess.
                            mPresenter.findEquipMentID(map);
                        }
                    } else {
                        DialogUtils.cancelWaitDialog();
                        ToastUtils.showToast(LoginActivity.this, msg, Toast.LENGTH_SHORT);
                    }
                } catch (JSONException e) {
                    DialogUtils.cancelWaitDialog();
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only this screen's request code is handled. Any other result goes to the superclass.
        if (requestCode == REQUEST_READ_PHONE_STATE) {
            // When granted, the id is read and cached so later logins skip the request.
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                IMEI = tm.getDeviceId();

                SPUtils.getInstance(this).setIMEI(IMEI);
            } else {
                // When denied, a warning dialog appears. Its positive button closes the login
                // screen; the negative button does nothing.
                DialogUtils.showWarmingDialog(this, getString(R.string.permission_tip), null, "知道了", new DialogUtils.WarningDialogListener() {
                    @Override
                    public void onNegativeBtnClick() {

                    }

                    @Override
                    public void onPositiveBtnClick() {
                        finish();
                    }
                });
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    /**
     * 锁定账号状态接口
     */
    private void lockLoginStatus() {
        Map<String, String> params = new HashMap<>();
        // realCd carries the last submitted username. The response body is only logged, and the
        // locked-account toast shows for any reply. A network error is silent.
        params.put("realCd", name);
        LogUtils.logInterfaceByGet("https://app.lending-portal.example/proxy/android//loginerrorlimit.html", params);
        OkHttpUtils.get().url("https://app.lending-portal.example/proxy/android//loginerrorlimit.html").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.logHugh(response);
                ToastUtils.showToast(LoginActivity.this, "错误次数过多，该账号已被锁定，请联系管理员", Toast.LENGTH_SHORT);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Only delegates to the superclass. There is no cleanup here of pending requests or
        // callbacks.
        super.onDestroy();
    }
}
