/*
 * Builds the account tab, which shows either an asset view or a debt view of the logged-in member
 * and routes taps to the screens for recharge, withdrawal, appointments, coupons and history. Data
 * flows getData, then setState, then setProperty or setDebt, then getUserFund, then setFund. Each
 * step reads the cached entity, fundEntity and uncollected totals left by the one before. The
 * isProperty flag, switched by the radio group or forced by getData, picks which view each later
 * render and tap uses. Handlers registered with EventBus in initViews update the appointment
 * badge, the user-level icon and reload on request until onDestroy unregisters them.
 */
package com.lanterio.zgclcapp.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.IdRes;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.vise.log.ViseLog;
import com.lanterio.zgclcapp.LoginState.CompanyLoginedIn;
import com.lanterio.zgclcapp.LoginState.PersonalLoggedIn;
import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.activity.CalendarActivity;
import com.lanterio.zgclcapp.activity.CouponActivity;
import com.lanterio.zgclcapp.activity.DealDetail.DealDetailListActivity;
import com.lanterio.zgclcapp.activity.DebtDetailActivity;
import com.lanterio.zgclcapp.activity.LearnAboutLCActivity;
import com.lanterio.zgclcapp.activity.ManagerAcivity;
import com.lanterio.zgclcapp.activity.MyBorrowActivity;
import com.lanterio.zgclcapp.activity.MyFriendActivity;
import com.lanterio.zgclcapp.activity.MyInvestmentActivity;
import com.lanterio.zgclcapp.activity.MyPaybackActivity;
import com.lanterio.zgclcapp.activity.PropertyDetailActivity2;
import com.lanterio.zgclcapp.activity.RegisterCompanyResult;
import com.lanterio.zgclcapp.activity.RiskTestActivity;
import com.lanterio.zgclcapp.activity.VerifyPersonalBankActivity;
import com.lanterio.zgclcapp.activity.VerifyPersonalNewActivity;
import com.lanterio.zgclcapp.activity.account.AccountActivity;
import com.lanterio.zgclcapp.activity.account.AccountAppointmentActivity;
import com.lanterio.zgclcapp.activity.account.AppointmentConfirmActivity;
import com.lanterio.zgclcapp.activity.account.MessageListActivity;
import com.lanterio.zgclcapp.base.App;
import com.lanterio.zgclcapp.base.BaseFragment;
import com.lanterio.zgclcapp.bean.Checking;
import com.lanterio.zgclcapp.bean.AccountPropertyEntity;
import com.lanterio.zgclcapp.bean.AppointmentInfoBean;
import com.lanterio.zgclcapp.bean.BankCodeEntity;
import com.lanterio.zgclcapp.bean.Event.AppointmentConfirm;
import com.lanterio.zgclcapp.bean.Event.RefreshUserInfo;
import com.lanterio.zgclcapp.bean.Event.UserLevelEvent;
import com.lanterio.zgclcapp.bean.UserFundEntity;
import com.lanterio.zgclcapp.listener.OnHandleNetwork;
import com.lanterio.zgclcapp.listener.ParseResponse;
import com.lanterio.zgclcapp.utils.ClientUtils;
import com.lanterio.zgclcapp.utils.DateUtils;
import com.lanterio.zgclcapp.utils.DialogUtils;
import com.lanterio.zgclcapp.utils.HttpHelper;
import com.lanterio.zgclcapp.utils.LoginUtils;
import com.lanterio.zgclcapp.utils.MoneyFormat;
import com.lanterio.zgclcapp.utils.StringUtil;
import com.lanterio.zgclcapp.utils.ToastUtils;
import com.lanterio.zgclcapp.utils.ToolUtils;
import com.lanterio.zgclcapp.views.AppointmentDialog;
import com.lanterio.zgclcapp.views.DialogAuthorization;
import com.lanterio.zgclcapp.views.WarningDialog;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Layout and listeners are bound in initFindViewById, and every data render goes through
 * setProperty or setDebt on the main thread from the network callbacks.
 */
public class AccountFragment extends BaseFragment {

    /**
     * True renders the asset view and false the debt view. The radio group listener, getData,
     * getUserFund and the click handler all read it. getData forces it back to true for a personal
     * login that is not allowed to borrow.
     */
    public boolean isProperty = true;

    /**
     * Each of these is decoded by setState from the latest account response and is false until the
     * first successful getData.
     */
    private boolean isRecommand;
    private boolean isVerify;
    private boolean isAllowFinance;
    private boolean isRisktest;
    private boolean isSetDealpwd;
    private boolean isCompanyActive;

    /**
     * Captured once in initViews; the message-list tap builds its intent from it.
     */
    private Context context;
    private View view_newmsg;

    private TextView tv_name, tv_income, tv_banlance, tv_income_title, tv_type, tv_loan_num, tv_mine1_num, tv_mine2_num,
            tv_balance_title, tv_coupon_num, tv_mine1, tv_mine2, tv_calendar, tv_calendar_desp, tv_deal_detail, tv_deal_detail_desp,
            appointment_confirm;
    private RadioGroup mRadioGroup;
    private ImageView iv_act_msg, iv_calendar, iv_deal_detail, iv_coupon, image_invited_friends, user_level_icon1;
    private LinearLayout ll_invited_friends, ll_calendar, ll_coupon, ll_btn, iv_person, ll_deal_detail,
            ll_head, ll_mine_line1, ll_mine_line2, ll_bottom_icons, account_appointment;
    private View vStatusBarBG;
    private RelativeLayout rl_top, rl_Property;
    private RadioButton tab_debt, tab_property;
    private TextView tv_title, tv_total_property, tv_coupon_key, tv_coupon_value, friend_title, friend_description;
    private Button btn_withdraw, btn_recharge;
    private SmartRefreshLayout smart_refresh;
    private UserFundEntity fundEntity;
    private AccountPropertyEntity entity;
    private AppointmentDialog appointmentDialog;
    private AppointmentInfoBean appointmentInfoBean;

