/*
 * Shows one regular product so the user can bid on it with a chosen rate and amount, or withdraw a
 * bid already placed. initView wires the listeners, then getDataFromServer asks the presenter for
 * the product and asks LoginUtils for the user's funds, which come back through the EventBus
 * getFund handlers. getDataSuccess fills the screen and calls getInvestFlag, and getFlagSuccess
 * then sets the main button either to bid or to withdraw ("撤标"). A bid runs investOnclick's
 * checks, then getPhoneList and the SMS dialog unless skipCheckCode is set, then invest(). A
 * withdrawal runs prepare, checkRecallInvestSuccess and recallInvest, and ends in checkSuccess or
 * checkFail.
 */
package com.lanterio.zgclcapp.activity.MFActivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.activity.CouponActivity;
import com.lanterio.zgclcapp.activity.ProtocolActivity;
import com.lanterio.zgclcapp.base.App;
import com.lanterio.zgclcapp.base.BaseActionBarActivity;
import com.lanterio.zgclcapp.bean.CouponEntity;
import com.lanterio.zgclcapp.bean.MFEntity.CheckCodeEntity;
import com.lanterio.zgclcapp.bean.MFEntity.InformationDetailEntity;
import com.lanterio.zgclcapp.bean.MFEntity.IsInvestEntity;
import com.lanterio.zgclcapp.bean.UserFundEntity;
import com.lanterio.zgclcapp.mvp.presenter.MFPresenter.InvestForRegularMoneyPresenter;
import com.lanterio.zgclcapp.mvp.view.InvestForRegularMoneyView;
import com.lanterio.zgclcapp.utils.AllInCalculateUtil;
import com.lanterio.zgclcapp.utils.DialogUtils;
import com.lanterio.zgclcapp.utils.LoginUtils;
import com.lanterio.zgclcapp.utils.MoneyFormat;
import com.lanterio.zgclcapp.utils.StringUtil;
import com.lanterio.zgclcapp.utils.ToastUtils;
import com.lanterio.zgclcapp.utils.WaveHelper;
import com.lanterio.zgclcapp.views.CompanySMSDialog;
import com.lanterio.zgclcapp.views.WaveView;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Description:定期理财详情
 */

public class InvestForRegularMoneyActivity extends BaseActionBarActivity<InvestForRegularMoneyView, InvestForRegularMoneyPresenter> implements InvestForRegularMoneyView {

    /**
     * Keys for the extras written by startActivityWithId; getDataFromServer reads the ID extra
     * back and sends it as the "pid" parameter.
     */
    private static final String TITLE = "title";
    private static final String ID = "id";
    /**
     * initFirstClick finds CONTRACT and PROTOCOL inside this text with indexOf, so both titles
     * must appear in it exactly as written; otherwise indexOf returns -1 and setSpan throws
     * IndexOutOfBoundsException.
     */
    private static final String INTRODUCE = "本人已阅读《借款及担保合同》，《示例账户注册及网站服务协议》,并已完全接受和理解上述文件的全部内容。本人的出借决策完全基于本人的独立自主判断作出，并自愿承担该项目所产生的相关风险和全部后果。";
    private static final String PROTOCOL = "《示例账户注册及网站服务协议》";
    private static final String CONTRACT = "《借款及担保合同》";

    private WaveView waveView;
    private Button add;
    private Button minus;
    private Button allIn;
    private EditText editRate;
    private EditText inputNumber;
    private LinearLayout coup;
    private TextView recharge;
    private TextView usableBalance;
    private TextView prospectiveEarnings;
    private CheckBox cbIsAgree;
    private Button agreeButton;
    private CompanySMSDialog dialog;

    private TextView dateType;
    private TextView rate;
    private TextView month;
    private TextView inFactNumber;
    private TextView exceptMoney;

