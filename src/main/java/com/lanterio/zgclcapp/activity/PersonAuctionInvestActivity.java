/*
 * Drives one investment screen for a lending product: the user types an amount, may pick a coupon,
 * agrees to the terms and confirms. initView reads the intent extras, wires the views and calls
 * getDataFromServer, which asks the presenter for product details and subscribes to EventBus for
 * the user's fund balance. Each edit of the amount recalculates the real payment, revalidates the
 * confirm button and requests the expected interest. investClick validates the input and then
 * either posts an appointment request through gotoSecKill, when a couponId extra is present, or
 * opens a web page through HttpHelper. productEntity and userFundEntity are filled asynchronously,
 * and isToCoupon decides whether onResume clears the form.
 */
package com.lanterio.zgclcapp.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.vise.log.ViseLog;
import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.activity.MFActivity.CheckInvestAvailableActivity;
import com.lanterio.zgclcapp.activity.MFActivity.InvestFinishActivity;
import com.lanterio.zgclcapp.base.BaseActionBarActivity;
import com.lanterio.zgclcapp.bean.CouponEntity;
import com.lanterio.zgclcapp.bean.MFEntity.InformationDetailEntity;
import com.lanterio.zgclcapp.bean.MFEntity.checkInvestAvailableEntity;
import com.lanterio.zgclcapp.bean.UserFundEntity;
import com.lanterio.zgclcapp.listener.ParseResponse;
import com.lanterio.zgclcapp.mvp.presenter.MyInvestment.InvestPresenter;
import com.lanterio.zgclcapp.mvp.view.InvestView;
import com.lanterio.zgclcapp.utils.AllInCalculateUtil;
import com.lanterio.zgclcapp.utils.ClientUtils;
import com.lanterio.zgclcapp.utils.DialogUtils;
import com.lanterio.zgclcapp.utils.DpUtils;
import com.lanterio.zgclcapp.utils.HttpHelper;
import com.lanterio.zgclcapp.utils.LoginUtils;
import com.lanterio.zgclcapp.utils.MoneyFormat;
import com.lanterio.zgclcapp.utils.StringUtil;
import com.lanterio.zgclcapp.utils.ToastUtils;
import com.lanterio.zgclcapp.utils.WaveHelper;
import com.lanterio.zgclcapp.views.PersonalDealPwdDialog;
import com.lanterio.zgclcapp.views.WaveView;
import com.lanterio.zgclcapp.views.XEditText;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

//自然人竞拍投资
public class PersonAuctionInvestActivity extends BaseActionBarActivity<InvestView, InvestPresenter> implements InvestView {
    /**
     * Intent extra keys written by the two startActivityWithId overloads and read back in
     * initView.
     */
    private static final String TITLE = "title";
    private static final String ID = "id";
    private static final String SEC_QUANTITY = "sec_quantity";
    private static final String SEC_CAST_QUANTITY = "sec_cast_quantity";
    /**
     * CONTRACT and PROTOCOL must appear verbatim inside this text, because initFirstClick finds
     * them with indexOf. A missing one gives -1, and setSpan would then throw on the negative
     * start.
     */
    private static final String INTRODUCE = "本人已阅读《借款及担保合同》，《领创账户注册及网站服务协议》,并已完全接受和理解上述文件的全部内容。本人的投资决策完全基于本人的独立自主判断作出，并自愿承担投资该项目所产生的相关风险和全部后果。";
    private static final String CONTRACT = "《借款及担保合同》";
    private static final String PROTOCOL = "《领创账户注册及网站服务协议》";
    private static final String COUPONID = "couponId";
    private XEditText inputNumberTextView;
    private Button allIn;
    private TextView inFactNumber;
    private LinearLayout couponLauout;
    private TextView usableBalance;
    private TextView recharge;
    private TextView prospectiveEarnings;
    private Button agreeButton;
    /**
     * Payment password saved by checkCode. The dialog's validSuccess callback later sends it as
     * payPwd.
     */
    private String code = "";
    private WaveView waveView;
    private WaveHelper mWaveHelper;
    private TextView rate;//预期年化收益
    private TextView limitMonth;//借款期限
    private TextView surplusBalance;//剩余可投
    private TextView couponTitle;//优惠券Tittle
    private TextView exceptMoney;//代收利息
    private TextView dateType;
    //页面恢复时判断是否是从优惠券界面返回，是则不清空页面，否则清空页面
    private boolean isToCoupon = false;
    //代收利息原始值
    private double exceptMoneyNumber = 0;
    /**
     * Amount after any fixed coupon deduction, as last computed by setRealPay or by the
     * coupon-dropping branch of investClick. It is passed to the finish screen on success.
     */
    private double realPayAmt = 0;
    private CheckBox checkBox;
    private UserFundEntity userFundEntity;
    private InformationDetailEntity productEntity;
    private PersonalDealPwdDialog dialog;
    private CouponEntity.DataEntity.RecordsEntity coupon;//优惠券属性
    private String couponId;//优惠卷id
    private String projectTitle;//秒杀项目Tittle
    /**
     * Total and already-cast quantities for the appointment path. They come from the intent and
     * default to 0 when the short starter was used.
     */
    private int sec_quantity;
    private int sec_cast_quantity;

