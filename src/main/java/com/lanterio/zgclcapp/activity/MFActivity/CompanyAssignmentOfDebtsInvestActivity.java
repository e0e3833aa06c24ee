/*
 * Screen for lending into a transferred debt product. initView wires the views and calls
 * getDataFromServer, which asks the presenter for the product detail and LoginUtils for the user's
 * funds. The funds arrive through EventBus subscribers and the product through getDataSuccess, and
 * both are kept in fields that the amount checks and calculations read. Each edit of the amount
 * recomputes the discounted payable sum, the button state and the expected interest. Pressing the
 * button runs local checks, then fetches phone numbers, shows an SMS dialog, and sends the
 * investment once the code is valid.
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
import com.lanterio.zgclcapp.bean.ProductDetailEntity;
import com.lanterio.zgclcapp.bean.UserFundEntity;
import com.lanterio.zgclcapp.mvp.presenter.CompanyAssignmentOfDebtsInvestPresenter;
import com.lanterio.zgclcapp.mvp.view.CompanyAssignmentOfDebtsInvestView;
import com.lanterio.zgclcapp.utils.AllInCalculateUtil;
import com.lanterio.zgclcapp.utils.LoginUtils;
import com.lanterio.zgclcapp.utils.MoneyFormat;
import com.lanterio.zgclcapp.utils.StringUtil;
import com.lanterio.zgclcapp.utils.ToastUtils;
import com.lanterio.zgclcapp.utils.WaveHelper;
import com.lanterio.zgclcapp.views.CompanySMSwithMoneyDialog;
import com.lanterio.zgclcapp.views.WaveView;
import com.lanterio.zgclcapp.views.XEditText;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CompanyAssignmentOfDebtsInvestActivity extends BaseActionBarActivity<CompanyAssignmentOfDebtsInvestView, CompanyAssignmentOfDebtsInvestPresenter> implements CompanyAssignmentOfDebtsInvestView {
    private static final String TITLE = "title";
    private static final String ID = "id";
    private static final String CONTRACT = "《借款及担保合同》";
    private static final String PROTOCOL = "《云帆账户注册及网站服务协议》";
    private static final String INTRODUCE = "本人已阅读《借款及担保合同》，《云帆账户注册及网站服务协议》,并已完全接受和理解上述文件的全部内容。本人的出借决策完全基于本人的独立自主判断作出，并自愿承担该项目所产生的相关风险和全部后果。";

    private UserFundEntity userFundEntity;
    private ProductDetailEntity productEntity;

    private TextView rate;
    private TextView dateName;
    private TextView limitMonth;
    private TextView dateType;
    private TextView surplusBalance;
    private XEditText inputNumberTextView;
    private Button allIn;
    private TextView exceptMoney;
    private LinearLayout couponLauout;
    private TextView inFactNumber;
    private TextView usableBalance;
    private TextView recharge;
    private CheckBox cbIsAgree;
    private TextView prospectiveEarnings;
    private Button agreeButton;
    private WaveView waveView;
    private WaveHelper mWaveHelper;
    private TextView couponTitle;

    private String code = "";
    private CompanySMSwithMoneyDialog dialog;
    private CouponEntity.DataEntity.RecordsEntity coupon;//选择的优惠券
    private String realPayMoneyValue;//实付金额
    double realpayNumber = 0;

    @Override
    protected CompanyAssignmentOfDebtsInvestPresenter createPresenter() {
        return new CompanyAssignmentOfDebtsInvestPresenter();
    }

    /**
     * EventBus picks between the two getFund overloads by the type of the posted event. A
     * UserFundEntity is stored and its balance shown, which later enables the balance checks in
     * checkButtonUseable and investClick.
     */
    @Subscribe
    public void getFund(UserFundEntity entity) {
        userFundEntity = entity;
        double balanceValue = entity.getData().getBalance();
        usableBalance.setText(MoneyFormat.formatAddZero(balanceValue));
        hideLoadingView();
    }

    /**
     * A String event only ends the loading state; userFundEntity stays null, so investClick will
     * then refuse with the balance-query toast.
     */
    @Subscribe
    public void getFund(String msg) {
        hideLoadingView();
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context, such as an application context, start
     * this screen. The id extra is later sent both as the detail request id and as
     * transferApplyId.
     */
    public static void startActivityWithId(Context context, String title, String id) {
        Intent intent = new Intent();
        intent.putExtra(TITLE, title);
        intent.putExtra(ID, id);
        intent.setClass(context, CompanyAssignmentOfDebtsInvestActivity.class);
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
        // Input is limited to ten characters.
        inputNumberTextView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        inputNumberTextView.setDrawableRightListener(new XEditText.DrawableRightListener() {
            @Override
            public void onDrawableRightClick(View view) {
                inputNumberTextView.setText("");
                checkButtonUseable(agreeButton);
                inFactNumber.setText("");
            }
        });
        allIn = (Button) findViewById(R.id.all_in);
        exceptMoney = (TextView) findViewById(R.id.prospective_earnings);
        couponLauout = (LinearLayout) findViewById(R.id.coupon_click);
        inFactNumber = (TextView) findViewById(R.id.in_fact_number);
        usableBalance = (TextView) findViewById(R.id.usable_balance);
        recharge = (TextView) findViewById(R.id.recharge);
        cbIsAgree = (CheckBox) findViewById(R.id.cb_is_agree);
        prospectiveEarnings = (TextView) findViewById(R.id.introduce_text);
        agreeButton = (Button) findViewById(R.id.agree_btn);
        waveView = (WaveView) findViewById(R.id.wave_view);
        couponTitle = (TextView) findViewById(R.id.coupon_title);

        // Wiring finishes before getDataFromServer so that any callbacks from the requests find
        // every view and listener in place. The coupon row is hidden, although its click handler
        // is still attached.
        initFirstClick();
        couponLauout.setVisibility(View.GONE);
        couponLauout.setOnClickListener(getCoupon);

        recharge.setOnClickListener(rechargeCilck);
        inputNumberTextView.addTextChangedListener(textWatcher);
        allIn.setOnClickListener(allInOnclick);
        agreeButton.setOnClickListener(investClick);


        getDataFromServer();
    }


    /**
     * Builds the consent text with its two document titles colored and clickable. Spans are placed
     * by searching INTRODUCE for each title, so a title must appear verbatim in that text for
     * indexOf to find it.
     */
    private void initFirstClick() {
        String introduce = INTRODUCE;
        int contractIndex = introduce.indexOf(CONTRACT);
        int end = contractIndex + CONTRACT.length();
        SpannableStringBuilder style = new SpannableStringBuilder(introduce);
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.primaryBlue)), contractIndex, end,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        style.setSpan(new ClickSpannable(new View.OnClickListener() {
            @Override
            public void onClick(View widget) {
                ProtocolActivity.startActivity(CompanyAssignmentOfDebtsInvestActivity.this, 4);
            }
        }), contractIndex, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The protocol span starts where PROTOCOL is found, and its end is computed from the
        // contract span's end rather than from ProtocolIndex.
        int ProtocolIndex = introduce.indexOf(PROTOCOL);
        int Protocolend = PROTOCOL.length() + end + 1;
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.primaryBlue)), ProtocolIndex, Protocolend,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        style.setSpan(new ClickSpannable(new View.OnClickListener() {
            @Override
            public void onClick(View widget) {
                ProtocolActivity.startActivity(CompanyAssignmentOfDebtsInvestActivity.this, 1);
            }
        }), ProtocolIndex, Protocolend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what routes touches on the TextView to the ClickableSpans; without
        // it the titles would be colored but not clickable.
        prospectiveEarnings.setMovementMethod(LinkMovementMethod.getInstance());
        prospectiveEarnings.setText(style);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 优惠券选择页返回
        if (resultCode == RESULT_OK && requestCode == CouponActivity.REQUEST_CODE) {
            coupon = data.getParcelableExtra("data");
            couponTitle.setText(coupon.getCouponNm());
            setRealPay();
        }
    }

    private void getDataFromServer() {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", getIntent().getStringExtra(ID));
        mPresenter.getData(params);//获取详情
        // The guard prevents double registration, because clickButtonRetry calls this method
        // again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // EventBus registration happens before LoginUtils.getUserFund() is called, so the
        // subscribers are already registered when that request runs.
        LoginUtils.getUserFund();
        showLoadingView();
    }

    @Override
    public void getDataSuccess(ProductDetailEntity entity) {
        productEntity = entity;
        // The displayed rate excludes the award part and is scaled to a percentage, e.g. rate
        // 0.085 and awardRate 0.005 give (0.08 × 100) shown as "8.00".
        rate.setText(String.valueOf(String.format("%.2f", (entity.getData().getRate() - entity.getData().getAwardRate()) * 100)));
        dateName.setText("剩余期限");
        limitMonth.setText(String.valueOf(entity.getData().getResidueTime()));
        // Period type 1, 2 and 4 select day, month and year units; any other value leaves the
        // label unchanged.
        if (entity.getData().getPeriodType() == 1) {
            dateType.setText("天");
        } else if (entity.getData().getPeriodType() == 2) {
            dateType.setText("月");
        } else if (entity.getData().getPeriodType() == 4) {
            dateType.setText("年");
        }
        surplusBalance.setText(String.valueOf(entity.getData().getSurplusAmount()));
        // The wave animation starts only after product data arrives, so mWaveHelper stays null
        // until then and onPause/onResume skip it.
        initWaveView(waveView);
        // Minimum lending amount = minimum quantity × unit price, e.g. 10 units at 100 gives a
        // hint of 1000 yuan minimum in steps of 100.
        double limitNumber = entity.getData().getMinTenderQuantity() * entity.getData().getUnitPrice();
        inputNumberTextView.setHint(MoneyFormat.formatAddZero(limitNumber) + "元起投，且以" + MoneyFormat.formatAddZero(entity.getData().getUnitPrice()) + "元递增");
    }

    @Override
    public void getDataFail() {

    }

    @Override
    public void getPhoneSuccess(List<String> phoneList) {
        // Reached after prepareInvest, which showed the loading view; the phone list feeds the SMS
        // dialog.
        hideLoadingView();
        showDialog(phoneList);
    }

    @Override
    public void getPhoneFail() {
        hideLoadingView();
    }

    /**
     * Asks the presenter for expected interest on the raw typed amount; the answer comes back
     * through getExceptMoney or getExceptMoneyFailed.
     */
    private void getExceptIncome() {
        HashMap<String, String> params = new HashMap<>();
        params.put("productId", productEntity.getData().getProductId());
        params.put("castAmount", inputNumberTextView.getText().toString());
        mPresenter.getExceptMoney(params);
    }

    @Override
    public void investSuccess(String data) {
        hideLoadingView();
        // dialog is created in showDialog before invest is ever sent, so it exists in all three
        // invest callbacks.
        dialog.cancel();
        // realpayNumber is the discounted amount from the last setRealPay run, not the typed
        // amount.
        InvestFinishActivity.startActivityWithId(getBaseContext(), 1, data, realpayNumber);
        finish();
    }

    @Override
    public void investError(String msg) {
        hideLoadingView();
        dialog.cancel();
        ToastUtils.showToast(getBaseContext(), msg, Toast.LENGTH_SHORT);
    }

    @Override
    public void investFail() {
        hideLoadingView();
        dialog.cancel();
        ToastUtils.showToast(getBaseContext(), "出借失败", Toast.LENGTH_SHORT);
    }

    @Override
    public void getExceptMoney(String s) {
        // The server value is parsed and shown with two decimals; a non-numeric string would make
        // parseDouble throw.
        Double result = Double.parseDouble(s);
        exceptMoney.setText(String.format("%.2f", result));

    }

    @Override
    public void getExceptMoneyFailed(String msg) {
        exceptMoney.setText("预期利息获取失败");
    }

    private void showDialog(List<String> phones) {
        dialog = new CompanySMSwithMoneyDialog(this, CompanySMSwithMoneyDialog.Type.Invest);
        dialog.setGetMoneyValue(inputNumberTextView.getText().toString());
        // The dialog receives both the typed amount and the discounted payable text so it can show
        // them side by side.
        dialog.setRealPayMoney(inFactNumber.getText().toString());
        dialog.setPhoneList(phones);
        dialog.setCodeInputListener(new CompanySMSwithMoneyDialog.CodeInputListener() {
            @Override
            public void onCodeValidSuccess() {
                HashMap<String, String> params = new HashMap<>();
                params.put("transferApplyId", getIntent().getStringExtra(ID));
                // Units bought = amount ÷ unit price, truncated by the int cast, e.g. "2000" at
                // 100 per unit sends 20. parseDouble also accepts "2000.0" as written by the
                // all-in button.
                int quantity = (int) (Double.parseDouble(inputNumberTextView.getText().toString()) / productEntity.getData().getUnitPrice());
                params.put("buyingQuantity", quantity + "");
                params.put("memberId", LoginUtils.getMemberId());
                params.put("productId", productEntity.getData().getProductId());
                showLoadingView();
                mPresenter.invest(params);
            }
        });
        dialog.show();
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // A lone "." is excluded because Double.parseDouble(".") throws, and the three calls
            // below all parse the text.
            if (s.length() > 0 && !s.toString().equals(".")) {
                setRealPay();
                checkButtonUseable(agreeButton);
                setExceptIncome();
            } else {
                inFactNumber.setText("0.00");
                exceptMoney.setText("0.00");
            }
        }

    };

    private View.OnClickListener getCoupon = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The boolean passed to CouponActivity.start is a selection flag; the picked coupon
            // comes back in onActivityResult.
            CouponActivity.start(CompanyAssignmentOfDebtsInvestActivity.this, true);
        }
    };

    private View.OnClickListener rechargeCilck = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            LoginUtils.getLoginState().charge(getBaseContext());
        }
    };

    private View.OnClickListener allInOnclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // The all-in amount is computed from product and fund data; both may still be null if
            // their requests have not returned. setText triggers the text watcher, so setRealPay
            // runs a second time here.
            double result = AllInCalculateUtil.calculatePersonalAssignmentOfDebtsInvest(productEntity, userFundEntity);
            inputNumberTextView.setText(String.valueOf(result));
            setRealPay();
        }
    };

    /**
     * Checks run in a fixed order: consent, product loaded, funds loaded, not the seller's own
     * transfer, then a non-empty amount. Only the first failing check is reported.
     */
    private View.OnClickListener investClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!cbIsAgree.isChecked()) {
                ToastUtils.showToast(getBaseContext(), "请输阅读并勾选协议！", Toast.LENGTH_SHORT);
            } else if (productEntity == null) {
                ToastUtils.showToast(getBaseContext(), "项目信息查询失败", Toast.LENGTH_SHORT);
            } else if (userFundEntity == null) {
                ToastUtils.showToast(getBaseContext(), "可用余额查询失败", Toast.LENGTH_SHORT);
            } else if (productEntity.getData().getSellerMemberId().equals(LoginUtils.getMemberId())) {
                ToastUtils.showToast(getBaseContext(), "不能购买自己的转让项目！", Toast.LENGTH_SHORT);
            } else if (inputNumberTextView.getText().toString().length() > 0) {
                prepareInvest();
            } else {
                ToastUtils.showToast(getBaseContext(), "请输入金额", Toast.LENGTH_SHORT);
            }

        }

        // Phone numbers are fetched first; getPhoneSuccess then opens the SMS dialog that sends
        // the actual invest request.
        private void prepareInvest() {
            showLoadingView();
            mPresenter.getPhoneLlist();
        }
    };

    /**
     * Payable amount = input minus transferDiscount percent of it, e.g. 2000 with discount 2 gives
     * 2000 − 40 = 1960. Without product data no discount is applied, and a result of zero or less
     * is shown as 0.00 while realpayNumber keeps the raw value.
     */
    private void setRealPay() {
        if (!StringUtil.isStrNull(inputNumberTextView.getText().toString())) {
            double originalMoney = Double.parseDouble(inputNumberTextView.getText().toString());
            double reduceMoney;
            if (productEntity != null) {
                reduceMoney = (originalMoney * productEntity.getData().getTransferDiscount()) / 100;
            } else {
                reduceMoney = 0;
            }
            double result = originalMoney - reduceMoney;
            realpayNumber = result;
            realPayMoneyValue = String.valueOf(result);
            if (result > 0) {
                inFactNumber.setText(MoneyFormat.formatAddZero(result));
            } else {
                inFactNumber.setText("0.00");
            }
        }

    }

    private void initWaveView(WaveView mWaveView) {
        mWaveView.setBorder(0, 0);
        // Both wave colors carry a low alpha, so the waves are semi-transparent.
        mWaveView.setWaveColor(Color.parseColor("#20E4E5E6"), Color.parseColor("#2000A0E9"));
        mWaveHelper = new WaveHelper(mWaveView);
        mWaveHelper.start();
    }

    //根据输入金额更新出借按钮的状态
    private void checkButtonUseable(Button button) {
        // Nothing changes until both product and funds are loaded, so the button keeps its earlier
        // state before that.
        if (userFundEntity != null && productEntity != null) {
            String investAmtStr = inputNumberTextView.getText().toString();
            if (StringUtil.isStrNull(investAmtStr)) {
                button.setText("请输入出借金额");
                button.setBackground(ContextCompat.getDrawable(this, R.drawable.btn_orange));
                button.setEnabled(false);
            } else {
                // Commas are stripped before parsing, so a grouped amount like "1,000" is read as
                // 1000.
                double balance = Double.parseDouble(investAmtStr.replace(",", ""));
                // Remaining investable amount = (total units − units already cast) × unit price,
                // e.g. (100 − 40) × 100 = 6000.
                int investableAmt = (productEntity.getData().getQuantity() - productEntity.getData().getCastQuantity()) * productEntity.getData().getUnitPrice();
                // Checks go from balance, to remaining quota, to the minimum, to the unit
                // multiple. An amount must pass all four to enable the button, e.g. 2050 with unit
                // 100 fails only the multiple test.
                if (balance > userFundEntity.getData().getBalance()) {
                    button.setText("可用余额不足");
                    button.setBackground(ContextCompat.getDrawable(this, R.drawable.btn_orange));
                    button.setEnabled(false);
                } else if (balance > investableAmt) {
                    button.setText("剩余可投额度不足");
                    button.setBackground(ContextCompat.getDrawable(this, R.drawable.btn_orange));
                    button.setEnabled(false);
                } else {
                    double startMoney = productEntity.getData().getMinTenderQuantity() * productEntity.getData().getUnitPrice();
                    if (balance < startMoney) {
                        button.setText(startMoney + "元起投");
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
                        // The click listener is attached again each time the button becomes
                        // usable; it is the same investClick set in initView.
                        button.setOnClickListener(investClick);
                    }
                }
            }
        }
    }

    /**
     * Expected income is prorated from the product's total expected interest by the share of
     * principal bought, rounded half-up to two decimals, e.g. 500 × 2000 ÷ (100 × 100) = 100.00.
     */
    private void setExceptIncome() {
        String inputAmtStr = inputNumberTextView.getText().toString();
        if (productEntity == null || productEntity.getData() == null || StringUtil.isStrNull(inputAmtStr)) {
            exceptMoney.setText("0.00");
        } else {
            BigDecimal expectInterestBD = new BigDecimal(productEntity.getData().getExpectInterest());
            BigDecimal castAmountBD = new BigDecimal(Double.parseDouble(inputAmtStr));
            // The divisor is zero when unit price or transfer quantity is zero, and
            // BigDecimal.divide then throws ArithmeticException.
            BigDecimal captitalBD = new BigDecimal(productEntity.getData().getUnitPrice() * productEntity.getData().getTransferQuantity());
            BigDecimal exceptIncomeBD = expectInterestBD.multiply(castAmountBD).divide(captitalBD, 2, BigDecimal.ROUND_HALF_UP);
            exceptMoney.setText(MoneyFormat.formatAddZero(exceptIncomeBD.doubleValue()));
        }

    }

    @Override
    protected void clickButtonRetry() {
        super.clickButtonRetry();
        getDataFromServer();
    }

    /**
     * Adapts a plain click listener to a ClickableSpan, so each consent link can carry its own
     * action; the span's onClick just forwards to it.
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

    @Override
    public void onPause() {
        super.onPause();
        // The animation is paused while the screen is not visible and restarted in onResume, but
        // only once getDataSuccess has created the helper.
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
        // Unregistering ends the EventBus subscription made in getDataFromServer, so later fund
        // events no longer reach this destroyed screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