    private double userBalance = 0.0;  // 账户余额
    private double userFrzBalance = 0.0; // 冻结余额
    /**
     * Written by setProperty from the account response and added to balance and frozen balance in
     * setFund to form the total shown in tv_total_property.
     */
    private double userUnCollectedIncome = 0.0;
    private double userUnCollectedCapital = 0.0;

    /**
     * Both are set from the AppointmentConfirm event. When waitConfirm is true, the appointment
     * tap opens the confirmation screen directly instead of asking the server again.
     */
    private boolean isShowConfirm = false;
    private boolean waitConfirm = false;
    /**
     * Marks that the next appointment status check was started by a tap, so a zero count opens the
     * appointment screen. Only a successful status check resets it.
     */
    private boolean clickAppointmentButton = false;
    /**
     * Shown by checkReconciliation in a closable dialog when the server reports the reconciliation
     * window.
     */
    private String checkingTip = "由于北京银行存管系统日终对账（每天23：30-00：30） 暂无法进行充值、提现等操作，请稍后再试。";
    /**
     * Mirrors the last onHiddenChanged value so setDebt does not recolour the status-bar spacer
     * while this tab is hidden.
     */
    private boolean isHidden = false;
    /**
     * Set to true before leaving for screens that can change account state, and by setProperty.
     * Cleared when getData succeeds.
     */
    private boolean needRefresh = false;

    /**
     * The EventBus registration here must stay paired with the unregister in onDestroy, or the
     * subscriber methods would keep receiving events after the fragment is gone. The layout is
     * inflated without a parent.
     */
    @Override
    public View initViews(LayoutInflater inflater) {
        context = getContext();
        EventBus.getDefault().register(this);
        return inflater.inflate(R.layout.fragment_account, null);
    }

