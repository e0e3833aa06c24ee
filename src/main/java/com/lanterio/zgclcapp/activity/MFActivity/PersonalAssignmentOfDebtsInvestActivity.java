/*
 * Lets the user buy part of a transferred debt product. On start, the product detail is requested
 * through the presenter and the user's balance through an EventBus event, and each typed amount is
 * checked against both to enable or disable the invest button. The typed amount also drives the
 * actual payment (after the transfer discount) and the expected income. Investing opens a password
 * dialog; once input finishes, the purchase runs either through a web page (no trade password set)
 * or through the presenter's invest call. productEntity, userFundEntity, realpayNumber,
 * realPayMoneyValue and dialog are shared between these callbacks, and each stays null or stale
 * until its own source has delivered.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.activity.CouponActivity;
import com.lanterio.zgclcapp.activity.ProtocolActivity;
import com.lanterio.zgclcapp.base.BaseActionBarActivity;
import com.lanterio.zgclcapp.bean.CouponEntity;
import com.lanterio.zgclcapp.bean.MFEntity.ExceptMoneyEntity;
import com.lanterio.zgclcapp.bean.ProductDetailEntity;
import com.lanterio.zgclcapp.bean.UserFundEntity;
import com.lanterio.zgclcapp.mvp.presenter.MFPresenter.PersonalAssignmentOfDebtsInvestPresenter;
import com.lanterio.zgclcapp.mvp.view.PersonalAssignmentOfDebtsInvestView;
import com.lanterio.zgclcapp.utils.AllInCalculateUtil;
import com.lanterio.zgclcapp.utils.HttpHelper;
import com.lanterio.zgclcapp.utils.LoginUtils;
import com.lanterio.zgclcapp.utils.MoneyFormat;
import com.lanterio.zgclcapp.utils.StringUtil;
import com.lanterio.zgclcapp.utils.ToastUtils;
import com.lanterio.zgclcapp.utils.WaveHelper;
import com.lanterio.zgclcapp.views.AssignmentOfDebtsDealPasswordDialog;
import com.lanterio.zgclcapp.views.WaveView;
import com.lanterio.zgclcapp.views.XEditText;

import java.math.BigDecimal;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Activity that is also the presenter's view, so network results come back through the
 * getDataSuccess, checkCode*, invest* and getExceptMoney* callbacks below.
 */
public class PersonalAssignmentOfDebtsInvestActivity extends BaseActionBarActivity<PersonalAssignmentOfDebtsInvestView, PersonalAssignmentOfDebtsInvestPresenter> implements PersonalAssignmentOfDebtsInvestView {
    private TextView rate, dateName, dateType, limitMonth, surplusBalance;
    private XEditText inputNumberTextView;//输入金额
    private Button allIn, agreeButton;//全投按钮，同意协议按钮
    private LinearLayout couponLauout;//可用优惠券选项布局
    private TextView inFactNumber;//实付
    private TextView usableBalance;//可用余额
    private TextView recharge;//充值按钮
    private CheckBox cbIsAgree;//是否同意协议
    private TextView prospectiveEarnings;//协议说明
    private WaveView waveView;//水波纹
    private WaveHelper mWaveHelper;//水波纹
    /**
     * Stays null until the EventBus success event arrives; investClick and checkButtonUseable both
     * test for that.
     */
    private UserFundEntity userFundEntity;//返回的UserFundEntity
    private CouponEntity.DataEntity.RecordsEntity coupon;//选择的coupon，如无则为null
    private TextView couponTitle;//优惠券选项名
    private String code = "";//输入的交易密码
    /**
     * Formatted copy of realpayNumber from setRealPay, passed to the password dialog; null until
     * setRealPay has run on non-empty input.
     */
    private String realPayMoneyValue;//实付金额
    /**
     * Stays null until getDataSuccess; setRealPay and setExceptIncome fall back to defaults while
     * it is missing.
     */
    private ProductDetailEntity productEntity;//ProductDetailEntity
    /**
     * A new dialog is built in each showDialog call; the checkCode and invest callbacks
     * dereference whichever one was built last.
     */
    private AssignmentOfDebtsDealPasswordDialog dialog;
    private static final String TITLE = "title";
    /**
     * Extra key for the transfer apply id, which is sent as "id" for the detail request and as
     * "transferApplyId" for the purchase.
     */
    private static final String ID = "id";
    private static final String PROTOCOL = "《恒远账户注册及网站服务协议》";
    private static final String CONTRACT = "《借款及担保合同》";
    /**
     * Must contain CONTRACT and PROTOCOL verbatim, because initFirstClick finds them with indexOf;
     * if either were missing, indexOf would give -1 and the span start would be negative.
     */
    private static final String INTRODUCE = "本人已阅读《借款及担保合同》，" + PROTOCOL + ",并已完全接受和理解上述文件的全部内容。本人的出借决策完全基于本人的独立自主判断作出，并自愿承担该项目所产生的相关风险和全部后果。";
    private TextView tvExpectProfit;