    /**
     * getDataSuccess sets this field and entity to the same object, and both stay null until then;
     * checkButtonUseable returns early while this one is null.
     */
    private InformationDetailEntity productEntity;
    /**
     * Null when no coupon is chosen. onActivityResult sets it, and it is cleared when the user
     * chooses to go on bidding below the coupon's limit amount.
     */
    private CouponEntity.DataEntity.RecordsEntity coupon;
    private TextView couponTitle;
    /**
     * The bid rate in percent, so a bidRate of 0.0875 gives 8.75. addClick, minusClick and
     * rateTextWatch change it, and checkButtonUseable compares it with the rate label.
     */
    private double rateValue;
    /**
     * Stays null until getDataSuccess builds it, which is why onPause and onResume check it first.
     */
    private WaveHelper mWaveHelper;
    private TextView amount;
    private InformationDetailEntity entity;
    /**
     * Set by the EventBus getFund handler. While it is null, checkButtonUseable does nothing and
     * investOnclick refuses to bid.
     */
    private UserFundEntity userFundEntity;

    /**
     * The order of the user's existing bid, taken from getFlagSuccess. prepare and recallInvest
     * need it to withdraw that bid.
     */
    private String orderId;
    private double realPayAmt = 0;//使用优惠券后的真实支付

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a context that is not an
     * Activity.
     */
    public static void startActivityWithId(Context context, String title, String id) {
        Intent intent = new Intent();
        intent.putExtra(TITLE, title);
        intent.putExtra(ID, id);
        intent.setClass(context, InvestForRegularMoneyActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected InvestForRegularMoneyPresenter createPresenter() {
        return new InvestForRegularMoneyPresenter();
    }

    @Override
    protected View setMyContentView() {
        View view = getLayoutInflater().inflate(R.layout.invest_for_regular_money_activity, null);
        return view;
    }

    /**
     * Every listener is attached before getDataFromServer runs, so server results that arrive
     * later can rely on the views being bound.
     */
    @Override
    protected void initView() {
        super.initView();
        waveView = (WaveView) findViewById(R.id.wave_view);
        rate = (TextView) findViewById(R.id.rate);
        month = (TextView) findViewById(R.id.date);
        editRate = (EditText) findViewById(R.id.edit_rate);
        // Caps the rate field at 6 characters, such as "12.345". rateTextWatch then cuts the
        // decimal part to two digits.
        editRate.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(6)
        });
        add = (Button) findViewById(R.id.add);
        minus = (Button) findViewById(R.id.minus);
        allIn = (Button) findViewById(R.id.all_in);
        allIn.setOnClickListener(allInOnclick);
        inputNumber = (EditText) findViewById(R.id.edit_number);
        inputNumber.addTextChangedListener(textWatcher);
        coup = (LinearLayout) findViewById(R.id.coupon_click);
        recharge = (TextView) findViewById(R.id.recharge);
        usableBalance = (TextView) findViewById(R.id.usable_balance);
        cbIsAgree = (CheckBox) findViewById(R.id.cb_is_agree_rm);
        prospectiveEarnings = (TextView) findViewById(R.id.introduce_text);
        agreeButton = (Button) findViewById(R.id.agree_btn);

        dateType = (TextView) findViewById(R.id.date_title);
        inFactNumber = (TextView) findViewById(R.id.in_fact_number);
        exceptMoney = (TextView) findViewById(R.id.except_money);
        couponTitle = (TextView) findViewById(R.id.coupon_title);
        amount = (TextView) findViewById(R.id.surplus_limit);
        recharge.setOnClickListener(rechargeCilck);
        add.setOnClickListener(addClick);
        minus.setOnClickListener(minusClick);
        // The coupon row starts hidden. Its click handler opens the coupon picker, whose answer
        // comes back in onActivityResult.
        coup.setVisibility(View.GONE);
        coup.setOnClickListener(getCoupon);
        agreeButton.setOnClickListener(investOnclick);
        initFirstClick();
        getDataFromServer();
    }

    /**
     * Asks whether this member already has a bid on the product. It reads entity, so it must run
     * only after getDataSuccess has stored it. The answer arrives in getFlagSuccess.
     */
    private void getInvestFlag() {
        HashMap<String, String> params = new HashMap<>();
        params.put("memberId", App.getUserState().getMemberId());

        params.put("productId", entity.getData().getProductId());
        mPresenter.getIsInvest(params);
    }

