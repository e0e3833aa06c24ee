/*
 * Shows the signed-in member's account page and sends taps to related screens. It picks a personal
 * or company layout from the boolean extra that startActivity stores. onCreate builds the views in
 * init, which asks the presenter for company data or user status. The presenter's answers arrive
 * in setCompanyData, setIsBind and setRiskType, and setIsBind may call getBankCard to show the
 * last four card digits. onResume fetches the password-free authorization state, which drives a
 * switch that only code can change; taps on its row open an enable dialog, or a close dialog after
 * a server check. Logout clears login state, resets push tags and alias, and finishes.
 */
package com.lanterio.zgclcapp.activity.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.google.gson.reflect.TypeToken;
import com.jaeger.library.StatusBarUtil;
import com.lanterio.zgclcapp.LoginState.UnLoggedIn;
import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.activity.AboutUsActivity;
import com.lanterio.zgclcapp.activity.HelpCenter.HelpCenterActivity;
import com.lanterio.zgclcapp.activity.MvpActivity2;
import com.lanterio.zgclcapp.activity.RiskTestActivity;
import com.lanterio.zgclcapp.activity.VerifyModifyBankInfoActivity;
import com.lanterio.zgclcapp.base.App;
import com.lanterio.zgclcapp.bean.BankCodeEntity;
import com.lanterio.zgclcapp.bean.UserInfoEntity;
import com.lanterio.zgclcapp.listener.OnHandleNetwork;
import com.lanterio.zgclcapp.listener.ParseResponse;
import com.lanterio.zgclcapp.mvp.presenter.AccountPresenter;
import com.lanterio.zgclcapp.mvp.view.AccountView;
import com.lanterio.zgclcapp.utils.ClientUtils;
import com.lanterio.zgclcapp.utils.DialogUtils;
import com.lanterio.zgclcapp.utils.EvaluateUtils;
import com.lanterio.zgclcapp.utils.HttpHelper;
import com.lanterio.zgclcapp.utils.LogUtils;
import com.lanterio.zgclcapp.utils.LoginUtils;
import com.lanterio.zgclcapp.utils.SPUtils;
import com.lanterio.zgclcapp.utils.StringUtil;
import com.lanterio.zgclcapp.utils.ToastUtils;
import com.lanterio.zgclcapp.utils.ToolUtils;
import com.lanterio.zgclcapp.views.DialogAuthorization;
import com.lanterio.zgclcapp.views.DialogAuthorizationClose;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountActivity extends MvpActivity2<AccountView, AccountPresenter> implements AccountView, View.OnClickListener {
    /**
     * Extra key under which the user info entity is handed to SettingsActivity.
     */
    public static final String INTENT_USER_INFO = "intent_user_info";

    private boolean isPerson;//账号类型，个人或者企业

    private LinearLayout activity_account;//整个界面
    private ImageView iv_back;//返回按钮
    private TextView tv_name;//姓名
    private ImageView icon;//个人或企业logo
    private TextView tv_line1, tv_line1_value;//银行卡或企业资料
    private LinearLayout ll_fengxianceping;
    private LinearLayout ll_setting;
    private LinearLayout ll_help;
    private LinearLayout ll_evaluate;
    private LinearLayout ll_about;
    private Button btn_logout;
    private LinearLayout llLine1;
    private TextView tv_fengxianceping_value;

    private boolean isBind;//是否绑卡
    private ImageView bank_logo;
    /**
     * Set by setCompanyData or setRiskType, whichever runs last, and stays null until one of them
     * has run.
     */
    private UserInfoEntity.DataEntity userInfoData;
    /**
     * Bank account value from the user-status entity, passed to the bank-info screen; stays empty
     * while no card is bound.
     */
    private String bankNumber = "";
    private TextView tv_authorization_status;
    private SwitchCompat sc_authorization_switcher;
    private RelativeLayout switcherClick;
    private boolean isShowDialog = false;
    /**
     * Last authorization state taken from the server; the shared cancel handler puts the switch
     * back to this value.
     */
    private boolean isAuthorization = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.propertyBlue), 0);
        // Defaults to true, so an intent without the "b" extra opens the personal layout.
        isPerson = getIntent().getBooleanExtra("b", true);//账号类型，个人或者企业

        // init reads isPerson to choose the branch, so the extra must be read before it runs.
        init();
    }

    @Override
    protected AccountPresenter createPresenter() {
        // Its callbacks come back through the AccountView methods this activity implements.
        return new AccountPresenter();
    }

    private void init() {
        tv_authorization_status = (TextView) findViewById(R.id.tv_authorization_status);
        sc_authorization_switcher = (SwitchCompat) findViewById(R.id.sc_authorization_switcher);

        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

        tv_name = (TextView) findViewById(R.id.tv_name);
        // The name comes from locally stored login data, so it shows before any network reply.
        tv_name.setText(LoginUtils.getRealCd());

        icon = (ImageView) findViewById(R.id.icon);
        bank_logo = (ImageView) findViewById(R.id.bank_logo);

        tv_line1 = (TextView) findViewById(R.id.tv_line1);
        tv_line1_value = (TextView) findViewById(R.id.tv_line1_value);

        tv_fengxianceping_value = (TextView) findViewById(R.id.tv_fengxianceping_value);

        llLine1 = (LinearLayout) findViewById(R.id.ll_aa_bank_card);

        ll_fengxianceping = (LinearLayout) findViewById(R.id.ll_fengxianceping);
        ll_fengxianceping.setOnClickListener(this);

        ll_setting = (LinearLayout) findViewById(R.id.ll_setting);
        ll_setting.setOnClickListener(this);

        ll_help = (LinearLayout) findViewById(R.id.ll_help);
        ll_help.setOnClickListener(this);

        ll_evaluate = (LinearLayout) findViewById(R.id.ll_evaluate);
        ll_evaluate.setOnClickListener(this);

        ll_about = (LinearLayout) findViewById(R.id.ll_about);
        ll_about.setOnClickListener(this);

        btn_logout = (Button) findViewById(R.id.btn_logout);
        activity_account = (LinearLayout) findViewById(R.id.activity_account);

        tv_name.setOnClickListener(this);

        switcherClick = (RelativeLayout) findViewById(R.id.switcherClick);

        if (!isPerson) {//是企业用户
            // The result comes back through setCompanyData, which fills the first row with the
            // company name.
            mPresenter.getCompanyData();//获取企业信息
            tv_line1.setText("企业资料");
            icon.setImageDrawable(getResources().getDrawable(R.drawable.ic_qiye));
            //企业用户不要风险测评
            ll_fengxianceping.setVisibility(View.GONE);

            // For companies the first row opens company information; for persons the same row
            // opens the bank-card screen.
            llLine1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(AccountActivity.this, CompanyInformationActivity.class));
                }
            });
        } else {//是个人用户
            // onResume also calls this, so on first display user status is requested twice
            // (onCreate, then onResume).
            mPresenter.getUserStatus();//得到用户基本信息，来判断是否绑卡
            llLine1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(AccountActivity.this, VerifyModifyBankInfoActivity.class);
                    // isBind and bankNumber are read when the row is tapped, not when the listener
                    // is built, so the latest values from setIsBind are sent.
                    intent.putExtra("isBind", isBind);
                    intent.putExtra("bankNumber", bankNumber);
                    startActivity(intent);
                }
            });
        }
        btn_logout.setOnClickListener(this);
        //配置免密授权的开关
        configSwitcher();
    }

    /**
     * Shared by both authorization dialogs: on cancel it resets the switch to the last server
     * state, undoing the forced check that showCloseDialog applies.
     */
    private DialogAuthorization.OperationCancel operationCancel = new DialogAuthorization.OperationCancel() {
        @Override
        public void cancel() {
            isShowDialog = false;
            sc_authorization_switcher.setChecked(isAuthorization);
            isShowDialog = true;
        }
    };

    /**
     * Both dialogs are built once and reused on every tap; the isShowing checks stop a second tap
     * from stacking another copy.
     */
    private void configSwitcher() {
        final DialogAuthorization dialogAuthorization = new DialogAuthorization(this);
        final DialogAuthorizationClose dialogAuthorizationClose = new DialogAuthorizationClose(this);

        sc_authorization_switcher.setChecked(isAuthorization);
        switcherClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The switch holds the last server result, or true after showCloseDialog, so
                // unchecked here means authorization is not on yet.
                boolean isChecked = sc_authorization_switcher.isChecked();
                if (!isChecked && !dialogAuthorization.isShowing()) {
                    // The enable dialog opens only from the notSet callback;
                    // HttpHelper.isSetPassword decides what happens in every other case.
                    HttpHelper.isSetPassword(AccountActivity.this, new HttpHelper.OnIsSetPasswordListener() {
                        @Override
                        public void notSet() {
                            if (!dialogAuthorization.isShowing()) {
                                dialogAuthorization.show();
                            }
                        }
                    });
                } else {
                    if (!dialogAuthorizationClose.isShowing()) {
                        showCloseDialog(dialogAuthorizationClose);
                    }

                }
            }
        });
        //用户点击，审核之后，才能显示效果
        sc_authorization_switcher.setClickable(false);
        // The switch never takes touches itself; only the surrounding row reacts, and the switch
        // moves only when code calls setChecked.
        sc_authorization_switcher.setEnabled(false);
        dialogAuthorization.setOperationCancel(operationCancel);
        dialogAuthorizationClose.setOperationCancel(operationCancel);
    }

    /**
     * Asks the server whether this member may turn password-free authorization off before the
     * close dialog is allowed to open.
     */
    private void showCloseDialog(final DialogAuthorizationClose dialogAuthorizationClose) {
        HashMap<String, String> map = new HashMap<>();
        map.put("memberId", LoginUtils.getMemberId());

        ClientUtils.okGetWithMap("https://app.finance.example/proxy/android//member/accountFreePwd/isCloseFreePwd", map, new OnHandleNetwork() {
            @Override
            public void onSuccess(String result) {
                String msg = "";

                try {
                    JSONObject object = new JSONObject(result);
                    // optInt returns 0 when "data" is missing or not numeric, so such a reply
                    // becomes "0" and opens the dialog; if parsing throws, msg stays "" instead.
                    msg = object.optInt("data") + "";
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Because this is in finally, the switch update and a message happen even when
                    // the JSON cannot be parsed.
                    isShowDialog = false;
                    // Forced to checked whatever the answer is; if the close dialog is then
                    // cancelled, operationCancel restores isAuthorization.
                    sc_authorization_switcher.setChecked(true);

                    // Codes 1 to 3 each name a pending item that blocks closing; any other value,
                    // such as "" after a parse failure, gets the generic try-later toast.
                    switch (msg) {
                        case "0":
                            dialogAuthorizationClose.show();
                            break;
                        case "1":
                            ToastUtils.showToast(AccountActivity.this, "您存在已发起预约项目，现在还不能取消授权", 4000);
                            break;
                        case "2":
                            ToastUtils.showToast(AccountActivity.this, "您存在预约待确认的项目，现在还不能取消授权", 4000);
                            break;
                        case "3":
                            ToastUtils.showToast(AccountActivity.this, "您存在秒杀中的项目，现在还不能取消授权", 4000);
                            break;
                        default:
                            ToastUtils.showToast(AccountActivity.this, "数据异常，请稍后再试", 4000);
                            break;
                    }
                }
            }

            // Data errors and request failures do nothing here, so the switch and dialogs stay as
            // they were.
            @Override
            public void onDataError(String msg) {

            }

            @Override
            public void onFailed() {

            }
        });
    }

    /**
     * Queries whether password-free authorization is on, then updates the field, the stored
     * setting, the switch and its label.
     */
    private void getAuthorizationStatus() {
        String transactionTypeCode = "";
        // The transaction code depends on account type "a" or "b"; any other type sends an empty
        // code.
        if (LoginUtils.getAccountType().equals("a")) {
            transactionTypeCode = "42703";
        } else if (LoginUtils.getAccountType().equals("b")) {
            transactionTypeCode = "42707";
        }

        Map<String, String> params = new HashMap<>();
        params.put("accountCd", LoginUtils.getInvestorAccountCd());
        params.put("transactionTypeCode", transactionTypeCode);

        ClientUtils.okPost("https://app.finance.example/proxy/android/member/accountFreePwd/isFreePwd", params, new OnHandleNetwork() {
            @Override
            public void onSuccess(String result) {
                // The switch is enabled only once a reply succeeds, but it stays unclickable.
                sc_authorization_switcher.setEnabled(true);
                Log.d("json","授权状态："+result);

                try {
                    JSONObject jObject = new JSONObject(result);
                    // optBoolean gives false when "data" is missing or not boolean; if the body is
                    // not JSON, the previous isAuthorization is kept and reapplied below.
                    isAuthorization = jObject.optBoolean("data");
                    // Stores the state through SPUtils along with updating the screen.
                    SPUtils.getInstance(AccountActivity.this).setAuthorization(isAuthorization);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                isShowDialog = false;
                sc_authorization_switcher.setChecked(isAuthorization);
                isShowDialog = true;

                // The label follows the same value as the switch, so both always agree after a
                // successful reply.
                if (isAuthorization) {
                    tv_authorization_status.setText("已开通");
                } else {
                    tv_authorization_status.setText("未开通");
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
    protected void onResume() {
        super.onResume();
        // Runs each time the screen returns, so card, bind state and risk label refresh after the
        // user comes back from the binding or test screens.
        mPresenter.getUserStatus();//得到用户基本信息，来判断是否绑卡
        getAuthorizationStatus();
    }

    /**
     * Entry point for callers; isPersonal is stored under "b", the key onCreate reads.
     */
    public static void startActivity(Context context, boolean isPersonal) {
        Intent intent = new Intent(context, AccountActivity.class);
        intent.putExtra("b", isPersonal);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Only views given this activity as listener arrive here; the first row and the
        // authorization row have their own listeners.
        switch (v.getId()) {
            case R.id.iv_back://返回按钮
                finish();
                break;
            case R.id.tv_name:
                if (isPerson) {
                    Intent intent = new Intent(this, AccountInformationActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, CompanyInformationActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.ll_fengxianceping:
                startActivity(new Intent(this, RiskTestActivity.class));
                break;
            case R.id.ll_setting:
                Intent intent = new Intent(this, SettingsActivity.class);
                // May be null if neither setCompanyData nor setRiskType has run yet.
                intent.putExtra(INTENT_USER_INFO, userInfoData);
                intent.putExtra("isBind", isBind);
                startActivity(intent);
                break;
            case R.id.ll_help:
                startActivity(new Intent(this, HelpCenterActivity.class));
                break;
            case R.id.ll_evaluate:
                // Opens the rating flow through EvaluateUtils with a fixed app-store package name.
                EvaluateUtils.goEvaluate(this, "com.qihoo.appstore");
                break;
            case R.id.ll_about:
                startActivity(new Intent(this, AboutUsActivity.class));
                break;
            case R.id.btn_logout:
                DialogUtils.showWarmingDialog(this, "是否退出登录？", "取消", "确认", new DialogUtils.WarningDialogListener() {
                    @Override
                    public void onNegativeBtnClick() {

                    }

                    @Override
                    public void onPositiveBtnClick() {
                        // Login data is cleared and the global state switched to UnLoggedIn first,
                        // so anything that checks login state afterwards sees a logged-out user.
                        LoginUtils.clear();
                        App.getUserState().setLoginStrategy(new UnLoggedIn());

                        //推送用户标签
                        Set<String> tag = new HashSet<>();
                        // Replaces the device's push tags with one logged-out tag; the callback
                        // only logs, so a failure does not stop logout.
                        tag.add("user_unlogin");
                        JPushInterface.setTags(AccountActivity.this, tag, new TagAliasCallback() {
                            @Override
                            public void gotResult(int statusCode, String s, Set<String> set) {
                                if (statusCode == 0) {
                                    LogUtils.logHugh("推送tag设置成功:" + set);
                                } else {
                                    LogUtils.logHugh("推送tag设置失败：" + s + " status:" + statusCode);
                                }
                            }
                        });

                        //销毁推送别名
                        JPushInterface.setAlias(AccountActivity.this, "unknown_user_type", new TagAliasCallback() {
                            @Override
                            public void gotResult(int statusCode, String s, Set<String> set) {
                                if (statusCode == 0) {
                                    LogUtils.logHugh("推送alias设置成功:set:" + set + " s:" + s);
                                } else {
                                    LogUtils.logHugh("推送alias设置失败：" + s);
                                }
                            }
                        });

                        // Finishes at once without waiting for either push callback.
                        finish();
                    }
                });
                break;
        }
    }

    /**
     * 设置公司数据
     *
     * @param entity
     */
    @Override
    public void setCompanyData(UserInfoEntity.DataEntity entity) {
        // Stored so the settings screen also receives the company entity.
        userInfoData = entity;
        tv_line1_value.setText(entity.getCompanyNm());
        bank_logo.setVisibility(View.GONE);
    }


    /**
     * Fetches the member's bank cards and shows the last four digits of the first; e.g.
     * "6222020200001234" gives " 尾号1234". An empty list or an error leaves the row unchanged.
     */
    public void getBankCard() {
        Map<String, String> params = new HashMap<>();
        params.put("memberId", App.getUserState().getMemberId());
        ClientUtils.useGet("mobile/member/bankCards", params, new ParseResponse<List<BankCodeEntity.DataEntity>>() {
            @Override
            public void onSuccess(List<BankCodeEntity.DataEntity> entity) {
                String bankNo = null;
                if (entity != null && entity.size() > 0) {
                    BankCodeEntity.DataEntity dataEntity = entity.get(0);
                    // A number shorter than four characters gives an empty suffix, so the row
                    // reads " 尾号".
                    bankNo = dataEntity.getBankNo().length() >= 4 ? dataEntity.getBankNo().substring(dataEntity.getBankNo().length() - 4) : "";
                    tv_line1_value.setText(" 尾号" + bankNo);

                    // The logo is shown only when a URL is present; the image resource is looked
                    // up from that URL by ToolUtils.
                    if (!TextUtils.isEmpty(dataEntity.getLogoUrl())) {
                        bank_logo.setVisibility(View.VISIBLE);
                        bank_logo.setImageResource(ToolUtils.getIconIdFromUrlPath(AccountActivity.this, dataEntity.getLogoUrl()));
                    }
                }
            }

            @Override
            public void onError(int errCode, String errMsg) {
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
            }
        }, new TypeToken<List<BankCodeEntity.DataEntity>>() {
        });
    }

    /**
     * 设置是否绑卡
     *
     * @param isBind
     * @param entity
     */
    @Override
    public void setIsBind(boolean isBind, UserInfoEntity entity) {
        // A null entity is ignored, so isBind and the row keep their previous values.
        if (entity != null) {
            AccountActivity.this.isBind = isBind;
            if (isBind) {
                // getBankCard answers later; bankNumber is set right away from the user-status
                // entity.
                getBankCard();
                bankNumber = entity.getData().getBankAccount();
            } else {
                bank_logo.setVisibility(View.GONE);
                tv_line1_value.setText("去绑定");
            }
        }
    }

    /**
     * 设置风险类型；
     *
     * @param entity
     */
    @Override
    public void setRiskType(UserInfoEntity entity) {
        userInfoData = entity.getData();
        // A blank result name means no test result yet, so the row asks the user to take the test.
        if (StringUtil.isStrNull(entity.getData().getCustomResultNm())) {
            tv_fengxianceping_value.setText("去测试");
        } else {
            tv_fengxianceping_value.setText(entity.getData().getCustomResultNm());
        }
    }
}
