/*
 * Shows the detail screen for one loan product and drives its bottom action bar. The launch extras
 * carry the product id, a person-only flag, flash-sale coupon and quantities, or appointment ids.
 * The presenter loads the product and calls getDataSuccess, which stores the entity, classifies
 * the viewer with getUserCheckStatus and, for eligible viewers, registers on EventBus and requests
 * the user's fund. The fund reply arrives in getFund, which calls setInvestEnable to label the bar
 * by product status. Tapping the bar either confirms an appointment or runs login, account-type,
 * verification, card and novice checks before opening an invest screen.
 */
package com.lanterio.zgclcapp.activity.information;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.umeng.socialize.media.UMImage;
import com.vise.log.ViseLog;
import com.lanterio.zgclcapp.LoginState.CompanyLoginedIn;
import com.lanterio.zgclcapp.LoginState.PersonalLoggedIn;
import com.lanterio.zgclcapp.LoginState.UnLoggedIn;
import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.activity.MFActivity.CalclateActivity;
import com.lanterio.zgclcapp.activity.MFActivity.CompanyInvestActivity;
import com.lanterio.zgclcapp.activity.PersonAuctionInvestActivity;
import com.lanterio.zgclcapp.activity.RegisterCompany;
import com.lanterio.zgclcapp.activity.RegisterPersonal;
import com.lanterio.zgclcapp.activity.VerifyPersonalNewActivity;
import com.lanterio.zgclcapp.base.App;
import com.lanterio.zgclcapp.base.BaseActionBarActivity;
import com.lanterio.zgclcapp.bean.Event.AppointmentSuccess;
import com.lanterio.zgclcapp.bean.MFEntity.BannerEntity;
import com.lanterio.zgclcapp.bean.MFEntity.InformationDetailEntity;
import com.lanterio.zgclcapp.bean.UserFundEntity;
import com.lanterio.zgclcapp.fragments.InformationTopFragment;
import com.lanterio.zgclcapp.fragments.managefinancesFragment.InformationBottomFragment;
import com.lanterio.zgclcapp.listener.ParseResponse;
import com.lanterio.zgclcapp.mvp.presenter.InformationDetailPresenter;
import com.lanterio.zgclcapp.mvp.view.InformationDetailView;
import com.lanterio.zgclcapp.utils.ClientUtils;
import com.lanterio.zgclcapp.utils.DialogUtils;
import com.lanterio.zgclcapp.utils.HttpHelper;
import com.lanterio.zgclcapp.utils.LogUtils;
import com.lanterio.zgclcapp.utils.LoginUtils;
import com.lanterio.zgclcapp.utils.MoneyFormat;
import com.lanterio.zgclcapp.utils.StringUtil;
import com.lanterio.zgclcapp.utils.ToastUtils;
import com.lanterio.zgclcapp.views.AppointmentSuccessDialog;
import com.lanterio.zgclcapp.views.CustomShareBoard;
import com.lanterio.zgclcapp.views.DialogAuthorization;
import com.lanterio.zgclcapp.views.DragView.DragLayout;
import com.lanterio.zgclcapp.views.PasswordInputDialog;
import com.lanterio.zgclcapp.views.RegisterDialog;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements the view callbacks that InformationDetailPresenter calls after the load started in
 * getDataFromServer: getDataSuccess, getDataFail and getBannerSuccess.
 */
public class InformationDetailActivity extends BaseActionBarActivity<InformationDetailView, InformationDetailPresenter> implements InformationDetailView {
    /**
     * Intent extra keys shared by the static starters and initView. ID holds the product id, which
     * is sent to the server as "pid" and passed on to the invest screens.
     */
    public static final String ID = "id";
    private static final String ENTITY = "entity";
    /**
     * Read through isPerson(), which treats a missing extra as true, so only an explicit false
     * marks the product as not person-only.
     */
    public static final String IS_PERSON = "is_person";
    public static final String COUPONID = "couponId";
    /**
     * Only startActivityFromSecKill sets this flag. It switches investClick and setInvestEnable to
     * their flash-sale variants.
     */
    public static final String IS_SECKILL = "sec_kill";
    public static final String SECKILL_QUANTITY = "seckill_quantity";
    public static final String SECKILL_CASTQUANTITY = "seckill_castquantity";
    public static final String APPOINTMENT_SET_ID = "appointmentSetId";
    public static final String APPOINTMENT_BID_LOG_ID = "appointmentBidLogId";