    private void getDataFromServer() {
        // The loading view shown here is hidden again by the getFund handlers, by getDataFail, or
        // by the later flag callbacks.
        showLoadingView();
        HashMap<String, String> params = new HashMap<>();
        params.put("pid", getIntent().getStringExtra(ID));
        mPresenter.getData(params);
        // Registration happens on the first load only; retries through clickButtonRetry reuse it.
        // The fund result then comes back through the @Subscribe getFund handlers.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Requests the fund data. The result is posted on the default EventBus, so the
        // registration above has to come first.
        LoginUtils.getUserFund();
    }

    /**
     * EventBus sends events by type, so this overload receives UserFundEntity posts. It keeps the
     * fund object for checkButtonUseable, allInOnclick and investOnclick.
     */
    @Subscribe
    public void getFund(UserFundEntity entity) {
        userFundEntity = entity;
        double balanceValue = entity.getData().getBalance();
        usableBalance.setText(MoneyFormat.formatAddZero(balanceValue));
        hideLoadingView();
    }

    /**
     * Receives String events posted on the default bus, and only hides the loading view.
     */
    @Subscribe
    public void getFund(String msg) {
        hideLoadingView();
    }

    /**
     * Colours the two document titles in INTRODUCE and makes them clickable. The contract title
     * opens ProtocolActivity with 4 and the protocol title opens it with 1. Worked indexes:
     * "本人已阅读" has 5 characters, so the contract title spans 5 to 14 (9 characters). The protocol
     * title then starts at 15, and its end is 15 + 14 + 1 = 30.
     */
    private void initFirstClick() {
        SpannableStringBuilder builder = new SpannableStringBuilder(INTRODUCE);
        int startIndex = INTRODUCE.indexOf(CONTRACT);
        int endIndex = startIndex + CONTRACT.length();
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.primaryBlue)), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(new ClickSpannable(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ProtocolActivity.startActivity(InvestForRegularMoneyActivity.this, 4);
            }
        }), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        startIndex = INTRODUCE.indexOf(PROTOCOL);
        // the protocol title follows the contract title after one separator character
        endIndex = PROTOCOL.length() + endIndex + 1;
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.primaryBlue)), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(new ClickSpannable(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ProtocolActivity.startActivity(InvestForRegularMoneyActivity.this, 1);
            }
        }), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView would not pass touches to the ClickableSpan, and
        // the titles would not react.
        prospectiveEarnings.setMovementMethod(LinkMovementMethod.getInstance());
        prospectiveEarnings.setText(builder);
    }

    /**
     * Turns a View.OnClickListener into a span. ClickableSpan.onClick(View) has the same signature
     * as View.OnClickListener.onClick, so one method serves both types.
     */
    private class ClickSpannable extends ClickableSpan implements View.OnClickListener {
        private View.OnClickListener onClickListener;

        public ClickSpannable(View.OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
        }

        @Override
        public void onClick(View view) {
            onClickListener.onClick(view);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful result of the coupon picker's request: the chosen
        // coupon arrives as the "data" parcelable extra and replaces any earlier choice.
        if (resultCode == RESULT_OK && requestCode == CouponActivity.REQUEST_CODE) {
            coupon = data.getParcelableExtra("data");
            couponTitle.setText(coupon.getCouponNm());
            // Recomputes the amount to pay now that a new coupon is chosen.
            setRealPay();
        }
    }

    /**
     * Works out the amount due after the coupon. With 1000 entered and a coupon of 50 whose type
     * is not 3, realPayAmt becomes 950 and is shown. A type 3 coupon, or no coupon, takes nothing
     * off. When the difference is zero or less, realPayAmt still holds it but the label keeps its
     * last text.
     */
    private void setRealPay() {
        if (inputNumber.getText().toString().length() > 0) {
            double originalMoney = Double.parseDouble(inputNumber.getText().toString());
            double couponMoney;
            if (coupon == null || coupon.getCouponType() == 3) {
                couponMoney = 0;
            } else {
                couponMoney = coupon.getCouponAmount();
            }
            realPayAmt = originalMoney - couponMoney;
            if (realPayAmt > 0) {
                inFactNumber.setText(MoneyFormat.formatAddZero(realPayAmt));
            }
        } else {
            inFactNumber.setText("0.00");
        }
    }

    /**
     * The rate watcher is added only after the first setText, so filling in the starting rate does
     * not trigger validation or an income request.
     */
    @Override
    public void getDataSuccess(InformationDetailEntity entity) {
        this.entity = entity;
        editRate.setText(String.valueOf(String.format("%.2f", entity.getData().getBidRate() * 100)));
        editRate.addTextChangedListener(rateTextWatch);
        productEntity = entity;
        rateValue = entity.getData().getBidRate() * 100;
        setMyActionBarTitle(entity.getData().getProductNm());
        // This label holds the ceiling rate. checkButtonUseable parses it again later to reject a
        // higher bid rate.
        rate.setText(String.valueOf(String.format("%.2f", entity.getData().getBidRate() * 100)));
        month.setText(String.valueOf(entity.getData().getPeriod()));
        // periodType 1, 2 and 4 select the day, month and year unit. Any other value leaves the
        // unit label as it was.
        if (entity.getData().getPeriodType() == 1) {
            dateType.setText("天");
        } else if (entity.getData().getPeriodType() == 2) {
            dateType.setText("月");
        } else if (entity.getData().getPeriodType() == 4) {
            dateType.setText("年");
        }
        amount.setText(MoneyFormat.formatAddZero(entity.getData().getAmount()));
        // The minimum bid is minTenderQuantity × unitPrice, so 10 units at 100 gives 1000. The
        // hint states that minimum and the step of one unit price.
        double limitNumber = entity.getData().getMinTenderQuantity() * entity.getData().getUnitPrice();
        inputNumber.setHint(MoneyFormat.formatAddZero(limitNumber) + "元起投，且以" + MoneyFormat.formatAddZero(entity.getData()
                .getUnitPrice()) + "元递增");
        initWaveView(waveView);
        // Called last because it reads the entity stored above, and it leads on to getFlagSuccess.
        getInvestFlag();
    }

    @Override
    public void getDataFail() {
        hideLoadingView();
    }

    @Override
    public void getPhoneSuccess(List<String> phoneList) {
        hideLoadingView();
        showDialog(phoneList);
    }

    @Override
    public void getPhoneFail(String msg) {
        hideLoadingView();
        ToastUtils.showToast(this, msg, Toast.LENGTH_SHORT);
    }

    @Override
    public void investError(String msg) {
        hideLoadingView();
        // Type 0 is passed for a failed bid. The withdrawal failure paths pass 1.
        CheckInvestAvailableActivity.startActivityWithInformation(this, 0, msg);
    }

    @Override
    public void investSucces(String data) {
        hideLoadingView();
        // Passes realPayAmt to the finish screen, then finishes so that Back does not return to
        // this form.
        InvestFinishActivity.startActivityWithId(this, 0, data, realPayAmt);
        finish();
    }

    @Override
    public void investFail() {
        hideLoadingView();
    }

    @Override
    public void getExceptMoney(String data) {
        // The data must be numeric text, because Double.valueOf throws NumberFormatException
        // otherwise. The result is shown with two decimals.
        Double result = Double.valueOf(data);
        exceptMoney.setText(String.format("%.2f", result));
    }

    @Override
    public void getFlagSuccess(IsInvestEntity entity) {
        orderId = entity.getData().getOrderId();
        // An isBid of 0 means there is no earlier bid. The check-code query follows, and the
        // loading view stays up until getCodeFlagSuccess. Otherwise the button switches to
        // withdraw mode, and isCheBiao makes checkButtonUseable keep that label.
        if (entity.getData().getIsBid() == 0) {
            getIsCheckCode();
            isCheBiao = false;
        } else {
            hideLoadingView();
            agreeButton.setText("撤标");
            agreeButton.setOnClickListener(reCallOnclick);
            isCheBiao = true;
        }
    }

    @Override
    public void getCodeFlagSuccess(CheckCodeEntity entity) {
        hideLoadingView();
        // An investCount of 1 points the button at investWithoutCheckCode, which skips the SMS
        // dialog. Any other answer keeps investOnclick.
        if (entity != null && entity.getData() != null && entity.getData().getInvestCount() == 1) {
            agreeButton.setOnClickListener(investWithoutCheckCode);
        }
    }

    @Override
    public void checkRecallInvestSuccess(CheckResultEntity entity) {
        // Status 0 moves straight on to recallInvest, so the loading view stays visible. Any other
        // status shows the server message with type 1.
        if (entity.getStatus() == 0) {
            recallInvest();
        } else {
            hideLoadingView();
            CheckInvestAvailableActivity.startActivityWithInformation(this, 1, entity.getMsg());
        }
    }

    @Override
    public void checkSuccess() {
        hideLoadingView();
        // The withdrawal is done, so the button is made non-clickable and greyed out.
        agreeButton.setText("撤标成功");
        agreeButton.setClickable(false);
        agreeButton.setBackgroundColor(ContextCompat.getColor(this, R.color.light_text_color));
    }

    @Override
    public void checkFail(String msg) {
        hideLoadingView();
        CheckInvestAvailableActivity.startActivityWithInformation(this, 1, msg);
    }

    private void getIsCheckCode() {
        HashMap<String, String> params = new HashMap<>();
        params.put("memberId", LoginUtils.getMemberId());
        params.put("productId", entity.getData().getProductId());
        mPresenter.getCheckCode(params);
    }

    @Override
    protected void clickButtonRetry() {
        super.clickButtonRetry();
        // Reloads everything. The registration check in getDataFromServer stops the retry from
        // registering on the bus a second time.
        getDataFromServer();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The wave animation stops while the screen is paused and starts again in onResume. Both
        // steps wait until the product has loaded.
        if (mWaveHelper != null) {
            mWaveHelper.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mWaveHelper != null) {
            mWaveHelper.start();
        }
    }

    @Override
    protected void onDestroy() {
        // Matches the registration made in getDataFromServer.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Becomes true once getFlagSuccess finds an existing bid. It makes checkButtonUseable keep the
     * withdraw label.
     */
    private boolean isCheBiao = false;

    /**
     * Raises the rate by 0.01 without a limit here. The setText fires rateTextWatch, which caps
     * the value at the bid rate and writes the capped text back.
     */
    private View.OnClickListener addClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            rateValue += 0.01;
            editRate.setText(String.valueOf(String.format("%.2f", rateValue)));
            checkButtonUseable(agreeButton);
        }
    };

    /**
     * Lowers the rate by 0.01 only while it is above 0.01. At 0.01 or below it shows a toast and
     * leaves the value unchanged.
     */
    private View.OnClickListener minusClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (rateValue > 0.01) {
                rateValue -= 0.01;
                editRate.setText(String.valueOf(String.format("%.2f", rateValue)));
                checkButtonUseable(agreeButton);
            } else {
                ToastUtils.showToast(getBaseContext(), "利率必须大于0", Toast.LENGTH_SHORT);
            }
        }
    };

    /**
     * Checks every edit of the rate field in two stages. First, a decimal part longer than two
     * digits is cut, so "8.756" becomes "8.75" with a toast. Then the number, with any "%"
     * removed, is held between 0.01 and bidRate × 100, and an in-range value is stored in
     * rateValue before the income and the button are refreshed.
     */
    private TextWatcher rateTextWatch = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.toString().contains(".")) {
                String[] rateStrs = s.toString().split("\\.");
                if (rateStrs.length == 2) {
                    String rateStr1 = rateStrs[1];
                    if (rateStr1.length() >= 3) {
                        String rateStr2 = rateStr1.substring(0, 2);
                        editRate.setText(rateStrs[0] + "." + rateStr2);
                        ToastUtils.showToast(getBaseContext(), "小数点后只能输入两位", Toast.LENGTH_SHORT);
                    }
                }
            }
            // A lone "." is skipped because Double.parseDouble(".") throws NumberFormatException.
            if (s.length() > 0 && !s.toString().equals(".")) {
                String rateStr = s.toString();
                if (rateStr.contains("%")) rateStr = rateStr.replaceAll("%", "");
                double inputNumber = Double.parseDouble(rateStr);
                if (inputNumber > productEntity.getData().getBidRate() * 100) {
                    ToastUtils.showToast(getBaseContext(), "最高不超过当前入围利率", Toast.LENGTH_SHORT);
                    // Writing the capped text fires this watcher again with a value that is in
                    // range.
                    editRate.setText(String.format("%.2f", entity.getData().getBidRate() * 100));
                } else if (inputNumber < 0.01) {
                    ToastUtils.showToast(getBaseContext(), "最低不低于0.01%", Toast.LENGTH_SHORT);
                    editRate.setText("0.01");
                } else {
                    rateValue = inputNumber;
                    getExceptIncome();
                    checkButtonUseable(agreeButton);
                }
            }
        }
    };
    /**
     * Fills the amount field with the figure from AllInCalculateUtil. String.valueOf gives text
     * such as "1000.0", which the later parseDouble calls accept.
     */
    private View.OnClickListener allInOnclick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            double result = AllInCalculateUtil.calculateAllInMoneyForRegular(InvestForRegularMoneyActivity.this.productEntity, userFundEntity);
            inputNumber.setText(String.valueOf(result));
            setRealPay();
        }
    };
    private View.OnClickListener getCoupon = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            CouponActivity.start(InvestForRegularMoneyActivity.this, true);
        }
    };

    /**
     * Hands recharging to the current login state's charge method.
     */
    private View.OnClickListener rechargeCilck = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            LoginUtils.getLoginState().charge(getBaseContext());
        }
    };

    /**
     * The checks run in a fixed order: agreement ticked, product loaded, funds loaded, not the
     * user's own project, rate entered, amount entered. If any check fails, a toast is shown and
     * the bid stops. Then an amount below the coupon's limit, such as 3000 against 5000, opens a
     * dialog. Its negative button does nothing. Its positive button drops the coupon, sets
     * realPayAmt to the full amount and goes on.
     */
    private View.OnClickListener investOnclick = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            if (!cbIsAgree.isChecked()) {
                ToastUtils.showToast(InvestForRegularMoneyActivity.this, "请阅读并勾选协议！", Toast.LENGTH_SHORT);
                return;
            }
            if (entity == null) {
                ToastUtils.showToast(getBaseContext(), "项目信息获取失败", Toast.LENGTH_SHORT);
                return;
            }
            if (userFundEntity == null) {
                ToastUtils.showToast(getBaseContext(), "账户资金信息获取失败", Toast.LENGTH_SHORT);
                return;
            }
            if (entity.getData().getMemberId().equals(LoginUtils.getMemberId())) {
                ToastUtils.showToast(getBaseContext(), "不能购买自己创建的项目", Toast.LENGTH_SHORT);
                return;
            }
            if (StringUtil.isStrNull(editRate.getText().toString())) {
                ToastUtils.showToast(getBaseContext(), "请输入利率", Toast.LENGTH_SHORT);
                return;
            }
            if (StringUtil.isStrNull(inputNumber.getText().toString())) {
                ToastUtils.showToast(getBaseContext(), "请输入金额", Toast.LENGTH_SHORT);
                return;
            }

            final double investAmt = Double.parseDouble(inputNumber.getText().toString());
            if (coupon != null && investAmt < coupon.getLimitAmount()) {
                DialogUtils.showWarmingDialog(InvestForRegularMoneyActivity.this, "出借金额不足"
                        + MoneyFormat.formatAddZero(coupon.getLimitAmount()) + "元，无法使用该优惠券！",
                        "重新输入", "继续出借", new DialogUtils.WarningDialogListener() {


                            @Override
                            public void onNegativeBtnClick() {

                            }

                            @Override
                            public void onPositiveBtnClick() {
                                coupon = null;
                                couponTitle.setText("");
                                realPayAmt = investAmt;
                                getPhoneList();
                            }
                        });
                return;
            }
            getPhoneList();
        }
    };

    /**
     * Set by investWithoutCheckCode, and nothing in this class sets it back to false. While true,
     * getPhoneList calls invest() directly.
     */
    private boolean skipCheckCode = false;

    private View.OnClickListener investWithoutCheckCode = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            skipCheckCode = true;
            // Runs the full set of investOnclick checks with the SMS step turned off.
            investOnclick.onClick(v);
        }
    };

    private View.OnClickListener reCallOnclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Starts the withdrawal chain: prepare, then checkRecallInvestSuccess, then
            // recallInvest.
            prepare();
        }
    };
    /**
     * Watches the amount field. A usable value refreshes the expected income, the amount to pay
     * and the button. An empty field or a lone "." resets both labels to 0.00 without calling the
     * server.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.length() > 0 && !s.toString().equals(".")) {
                getExceptIncome();
                setRealPay();
                checkButtonUseable(agreeButton);
            } else {
                inFactNumber.setText("0.00");
                exceptMoney.setText("0.00");
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Returns quietly until both the fund and the product have loaded. Otherwise the first failing
     * check sets the button's label and disables it: empty amount, over the balance, over quantity
     * × unitPrice, under the minimum, not a multiple of the unit price, rate above the ceiling,
     * rate below 0.01. With unitPrice 100 and a minimum of 1000, an amount of 1050 passes the
     * minimum but fails the multiple check, since 1050 % 100 = 50.
     */
    private void checkButtonUseable(Button agreeButton) {
        if (userFundEntity == null || productEntity == null) {
            return;
        }
        if (isCheBiao) {
            agreeButton.setText("撤标");
            return;
        }
        String investAmtStr = inputNumber.getText().toString();
        if (StringUtil.isStrNull(investAmtStr)) {
            agreeButton.setText("请输入出借金额");
            agreeButton.setBackground(ContextCompat.getDrawable(this, R.drawable.btn_orange));
            agreeButton.setEnabled(false);
        } else {
            double investAmt = Double.parseDouble(investAmtStr);
            int investableAmt = productEntity.getData().getQuantity()
                    * productEntity.getData().getUnitPrice();
            if (investAmt > userFundEntity.getData().getBalance()) {
                agreeButton.setText("可用余额不足");
                agreeButton.setBackground(ContextCompat.getDrawable(this, R.drawable.btn_orange));
                agreeButton.setEnabled(false);
            } else if (investAmt > investableAmt) {
                agreeButton.setText("超出可投额度");
                agreeButton.setBackground(ContextCompat.getDrawable(this, R.drawable.btn_orange));
                agreeButton.setEnabled(false);
            } else {
                int minMoney = productEntity.getData().getUnitPrice()
                        * productEntity.getData().getMinTenderQuantity();
                if (investAmt < minMoney) {
                    agreeButton.setText(minMoney + "元起投");
                    agreeButton.setBackground(ContextCompat.getDrawable(this, R.drawable.btn_orange));
                    agreeButton.setEnabled(false);
                } else if (investAmt % productEntity.getData().getUnitPrice() != 0) {
                    agreeButton.setText("不是" + MoneyFormat.formatAddZero(productEntity.getData().getUnitPrice()) + "的倍数");
                    agreeButton.setBackground(ContextCompat.getDrawable(this, R.drawable.btn_orange));
                    agreeButton.setEnabled(false);
                } else if (Double.parseDouble(rate.getText().toString().replace("%", "")) < rateValue) {
                    agreeButton.setText("最高不超过当前入围利率");
                    agreeButton.setBackground(ContextCompat.getDrawable(this, R.drawable.btn_orange));
                    agreeButton.setEnabled(false);
                } else if (rateValue < 0.01) {
                    agreeButton.setText("竞投利率不能小于0.01%");
                    agreeButton.setBackground(ContextCompat.getDrawable(this, R.drawable.btn_orange));
                    agreeButton.setEnabled(false);
                } else {
                    agreeButton.setText("同意借款协议并出借");
                    agreeButton.setBackground(ContextCompat.getDrawable(InvestForRegularMoneyActivity.this, R.drawable.default_btn_background));
                    agreeButton.setEnabled(true);
                }
            }
        }
    }

    /**
     * Sets no border and two translucent wave colours, then starts the animation that onPause and
     * onResume later control.
     */
    private void initWaveView(WaveView mWaveView) {
        mWaveView.setBorder(0, 0);
        mWaveView.setWaveColor(
                Color.parseColor("#20E4E5E6"),
                Color.parseColor("#2000A0E9"));
        mWaveHelper = new WaveHelper(mWaveView);
        mWaveHelper.start();
    }

    /**
     * The dialog is kept in a field so that invest() can dismiss it. A valid SMS code leads
     * straight to invest().
     */
    private void showDialog(List<String> phoneList) {
        dialog = new CompanySMSDialog(this, CompanySMSDialog.Type.Invest, productEntity.getData().getProductId());
        dialog.setPhoneList(phoneList).setCodeInputListener(new CompanySMSDialog.CodeInputListener() {
            @Override
            public void onCodeValidSuccess() {
                invest();
            }
        }).show();
    }

    /**
     * The amount is rounded down to whole units. With a unit price of 100, an entry of 1050 sends
     * quantity 10 and amount 1000. The couponId is sent only when a coupon is still chosen, and
     * bidRate is the rate field's text without "%".
     */
    private void invest() {
        if (dialog != null) dialog.dismiss();
        String inputNumberStr = inputNumber.getText().toString();
        if (StringUtil.isStrNull(inputNumberStr)) {
            ToastUtils.showToast(this, "出借金额不能为空！", Toast.LENGTH_SHORT);
            inputNumber.requestFocus();
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("memberId", LoginUtils.getMemberId());
        params.put("productId", productEntity.getData().getProductId());
        int quantity = (int) (Double.parseDouble(inputNumberStr) / productEntity.getData().getUnitPrice());
        params.put("quantity", quantity + "");
        int amount = quantity * productEntity.getData().getUnitPrice();
        params.put("amount", amount + "");
        if (coupon != null) {
            params.put("couponId", coupon.getCouponId());
        }
        params.put("investType", "1");
        String rate = editRate.getText().toString().replace("%", "");
        params.put("bidRate", rate);
        showLoadingView();
        mPresenter.invest(params);
    }

    /**
     * Shows the loading view and asks for the phone list; getPhoneSuccess then opens the SMS
     * dialog. With skipCheckCode set, it calls invest() instead.
     */
    private void getPhoneList() {
        if (skipCheckCode) {
            invest();
            return;
        }
        showLoadingView();
        mPresenter.getPhoneLlist();
    }

    /**
     * Sends the raw text of the amount and rate fields. The server's figure comes back through
     * getExceptMoney.
     */
    private void getExceptIncome() {
        HashMap<String, String> params = new HashMap<>();
        params.put("productId", productEntity.getData().getProductId());
        params.put("castAmount", inputNumber.getText().toString());
        params.put("bidRate", editRate.getText().toString().replace("%", ""));
        mPresenter.getExceptMoney(params);
    }

    /**
     * The last withdrawal step, reached only after checkRecallInvestSuccess gets status 0. It ends
     * in checkSuccess or checkFail.
     */
    private void recallInvest() {
        HashMap<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        mPresenter.recallInvest(params);
    }

    /**
     * The first withdrawal step. It needs orderId from getFlagSuccess and the loaded entity, and
     * its answer goes to checkRecallInvestSuccess.
     */
    private void prepare() {
        showLoadingView();
        HashMap<String, String> params = new HashMap<>();
        params.put("memberId", App.getUserState().getMemberId());
        params.put("orderId", orderId);
        params.put("productId", entity.getData().getProductId());
        mPresenter.recallPrepare(params);
    }
}