    /**
     * EventBus subscriber for the fund result. It keeps the entity that checkButtonUseable,
     * allInOnclick and investClick require, shows the balance and ends the loading state started
     * in getDataFromServer.
     */
    @Subscribe
    public void getFund(UserFundEntity entity) {
        userFundEntity = entity;
        double balanceValue = entity.getData().getBalance();
        usableBalance.setText(MoneyFormat.formatAddZero(balanceValue));
        hideLoadingView();
    }

    /**
     * String event overload: it only hides the loading view, so the balance label and
     * userFundEntity stay as they were.
     */
    @Subscribe
    public void getFund(String s) {
        hideLoadingView();
    }

    /**
     * Starts the normal path. COUPONID is not put, so initView reads a null couponId and every
     * TextUtils.isEmpty(couponId) check selects the regular investment branch.
     * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the screen.
     */
    public static void startActivityWithId(Context context, String title, String id) {
        Intent intent = new Intent();
        intent.putExtra(TITLE, title);
        intent.putExtra(ID, id);
        intent.setClass(context, PersonAuctionInvestActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Starts the appointment path. A non-empty couponId switches remaining-amount, all-in and
     * submit logic to use quantity and cast_quantity instead of the product's own counts.
     */
    public static void startActivityWithId(Context context, String title, String id, String couponId, int quantity, int cast_quantity) {
        Intent intent = new Intent();
        intent.putExtra(TITLE, title);
        intent.putExtra(ID, id);
        intent.putExtra(COUPONID, couponId);
        intent.putExtra(SEC_QUANTITY, quantity);
        intent.putExtra(SEC_CAST_QUANTITY, cast_quantity);
        intent.setClass(context, PersonAuctionInvestActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected View setMyContentView() {
        // Inflated with a null parent; the base class is handed the returned view.
        View view = getLayoutInflater().inflate((R.layout.activity_invest), null);
        return view;
    }


    @Override
    protected InvestPresenter createPresenter() {
        return new InvestPresenter();
    }

    /**
     * The title extra is used both as the action bar title and as projectTitle, which gotoSecKill
     * forwards to the finish screen.
     */
    @Override
    protected void initView() {
        super.initView();
        setMyActionBarTitle(getIntent().getStringExtra(TITLE));
        projectTitle = getIntent().getStringExtra(TITLE);
        couponId = getIntent().getStringExtra(COUPONID);
        sec_quantity = getIntent().getIntExtra(SEC_QUANTITY, 0);
        sec_cast_quantity = getIntent().getIntExtra(SEC_CAST_QUANTITY, 0);
        ViseLog.d("couponId = " + couponId);
        rate = (TextView) findViewById(R.id.rate);
        limitMonth = (TextView) findViewById(R.id.date);
        dateType = (TextView) findViewById(R.id.date_title);
        surplusBalance = (TextView) findViewById(R.id.surplus_limit);
        inputNumberTextView = (XEditText) findViewById(R.id.edit_number);
        // Ten characters include any grouping commas, so formatted values from the all-in button
        // share the same limit.
        inputNumberTextView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        // Tapping the right drawable empties the field. checkButtonUseable then shows the
        // enter-amount prompt, provided both entities are loaded.
        inputNumberTextView.setDrawableRightListener(new XEditText.DrawableRightListener() {
            @Override
            public void onDrawableRightClick(View view) {
                inputNumberTextView.setText("");
                checkButtonUseable(agreeButton);
                inFactNumber.setText("");
            }
        });
        allIn = (Button) findViewById(R.id.all_in);
        couponLauout = (LinearLayout) findViewById(R.id.coupon_click);
        inFactNumber = (TextView) findViewById(R.id.in_fact_number);
        usableBalance = (TextView) findViewById(R.id.usable_balance);
        recharge = (TextView) findViewById(R.id.recharge);
        prospectiveEarnings = (TextView) findViewById(R.id.introduce_text);
        agreeButton = (Button) findViewById(R.id.agree_btn);
        waveView = (WaveView) findViewById(R.id.wave_view);
        couponTitle = (TextView) findViewById(R.id.coupon_title);
        // Builds the agreement text with its two clickable titles before the rest of the listeners
        // are attached.
        initFirstClick();
        couponLauout.setOnClickListener(getCoupon);
        recharge.setOnClickListener(rechargeCilck);
        inputNumberTextView.addTextChangedListener(textWatcher);
        allIn.setOnClickListener(allInOnclick);
        agreeButton.setOnClickListener(investClick);
        checkBox = (CheckBox) findViewById(R.id.cb_is_agree);
        exceptMoney = (TextView) findViewById(R.id.prospective_earnings);
        initWaveView(waveView);
        getDataFromServer();
        // Checking only swaps the button background. Whether investing may proceed is decided
        // again in investClick through checkBox.isChecked().
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    agreeButton.setBackground(ContextCompat.getDrawable(PersonAuctionInvestActivity.this, R.drawable.default_btn_background_gray));
                } else {
                    agreeButton.setBackground(ContextCompat.getDrawable(PersonAuctionInvestActivity.this, R.drawable.default_btn_background));
                }
            }
        });
    }