    private LinearLayout invest_layout;
    private TextView appointment_confirm;
    private TextView balance;
    private LinearLayout investLayout;
    private TextView investTitle;
    private ImageView calclateIcon;
    private InformationTopFragment topFragment;
    private InformationBottomFragment bottomFragment;
    private InformationDetailEntity entity;
    private DragLayout draglayout;
    private String title;
    /**
     * Starts true. It is cleared when the viewer is logged out or when the fund lookup fails, and
     * setInvestEnable reads it for status 30 to decide whether the balance line stays visible.
     */
    private boolean isShowBalance = true;
    private boolean on_sek_kill = false;
    private String couponId;
    private int sec_quantity;
    private int sec_cast_quantity;
    /**
     * Read from the literal "appointment" extra rather than a constant, so
     * startActivityFromAppointment and initView must keep using the same string. When true, the
     * invest bar is hidden and taps only confirm the appointment.
     */
    private boolean fromAppointment = false;
    private String appointmentSetId;
    private String appointmentBidLogId;


    /**
     * Created with the no-argument constructor, so messages run on the looper of the thread that
     * builds the activity. The countdown callback from the top fragment therefore changes the
     * label there, whatever the message content.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            investTitle.setText("即将开始");
        }
    };
    /**
     * The checks run top to bottom and the first match wins. For example, a logged-in personal
     * user without identity verification on a person-only product gets the verification dialog and
     * never reaches the card-binding or novice checks.
     */
    private View.OnClickListener investClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // In appointment mode every eligibility check is skipped and the tap only sends the
            // confirmation.
            if (fromAppointment) {
                confirmAppointment();
            } else {
                if (App.getUserState().getLoginStrategy() instanceof UnLoggedIn) {
                    RegisterDialog.Builder builder = new RegisterDialog.Builder(InformationDetailActivity.this);
                    builder.create(InformationDetailActivity.this).show();
                } else if (App.getUserState().getLoginStrategy() instanceof CompanyLoginedIn && isPerson()) {
                    DialogUtils.showWarmingDialog(InformationDetailActivity.this, "亲，本标仅面向个人用户", "我知道了", "注册个人用户", new DialogUtils.WarningDialogListener() {
                        @Override
                        public void onNegativeBtnClick() {

                        }

                        @Override
                        public void onPositiveBtnClick() {
                            Intent intent = new Intent();
                            intent.setClass(InformationDetailActivity.this, RegisterPersonal.class);
                            startActivity(intent);
                        }
                    });
                } else if (App.getUserState().getLoginStrategy() instanceof PersonalLoggedIn && !isPerson() && !isLeader()) {
                    //如果已经登录的是个人帐号，当前的标不是个人标,弹窗提醒
                    DialogUtils.showWarmingDialog(InformationDetailActivity.this, "亲，本标仅面向企业用户", "我知道了", "注册企业用户", new DialogUtils.WarningDialogListener() {
                        @Override
                        public void onNegativeBtnClick() {

                        }

                        @Override
                        public void onPositiveBtnClick() {
                            Intent intent = new Intent();
                            intent.setClass(InformationDetailActivity.this, RegisterCompany.class);
                            startActivity(intent);
                        }
                    });

                } else if (!App.getUserState().isIdVerify() && isPerson()) {
                    //如果没有认证身份信息且当前的标是个人标
                    DialogUtils.showWarmingDialog(InformationDetailActivity.this, "亲，您的账户尚未完成实名认证", "我知道了", "去实名认证", new DialogUtils.WarningDialogListener() {
                        @Override
                        public void onNegativeBtnClick() {

                        }

                        @Override
                        public void onPositiveBtnClick() {
                            Intent intent = new Intent();
                            intent.setClass(InformationDetailActivity.this, VerifyPersonalNewActivity.class);
                            startActivity(intent);
                        }
                    });
                } else if (!App.getUserState().isIdVerify() && !isPerson()) {
                    //如果未认证身份并且当前的标不是个人标
                    DialogUtils.showWarmingDialog(InformationDetailActivity.this, "亲，您的账户尚未完成实名认证", "我知道了", null, new DialogUtils.WarningDialogListener() {
                        @Override
                        public void onNegativeBtnClick() {

                        }

                        @Override
                        public void onPositiveBtnClick() {

                        }
                    });
                } else if (!App.getUserState().isBind() && isPerson()) {
                    DialogUtils.showWarmingDialog(InformationDetailActivity.this, "亲，您的账号尚未绑卡", "稍后再去", "去绑卡", new DialogUtils.WarningDialogListener() {
                        @Override
                        public void onNegativeBtnClick() {

                        }

                        @Override
                        public void onPositiveBtnClick() {
                            Intent intent = new Intent();
                            intent.setClass(InformationDetailActivity.this, VerifyPersonalNewActivity.class);
                            startActivity(intent);
                        }
                    });
                } else if (!App.getUserState().isBind() && !isPerson()) {
                    // For non-person products the positive label is null and both callbacks are
                    // empty, so this dialog only informs the user.
                    DialogUtils.showWarmingDialog(InformationDetailActivity.this, "您尚未绑卡", "我知道了", null, new DialogUtils.WarningDialogListener() {
                        @Override
                        public void onNegativeBtnClick() {

                        }

                        @Override
                        public void onPositiveBtnClick() {

                        }
                    });
                } else if (entity == null) {
                    ToastUtils.showToast(InformationDetailActivity.this, "获取产品信息失败", Toast.LENGTH_SHORT);
                } else if (!App.getUserState().isNew() && entity.getData().getIsNovice() == 1) {
                    //如果不是新人投新手标
                    DialogUtils.showWarmingDialog(InformationDetailActivity.this, "亲，本标仅面向新手小鲜肉哦", "我知道了", null, new DialogUtils.WarningDialogListener() {
                        @Override
                        public void onNegativeBtnClick() {

                        }

                        @Override
                        public void onPositiveBtnClick() {

                        }
                    });
                } else {
                    // Flash-sale path. It ends with the return below, so the regular personal and
                    // company branches never run for flash-sale launches.
                    if (on_sek_kill) {
                        // Without a direct password, the user goes through the isSetPassword
                        // callback and then the authorization status check, and only an authorized
                        // user reaches the invest screen; otherwise DialogAuthorization is shown.
                        // With a direct password, only the password dialog stands between the tap
                        // and the invest screen.
                        if (StringUtil.isStrNull(entity.getData().getDirectPassword())) {
                            HttpHelper.isSetPassword(InformationDetailActivity.this, new HttpHelper.OnIsSetPasswordListener() {
                                @Override
                                public void notSet() {
                                    HttpHelper.getAuthorizationStatus(new HttpHelper.OnGetAuthorizationStatusListener() {
                                        @Override
                                        public void authorization(boolean aut) {
                                            if (aut) {
                                                // Forwards the coupon and both flash-sale quantities
                                                // taken from the launch extras, so the invest screen
                                                // receives the same values the top fragment got in
                                                // its arguments.
                                                PersonAuctionInvestActivity.startActivityWithId(InformationDetailActivity.this, title, getIntent().getStringExtra(ID), couponId, sec_quantity, sec_cast_quantity);
                                            } else {
                                                new DialogAuthorization(InformationDetailActivity.this).show();
                                            }
                                        }
                                    });
                                }
                            });

                        } else {
                            DialogUtils.showPswInputDialog(InformationDetailActivity.this, entity.getData().getDirectPassword(), new PasswordInputDialog.PasswordListner() {
                                @Override
                                public void validSuccess() {
                                    PersonAuctionInvestActivity.startActivityWithId(InformationDetailActivity.this, title, getIntent().getStringExtra(ID), couponId, sec_quantity, sec_cast_quantity);
                                }
                            });
                        }
                        return;
                    }
                    // A viewer counts as personal when either the product is person-only or a
                    // personal account is logged in. A leader is excluded here and handled in the
                    // else branch instead.
                    if ((isPerson() || getUserIsPerson()) && !isLeader()) {
                        //如果当前的标是个人标或已经登录的是个人帐号，且不是领投人
                        HttpHelper.isSetPassword(InformationDetailActivity.this, new HttpHelper.OnIsSetPasswordListener() {
                            @Override
                            public void notSet() {
                                if (StringUtil.isStrNull(entity.getData().getDirectPassword())) {
                                    // This branch names the product by the loaded entity's name
                                    // and product id. The else branch uses the title field and the
                                    // id from the intent.
                                    PersonAuctionInvestActivity.startActivityWithId(InformationDetailActivity.this, entity.getData().getProductNm(), entity.getData().getProductId());
                                } else {
                                    DialogUtils.showPswInputDialog(InformationDetailActivity.this, entity.getData().getDirectPassword(), new PasswordInputDialog.PasswordListner() {
                                        @Override
                                        public void validSuccess() {
                                            PersonAuctionInvestActivity.startActivityWithId(InformationDetailActivity.this, entity.getData().getProductNm(), entity.getData().getProductId());
                                        }
                                    });
                                }
                            }
                        });
                    } else {
                        // Reached by leaders and by non-personal viewers on non-person products.
                        // Which screen opens is decided only after the isSetPassword callback
                        // fires.
                        HttpHelper.isSetPassword(InformationDetailActivity.this, new HttpHelper.OnIsSetPasswordListener() {
                            @Override
                            public void notSet() {
                                // A leader is sent to the personal invest screen even on a company
                                // product, using the three-argument starter without coupon or
                                // quantities.
                                if (isLeader()) {
                                    if (StringUtil.isStrNull(entity.getData().getDirectPassword())) {
                                        PersonAuctionInvestActivity.startActivityWithId(InformationDetailActivity.this, title, getIntent().getStringExtra(ID));
                                    } else {
                                        DialogUtils.showPswInputDialog(InformationDetailActivity.this, entity.getData().getDirectPassword(), new PasswordInputDialog.PasswordListner() {
                                            @Override
                                            public void validSuccess() {
                                                PersonAuctionInvestActivity.startActivityWithId(InformationDetailActivity.this, title, getIntent().getStringExtra(ID));
                                            }
                                        });
                                    }
                                } else {
                                    if (StringUtil.isStrNull(entity.getData().getDirectPassword())) {
                                        CompanyInvestActivity.startActivityWithId(InformationDetailActivity.this, title, getIntent().getStringExtra(ID));
                                    } else {
                                        DialogUtils.showPswInputDialog(InformationDetailActivity.this, entity.getData().getDirectPassword(), new PasswordInputDialog.PasswordListner() {
                                            @Override
                                            public void validSuccess() {
                                                CompanyInvestActivity.startActivityWithId(InformationDetailActivity.this, title, getIntent().getStringExtra(ID));
                                            }
                                        });
                                    }
                                }

                            }
                        });
                    }
                }
            }
        }
    };

    /**
     * Opens the calculator with the loaded entity once the isSetPassword callback fires. The
     * entity is passed as it stands, so it is null if the product has not loaded yet.
     */
    private View.OnClickListener calclateClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            HttpHelper.isSetPassword(InformationDetailActivity.this, new HttpHelper.OnIsSetPasswordListener() {
                @Override
                public void notSet() {
                    CalclateActivity.startActivityWithData(InformationDetailActivity.this, entity);
                }
            });
        }
    };
    /**
     * setInvestEnable swaps this in for investClick on non-investable statuses. Nothing in this
     * class restores investClick afterwards.
     */
    private View.OnClickListener couldntInvestClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ToastUtils.showToast(InformationDetailActivity.this, "当前项目不能投资", Toast.LENGTH_SHORT);
        }
    };


    /**
     * Plain launch: only the person-only flag and product id are set, so flash-sale and
     * appointment modes both stay off.
     */
    public static void startActivityWithId(Context context, boolean isPerson, String id) {
        Intent intent = new Intent();
        intent.putExtra(IS_PERSON, isPerson);
        intent.putExtra(ID, id);
        intent.setClass(context, InformationDetailActivity.class);
        context.startActivity(intent);
    }

    /**
     * Flash-sale launch. The coupon and quantities it stores are forwarded both to the top
     * fragment and to PersonAuctionInvestActivity.
     */
    public static void startActivityFromSecKill(Context context, boolean isPerson, String id, String couponId, int quantity, int cash_quantity) {
        Intent intent = new Intent();
        intent.putExtra(IS_PERSON, isPerson);
        intent.putExtra(ID, id);
        intent.putExtra(COUPONID, couponId);
        intent.putExtra(IS_SECKILL, true);
        intent.putExtra(SECKILL_QUANTITY, quantity);
        intent.putExtra(SECKILL_CASTQUANTITY, cash_quantity);
        intent.setClass(context, InformationDetailActivity.class);
        context.startActivity(intent);
    }

    /**
     * Appointment launch. It always marks the product as person-only, so isPerson() is true in
     * this mode.
     */
    public static void startActivityFromAppointment(Context context, String id, String appointmentSetId, String appointmentBidLogId) {
        Intent intent = new Intent();
        intent.putExtra(IS_PERSON, true);
        intent.putExtra(ID, id);
        intent.putExtra(APPOINTMENT_SET_ID, appointmentSetId);
        intent.putExtra(APPOINTMENT_BID_LOG_ID, appointmentBidLogId);
        intent.putExtra("appointment", true);
        intent.setClass(context, InformationDetailActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected View setMyContentView() {
        View view = getLayoutInflater().inflate(R.layout.infomation_detail_activity, null);
        return view;
    }

    /**
     * Reads every launch extra before building the top fragment, because the fragment's arguments
     * need the flash-sale values. The server fetch runs last so all views and fragments exist when
     * the presenter answers.
     */
    @Override
    protected void initView() {
        super.initView();
        setMyImageViewRight(R.drawable.share_icon);
        on_sek_kill = getIntent().getBooleanExtra(IS_SECKILL, false);
        fromAppointment = getIntent().getBooleanExtra("appointment", false);
        appointmentSetId = getIntent().getStringExtra(APPOINTMENT_SET_ID);
        appointmentBidLogId = getIntent().getStringExtra(APPOINTMENT_BID_LOG_ID);
        ViseLog.d("on_sek_kill = " + on_sek_kill);
        couponId = getIntent().getStringExtra(COUPONID);
        sec_quantity = getIntent().getIntExtra(SECKILL_QUANTITY, 0);
        sec_cast_quantity = getIntent().getIntExtra(SECKILL_CASTQUANTITY, 0);
        calclateIcon = (ImageView) findViewById(R.id.calculate_icon);
        calclateIcon.setOnClickListener(calclateClick);
        investLayout = (LinearLayout) findViewById(R.id.invest);
        balance = (TextView) findViewById(R.id.balance);
        investTitle = (TextView) findViewById(R.id.invest_title);
        appointment_confirm = (TextView) findViewById(R.id.appointment_confirm);
        invest_layout = (LinearLayout) findViewById(R.id.invest_layout);
        investLayout.setOnClickListener(investClick);
        topFragment = new InformationTopFragment();
        Bundle bundle = new Bundle();
        // These keys are read by InformationTopFragment; renaming them here must be mirrored
        // there.
        bundle.putBoolean("on_sek_kill", on_sek_kill);
        bundle.putInt("quantity", sec_quantity);
        bundle.putInt("cast_quantity", sec_cast_quantity);
        topFragment.setArguments(bundle);
        bottomFragment = new InformationBottomFragment();

        // Every countdown status change posts message 0 to handler, which sets the invest label to
        // the upcoming-start text.
        topFragment.setTimeCountListener(new InformationTopFragment.TimeCountListener() {
            @Override
            public void onTimeStatusChanged() {
                handler.sendEmptyMessage(0);

            }
        });

        // Both fragments go into the first and second containers in one transaction, before the
        // data arrives. Their data is supplied later through topFragment.setData.
        getSupportFragmentManager().beginTransaction().add(R.id.first, topFragment).add(R.id.second, bottomFragment)
                .commit();
        draglayout = (DragLayout) findViewById(R.id.drag_layout);

        // Only one of the two bars is shown. Because setInvestEnable returns early in appointment
        // mode, the hidden invest bar is never relabelled.
        if (fromAppointment) {
            appointment_confirm.setVisibility(View.VISIBLE);
            invest_layout.setVisibility(View.GONE);
        } else {
            appointment_confirm.setVisibility(View.GONE);
            invest_layout.setVisibility(View.VISIBLE);
        }

        getDataFromServer();
    }

    /**
     * Builds share text from the loaded product. Period type 1 gives days, 2 months, 4 years, and
     * any other value falls back to months. A rate of 0.085 prints as "8.50"%. The minimum amount
     * is minTenderQuantity times unitPrice, for example 10 × 100 = 1000, formatted with
     * MoneyFormat.formatAddZero.
     */
    @Override
    public void clickMyRightView() {
        super.clickMyRightView();
        if(entity == null) {
            ToastUtils.showToast(this, "获取产品信息失败", Toast.LENGTH_SHORT);
        } else {
            String period = "月";
            if (entity.getData().getPeriodType() == 1) {
                period = "天";
            } else if (entity.getData().getPeriodType() == 2) {
                period = "月";
            } else if (entity.getData().getPeriodType() == 4) {
                period = "年";
            }
            // This local title shadows the field of the same name. It is read fresh from the
            // entity rather than from the value stored in getDataSuccess.
            String title = entity.getData().getProductNm();
            String content = "预期年化利率：" + String.format("%.2f", entity.getData().getRate() * 100) + "%；投资期限：" +
                    entity.getData().getPeriod() + period + "；借款金额：" + MoneyFormat.formatAddZero(entity.getData().getAmount()) + "元；" +
                    "起投金额：" + MoneyFormat.formatAddZero(entity.getData().getMinTenderQuantity() * entity.getData().getUnitPrice()) + "元；";
            // The share link ends with the product id as its pid parameter, and the QR code bar is
            // turned off before the board is shown at the bottom of the window.
            CustomShareBoard customShareBoard = new CustomShareBoard(this, title, content, new UMImage(this, R.mipmap.app_icon), "https://mobile.lending-platform.example/product/direct/detail/show.html?pid=" + entity.getData().getProductId());
            customShareBoard.setIsShowQRCodeBar(false);
            customShareBoard.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM,
                    0, 0);
        }
    }

    /**
     * Sends the product id from the launch intent as "pid". The loading view stays up until
     * getDataSuccess, getDataFail or a fund event hides it.
     */
    private void getDataFromServer() {
        HashMap<String, String> params = new HashMap<>();
        params.put("pid", getIntent().getStringExtra(ID));
        showLoadingView();
        mPresenter.getData(params);
    }


    /**
     * Receives the fund result posted after LoginUtils.getUserFund(). It is reachable only after
     * getDataSuccess registers this activity. Status 0 shows the balance; anything else hides it.
     * Either way the bar is then refreshed by setInvestEnable.
     */
    @Subscribe
    public void getFund(UserFundEntity entity) {
        hideLoadingView();
        if (entity != null && entity.getStatus() == 0) {
            isShowBalance = true;
            balance.setVisibility(View.VISIBLE);
            double balance2 = entity.getData().getBalance();
            balance.setText("可用余额 " + MoneyFormat.formatAddZero(balance2) + " 元");
        } else {
            isShowBalance = false;
            balance.setVisibility(View.GONE);
        }

        setInvestEnable();
    }

    /**
     * Receives any String event posted on the default bus while this activity is registered and
     * treats it as a failed fund lookup. It does not call setInvestEnable, so the bar keeps the
     * label set in getDataSuccess.
     */
    @Subscribe
    public void getFund(String msg) {
        hideLoadingView();
        isShowBalance = false;
        balance.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private boolean getUserIsPerson() {
        return LoginUtils.getLoginState() instanceof PersonalLoggedIn ? true : false;
    }

    /**
     * Each later check overwrites check, but the three conditions depend on different login types
     * and cannot all hold at once. For example, a company login on a person-only product returns
     * 2, and a logged-out viewer always returns 3.
     */
    private int getUserCheckStatus() {
        //0.可投 1.企业专享 2.个人专享 3.未登录
        int check = 0;
        if (LoginUtils.getLoginState() instanceof PersonalLoggedIn && !isPerson() && !isLeader()) {
            check = 1;
        }
        if (LoginUtils.getLoginState() instanceof CompanyLoginedIn && isPerson()) {
            check = 2;
        }
        if (LoginUtils.getLoginState() instanceof UnLoggedIn) {
            check = 3;
        }
        LogUtils.logHugh("userCheckStatus:" + check);
        return check;
    }


    /**
     * Does nothing before the product loads or in appointment mode. Only statuses 30, 32, 60, 80,
     * 90 and 100 change the bar; any other status leaves it as getDataSuccess set it. For example,
     * status 30 shows the calculator, enables the bar and labels it for investing, or as reserved
     * in flash-sale mode.
     */
    private void setInvestEnable() {
        if (entity == null) {
            return;
        }
        if(fromAppointment){
            return;
        }
        switch (entity.getData().getStatus()) {
            case 30:
                calclateIcon.setVisibility(View.VISIBLE);
                investTitle.setText("立即出借");
                if (on_sek_kill) {
                    investTitle.setText("已预约");
                }
                investLayout.setEnabled(true);
                if (isShowBalance)
                    balance.setVisibility(View.VISIBLE);
                else
                    balance.setVisibility(View.GONE);
                break;
            case 32:

                calclateIcon.setVisibility(View.GONE);
                // The presale label is written only when the top fragment's isCount flag is false.
                // When the flag is true, the label written by the countdown handler is kept.
                if (!topFragment.isCount) {
                    investTitle.setText("预热中");
                }
                balance.setVisibility(View.GONE);

                // Outside flash-sale mode, status 32 swaps in the "cannot invest" toast. In
                // flash-sale mode investClick stays attached and only the label changes.
                if (!on_sek_kill) {
                    investLayout.setOnClickListener(couldntInvestClick);
                } else {
                    if (!topFragment.isCount) {
                        investTitle.setText("预约中");
                    }
                }
                break;
            case 60:
                calclateIcon.setVisibility(View.GONE);
                investTitle.setText("满标审核中");
                investLayout.setBackgroundColor(getResources().getColor(R.color.money_green));
                balance.setVisibility(View.GONE);
                investLayout.setOnClickListener(couldntInvestClick);
                break;
            // Status 80 is handled exactly like 60, with the same label, colour and toast
            // listener.
            case 80:
                calclateIcon.setVisibility(View.GONE);
                investTitle.setText("满标审核中");
                investLayout.setBackgroundColor(getResources().getColor(R.color.money_green));
                balance.setVisibility(View.GONE);
                investLayout.setOnClickListener(couldntInvestClick);
                break;
            case 90:
                calclateIcon.setVisibility(View.GONE);
                investTitle.setText("还款中");
                balance.setVisibility(View.GONE);
                investLayout.setBackgroundColor(getResources().getColor(R.color.money_green));
                investLayout.setOnClickListener(couldntInvestClick);
                break;
            // Only the fully-repaid status also changes the text colour, and its background uses
            // the complete colour instead of money_green.
            case 100:
                calclateIcon.setVisibility(View.GONE);
                investTitle.setText("已还完");
                balance.setVisibility(View.GONE);
                investLayout.setBackgroundColor(getResources().getColor(R.color.complete));
                investLayout.setOnClickListener(couldntInvestClick);
                investTitle.setTextColor(getResources().getColor(R.color.dark_text_color_1));
                break;
        }
    }

    /**
     * A missing extra counts as person-only, so every starter that omits IS_PERSON yields a
     * personal product.
     */
    private boolean isPerson() {
        return getIntent().getBooleanExtra(IS_PERSON, true);
    }

    /**
     * Returns false when the entity, its data, the leader id or the logged-in member id is
     * missing. Otherwise it compares the member id with the product's leader. This lets it run
     * safely from investClick before the product loads.
     */
    private boolean isLeader() {
        String uid = LoginUtils.getMemberId();
        return entity == null ? false : entity.getData() == null ? false : StringUtil.isStrNull(entity.getData().getLeader()) ? false : StringUtil.isStrNull(uid) ? false : uid.equals(entity.getData().getLeader());
    }

    @Override
    protected InformationDetailPresenter createPresenter() {
        return new InformationDetailPresenter();
    }

    /**
     * Sends nothing unless both appointment ids are non-empty. The wait dialog is closed on
     * success, error and failure alike. On success an AppointmentSuccess event is posted, and the
     * confirm label changes only after the success dialog is dismissed.
     */
    private void confirmAppointment() {
        if (!TextUtils.isEmpty(appointmentBidLogId) && !TextUtils.isEmpty(appointmentSetId)) {
            Map<String, String> param = new HashMap<>();
            param.put("appointmentSetId", appointmentSetId);
            param.put("appointmentBidLogId", appointmentBidLogId);
            DialogUtils.showWaitDialog(InformationDetailActivity.this);
            ClientUtils.useGet("mobile/appointmentSet/comfirmAppointmentSet.html", param, new ParseResponse<Object>() {
                @Override
                public void onSuccess(Object data) {
                    AppointmentSuccessDialog successDialog = new AppointmentSuccessDialog(InformationDetailActivity.this);
                    successDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            appointment_confirm.setText("预约成功");
                        }
                    });
                    successDialog.show();
                    EventBus.getDefault().post(new AppointmentSuccess());
                    DialogUtils.cancelWaitDialog();
                }

                @Override
                public void onError(int code, String message) {
                    DialogUtils.cancelWaitDialog();
                }

                @Override
                public void onFailed(int code, String message) {
                    DialogUtils.cancelWaitDialog();
                }
            }, new TypeToken<Object>() {
            });
        }
    }

    /**
     * Stores the entity first, because setInvestEnable, isLeader, investClick and the share board
     * all read it. Cases 1–3 lock dragging and put a restriction or login label on the bar. Only
     * the default case, where the viewer may invest, enables dragging and calls setInvestEnable at
     * once; it runs again when the fund result arrives in getFund.
     */
    @Override
    public void getDataSuccess(InformationDetailEntity entity) {
        hideLoadingView();
        investLayout.setVisibility(View.VISIBLE);
        this.entity = entity;
        title = entity.getData().getProductNm();
        setMyActionBarTitle(title);
        switch (getUserCheckStatus()) {
            case 1:
                draglayout.setDragable(false);
                topFragment.setShowUpIndicate(false);
                investTitle.setText("企业专享");
                if (LoginUtils.getLoginState() instanceof CompanyLoginedIn) {
                    isShowBalance = true;
                    balance.setVisibility(View.VISIBLE);
                    EventBus.getDefault().register(this);
                    LoginUtils.getUserFund();
                }
                break;
            case 2:
                draglayout.setDragable(false);
                topFragment.setShowUpIndicate(false);
                investTitle.setText("个人专享");
                if (LoginUtils.getLoginState() instanceof PersonalLoggedIn) {
                    isShowBalance = true;
                    balance.setVisibility(View.VISIBLE);
                    EventBus.getDefault().register(this);
                    LoginUtils.getUserFund();
                }
                break;
            // A logged-out viewer never registers on EventBus or requests the fund, so getFund
            // never runs and the bar keeps the login label.
            case 3:
                draglayout.setDragable(false);
                topFragment.setShowUpIndicate(false);
                investTitle.setText("登录查看详情");
                isShowBalance = false;
                balance.setVisibility(View.GONE);
                break;
            default:
                draglayout.setDragable(true);
                topFragment.setShowUpIndicate(true);
                isShowBalance = true;
                balance.setVisibility(View.VISIBLE);
                // Registration must happen before getUserFund so the fund result posted on the bus
                // reaches getFund.
                EventBus.getDefault().register(this);
                LoginUtils.getUserFund();
                setInvestEnable();
                break;
        }
        // Runs for every check status, so the top fragment always shows the product even when
        // investing is restricted.
        topFragment.setData(entity);
    }

    /**
     * Replaces the loading view with the error view. Its retry button leads to clickButtonRetry,
     * which fetches the product again.
     */
    @Override
    public void getDataFail() {
        hideLoadingView();
        showErrorView();
    }

    /**
     * No banner data is used here; the callback only clears the loading view.
     */
    @Override
    public void getBannerSuccess(BannerEntity entity) {
        hideLoadingView();
    }

    /**
     * Repeats the same request as initView, using the product id still held in the launch intent.
     */
    @Override
    protected void clickButtonRetry() {
        super.clickButtonRetry();
        getDataFromServer();
    }
}