    @Override
    protected PersonalAssignmentOfDebtsInvestPresenter createPresenter() {
        return new PersonalAssignmentOfDebtsInvestPresenter();
    }

    /**
     * EventBus picks the handler by event type, so this overload receives the UserFundEntity
     * posted after LoginUtils.getUserFund. It does not re-run checkButtonUseable, so the button
     * updates on the next text change.
     */
    @Subscribe
    public void getFund(UserFundEntity entity) {
        userFundEntity = entity;
        //balance可用余额
        double balanceValue = entity.getData().getBalance();
        usableBalance.setText(MoneyFormat.formatAddZero(balanceValue));
        hideLoadingView();
    }

    /**
     * Receives any String posted on the bus. It only hides the loading view and leaves
     * userFundEntity null, so investClick then reports that the balance query failed.
     */
    @Subscribe
    public void getFund(String msg) {
        hideLoadingView();
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start this screen; id is the transfer
     * apply id used by every request here.
     */
    public static void startActivityWithId(Context context, String title, String id) {
        Intent intent = new Intent();
        intent.putExtra(TITLE, title);
        intent.putExtra(ID, id);
        intent.setClass(context, PersonalAssignmentOfDebtsInvestActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected View setMyContentView() {
        View view = getLayoutInflater().inflate(R.layout.activity_invest, null);
        return view;
    }

    @Override
    protected void initView() {
        super.initView();
        setMyActionBarTitle(getIntent().getStringExtra(TITLE));
        rate = (TextView) findViewById(R.id.rate);
        dateName = (TextView) findViewById(R.id.date_name);
        limitMonth = (TextView) findViewById(R.id.date);
        dateType = (TextView) findViewById(R.id.date_title);
        surplusBalance = (TextView) findViewById(R.id.surplus_limit);
        inputNumberTextView = (XEditText) findViewById(R.id.edit_number);
        //设置最大长度为10
        inputNumberTextView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        // Clearing the text fires afterTextChanged first, which writes "0.00"; the setText("")
        // below then overrides that with an empty payment field.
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
        cbIsAgree = (CheckBox) findViewById(R.id.cb_is_agree);
        prospectiveEarnings = (TextView) findViewById(R.id.introduce_text);
        agreeButton = (Button) findViewById(R.id.agree_btn);
        waveView = (WaveView) findViewById(R.id.wave_view);
        couponTitle = (TextView) findViewById(R.id.coupon_title);
        tvExpectProfit = findViewById(R.id.prospective_earnings);

        initFirstClick();
        // The coupon row starts hidden, but its click listener is still attached.
        couponLauout.setVisibility(View.GONE);
        couponLauout.setOnClickListener(getCoupon);
        recharge.setOnClickListener(rechargeCilck);
        inputNumberTextView.addTextChangedListener(textWatcher);
        allIn.setOnClickListener(allInOnclick);
        // checkButtonUseable later re-attaches this same listener when the amount becomes valid.
        agreeButton.setOnClickListener(investClick);

        // Runs last because its callbacks write into the views bound above.
        getDataFromServer();
    }


    /**
     * Turns the agreement sentence into two blue, tappable ranges: the contract opens
     * ProtocolActivity with 4, the service protocol with 1.
     */
    private void initFirstClick() {
        SpannableStringBuilder builder = new SpannableStringBuilder(INTRODUCE);
        int startIndex = INTRODUCE.indexOf(CONTRACT);
        int endIndex = startIndex + CONTRACT.length();
        // With EXCLUSIVE_INCLUSIVE, the colour would extend to text inserted right after the
        // range; this text is fixed, so it has no visible effect.
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.primaryBlue)), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ClickSpannable clickSpannable = new ClickSpannable(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProtocolActivity.startActivity(PersonalAssignmentOfDebtsInvestActivity.this, 4);
            }
        });
        builder.setSpan(clickSpannable, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        startIndex = INTRODUCE.indexOf(PROTOCOL);
        endIndex = startIndex + PROTOCOL.length();
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.primaryBlue)), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        clickSpannable = new ClickSpannable(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProtocolActivity.startActivity(PersonalAssignmentOfDebtsInvestActivity.this, 1);
            }
        });
        builder.setSpan(clickSpannable, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod, a TextView does not deliver taps to ClickableSpans.
        prospectiveEarnings.setMovementMethod(LinkMovementMethod.getInstance());
        prospectiveEarnings.setText(builder);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for the coupon picker's request carries the chosen coupon under "data".
        // Other results leave the coupon unchanged.
        if (resultCode == RESULT_OK && requestCode == CouponActivity.REQUEST_CODE) {
            coupon = data.getParcelableExtra("data");
            // The payment field is refreshed after the coupon title changes.
            couponTitle.setText(coupon.getCouponNm());
            setRealPay();
        }
    }

    /**
     * Registers with EventBus before LoginUtils.getUserFund so the fund event cannot arrive
     * unheard. The isRegistered check matters because clickButtonRetry calls this again and
     * EventBus rejects a second registration. Both getFund handlers hide the loading view shown
     * here.
     */
    private void getDataFromServer() {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", getIntent().getStringExtra(ID));
        mPresenter.getData(params);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        LoginUtils.getUserFund();
        showLoadingView();
    }

    /**
     * Shows the base rate without the award part as a percent, e.g. rate 0.10 and awardRate 0.02
     * give "8.00". periodType 1, 2 and 4 set day, month and year units; any other value leaves the
     * unit label as laid out. The hint gives the minimum as minTenderQuantity × unitPrice, e.g. 10
     * × 100 = 1000, stepping by unitPrice.
     */
    @Override
    public void getDataSuccess(ProductDetailEntity entity) {
        productEntity = entity;
        rate.setText(String.valueOf(String.format("%.2f", (entity.getData().getRate() - entity.getData().getAwardRate()) * 100)));
        dateName.setText("剩余期限");
        limitMonth.setText(String.valueOf(entity.getData().getResidueTime()));

        if (entity.getData().getPeriodType() == 1) {
            dateType.setText("天");
        } else if (entity.getData().getPeriodType() == 2) {
            dateType.setText("月");
        } else if (entity.getData().getPeriodType() == 4) {
            dateType.setText("年");
        }
        surplusBalance.setText(MoneyFormat.formatAddZero(entity.getData().getSurplusAmount()));
        initWaveView(waveView);
        double limitNumber = entity.getData().getMinTenderQuantity() * entity.getData().getUnitPrice();
        inputNumberTextView.setHint(MoneyFormat.formatAddZero(limitNumber) + "元起投，" +
                "且以" + MoneyFormat.formatAddZero(entity.getData().getUnitPrice()) + "元递增");
    }

    /**
     * Stores the entered password, sends it with the member id for verification, and puts the
     * current dialog into its loading state; checkCodeSuccess or checkCodeError then reports the
     * outcome to that dialog.
     */
    private void checkCode(String code) {
        this.code = code;
        HashMap<String, String> params = new HashMap<>();
        params.put("memberId", LoginUtils.getMemberId());
        params.put("payPwd", code);
        mPresenter.checkCode(params);
        dialog.showLoading(true);
    }

    @Override
    public void getDataFail() {
    }

    @Override
    public void checkCodeSuccess() {
        dialog.setResult(true, "成功");
    }

    @Override
    public void checkCodeError(String msg) {
        dialog.setResult(false, msg);
    }

    /**
     * Passes the server data and the last computed realpayNumber to the finish screen, then closes
     * both the dialog and this screen.
     */
    @Override
    public void investSuccess(String data) {
        hideLoadingView();
        InvestFinishActivity.startActivityWithId(getBaseContext(), 1, data, realpayNumber);
        dialog.cancel();
        finish();
    }

    /**
     * Closes the dialog so the user can try again from the invest button, and shows the server
     * message.
     */
    @Override
    public void investError(String msg) {
        hideLoadingView();
        dialog.dismiss();
        ToastUtils.showToast(getBaseContext(), msg, Toast.LENGTH_SHORT);

    }

    @Override
    public void investFail() {
        hideLoadingView();
        dialog.dismiss();
        ToastUtils.showToast(getBaseContext(), "出借失败", Toast.LENGTH_SHORT);

    }

    /**
     * Asks the server for expected income on the raw input text; the answer arrives in
     * getExceptMoneySuccess or getExceptMoneyFail.
     */
    private void getExceptIncome() {
        HashMap<String, String> params = new HashMap<>();
        params.put("productId", productEntity.getData().getProductId());
        params.put("castAmount", inputNumberTextView.getText().toString());
        mPresenter.getExceptMoney(params);
    }

    @Override
    public void getExceptMoneySuccess(ExceptMoneyEntity entity) {
        // The server sends the income as a string; it is shown only when it is present, and it is
        // parsed as a double for formatting.
        if (entity != null && !StringUtil.isStrNull(entity.getData())) {
            tvExpectProfit.setText(MoneyFormat.formatAddZero(Double.parseDouble(entity.getData())));
        }
    }

    @Override
    public void getExceptMoneyFail(String msg) {
        if (!StringUtil.isStrNull(msg)) {
            ToastUtils.showToast(this, msg, Toast.LENGTH_SHORT);
        }
    }

    //优惠券点击事件
    private View.OnClickListener getCoupon = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CouponActivity.start(PersonalAssignmentOfDebtsInvestActivity.this, true);
        }
    };

    //充值按钮点击事件
    private View.OnClickListener rechargeCilck = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            LoginUtils.getLoginState().charge(getBaseContext());
        }
    };

    //输入金额变化监听
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() > 0 && !s.toString().equals(".")) {
                setExceptIncome();
                setRealPay();
                checkButtonUseable(agreeButton);
            } else {
                inFactNumber.setText("0.00");
                tvExpectProfit.setText("0.00");
            }
        }
    };
    /**
     * Payment as a double, sent as payAmount on the web flow and to the finish screen; it keeps
     * its last value when the input is cleared.
     */
    double realpayNumber = 0;

    //设置实付
    private void setRealPay() {
        if (inputNumberTextView.getText().toString().length() > 0) {
            double originalMoney = Double.parseDouble(inputNumberTextView.getText().toString());
            double discountMoney = 0;
            if (productEntity != null) {
                discountMoney = (originalMoney * productEntity.getData().getTransferDiscount()     / 100);//减去折让
            }

            double result = originalMoney - discountMoney;
            realpayNumber = result;
            realPayMoneyValue = MoneyFormat.formatAddZero(result);

            //算出的实付
            if (result > 0) {
                inFactNumber.setText(realPayMoneyValue);
            } else {
                inFactNumber.setText("0.00");
            }

        }
    }

    //  预计收益
    private void setExceptIncome() {
        String inputAmtStr = inputNumberTextView.getText().toString();
        if (productEntity == null || productEntity.getData() == null || StringUtil.isStrNull(inputAmtStr)) {
            tvExpectProfit.setText("0.00");
        } else {
            BigDecimal expectInterestBD = new BigDecimal(productEntity.getData().getExpectInterest());
            BigDecimal castAmountBD = new BigDecimal(Double.parseDouble(inputAmtStr));
            BigDecimal captitalBD = new BigDecimal(productEntity.getData().getUnitPrice() * productEntity.getData().getTransferQuantity());
            BigDecimal exceptIncomeBD = (expectInterestBD.multiply(castAmountBD)).divide(captitalBD, 2, BigDecimal.ROUND_HALF_UP);

            tvExpectProfit.setText(MoneyFormat.formatAddZero(exceptIncomeBD.doubleValue()));
        }
    }

    /**
     * Adapts a View.OnClickListener to a ClickableSpan; the single onClick satisfies both types
     * and forwards the tapped widget.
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

    //设置全投
    private View.OnClickListener allInOnclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            double result = AllInCalculateUtil.calculatePersonalAssignmentOfDebtsInvest(productEntity, userFundEntity);
            inputNumberTextView.setText(String.valueOf(result));
            setRealPay();
        }
    };

    //同意协议并出借点击事件
    private View.OnClickListener investClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!cbIsAgree.isChecked()) {
                ToastUtils.showToast(getBaseContext(), "请阅读并勾选协议！", Toast.LENGTH_SHORT);
            } else if (productEntity == null) {
                ToastUtils.showToast(getBaseContext(), "项目信息查询失败！", Toast.LENGTH_SHORT);
            } else if (userFundEntity == null) {
                ToastUtils.showToast(getBaseContext(), "可用余额查询失败！", Toast.LENGTH_SHORT);
            } else if (productEntity.getData().getSellerMemberId().equals(LoginUtils.getMemberId())) {
                ToastUtils.showToast(getBaseContext(), "不能购买自己的转让项目！", Toast.LENGTH_SHORT);
            } else {
                if (inputNumberTextView.getText().toString().length() > 0) {
                    prepareInvest();
                } else {
                    ToastUtils.showToast(getBaseContext(), "请输入金额", Toast.LENGTH_SHORT);
                }
            }
        }

        private void prepareInvest() {
            showDialog();
        }
    };

    /**
     * Builds the password dialog. After input, HttpHelper.isSetPassword is asked; its notSet
     * callback sends the purchase to a web page instead. validSuccess submits it through the
     * presenter. The dialog also shows the payment and the entered amount.
     */
    private void showDialog() {
        dialog = new AssignmentOfDebtsDealPasswordDialog(this);
        dialog.setDealPasswordListner(new AssignmentOfDebtsDealPasswordDialog.DealPasswordListner() {
            @Override
            public void onFinishInput(String code) {


                HttpHelper.isSetPassword(PersonalAssignmentOfDebtsInvestActivity.this, new HttpHelper.OnIsSetPasswordListener() {
                    @Override
                    public void notSet() {
                        //未设置交易密码时通过网页完成出借
                        int quantity = (int) (Double.parseDouble(inputNumberTextView.getText().toString()) / productEntity.getData().getUnitPrice());
                            HashMap<String, String> map = new HashMap<>();
                            map.put("transactionCode", "42706");
                            map.put("memberId", LoginUtils.getMemberId());
                            map.put("accountCd", LoginUtils.getInvestorAccountCd());
                            map.put("channelType", "3");
                            map.put("productId", productEntity.getData().getProductId());
                            map.put("transferApplyId", getIntent().getStringExtra(ID));
                            map.put("buyingQuantity", "" + quantity);
                            // Concatenating the double gives its Java text form, e.g. "980.0".
                            map.put("payAmount", realpayNumber + "");
                            map.put("callback", "/member/withDraw.html");
                            HttpHelper.showWeb(PersonalAssignmentOfDebtsInvestActivity.this, map);

                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }

                    }
                });


            }

            @Override
            public void validSuccess() {
                HashMap<String, String> params = new HashMap<>();
                params.put("transferApplyId", getIntent().getStringExtra(ID));
                int quantity = (int) (Double.parseDouble(inputNumberTextView.getText().toString()) / productEntity.getData().getUnitPrice());
                params.put("buyingQuantity", quantity + "");
                params.put("memberId", LoginUtils.getMemberId());
                params.put("productId", productEntity.getData().getProductId());
                showLoadingView();
                mPresenter.invest(params);
            }

        });
        dialog.setRealPayMoney(realPayMoneyValue);

        double getMoneyValueDouble = Double.parseDouble(inputNumberTextView.getText().toString());
        dialog.setGetMoneyValue(MoneyFormat.formatAddZero(getMoneyValueDouble));
        dialog.show();

    }

    //水波纹
    private void initWaveView(WaveView mWaveView) {
        mWaveView.setBorder(0, 0);
        mWaveView.setWaveColor(

                Color.parseColor("#20E4E5E6"),
                Color.parseColor("#2000A0E9"));
        mWaveHelper = new WaveHelper(mWaveView);
        mWaveHelper.start();
    }

    //监听是否符合出借条件
    private void checkButtonUseable(Button button) {
        if (userFundEntity == null || productEntity == null) {
            // 等待用户资产和产品详情接口返回，再处理
        } else {
            String investAmtStr = inputNumberTextView.getText().toString();
            if (StringUtil.isStrNull(investAmtStr)) {
                button.setText("请输入出借金额");
                button.setBackground(ContextCompat.getDrawable(this, R.drawable.btn_orange));
                button.setEnabled(false);
            } else {
                // Commas are stripped first, so a grouped amount such as "1,000" still parses.
                double balance = Double.parseDouble(investAmtStr.replace(",", ""));
                double investableAmt = productEntity.getData().getNowStock() * productEntity.getData().getUnitPrice();
                if (balance > userFundEntity.getData().getBalance()) {
                    button.setText("可用余额不足");
                    button.setBackground(ContextCompat.getDrawable(this, R.drawable.btn_orange));
                    button.setEnabled(false);
                } else if (balance > investableAmt) {
                    button.setText("剩余可投额度不足");
                    button.setBackground(ContextCompat.getDrawable(this, R.drawable.btn_orange));
                    button.setEnabled(false);
                } else if (balance < productEntity.getData().getUnitPrice() * productEntity.getData().getMinTenderQuantity()) {
                    button.setText(MoneyFormat.formatAddZero(productEntity.getData().getUnitPrice() * productEntity.getData().getMinTenderQuantity()) + "元起投");
                    button.setBackground(ContextCompat.getDrawable(this, R.drawable.btn_orange));
                    button.setEnabled(false);
                } else if (balance % productEntity.getData().getUnitPrice() != 0) {
                    button.setText("不是" + MoneyFormat.formatAddZero(productEntity.getData().getUnitPrice()) + "的倍数");
                    button.setBackground(ContextCompat.getDrawable(this, R.drawable.btn_orange));
                    button.setEnabled(false);
                } else {
                    button.setText("同意借款协议并出借");
                    button.setBackground(ContextCompat.getDrawable(this, R.drawable.default_btn_background));
                    button.setEnabled(true);
                    button.setOnClickListener(investClick);
                }
            }
        }
    }

    @Override
    protected void clickButtonRetry() {
        // Retry repeats the detail and fund requests; the EventBus registration is not duplicated.
        super.clickButtonRetry();
        getDataFromServer();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mWaveHelper != null) {
            mWaveHelper.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A password dialog still open on return to this screen is dropped, so the purchase
        // restarts from the invest button.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (mWaveHelper != null) {
            mWaveHelper.start();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering balances the registration in getDataFromServer, so the bus stops
        // delivering fund events to a destroyed screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