    /**
     * Colors each document title and makes it clickable. The first opens ProtocolActivity with 4,
     * the second with 1.
     */
    private void initFirstClick() {
        int index1 = INTRODUCE.indexOf(CONTRACT);
        int index1End = index1 + CONTRACT.length();
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(INTRODUCE);
        ForegroundColorSpan itemOne = new ForegroundColorSpan(getResources().getColor(R.color.primaryBlue));
        spanBuilder.setSpan(itemOne, index1, index1End, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spanBuilder.setSpan(new ClickSpannable(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProtocolActivity.startActivity(PersonAuctionInvestActivity.this, 4);
            }
        }), index1, index1End, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        int index2 = INTRODUCE.indexOf(PROTOCOL);
        // With a single '，' between the two titles, index2 equals index1End + 1, so this end works
        // out to index2 + PROTOCOL.length().
        int index2End = PROTOCOL.length() + index1End + 1;
        ForegroundColorSpan itemTwo = new ForegroundColorSpan(getResources().getColor(R.color.primaryBlue));
        spanBuilder.setSpan(itemTwo, index2, index2End, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spanBuilder.setSpan(new ClickSpannable(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProtocolActivity.startActivity(PersonAuctionInvestActivity.this, 1);
            }
        }), index2, index2End, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        prospectiveEarnings.setMovementMethod(LinkMovementMethod.getInstance());
        prospectiveEarnings.setText(spanBuilder);
    }