    /**
     * The spacer views are bound in initFindViewById, which must have run before the fragment can
     * be hidden or shown.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isHidden = hidden;
        // When hidden the spacer is painted blue whatever the current view. The host's other tabs
        // are then shown with that colour behind the status bar.
        if (hidden)
            vStatusBarBG.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.propertyBlue));
        else {
            // The name comes from stored login data so it shows before the network answer;
            // setProperty later replaces it with the value from the response.
            if (null != tv_name)
                tv_name.setText(LoginUtils.getRealCd());
            // Restores the orange bar that setDebt skipped while isHidden was true.
            if (!isProperty)
                vStatusBarBG.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.propertyOrange));
            getData();
            // Appointment status is only checked for personal logins; company accounts never show
            // the appointment entry.
            if (App.getUserState().getLoginStrategy() instanceof PersonalLoggedIn) {
                checkAppointmentStatus();
            }
            checkReconciliation();
        }
    }

    /**
     * A true checking flag means the bank's daily reconciliation window is open, so the user is told
     * that recharge and withdrawal are unavailable. Any other value and any failure are ignored.
     */
    private void checkReconciliation() {
        Map<String, String> params = new HashMap<>();
        // The query takes no parameters. Failures and errors are swallowed, so no dialog appears
        // unless the server answers with a true checking flag.
        ClientUtils.useGet("member/transaction/checking", params, new ParseResponse<Checking>() {

            @Override
            public void onSuccess(Checking data) {
                if (data != null && data.isChecking()) {
                    DialogUtils.showClosableDialog(getActivity(), "消息", new SpannableStringBuilder(checkingTip),
                            "确认", false, null);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
            }

            @Override
            public void onError(int code, String msg) {
            }
        }, new TypeToken<Checking>() {
        });
    }

    @Override
    protected void initFindViewById(View view) {
        // All lookups go through findViewThroughId on the inflated root. Every field used by the
        // render methods must be bound here before getData can call them.
        ll_head = (LinearLayout) findViewThroughId(R.id.ll_head);
        ll_bottom_icons = (LinearLayout) findViewThroughId(R.id.ll_bottom_icons);
        ll_mine_line2 = (LinearLayout) findViewThroughId(R.id.ll_mine_line2);
        tv_income_title = (TextView) findViewThroughId(R.id.tv_income_title);
        tv_balance_title = (TextView) findViewThroughId(R.id.tv_balance_title);
        tv_coupon_num = (TextView) findViewThroughId(R.id.tv_coupon_num);
        ll_mine_line1 = (LinearLayout) findViewThroughId(R.id.ll_mine_line1);
        smart_refresh = (SmartRefreshLayout) findViewThroughId(R.id.smart_refresh);
        tv_name = (TextView) findViewThroughId(R.id.tv_name);
        rl_top = (RelativeLayout) findViewThroughId(R.id.rl_top);
        ll_coupon = (LinearLayout) findViewThroughId(R.id.ll_coupon);
        ll_deal_detail = (LinearLayout) findViewThroughId(R.id.ll_deal_detail);
        view_newmsg = (View) findViewThroughId(R.id.view_newmsg);
        ll_invited_friends = (LinearLayout) findViewThroughId(R.id.ll_invited_friends);
        ll_calendar = (LinearLayout) findViewThroughId(R.id.ll_calendar);
        tv_total_property = (TextView) findViewThroughId(R.id.tv_total_property);
        tv_banlance = (TextView) findViewThroughId(R.id.tv_banlance);
        tv_income = (TextView) findViewThroughId(R.id.tv_income);
        tv_title = (TextView) findViewThroughId(R.id.tv_title);
        tv_coupon_key = (TextView) findViewThroughId(R.id.tv_coupon_key);
        friend_title = (TextView) findViewThroughId(R.id.friend_title);
        tv_coupon_value = (TextView) findViewThroughId(R.id.tv_coupon_value);
        friend_description = (TextView) findViewThroughId(R.id.friend_description);
        iv_coupon = (ImageView) findViewThroughId(R.id.iv_coupon);
        image_invited_friends = (ImageView) findViewThroughId(R.id.image_invited_friends);
        account_appointment = (LinearLayout) findViewThroughId(R.id.account_appointment);
        user_level_icon1 = (ImageView) findViewThroughId(R.id.user_level_icon1);
        appointment_confirm = (TextView) findViewThroughId(R.id.appointment_confirm);
        vStatusBarBG = (View) findViewThroughId(R.id.v_status_bar_bg);
        // Sizes the spacer to the status-bar height. onResume sets layout-fullscreen flags so
        // content is drawn under the status bar, and this spacer keeps the header below it.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ToolUtils.getStatusHeight(getContext()));
        vStatusBarBG.setLayoutParams(params);

        ll_btn = (LinearLayout) findViewThroughId(R.id.ll_btn_bg);
        btn_withdraw = (Button) findViewThroughId(R.id.btn_withdraw);
        btn_recharge = (Button) findViewThroughId(R.id.btn_recharge);
        iv_person = (LinearLayout) findViewThroughId(R.id.iv_person);
        tv_mine1 = (TextView) findViewThroughId(R.id.tv_mine1);
        tv_mine1_num = (TextView) findViewThroughId(R.id.tv_mine1_num);
        tv_loan_num = (TextView) findViewThroughId(R.id.tv_loan_num);
        tv_mine2 = (TextView) findViewThroughId(R.id.tv_mine2);
        tv_mine2_num = (TextView) findViewThroughId(R.id.tv_mine2_num);
        tv_calendar = (TextView) findViewThroughId(R.id.tv_calendar);
        tv_calendar_desp = (TextView) findViewThroughId(R.id.tv_calendar_desp);
        tv_deal_detail = (TextView) findViewThroughId(R.id.tv_deal_detail);
        tv_deal_detail_desp = (TextView) findViewThroughId(R.id.tv_deal_detail_desp);
        iv_act_msg = (ImageView) findViewThroughId(R.id.iv_act_msg);
        iv_calendar = (ImageView) findViewThroughId(R.id.iv_calendar);
        iv_deal_detail = (ImageView) findViewThroughId(R.id.iv_deal_detail);
        tv_type = (TextView) findViewThroughId(R.id.tv_type);
        mRadioGroup = (RadioGroup) findViewThroughId(R.id.radio_group);
        tab_debt = (RadioButton) findViewThroughId(R.id.tab_debt);
        tab_property = (RadioButton) findViewThroughId(R.id.tab_property);

        rl_Property = (RelativeLayout) findViewThroughId(R.id.rl_Property);

        tv_name.setText(LoginUtils.getRealCd());
        // Each of these views shares clickListener, which picks its action from the view id.
        ll_mine_line1.setOnClickListener(clickListener);
        ll_mine_line2.setOnClickListener(clickListener);
        btn_withdraw.setOnClickListener(clickListener);
        tv_total_property.setOnClickListener(clickListener);
        btn_recharge.setOnClickListener(clickListener);
        iv_act_msg.setOnClickListener(clickListener);
        iv_person.setOnClickListener(clickListener);
        ll_calendar.setOnClickListener(clickListener);
        ll_coupon.setOnClickListener(clickListener);
        ll_deal_detail.setOnClickListener(clickListener);
        ll_invited_friends.setOnClickListener(clickListener);
        account_appointment.setOnClickListener(clickListener);

        // Pull-to-refresh reloads through getData. Each of its three callbacks calls finishRefresh
        // to stop the spinner.
        smart_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getData();
            }
        });
        // Starts the refresh animation and fires onRefresh, so the first load runs with the
        // spinner visible.
        smart_refresh.autoRefresh();
    }

    /**
     * Any RefreshUserInfo event posted on the bus triggers a full reload of account and fund data.
     */
    @Subscribe
    public void onEvent(RefreshUserInfo userInfo) {
        getData();
    }

    /**
     * Receives the event that checkAppointmentStatus posts. With the default thread mode it runs
     * on the posting thread, which must be the main thread because it changes view visibility.
     */
    @Subscribe
    public void onEvent(AppointmentConfirm event) {
        ViseLog.d("AccountFragment event.hasNew = " +event.hasNew);
        appointment_confirm.setVisibility(event.hasNew ? View.VISIBLE : View.GONE);
        isShowConfirm = event.hasNew;
        waitConfirm = event.hasNew;
    }

    /**
     * The memberId must not be empty. On success it stores the appointment details for the
     * confirmation screen and opens a new AppointmentDialog filled with them. Failures are
     * ignored.
     */
    private void checkAppointment() {
        if (!TextUtils.isEmpty(LoginUtils.getMemberId())) {
            Map<String, String> param = new HashMap<>();
            param.put("memberId", LoginUtils.getMemberId());
            ClientUtils.useGet("mobile/appointmentSet/myappointcheck.html", param, new ParseResponse<AppointmentInfoBean>() {
                @Override
                public void onSuccess(AppointmentInfoBean data) {
                    appointmentInfoBean = data;
                    appointmentDialog = new AppointmentDialog(getActivity());
                    boolean shown = appointmentDialog.isShowing();
                    if (!shown) {
                        appointmentDialog.setData(data);
                        appointmentDialog.show();
                    }
                }

                @Override
                public void onFailed(int code, String msg) {

                }

                @Override
                public void onError(int code, String msg) {

                }
            }, new TypeToken<AppointmentInfoBean>() {
            });
        }
    }

    /**
     * The server returns a count of pending appointments. For example, 3 posts hasNew = true,
     * which shows the badge and sets waitConfirm, then loads the details through checkAppointment.
     * A count of 0 after a tap opens AccountAppointmentActivity instead.
     */
    private void checkAppointmentStatus() {
        if (!TextUtils.isEmpty(LoginUtils.getMemberId())) {
            Map<String, String> param = new HashMap<>();
            param.put("memberId", LoginUtils.getMemberId());
            ClientUtils.useGet("mobile/appointmentSet/isAppointcheck.html", param, new ParseResponse<Integer>() {
                @Override
                public void onSuccess(Integer data) {
                    AppointmentConfirm ac = new AppointmentConfirm();
                    // Comparing the Integer unboxes it, so the response must carry a non-null
                    // count.
                    ac.hasNew = (data > 0);
                    // This fragment is itself a subscriber, so posting here also updates its own
                    // badge and flags through onEvent(AppointmentConfirm).
                    EventBus.getDefault().post(ac);

                    if (data > 0) {
                        checkAppointment();
                    } else {
                        if (clickAppointmentButton) {
                            startActivity(new Intent(getActivity(), AccountAppointmentActivity.class));
                        }
                    }
                    // Reset only on success. After a failure or error the flag stays true until
                    // the next successful check.
                    clickAppointmentButton = false;
                }

                @Override
                public void onFailed(int code, String msg) {
                }

                @Override
                public void onError(int code, String msg) {
                }
            }, new TypeToken<Integer>() {
            });
        }
    }

    /**
     * Company logins have no coupon entry, so the coupon row is hidden for them on every resume.
     */
    private void initViewOnResume() {
        if (App.getUserState().getLoginStrategy() instanceof CompanyLoginedIn) {
            ll_coupon.setVisibility(View.GONE);
        } else {
            ll_coupon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replaces the listener on every render so it holds the entity just drawn. Switching tabs then
     * redraws from that cached data without a request and sets isProperty before rendering.
     */
    private void setupRadioGroup(final AccountPropertyEntity.DataEntity entity) {

        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.tab_debt:
                        isProperty = false;
                        setDebt(entity);
                        break;
                    case R.id.tab_property:
                        isProperty = true;
                        setProperty(entity);
                        break;
                }
            }
        });
    }

    /**
     * Requires entity to hold data whose auditStatus has at least six characters. Positions 1 to 5
     * each hold one flag, where '1' means set and position 0 is not read. For example, "011011"
     * gives recommend, verify, trade password and company active true, and risk test false.
     */
    public void setState() {
        String auditStatus = entity.getData().getAuditStatus();
        // Only the exact value 1 counts as allowed.
        isAllowFinance = entity.getData().getIsAllowFinance() == 1;
        isRecommand = String.valueOf(auditStatus.charAt(1)).equals("1");
        isVerify = String.valueOf(auditStatus.charAt(2)).equals("1");
        isRisktest = String.valueOf(auditStatus.charAt(3)).equals("1");
        isSetDealpwd = String.valueOf(auditStatus.charAt(4)).equals("1");
        isCompanyActive = String.valueOf(auditStatus.charAt(5)).equals("1");
        LoginUtils.setIsCompanyActive(isCompanyActive);
    }

    /**
     * Loads the account summary for the stored memberId, parses it into the entity field, stores
     * the real name and derives flags before rendering. The fund request is chained from here
     * because setFund needs the uncollected totals that setProperty sets first.
     */
    public void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("memberId", LoginUtils.getMemberId());
        ClientUtils.okGetWithMap("https://app.example/proxy/android//mobile/member/account", map, new OnHandleNetwork() {
            @Override
            public void onSuccess(String json) {
                entity = new Gson().fromJson(json,
                        AccountPropertyEntity.class);
                LoginUtils.setRealNm(entity.getData().getRealNm());
                setState();
                // The empty branch keeps the current view for company logins or when borrowing is
                // allowed. A personal login without borrowing permission is forced back to the
                // asset view, matching the hidden radio group in the render methods.
                if (!(App.getUserState().getLoginStrategy() instanceof PersonalLoggedIn)
                        || isAllowFinance) {
                } else {
                    isProperty = true;
                }
                if (isProperty) {
                    setProperty(entity.getData());
                } else {
                    setDebt(entity.getData());
                }

                // Runs after rendering so setFund can add balance and frozen balance to the
                // uncollected totals just stored by setProperty.
                getUserFund();
                needRefresh = false;
                smart_refresh.finishRefresh();
            }

            @Override
            public void onDataError(String msg) {
                smart_refresh.finishRefresh();
            }

            @Override
            public void onFailed() {
                smart_refresh.finishRefresh();
            }
        });

        // Starts right away and does not wait for the account response above.
        App.fetchUserinfo();
    }

    /**
     * Levels 2 to 5 each show their own badge image and level 1 hides it. Any other value leaves
     * the icon as it was.
     */
    @Subscribe
    public void onEvent(UserLevelEvent event) {
        switch (event.level) {
            case 1:
                user_level_icon1.setVisibility(View.GONE);
                break;
            case 2:
                user_level_icon1.setVisibility(View.VISIBLE);
                user_level_icon1.setImageResource(R.drawable.silver);
                break;
            case 3:
                user_level_icon1.setVisibility(View.VISIBLE);
                user_level_icon1.setImageResource(R.drawable.gold);
                break;
            case 4:
                user_level_icon1.setVisibility(View.VISIBLE);
                user_level_icon1.setImageResource(R.drawable.diamond);
                break;
            case 5:
                user_level_icon1.setVisibility(View.VISIBLE);
                user_level_icon1.setImageResource(R.drawable.double_diamond);
                break;
        }
    }

    /**
     * On success the parsed response replaces the cached fundEntity; the local name shadows the
     * account entity field. On either failure the last cached value is redrawn, and it can be
     * null. Nothing is drawn in the debt view, so its repaid-amount text in tv_banlance is not
     * overwritten.
     */
    private void getUserFund() {
        Map<String, String> map = new HashMap<>();
        map.put("memberId", LoginUtils.getMemberId());
        ClientUtils.okGetWithMap("https://app.example/proxy/android//mobile/member/fund", map, new OnHandleNetwork() {
            @Override
            public void onSuccess(String json) {
                UserFundEntity entity = new Gson().fromJson(json,
                        UserFundEntity.class);
                fundEntity = entity;
                if (isProperty)
                    setFund(entity);
            }

            @Override
            public void onDataError(String msg) {
                if (isProperty)
                    setFund(fundEntity);
            }

            @Override
            public void onFailed() {
                if (isProperty)
                    setFund(fundEntity);
            }
        });
    }

    /**
     * Uses fund data only when it is present and its status is 0. The total is capital plus income
     * plus balance plus frozen balance. For example, 1000 + 50 + 200.5 + 10 gives 1260.5 before
     * formatting. Otherwise the balance reads 0.00元 and the total leaves balance and frozen money
     * out.
     */
    private void setFund(UserFundEntity entity) {
        if (entity != null && entity.getData() != null && entity.getStatus() == 0) {
            userBalance = entity.getData().getBalance();
            userFrzBalance = entity.getData().getFrzBalance();
            tv_banlance.setText(MoneyFormat.formatAddZero(userBalance) + "元");
            tv_total_property.setText(MoneyFormat.formatAddZero(
                    userUnCollectedCapital + userUnCollectedIncome + userBalance + userFrzBalance));
        } else {
            tv_banlance.setText("0.00元");
            tv_total_property.setText(MoneyFormat.formatAddZero(
                    userUnCollectedCapital + userUnCollectedIncome));
        }
    }

    /**
     * Each case opens a screen or runs a server check. Several cases depend on isProperty, the
     * login strategy or the bind state read at tap time.
     */
    OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_person:
                    // Marked before leaving, because the account screen can change the data shown
                    // here.
                    needRefresh = true;
                    AccountActivity.startActivity(getActivity(), App.getUserState().getLoginStrategy() instanceof PersonalLoggedIn);
                    break;
                case R.id.iv_act_msg:
                    Intent intent = new Intent(context, MessageListActivity.class);
                    startActivity(intent);
                    break;
                // Passes isProperty so the calendar opens in repayment or collection mode to match
                // the current view.
                case R.id.ll_calendar:
                    //《回款日历 》
                    CalendarActivity.start(getActivity(),isProperty);
                    break;
                case R.id.ll_coupon:
                    // The request code is matched in onActivityResult to reload the coupon count.
                    startActivityForResult(new Intent(getActivity(), CouponActivity.class).putExtra("select",false),CouponActivity.REQUEST_CODE);
                    break;
                // A personal login opens the invite screen with the name from the last account
                // response, or the stored name if none has loaded yet. A company login opens the
                // introduction screen instead.
                case R.id.ll_invited_friends:
                    if (App.getUserState().getLoginStrategy() instanceof PersonalLoggedIn) {
                        //进入邀请好友
                        MyFriendActivity.startMyFriendActivity(getContext(),
                                entity != null ? entity.getData().getRealNm() : LoginUtils.getRealNm());
                    }else {
                        //公司登录后，跳转到了解爱财
                        startActivity(new Intent(getActivity(),
                                LearnAboutLCActivity.class));
                    }
                    break;
                case R.id.ll_deal_detail:
                    //交易记录
                    startActivity(new Intent(getActivity(),
                            DealDetailListActivity.class));
                    break;
                // The same row means lending in the asset view and borrowing in the debt view.
                case R.id.ll_mine_line1:
                    if (isProperty) {
                        //出借
                        startActivity(new Intent(getActivity(),
                                MyInvestmentActivity.class).putExtra("intent_mia_type", 0));
                    } else {
                        //借款
                        startActivity(new Intent(getActivity(),
                                MyBorrowActivity.class));
                    }
                    break;
                // In the asset view this row is shown only when isRecommand is true, so the
                // recommended-projects screen is reachable only then.
                case R.id.ll_mine_line2:
                    if (isProperty) {
                        //推荐项目
                        startActivity(new Intent(getActivity(),
                                ManagerAcivity.class));
                        
                    } else {
                        //我的还款
                        startActivity(new Intent(getActivity(),
                                MyPaybackActivity.class));
                    }
                    break;
                /**
                 * 总资产明细;判断是否数据正常加载
                 */
                case R.id.tv_total_property:
                    // Both the account and fund responses must have loaded. Their data objects
                    // travel as extras, so the detail screens receive exactly what this tab
                    // rendered.
                    if ((entity != null) && (fundEntity != null)) {
                        Intent intent1;
                        if (isProperty) {
                            //总资产明细;
                            intent1 = new Intent(getActivity(), PropertyDetailActivity2.class);
                        } else {
                            intent1 = new Intent(getActivity(), DebtDetailActivity.class);
                        }
                        intent1.putExtra("data", entity.getData());
                        intent1.putExtra("fundData", fundEntity.getData());
                        startActivity(intent1);
                    } else {
                        ToastUtils.showToast(getContext(), "信息获取不完整", Toast.LENGTH_SHORT);
                    }
                    break;
                // A bound account first goes through the server password check, and the withdrawal
                // starts in its notSet callback. An unbound personal user is offered verification.
                // An unbound company goes through getBankCard to the activation screen.
                case R.id.btn_withdraw:
                    if (App.getUserState().isBind()) {
                        //需要绑卡之后跳转
                        HttpHelper.isSetPassword(getActivity(), new HttpHelper.OnIsSetPasswordListener() {
                            @Override
                            public void notSet() {
                                //提现
                                App.getUserState().getLoginStrategy().withDrawals(getContext());
                            }
                        });
                    } else {
                        if(LoginUtils.getLoginState() instanceof PersonalLoggedIn){
                            DialogUtils.showWarmingDialog(getContext(), "您需要完成实名认证及绑卡才能提现", "取消", "立即认证", new DialogUtils.WarningDialogListener() {
                                @Override
                                public void onNegativeBtnClick() {

                                }

                                @Override
                                public void onPositiveBtnClick() {
                                    // With no stored real name the user starts full identity
                                    // verification. Otherwise the bank-card step opens with the
                                    // stored name and ID card.
                                    if(StringUtil.isStrNull(LoginUtils.getRealNm())){
                                        startActivity(new Intent(getActivity(),VerifyPersonalNewActivity.class));
                                    }else{
                                        VerifyPersonalBankActivity.startVerifyActvity(getActivity(),LoginUtils.getRealNm(),LoginUtils.getIdCard());
                                    }
                                    needRefresh = true;
                                }
                            });
                        }else{
                            getBankCard();
                        }
                    }
                    break;
                // Recharge adds a risk-test check before the password check. The wait dialog
                // covers that check and is cancelled in both of its outcomes, and a missing test
                // opens RiskTestActivity.
                case R.id.btn_recharge:
                    if (App.getUserState().isBind()) {
                        DialogUtils.showWaitDialog(getActivity());
                        HttpHelper.isDangerTest(new HttpHelper.OnIsDangerTestResultListener() {
                            @Override
                            public void already() {
                                HttpHelper.isSetPassword(getActivity(), new HttpHelper.OnIsSetPasswordListener() {
                                    @Override
                                    public void notSet() {
                                        //充值
                                        App.getUserState().getLoginStrategy().charge(getContext());
                                    }
                                });
                                // Cancelled as soon as the password check is started, not when its
                                // callback arrives.
                                DialogUtils.cancelWaitDialog();
                            }

                            @Override
                            public void unAlready() {
                                DialogUtils.cancelWaitDialog();
                                startActivity(new Intent(getActivity(), RiskTestActivity.class));
                            }
                        });
                    } else {
                        if(LoginUtils.getLoginState() instanceof PersonalLoggedIn){
                            DialogUtils.showWarmingDialog(getContext(), "您需要完成实名认证及绑卡才能充值", "取消", "立即认证", new DialogUtils.WarningDialogListener() {
                                @Override
                                public void onNegativeBtnClick() {

                                }

                                @Override
                                public void onPositiveBtnClick() {
                                    if(StringUtil.isStrNull(LoginUtils.getRealNm())){
                                        startActivity(new Intent(getActivity(),VerifyPersonalNewActivity.class));
                                    }else{
                                        VerifyPersonalBankActivity.startVerifyActvity(getActivity(),LoginUtils.getRealNm(),LoginUtils.getIdCard());
                                    }
                                    needRefresh = true;
                                }
                            });

                        }else {
                           getBankCard();

                        }
                    }
                    break;
                // A bound account needs authorization first and otherwise gets
                // DialogAuthorization. After the password check, a known pending appointment opens
                // the confirmation screen; otherwise the status is re-queried with the tap flag
                // set. An unbound company login does nothing here.
                case R.id.account_appointment:
                    if (App.getUserState().isBind()) {
                        HttpHelper.getAuthorizationStatus(new HttpHelper.OnGetAuthorizationStatusListener() {
                            @Override
                            public void authorization(boolean aut) {
                            if (!aut) new DialogAuthorization(getActivity()).show();
                            else
                                HttpHelper.isSetPassword(getActivity(), new HttpHelper.OnIsSetPasswordListener() {
                                    @Override
                                    public void notSet() {
                                        if (waitConfirm) {
                                            Intent i = new Intent(getActivity(), AppointmentConfirmActivity.class);
                                            // Holds the details from the last successful
                                            // checkAppointment and is null if none has loaded.
                                            i.putExtra("appointment", appointmentInfoBean);
                                            startActivity(i);
                                        } else {
                                            // Must be set before the request so its success
                                            // callback treats a zero count as a tap and opens the
                                            // appointment screen.
                                            clickAppointmentButton = true;
                                            checkAppointmentStatus();
                                        }
                                    }
                                });
                            }
                        });
                    }else
                        if(LoginUtils.getLoginState() instanceof PersonalLoggedIn){

                            DialogUtils.showWarmingDialog(getContext(), "您需要完成实名认证及绑卡才能充值", "取消", "立即认证", new DialogUtils.WarningDialogListener() {
                                @Override
                                public void onNegativeBtnClick() {

                                }

                                @Override
                                public void onPositiveBtnClick() {
                                    if(StringUtil.isStrNull(LoginUtils.getRealNm())){
                                        startActivity(new Intent(getActivity(),VerifyPersonalNewActivity.class));
                                    }else{
                                        VerifyPersonalBankActivity.startVerifyActvity(getActivity(),LoginUtils.getRealNm(),LoginUtils.getIdCard());
                                    }
                                    needRefresh = true;
                                }
                            });

                        }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Loading happens through autoRefresh, onResume and onHiddenChanged instead.
     */
    @Override
    public void initDatas() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Lets the layout extend under the status bar, where the spacer sized in initFindViewById
        // supplies the colour.
        getActivity().getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        // Each resume reloads the account and fund data and reapplies the coupon-row visibility
        // for the current login type.
        getData();
        initViewOnResume();
    }

    /**
     * Draws the debt view from the cached account data in orange, and a null entity leaves the
     * screen unchanged. It hides the appointment entry and the bottom icons, and shows
     * outstanding, repaid and total borrowed amounts with the count of loans being repaid.
     */
    private void setDebt(AccountPropertyEntity.DataEntity entity) {
        if (entity != null) {
            ll_mine_line2.setVisibility(View.VISIBLE);
            ll_btn.setBackgroundColor(getResources().getColor(R.color.propertyDarkOrange));
            ll_head.setBackgroundColor(getResources().getColor(R.color.propertyOrange));
            rl_top.setBackgroundColor(getResources().getColor(R.color.propertyOrange));
            btn_withdraw.setBackground(getResources().getDrawable(R.drawable.withdraw_deposit_btn_bg2));
            btn_recharge.setBackground(getResources().getDrawable(R.drawable.recharge_btn_bg2));
            // Skipped while hidden, because onHiddenChanged has set the bar blue for the other
            // tabs.
            if (!isHidden)
                vStatusBarBG.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.propertyOrange));

            // The same rule as in setProperty: only a personal login without borrowing permission
            // loses the toggle.
            if (!(App.getUserState().getLoginStrategy() instanceof PersonalLoggedIn)
                    || isAllowFinance) {
                mRadioGroup.setVisibility(View.VISIBLE);
            } else {
                mRadioGroup.setVisibility(View.GONE);
            }
            setupRadioGroup(entity);
            iv_calendar.setImageDrawable(getResources().getDrawable(R.drawable.ic_calendargridnew2));
            iv_deal_detail.setImageDrawable(getResources().getDrawable(R.drawable.ic_jiaoyixiangqing2));
            tv_calendar.setText("还款日历");
            tv_mine1.setText("我的借款");
            tv_mine2.setText("我的还款");
            tv_calendar_desp.setText("还款一目了然");
            tv_title.setText("待还本息(元)");
            ll_bottom_icons.setVisibility(View.GONE);
            tv_income_title.setText("累计借款");
            tv_balance_title.setText("累计已还");
            tv_type.setVisibility(View.VISIBLE);
            tv_type.setText("申请还款");
            tv_type.setBackgroundResource(R.drawable.stroke_white_bg);
            setTypeDrawable();
            // Replaces whatever click action setProperty set, so the label always matches its
            // target after each render.
            tv_type.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), MyPaybackActivity.class));
                }
            });
            tv_total_property.setText(MoneyFormat.formatAddZero(
                    entity.getUnRepayeAmount()));
            tv_banlance.setText(MoneyFormat.formatAddZero(
                    entity.getRepayedAmount()) + "元");
            tv_income.setText(MoneyFormat.formatAddZero(
                    entity.getAllLoanAmount()) + "元");
            tv_mine1_num.setVisibility(View.GONE);
            tv_loan_num.setVisibility(View.VISIBLE);
            account_appointment.setVisibility(View.GONE);
            tv_loan_num.setText("" + entity.getRepayingNum());
            String nextRepayTimeStr;
            // A date of 0 means no upcoming repayment, so only the label and a space precede the
            // amount.
            if (entity.getNextRepayDate() == 0l) {
                nextRepayTimeStr = "下次还款 ";
            } else {
                nextRepayTimeStr = "下次还款"
                        + DateUtils.getDateSimple(entity.getNextRepayDate()) + " ";
            }

            String nextRepayStr = nextRepayTimeStr +
                    MoneyFormat.formatAddZero(
                            entity.getNextRepayAmount()) + "元";
            tv_mine2_num.setVisibility(View.VISIBLE);
            // Colours from the end of the date prefix to the trailing 元. For example, with prefix
            // 下次还款 plus a space (5 chars) and a six-character amount, the string has 12 chars. The
            // range then runs from 5 to 11, the index of 元.
            tv_mine2_num.setText(StringUtil.changeTextColor(nextRepayStr, ContextCompat.getColor(getContext(), R.color.propertyOrange), nextRepayTimeStr.length(), nextRepayStr.length() - 1));
        }
    }

    /**
     * Draws the asset view in blue, and a null entity leaves the screen unchanged. It shows
     * totals, income and the invested amount. It also sets the status label, the second row, the
     * coupon badge, the friend tile and the message dot by login type and audit flags.
     */
    private void setProperty(AccountPropertyEntity.DataEntity entity) {
        if (entity != null) {
            needRefresh = true;
            tab_property.setChecked(true);
            ll_btn.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            ll_head.setBackgroundColor(getResources().getColor(R.color.propertyBlue));
            rl_top.setBackgroundColor(getResources().getColor(R.color.propertyBlue));
            btn_withdraw.setBackground(getResources().getDrawable(R.drawable.withdraw_deposit_btn_bg));
            btn_recharge.setBackground(getResources().getDrawable(R.drawable.recharge_btn_bg));
            // Painted without checking isHidden, unlike setDebt, since blue is also the colour
            // used while hidden.
            vStatusBarBG.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.propertyBlue));
            iv_calendar.setImageDrawable(getResources().getDrawable(R.drawable.ic_calendargridnew));
            iv_deal_detail.setImageDrawable(getResources().getDrawable(R.drawable.ic_jiaoyijilu));
            ll_bottom_icons.setVisibility(View.VISIBLE);
            tv_calendar.setText("回款日历");
            tv_mine1.setText("我的出借");
            tv_mine2.setText("推荐项目");
            tv_title.setText("总资产(元)");
            tv_calendar_desp.setText("回款一目了然");
            tv_income_title.setText("累计利息");
            tv_balance_title.setText("可用余额");
            cleanTypeDrawable();
            tv_type.setText("稳健型");
            tv_type.setBackground(null);
            tv_type.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), RiskTestActivity.class));
                }
            });
            // Stored before setFund runs so the total can include balance and frozen money. The
            // fund request that follows in getData redraws it with fresh figures.
            userUnCollectedCapital = entity.getUnCollectedCapital();
            userUnCollectedIncome = entity.getUnCollectedIncome();
            tv_total_property.setText(MoneyFormat.formatAddZero(
                    userUnCollectedCapital + userUnCollectedIncome));
            // Uses the fund data from the previous load, or none on the first load, until
            // getUserFund's answer arrives.
            setFund(fundEntity);
            tv_income.setText(MoneyFormat.formatAddZero(
                    entity.getTotalIncome()) + "元");
            tv_loan_num.setVisibility(View.GONE);
            tv_mine1_num.setVisibility(View.VISIBLE);
            tv_mine1_num.setText(MoneyFormat.formatAddZero(
                    entity.getTotalInvestAmount()) + "元");
            tv_name.setText(entity.getRealCd());
            if (!(App.getUserState().getLoginStrategy() instanceof PersonalLoggedIn)
                    || isAllowFinance) {
                mRadioGroup.setVisibility(View.VISIBLE);
            } else {
                mRadioGroup.setVisibility(View.GONE);
            }
            setupRadioGroup(entity);
            if (isRecommand) {
                ll_mine_line2.setVisibility(View.VISIBLE);
                tv_mine2_num.setText("" + entity.getApplyNum());
            } else {
                ll_mine_line2.setVisibility(View.GONE);
            }

            // 优惠券有几张，则显示几张，超过99张显示99+
            if (App.getUserState().getLoginStrategy() instanceof PersonalLoggedIn) { // 个人
                // Personal users get one call-to-action in the status label: identity check first,
                // then trade password, then risk test. Only once all three are done is the risk
                // result shown without an arrow. For example, a verified user with a password but
                // no test sees 风险测试.
                account_appointment.setVisibility(View.VISIBLE);
                tv_type.setVisibility(View.VISIBLE);
                if (!isVerify) {
                    // 实名认证
                    tv_type.setText("实名认证");
                    tv_type.setBackgroundResource(R.drawable.stroke_white_bg);
                    setTypeDrawable();
                    tv_type.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The login type is read again at tap time, so a login change since
                            // the render opens nothing but still marks a refresh.
                            if (LoginUtils.getLoginState() instanceof PersonalLoggedIn) {
                                //个人认证
                                startActivity(new Intent(getActivity(), VerifyPersonalNewActivity.class));
                            }
                            needRefresh = true;
                        }
                    });
                } else if (!isSetDealpwd) {
                    // 设置交易密码
                    tv_type.setText("设置交易密码");
                    tv_type.setBackgroundResource(R.drawable.stroke_white_bg);
                    setTypeDrawable();
                    tv_type.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HttpHelper.resetPassword(getActivity());
                            needRefresh = true;
                        }
                    });
                } else if (!isRisktest) {
                    // 风险测试
                    tv_type.setText("风险测试");
                    tv_type.setBackgroundResource(R.drawable.stroke_white_bg);
                    setTypeDrawable();
                    tv_type.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(getActivity(), RiskTestActivity.class));
                            needRefresh = true;
                        }
                    });
                    // Records the untested state so other screens reading the stored risk name see
                    // it.
                    LoginUtils.setRiskNm("未测试");
                } else {
                    tv_type.setText(entity.getCustomResultNm());
                    // Stores the same result text that the label shows.
                    LoginUtils.setRiskNm(entity.getCustomResultNm());
                }

                friend_title.setText("邀请好友");
                friend_description.setText("送50元满减红包");

                // Counts from 1 to 99 show exactly, 100 or more shows 99+, and 0 or less hides the
                // badge. For example, 150 gives 99+.
                if (entity.getAvailableCouponNum() > 0 && entity.getAvailableCouponNum() < 100) {
                    tv_coupon_num.setVisibility(View.VISIBLE);
                    tv_coupon_num.setText("" + entity.getAvailableCouponNum());
                } else if (entity.getAvailableCouponNum() >= 100) {
                    tv_coupon_num.setVisibility(View.VISIBLE);
                    tv_coupon_num.setText("99+");
                } else
                    tv_coupon_num.setVisibility(View.GONE);

                image_invited_friends.setImageResource(R.drawable.ic_yaoqinghaoyou);
            } else { // 公司用户
                // Company accounts swap the invite tile for the borrowing tile and get no coupon
                // badge or appointment entry.
                account_appointment.setVisibility(View.GONE);
                friend_title.setText("我要借款");
                friend_description.setText("借款便捷快速");
                tv_coupon_num.setVisibility(View.GONE);
                image_invited_friends.setImageResource(R.drawable.ic_woyaojiekuan);
                // 尚未激活
                if (!isCompanyActive) {
                    // An inactive company gets a tappable label that starts activation through
                    // getBankCard.
                    tv_type.setText("尚未激活");
                    tv_type.setBackgroundResource(R.drawable.stroke_white_bg);
                    setTypeDrawable();
                    tv_type.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 跳转激活
                            getBankCard();
                        }
                    });
                } else {
                    // Only this path hides tv_type. The personal branch and setDebt set it back
                    // to VISIBLE on the next redraw, and the company branch does not.
                    tv_type.setVisibility(View.INVISIBLE);
                }
            }

            // Any positive notice count shows the red dot on the message icon.
            if (entity.getNoticeNum() > 0) {
                view_newmsg.setVisibility(View.VISIBLE);
            } else {
                view_newmsg.setVisibility(View.GONE);
            }
        }
    }

    /**
     * setCompoundDrawables draws with the drawable's current bounds, so they are set to its
     * intrinsic size first. Without that step the arrow would have empty bounds and not be drawn.
     */
    private void setTypeDrawable() {
        Drawable drawable_right = getResources().getDrawable(R.drawable.white_arrow_in_text);
        drawable_right.setBounds(0, 0, drawable_right.getIntrinsicWidth(),
                drawable_right.getIntrinsicHeight());
        tv_type.setCompoundDrawables(null, null, drawable_right, null);
    }

    /**
     * Removes the arrow so the plain risk result reads as a label rather than a button.
     */
    private void cleanTypeDrawable() {
        tv_type.setCompoundDrawables(null, null, null, null);
    }

    /**
     * Fetches the member's bank cards and opens the activation screen. It passes the first card's
     * number when the list is not empty, and the real code name when an account response has
     * loaded. Both failure callbacks show the same network-error dialog.
     */
    public void getBankCard() {
        Map<String, String> map = new HashMap<>();
        map.put("memberId", App.getUserState().getMemberId());
        ClientUtils.okGetWithMap("https://app.example/proxy/android//mobile/member/bankCards", map, new OnHandleNetwork() {
            @Override
            public void onSuccess(String json) {
                // The local name shadows the account field, which is why the account data below is
                // reached through AccountFragment.this.
                BankCodeEntity entity = new Gson().fromJson(json,
                        BankCodeEntity.class);
                Intent intent = new Intent(getActivity(), RegisterCompanyResult.class);
                intent.putExtra("title_name", "账号激活");
                if (entity.getData().size() > 0)
                    intent.putExtra("code", entity.getData().get(0).getBankNo());
                if (AccountFragment.this.entity != null)
                    intent.putExtra("user_name", AccountFragment.this.entity.getData().getRealCd());
                startActivity(intent);
            }

            @Override
            public void onDataError(String msg) {
                new WarningDialog.Builder(getContext()).setReason("网络故障").setContent("请求失败").setPositiveButton("确定", null).create().show();
            }

            @Override
            public void onFailed() {
                new WarningDialog.Builder(getContext()).setReason("网络故障").setContent("请求失败").setPositiveButton("确定", null).create().show();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Logs every result this fragment receives, including those from requests other than the
        // coupon screen.
        ViseLog.d("AccountFragment requestCode = " +requestCode + " resultCode = " +resultCode);
        // Reloads only for the coupon request when it ends with RESULT_CANCELED.
        if (requestCode == CouponActivity.REQUEST_CODE && resultCode == Activity.RESULT_CANCELED) {
            getData();
        }
    }

    /**
     * Pairs with the registration in initViews so no more events reach this instance after it is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