    /**
     * Opens the coupon picker in selection mode. isToCoupon is set only when the picker comes back
     * with RESULT_OK, so a cancelled pick still lets onResume reset the form.
     */
    private View.OnClickListener getCoupon = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CouponActivity.start(PersonAuctionInvestActivity.this, true);

        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ViseLog.d("PersonAuctionInvest requestCode = " + requestCode + " resultCode = " + resultCode);
        // A result from the coupon picker that CouponActivity.start opens. Setting isToCoupon here stops onResume, which runs after
        // this callback, from wiping the entered amount and the chosen coupon.
        if (resultCode == RESULT_OK && requestCode == CouponActivity.REQUEST_CODE) {
            isToCoupon = true;
            if (data != null) {
                // The chosen coupon is read from the "data" parcelable extra. A null extra clears
                // the title and restores the plain expected interest below.
                coupon = data.getParcelableExtra("data");
                if (coupon != null) {
                    String couponStr1 = coupon.getCouponNm() + "：";
                    String couponStr;
                    // Type 3 is shown as a percentage and triggers a second interest query once
                    // the amount is positive. Other types are shown in yuan and keep the base
                    // interest text.
                    if (coupon.getCouponType() == 3) {
                        couponStr = couponStr1 + MoneyFormat.formatAddZero(coupon.getCouponAmount()) + "%";
                        // inputAmount is used here because it is the trimmed text saved by the
                        // watcher. Commas are removed before parsing, and unparsable text is
                        // caught and logged.
                        if (!TextUtils.isEmpty(inputAmount)) {
                            try {
                                if (Double.valueOf(inputAmount.replace(",", "")) > 0) {
                                    getExceptCoupon();
                                }
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        couponStr = couponStr1 + MoneyFormat.formatAddZero(coupon.getCouponAmount()) + "元";
                        exceptMoney.setText(String.format("%1$.2f", exceptMoneyNumber));
                    }
                    // Colors the part after the label and colon, excluding the final unit
                    // character. For "券：20元" the range is 2 to 4, covering "20".
                    couponTitle.setText(StringUtil.changeTextColor(couponStr, ContextCompat.getColor(PersonAuctionInvestActivity.this, R.color.propertyOrange), couponStr1.length(), couponStr.length() - 1));

                } else {
                    couponTitle.setText("");
                    exceptMoney.setText(String.format("%1$.2f", exceptMoneyNumber));
                }
            } else {
                coupon = null;
                couponTitle.setText("");
                exceptMoney.setText(String.format("%1$.2f", exceptMoneyNumber));
            }
            // Runs on every OK result, so a fixed coupon's deduction is reapplied to the amount
            // still in the field.
            setRealPay();
        }
    }

    /**
     * Registration happens before LoginUtils.getUserFund, so the getFund subscribers are in place
     * for any event it leads to. The isRegistered check keeps clickButtonRetry from registering
     * twice.
     */
    protected void getDataFromServer() {
        HashMap<String, String> params = new HashMap<>(8);
        params.put("pid", getIntent().getStringExtra(ID));
        mPresenter.getData(params);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        LoginUtils.getUserFund();
        showLoadingView();
    }

    @Override
    public void getDataSuccess(InformationDetailEntity data) {
        hideLoadingView();
        productEntity = data;
        // The server rate is a fraction. For example, 0.085 × 100 is shown as "8.50".
        rate.setText(String.valueOf(String.format("%.2f", data.getData().getRate() * 100)));
        limitMonth.setText(String.valueOf(data.getData().getPeriod()));
        // Period types 1, 2 and 4 map to day, month and year. Any other value leaves the label as
        // it was.
        if (data.getData().getPeriodType() == 1) {
            dateType.setText("天");
        } else if (data.getData().getPeriodType() == 2) {
            dateType.setText("月");
        } else if (data.getData().getPeriodType() == 4) {
            dateType.setText("年");
        }
        //剩余可投
        if (!TextUtils.isEmpty(couponId)){
            // Appointment path: with sec_quantity 1000, sec_cast_quantity 400 and a unit price of
            // 100, the remaining amount is 600 × 100 = 60000.
            int secAmount = (sec_quantity - sec_cast_quantity) * data.getData().getUnitPrice();
            surplusBalance.setText(MoneyFormat.formatAddZero(secAmount));
        }else {
            int count = data.getData().getQuantity() - data.getData().getCastQuantity();
            int result = count * data.getData().getUnitPrice();
            surplusBalance.setText(MoneyFormat.formatAddZero(result));
        }
        // Minimum amount is minimum units × unit price. For example, 5 × 100 gives the hint
        // "500元起投，且以100元递增".
        double limitNumber = data.getData().getMinTenderQuantity() * data.getData().getUnitPrice();

        inputNumberTextView.setHint(MoneyFormat.formatAddZero(limitNumber) + "元起投，且以" + MoneyFormat.formatAddZero(data.getData().getUnitPrice()) + "元递增");

    }

    @Override
    public void getDataFail() {
        showErrorView();
    }

    /**
     * Presenter result of the availability check. Status 0 opens the password dialog; anything
     * else shows the server message on CheckInvestAvailableActivity.
     */
    @Override
    public void checkFinish(checkInvestAvailableEntity data) {
        hideLoadingView();
        if (data.getStatus() == 0) {
            showDialog();
        } else {
            CheckInvestAvailableActivity.startActivityWithInformation(getBaseContext(), 0, data.getMsg());
        }
    }

    @Override
    public void checkFail() {
        hideLoadingView();
        CheckInvestAvailableActivity.startActivityWithInformation(getBaseContext(), 0, "校验投资失败");
    }

    @Override
    public void checkError(String msg) {
        hideLoadingView();
        CheckInvestAvailableActivity.startActivityWithInformation(getBaseContext(), 0, msg);
    }

    /**
     * Reports the password check result back into the dialog created by showDialog.
     */
    @Override
    public void checkCodeSuccess() {
        dialog.setResult(true, "成功");
    }

    @Override
    public void checkCodeError(String s) {
        dialog.setResult(false, s);
    }

    @Override
    public void checkCodeFail() {
    }

    /**
     * Presenter success for the password-dialog submit. It closes the dialog, opens the finish
     * screen with realPayAmt and finishes this screen.
     */
    @Override
    public void investSucces(String s) {
        if (dialog != null) {
            dialog.cancel();
        }
        hideLoadingView();
        InvestFinishActivity.startActivityWithId(this, 0, s,realPayAmt);
        finish();
    }

    /**
     * Failure keeps the screen open and shows the message, so the user can change the amount and
     * retry.
     */
    @Override
    public void investFail(String s) {
        if (dialog != null) {
            dialog.cancel();
        }
        hideLoadingView();
        DialogUtils.showCommonMessage(this, s);
    }

    /**
     * Stores the base interest in exceptMoneyNumber so later coupon texts can append to it. An
     * unparsable value is logged and leaves the display unchanged.
     */
    @Override
    public void getExceptMoney(String money) {
        try {
            Double moneyNumber = Double.valueOf(money);
            exceptMoneyNumber = moneyNumber;
            exceptMoney.setText(String.format("%.2f", moneyNumber));
            // For a rate coupon the extra interest is requested only after the base arrives, so
            // getExceptCoupon builds its combined text on the new base value.
            if (coupon != null && coupon.getCouponType() == 3) {
                try {
                    if (Double.valueOf(inputAmount.replace(",", "")) > 0) {
                        getExceptCoupon();
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected View setErrorView() {
        return super.setErrorView();
    }

    /**
     * Repeats the whole load after the error view's retry button, including the fund request.
     */
    @Override
    protected void clickButtonRetry() {
        super.clickButtonRetry();
        getDataFromServer();
    }


    /**
     * Stops the wave animation, which onResume restarts. Clearing isToCoupon means a coupon result
     * protects only the one resume that follows it.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mWaveHelper != null) {
            mWaveHelper.cancel();
        }
        isToCoupon = false;
    }

    /**
     * Every resume that does not follow a coupon result drops the coupon and empties the amount.
     * The watcher then sets both result labels to "0.00".
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!isToCoupon) {
            coupon = null;
            inputNumberTextView.setText("");
            couponTitle.setText("");
            inFactNumber.setText("");

        }
        if (mWaveHelper != null) {
            mWaveHelper.start();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Appointment submit. It posts the amount, quantity, current coupon and password in one
     * request and skips the presenter's invest call. amount is a double, so an amount of 1500 is
     * sent as "1500.0".
     */
    private void gotoSecKill(final double amount, final int quantity, String psw) {
        Map<String, String> params = new HashMap<>(8);
        params.put("amount", amount + "");
        params.put("memberId", LoginUtils.getMemberId());
        params.put("productId", productEntity.getData().getProductId());
        params.put("quantity", quantity + "");
        // The couponId intent extra is sent as the appointment id. The chosen coupon, if any, goes
        // separately as couponId, or as an empty string.
        params.put("appointmentId", couponId);
        params.put("couponId", coupon != null ? coupon.getCouponId() : "");
        params.put("accountCd", LoginUtils.getInvestorAccountCd());
        params.put("payPwd", psw);
        // Success closes the dialog when one exists and opens the finish screen with the amount,
        // realPayAmt and project title. onError only shows the message, and onFailed does nothing.
        ClientUtils.usePost("mobile/couponAppoint/newAppointment.html", params, new ParseResponse<String>() {
            @Override
            public void onSuccess(String result) {
                if (dialog != null) {
                    dialog.cancel();
                }
                hideLoadingView();
                InvestFinishActivity.startFromSecKill(PersonAuctionInvestActivity.this, amount,realPayAmt,projectTitle);
                finish();
            }

            @Override
            public void onFailed(int code, String message) {

            }

            @Override
            public void onError(int code, String message) {
                DialogUtils.showCommonMessage(PersonAuctionInvestActivity.this, message);
            }

        }, new TypeToken<String>() {
        });
    }


    /**
     * A new dialog replaces the field on each call. Entering a password runs checkCode and
     * switches the dialog UI off while the presenter replies through checkCodeSuccess or
     * checkCodeError.
     */
    protected void showDialog() {
        dialog = new PersonalDealPwdDialog(this);
        dialog.setDealPasswordListner(new PersonalDealPwdDialog.DealPasswordListner() {
            @Override
            public void onFinishInput(String inputCode) {
                if (!TextUtils.isEmpty(inputCode)) {
                    checkCode(inputCode);
                    dialog.setUiStatus(false);
                }
            }

            // Uses the password saved in code. The appointment path calls gotoSecKill; otherwise
            // the parameters go to mPresenter.invest, whose reply lands in investSucces or
            // investFail.
            @Override
            public void validSuccess() {
                // The amount is cut down to whole units. For example, "1,550" with a unit price of
                // 100 gives quantity 15 and amount 1500.
                final int quantity = (int) (Double.parseDouble(inputNumberTextView.getText().toString().replace(",", "")) / productEntity.getData().getUnitPrice());
                final int amount = quantity * productEntity.getData().getUnitPrice();
                if (!TextUtils.isEmpty(couponId)) {
                    gotoSecKill(amount, quantity, code);
                } else {
                    HashMap<String, String> params = new HashMap<String, String>(16);
                    params.put("memberId", LoginUtils.getMemberId());
                    params.put("productId", productEntity.getData().getProductId());
                    params.put("quantity", quantity + "");
                    params.put("amount", amount + "");
                    if (coupon != null) {
                        params.put("couponId", coupon.getCouponId());
                    }
                    params.put("payPwd", code);
                    showLoadingView();
                    mPresenter.invest(params);
                }
            }
        }).show();
        dialog.setButtonText("确认并投资");
    }

    /**
     * Real payment is the typed amount minus a fixed coupon's value. Rate coupons (type 3) and no
     * coupon deduct 0. For example, 1000 with a 20-yuan coupon gives 980.
     */
    protected void setRealPay() {
        double couponMoney;
        if (inputNumberTextView.getText().toString().length() > 0) {
            double oriMoney = Double.parseDouble(inputNumberTextView.getText().toString().replace(",", ""));
            if (coupon != null) {
                if (coupon.getCouponType() == 3) {
                    couponMoney = 0;
                } else {
                    couponMoney = coupon.getCouponAmount();
                }
            } else {
                couponMoney = 0;
            }
            realPayAmt = oriMoney - couponMoney;
            // A zero or negative result leaves the previous text in place, so a coupon worth more
            // than the amount does not display a negative sum.
            if(realPayAmt>0){
                inFactNumber.setText(MoneyFormat.formatAddZero(realPayAmt));
            }
        }
    }


    /**
     * Creates the helper that onPause cancels and onResume starts again, and starts it once here.
     */
    private void initWaveView(WaveView mWaveView) {
        mWaveView.setBorder(0, 0);
        mWaveView.setWaveColor(
                Color.parseColor("#f3f9fe"),
                Color.parseColor("#f3f9fe"));
        mWaveHelper = new WaveHelper(mWaveView);
        mWaveHelper.start();
    }

    private View.OnClickListener rechargeCilck = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            recharge();
        }
    };

    /**
     * onTextChanged reads the view directly, so it sees the new text. inputAmount is refreshed
     * only afterwards, in afterTextChanged.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // A lone "." is excluded because Double.parseDouble(".") throws in setRealPay. Empty
            // or "." text resets both result labels instead.
            if (s.length() > 0 && !s.toString().equals(".")) {
                setRealPay();
                checkButtonUseable(agreeButton);
                getExceptIncome();
            } else {
                inFactNumber.setText("0.00");
                exceptMoney.setText("0.00");
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Trimmed copy of the amount, read later by onActivityResult and getExceptMoney.
            inputAmount = s.toString().trim();
        }
    };
    private String inputAmount = "";

    /**
     * Starts from the gray background and does nothing more until both the product and the fund
     * are loaded. The first failing rule sets the button text and disables it.
     */
    private void checkButtonUseable(Button button) {
        button.setBackground(ContextCompat.getDrawable(this, R.drawable.default_btn_background_gray));
        if (userFundEntity != null && productEntity != null) {
            String investAmtStr = inputNumberTextView.getText().toString().replace(",", "");
            if (StringUtil.isStrNull(investAmtStr)) {
                button.setText("请输入投资金额");
                button.setBackground(ContextCompat.getDrawable(this, R.drawable.btn_orange));
                button.setEnabled(false);
                return;
            }
            double balance = Double.parseDouble(investAmtStr.replace(",", ""));
            // Same remaining-amount formula as getDataSuccess, so the label and the limit agree on
            // both paths.
            int investableAmt = !TextUtils.isEmpty(couponId)
                    ? (sec_quantity - sec_cast_quantity) * productEntity.getData().getUnitPrice()
                    : (productEntity.getData().getQuantity() - productEntity.getData().getCastQuantity()) * productEntity.getData().getUnitPrice();
            // Checks run in this order: balance, remaining amount, minimum, then unit multiple.
            // For example, with balance 10000, remaining 60000, minimum 500 and unit 100, typing
            // 550 passes the first three checks and fails on 550 % 100 = 50.
            if (balance > userFundEntity.getData().getBalance()) {
                button.setText("可用余额不足");
                button.setBackground(ContextCompat.getDrawable(this, R.drawable.btn_orange));
                button.setEnabled(false);

            } else if (balance > investableAmt) {
                button.setText("剩余可投额度不足");
                button.setBackground(ContextCompat.getDrawable(this, R.drawable.btn_orange));
                button.setEnabled(false);

            } else if (balance < productEntity.getData().getMinTenderQuantity() * productEntity.getData().getUnitPrice()) {
                button.setText(MoneyFormat.formatAddZero(productEntity.getData().getMinTenderQuantity() * productEntity.getData().getUnitPrice()) + "元起投");
                button.setBackground(ContextCompat.getDrawable(this, R.drawable.btn_orange));
                button.setEnabled(false);
            } else if (balance % productEntity.getData().getUnitPrice() != 0) {
                button.setText("不是" + MoneyFormat.formatAddZero(productEntity.getData().getUnitPrice()) + "的倍数");
                button.setBackground(ContextCompat.getDrawable(this, R.drawable.btn_orange));
                button.setEnabled(false);
            } else {
                button.setText("同意投资协议并投资");
                button.setBackground(ContextCompat.getDrawable(this, R.drawable.default_btn_background));
                button.setEnabled(true);
                // Only a fully valid amount enables the button. The listener is attached again
                // here, and investClick repeats the agreement, ownership and coupon checks.
                button.setOnClickListener(investClick);
            }
        }
    }


    /**
     * Fills the field with the largest amount allowed, then recalculates the real payment. The
     * text change also fires the watcher.
     */
    private View.OnClickListener allInOnclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //秒杀全投逻辑
            if (!TextUtils.isEmpty(couponId)){
                double sec_result;
                if (userFundEntity == null) {
                    sec_result = 0;
                }else {
                    double balance = userFundEntity.getData().getBalance();
                    double maxInvestMoney = productEntity.getData().getMaxTenderQuantity() * productEntity.getData().getUnitPrice();
                    double lendMoney = productEntity.getData().getAmount();
                    int investableAmt = (sec_quantity - sec_cast_quantity) * productEntity.getData().getUnitPrice();
                    // Smallest of balance, max units × price, product amount and remaining amount,
                    // rounded down to a whole unit. For example, balance 3456.78 against larger
                    // limits gives 3456.78 − 56.78 = 3400.
                    sec_result = Math.min(Math.min(Math.min(balance, maxInvestMoney), lendMoney), investableAmt);
                    double reduce = sec_result % productEntity.getData().getUnitPrice();
                    sec_result -= reduce;
                }
                inputNumberTextView.setText(MoneyFormat.formatAddZero(sec_result));
            }else {
                // The regular path leaves the calculation to AllInCalculateUtil with both
                // entities, either of which may still be null.
                double result = AllInCalculateUtil.calculateAllInMoney(productEntity, userFundEntity);
                inputNumberTextView.setText(MoneyFormat.formatAddZero(result));
            }

            setRealPay();
        }
    };

    /**
     * Guards run in this order: agreement box, product loaded, fund loaded, not the user's own
     * project, non-empty amount. Any failure shows a toast and stops.
     */
    private View.OnClickListener investClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!checkBox.isChecked()) {
                ToastUtils.showToast(PersonAuctionInvestActivity.this, "请阅读并勾选协议！", Toast.LENGTH_SHORT);
            } else if (productEntity == null) {
                ToastUtils.showToast(getBaseContext(), "项目信息查询失败", Toast.LENGTH_SHORT);
            } else if (userFundEntity == null) {
                ToastUtils.showToast(getBaseContext(), "可用余额查询失败", Toast.LENGTH_SHORT);
            } else {
                if (productEntity.getData().getMemberId().equals(LoginUtils.getMemberId())) {
                    ToastUtils.showToast(getBaseContext(), "不能投资自己的借款项目", Toast.LENGTH_SHORT);
                    return;
                }
                if (StringUtil.isStrNull(inputNumberTextView.getText().toString())) {
                    ToastUtils.showToast(getBaseContext(), "请输入金额", Toast.LENGTH_SHORT);
                    return;
                }
                final double investAmt = Double.parseDouble(inputNumberTextView.getText().toString().replace(",", ""));
                // An amount below the coupon's threshold asks first. Continuing drops the coupon
                // and pays the full amount; the negative button changes nothing.
                if (coupon != null && investAmt < coupon.getLimitAmount()) {
                    DialogUtils.showWarmingDialog(PersonAuctionInvestActivity.this, "投资金额不足" + MoneyFormat.formatAddZero(coupon.getLimitAmount()) + "元，无法使用该优惠券！", "重新输入", "继续投资", new DialogUtils.WarningDialogListener() {
                        @Override
                        public void onNegativeBtnClick() {

                        }

                        @Override
                        public void onPositiveBtnClick() {
                            //优惠券设置为无
                            coupon = null;
                            couponTitle.setText("");
                            realPayAmt = investAmt;
                            prepareInvest();
                        }
                    });
                } else {
                    prepareInvest();
                }
            }
        }
    };

    /**
     * Converts the amount to whole units the same way validSuccess does, so 1550 at a price of 100
     * is submitted as 15 units and 1500.
     */
    private void prepareInvest() {
        final int number = (int) (Double.parseDouble(inputNumberTextView.getText().toString().replace(",", "")) / productEntity.getData().getUnitPrice());
        final int totalPrice = number * productEntity.getData().getUnitPrice();
        // The appointment path submits right away with an empty password and no dialog.
        if (!TextUtils.isEmpty(couponId)) {
            gotoSecKill(totalPrice, number, "");
        } else {
            HttpHelper.getAuthorizationStatus(new HttpHelper.OnGetAuthorizationStatusListener() {
                @Override
                public void authorization(boolean aut) {
                    HashMap<String, String> params = new HashMap<String, String>(16);
                    params.put("memberId", LoginUtils.getMemberId());
                    params.put("productId", productEntity.getData().getProductId());
                    params.put("quantity", number + "");
                    params.put("amount", totalPrice + "");
                    // The regular path sends fixed transaction, channel and callback values along
                    // with the order, and the investment continues in the web page opened by
                    // HttpHelper.showWeb.
                    params.put("transactionCode", "42703");
                    params.put("accountCd", LoginUtils.getInvestorAccountCd());
                    params.put("channelType", "3");
                    if (coupon != null) {
                        params.put("couponId", coupon.getCouponId());
                    }
                    params.put("callback", "/member/withDraw.html");
                    HttpHelper.showWeb(PersonAuctionInvestActivity.this, params);
                }
            });
        }
    }

    /**
     * Saves the password in code before the check so validSuccess can reuse it after the presenter
     * confirms.
     */
    private void checkCode(String code) {
        this.code = code;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("memberId", LoginUtils.getMemberId());
        params.put("payPwd", code);
        mPresenter.checkCode(params);
    }

    protected void recharge() {
        LoginUtils.getLoginState().charge(getBaseContext());
    }

    /**
     * Sends the comma-free amount for the base interest. Nothing is sent until the product details
     * have loaded, and the reply arrives in getExceptMoney.
     */
    private void getExceptIncome() {
        if (null != productEntity) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("productId", productEntity.getData().getProductId());
            params.put("castAmount", inputNumberTextView.getText().toString().replace(",", ""));
            mPresenter.getExceptMoney(params);
        }
    }

    /**
     * Asks the server for a rate coupon's extra interest. Nothing is sent without a loaded
     * product, a non-blank amount and a type 3 coupon.
     */
    private void getExceptCoupon() {
        if (null != productEntity) {
            String temp = inputNumberTextView.getText().toString().trim();
            if (!TextUtils.isEmpty(temp)) {
                if (coupon != null && coupon.getCouponType() == 3) {
                    HashMap<String, String> params = new HashMap<String, String>(4);
                    params.put("productId", productEntity.getData().getProductId());
                    params.put("castAmount", inputNumberTextView.getText().toString().replace(",", ""));
                    params.put("couponId", coupon.getCouponId());
                    ClientUtils.useGet("expectProfitCoupon.html", params, new ParseResponse<String>() {
                        @Override
                        public void onSuccess(String result) {
                            try {
                                double temp = Double.valueOf(result);
                                // Base and extra are joined as, for example, "12.34 +1.50". The
                                // range from '+' to the end is passed to
                                // StringUtil.changeTextStyle with a color and a 12sp size
                                // converted to pixels.
                                String except = String.format("%1$.2f", exceptMoneyNumber) + String.format(" +%1$.2f", temp);
                                int start = except.indexOf("+");
                                if (start > -1) {
                                    int end = except.length();
                                    int textSize = DpUtils.sp2px(PersonAuctionInvestActivity.this, 12f);
                                    exceptMoney.setText(StringUtil.changeTextStyle(except, getResources().getColor(R.color.daishoulixi), textSize, start, end));
                                }
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailed(int code, String message) {

                        }

                        @Override
                        public void onError(int code, String message) {

                        }

                    }, new TypeToken<String>() {
                    });
                }
            }
        }
    }

    /**
     * Adapts a View.OnClickListener to a ClickableSpan so a span can run the same callback.
     * LinkMovementMethod calls onClick, which forwards to the wrapped listener.
     */
    private class ClickSpannable extends ClickableSpan implements View.OnClickListener {
        private View.OnClickListener onClickListener;

        public ClickSpannable(View.OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
        }

        @Override
        public void onClick(View widget) {
            onClickListener.onClick(widget);
        }
    }
}
