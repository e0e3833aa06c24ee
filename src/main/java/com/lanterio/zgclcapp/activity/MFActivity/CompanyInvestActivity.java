/*
 * Runs a lending purchase screen for one product: it fetches the product detail through the
 * presenter using the "id" extra and receives the user's balance through an EventBus subscriber.
 * As the user types an amount, it checks the amount against the balance, the remaining quota, the
 * minimum and the unit multiple, shows the net payment after any coupon, and asks the presenter
 * for the expected income. Tapping the button runs the agreement and data checks and an optional
 * coupon-limit warning. It then fetches phone numbers and shows an SMS-code dialog, and only a
 * validated code calls invest(). productEntity, userFundEntity, coupon and realPayAmt are shared
 * by all of these steps.
 */
package com.lanterio.zgclcapp.activity.MFActivity;

import android.app.Activity;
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
import com.lanterio.zgclcapp.bean.MFEntity.InformationDetailEntity;
import com.lanterio.zgclcapp.bean.UserFundEntity;
import com.lanterio.zgclcapp.mvp.presenter.MFPresenter.CompanyInvestPresenter;
import com.lanterio.zgclcapp.mvp.view.CompanyInvestView;
import com.lanterio.zgclcapp.utils.AllInCalculateUtil;
import com.lanterio.zgclcapp.utils.DialogUtils;
import com.lanterio.zgclcapp.utils.LoginUtils;
import com.lanterio.zgclcapp.utils.MoneyFormat;
import com.lanterio.zgclcapp.utils.StringUtil;
import com.lanterio.zgclcapp.utils.ToastUtils;
import com.lanterio.zgclcapp.utils.WaveHelper;
import com.lanterio.zgclcapp.views.CompanySMSDialog;
import com.lanterio.zgclcapp.views.WaveView;
import com.lanterio.zgclcapp.views.XEditText;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 企业购买详情
 */

public class CompanyInvestActivity extends BaseActionBarActivity<CompanyInvestView, CompanyInvestPresenter> implements CompanyInvestView {
    /**
     * Intent extra keys: the title is read in initView and the id in getDataFromServer.
     */
    private static final String ID = "id";
    private static final String TITLE = "title";
    /**
     * CONTRACT and PROTOCOL must appear verbatim inside INTRODUCE, because initFirstClick finds
     * them with indexOf; a missing title gives -1 and an invalid span range.
     */
    private static final String INTRODUCE = "本人已阅读《借款及担保合同》，《示例账户注册及网站服务协议》,并已完全接受和理解上述文件的全部内容。本人的出借决策完全基于本人的独立自主判断作出，并自愿承担该项目所产生的相关风险和全部后果。";
    private static final String CONTRACT = "《借款及担保合同》";
    private static final String PROTOCOL = "《示例账户注册及网站服务协议》";
    private TextView rate;
    private TextView limitMonth;
    private TextView dateType;
    private TextView surplusBalance;
    private Button agreeButton;
    private Button allIn;
    private LinearLayout couponLauout;
    /**
     * The coupon picked in onActivityResult; null means no coupon, and investClick sets it back to
     * null when the user continues below the coupon's limit.
     */
    private CouponEntity.DataEntity.RecordsEntity coupon;
    private TextView inFactNumber;
    private TextView usableBalance;
    private TextView recharge;
    private TextView prospectiveEarnings;
    private TextView exceptMoney;
    private XEditText inputNumberTextView;
    private CheckBox cbIsAgree;
    /**
     * Null until the balance event arrives; checkButtonUseable does nothing and investClick
     * refuses to proceed while it is null.
     */
    private UserFundEntity userFundEntity;
    private TextView couponTitle;
    private WaveView waveView;
    private WaveHelper mWaveHelper;
    /**
     * Set in getDataSuccess; isLeader, checkButtonUseable and the invest path all read it.
     */
    private InformationDetailEntity productEntity;
    /**
     * Kept so invest() can dismiss the SMS dialog after the code is validated.
     */
    private CompanySMSDialog dialog;
    private String code = "";

    /**
     * EventBus delivers the user's funds here; the balance is stored for the later checks, then
     * displayed, and the loading view started by getDataFromServer is hidden.
     */
    @Subscribe
    public void getFund(UserFundEntity userFundEntity) {
        this.userFundEntity = userFundEntity;
        double balanceValue = userFundEntity.getData().getBalance();
        usableBalance.setText(MoneyFormat.formatAddZero(balanceValue));
        hideLoadingView();
    }

    /**
     * EventBus routes every posted String event to this overload, which only ends the loading
     * state.
     */
    @Subscribe
    public void getFund(String failMessage) {
        hideLoadingView();
    }

    /**
     * The new-task flag lets callers start this screen from a non-Activity context.
     */
    public static void startActivityWithId(Context context, String title, String id) {
        Intent intent = new Intent();
        intent.putExtra(TITLE, title);
        intent.putExtra(ID, id);
        intent.setClass(context, CompanyInvestActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected View setMyContentView() {
        View view = getLayoutInflater().inflate(R.layout.activity_invest, null);
        return view;
    }

    @Override
    protected CompanyInvestPresenter createPresenter() {
        return new CompanyInvestPresenter();
    }

    @Override
    protected void initView() {
        super.initView();
        setMyActionBarTitle(getIntent().getStringExtra(TITLE));
        rate = (TextView) findViewById(R.id.rate);
        limitMonth = (TextView) findViewById(R.id.date);
        dateType = (TextView) findViewById(R.id.date_title);
        surplusBalance = (TextView) findViewById(R.id.surplus_limit);
        inputNumberTextView = (XEditText) findViewById(R.id.edit_number);
        // Caps the input at 10 characters, a count that includes any grouping commas written by
        // the "all in" formatting.
        inputNumberTextView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        // The clear icon empties the field; the empty text also fires textWatcher, which zeroes
        // both money labels.
        inputNumberTextView.setDrawableRightListener(new XEditText.DrawableRightListener() {
            @Override
            public void onDrawableRightClick(View view) {
                inputNumberTextView.setText("");
                    checkButtonUseable(agreeButton);
                inFactNumber.setText("0.00");
            }
        });
        allIn = (Button) findViewById(R.id.all_in);
        couponLauout = (LinearLayout) findViewById(R.id.coupon_click);
        inFactNumber = (TextView) findViewById(R.id.in_fact_number);
        usableBalance = (TextView) findViewById(R.id.usable_balance);
        recharge = (TextView) findViewById(R.id.recharge);
        cbIsAgree = (CheckBox) findViewById(R.id.cb_is_agree);
        prospectiveEarnings = (TextView) findViewById(R.id.introduce_text);
        exceptMoney = (TextView) findViewById(R.id.prospective_earnings);
        agreeButton = (Button) findViewById(R.id.agree_btn);
        waveView = (WaveView) findViewById(R.id.wave_view);
        couponTitle = (TextView) findViewById(R.id.coupon_title);

        // All views are bound before listeners are attached and data is fetched, because those
        // callbacks write to the views.
        initFirstClick();
        // The coupon row stays hidden until getDataSuccess decides whether the user is the leader.
        couponLauout.setVisibility(View.GONE);
        couponLauout.setOnClickListener(getCoupon);
        recharge.setOnClickListener(rechargeCilck);
        inputNumberTextView.addTextChangedListener(textWatcher);
        allIn.setOnClickListener(allInOnclick);
        agreeButton.setOnClickListener(investClick);
        getDataFromServer();
    }

    /**
     * True only when the product is loaded, its leader id and the current member id are both
     * non-empty, and the two ids are equal.
     */
    private boolean isLeader() {
        String memberId = LoginUtils.getMemberId();

        return productEntity != null && productEntity.getData() != null && !StringUtil.isStrNull(productEntity.getData().getLeader()) &&
                !StringUtil.isStrNull(memberId) && memberId.equals(productEntity.getData().getLeader());
    }

    /**
     * Colours the two document titles inside INTRODUCE and makes them tappable; the contract opens
     * ProtocolActivity with 4 and the service protocol with 1.
     */
    private void initFirstClick() {
        int startIndex = INTRODUCE.indexOf(CONTRACT);
        int endIndex = startIndex + CONTRACT.length();
        SpannableStringBuilder builder = new SpannableStringBuilder(INTRODUCE);
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.primaryBlue)), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ClickSpannable contract1 = new ClickSpannable(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ProtocolActivity.startActivity(CompanyInvestActivity.this, 4);
            }
        });
        builder.setSpan(contract1, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        int startIndex1 = INTRODUCE.indexOf(PROTOCOL);
        int endIndex1 = startIndex1 + PROTOCOL.length();
        // The second span starts at endIndex + 1, skipping the single "，" between the titles. For
        // example, the contract spans 5–14 and the protocol starts at 15, so the span covers
        // exactly the protocol title.
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.primaryBlue)), endIndex + 1, endIndex1,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        contract1 = new ClickSpannable(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ProtocolActivity.startActivity(CompanyInvestActivity.this, 1);
            }
        });
        builder.setSpan(contract1, endIndex + 1, startIndex1 + PROTOCOL.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod, the ClickableSpans would not receive taps.
        prospectiveEarnings.setMovementMethod(LinkMovementMethod.getInstance());
        prospectiveEarnings.setText(builder);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result of the coupon picker's request is handled. The chosen coupon comes back
        // as a Parcelable under "data".
        if (resultCode == Activity.RESULT_OK && requestCode == CouponActivity.REQUEST_CODE) {
            // The picker's result Intent carries the chosen coupon as a Parcelable under "data".
            coupon = data.getParcelableExtra("data");

            String couponStr;
            String couponStr1 = coupon.getCouponNm() + "：";
            // Type 3 coupons show their amount as a percentage, and every other type as a yuan
            // amount.
            if (coupon.getCouponType() == 3) {
                couponStr = couponStr1 + MoneyFormat.formatAddZero(coupon.getCouponAmount()) + "%";
            } else {
                couponStr = couponStr1 + MoneyFormat.formatAddZero(coupon.getCouponAmount()) + "元";
            }
            // The orange runs from the end of the "name：" prefix to one character before the end,
            // so the unit sign keeps its default colour.
            couponTitle.setText(StringUtil.changeTextColor(couponStr, ContextCompat.getColor(this, R.color.propertyOrange), couponStr1.length(), couponStr.length() - 1));
            // Recomputes the net payment so a newly chosen cash coupon is subtracted at once.
            setRealPay();
        }
    }

    /**
     * Also called from clickButtonRetry. The isRegistered guard matters because EventBus rejects
     * registering the same subscriber twice. Registration comes before getUserFund so the balance
     * event has a subscriber.
     */
    protected void getDataFromServer() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("pid", getIntent().getStringExtra(ID));
        mPresenter.getData(params);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        LoginUtils.getUserFund();
        this.showLoadingView();
    }

    /**
     * Needs productEntity loaded; commas are stripped before sending, and the reply arrives in
     * getExceptMoney.
     */
    private void getExceptIncome() {
        HashMap<String, String> params = new HashMap<>();
        params.put("productId", productEntity.getData().getProductId());
        params.put("castAmount", inputNumberTextView.getText().toString().replace(",", ""));
        mPresenter.getExceptMoney(params);
    }

    @Override
    public void getDataSuccess(InformationDetailEntity entity) {
        hideLoadingView();
        productEntity = entity;
        // The rate is a fraction; for example, 0.085 × 100 shows "8.50".
        rate.setText(String.valueOf(String.format("%.2f", entity.getData().getRate() * 100)));
        limitMonth.setText(String.valueOf(entity.getData().getPeriod()));
        // Period type 1 is days, 2 is months and 4 is years; any other value leaves the label as
        // it was.
        if (entity.getData().getPeriodType() == 1) {
            dateType.setText("天");
        } else if (entity.getData().getPeriodType() == 2) {
            dateType.setText("月");
        } else if (entity.getData().getPeriodType() == 4) {
            dateType.setText("年");
        }
        // Remaining amount = unsold units × unit price; for example, (100 − 60) × 100 = 4000.
        int count = entity.getData().getQuantity() - entity.getData().getCastQuantity();
        int result = count * entity.getData().getUnitPrice();
        surplusBalance.setText(MoneyFormat.formatAddZero(result));
        initWaveView(waveView);
        // Minimum amount = minimum units × unit price; for example, 2 × 100 gives a hint starting
        // at 200 and rising in steps of 100.
        double limitNumber = entity.getData().getMinTenderQuantity() * entity.getData().getUnitPrice();
        inputNumberTextView.setHint(MoneyFormat.formatAddZero(limitNumber) + "元起投，且以" + MoneyFormat.formatAddZero(entity.getData().getUnitPrice()) + "元递增");
        // Coupons are offered only when the current member is the product's leader.
        if (isLeader()) {
            couponLauout.setVisibility(View.VISIBLE);
        } else {
            couponLauout.setVisibility(View.GONE);
        }
    }

    @Override
    public void getDataFail() {
        hideLoadingView();
        this.showErrorView();
    }

    @Override
    public void investSucces(String orderId) {
        hideLoadingView();
        // Passes the net amount last computed by setRealPay, or by the coupon warning, to the
        // finish screen, then closes this screen.
        InvestFinishActivity.startActivityWithId(this, 0, orderId,realPayAmt);
        finish();
    }

    @Override
    public void investFail() {
        hideLoadingView();
    }

    @Override
    public void getExceptMoney(String s) {
        // The presenter's string is parsed and shown with two decimals.
        Double result = Double.valueOf(s);
        exceptMoney.setText(String.format("%.2f", result));
    }

    @Override
    public void getPhoneSuccess(List<String> phoneList) {
        hideLoadingView();
        showPhoneDialog(phoneList);
    }

    @Override
    public void getPhoneFail(String failMessage) {
        hideLoadingView();
        ToastUtils.showToast(this, failMessage, Toast.LENGTH_SHORT);
    }

    @Override
    public void investError(String error) {
        // Server-side rejections are shown on CheckInvestAvailableActivity with the error text.
        CheckInvestAvailableActivity.startActivityWithInformation(this, 0, error);
    }

    private void showPhoneDialog(List<String> phoneList) {
        // The dialog is bound to this product; invest() runs only from its code-valid callback.
        dialog = new CompanySMSDialog(this, CompanySMSDialog.Type.Invest, productEntity.getData().getProductId());
        dialog.setPhoneList(phoneList)
                .setCodeInputListener(new CompanySMSDialog.CodeInputListener() {
                    @Override
                    public void onCodeValidSuccess() {
                        invest();
                    }
                })
                .show();
    }

    /**
     * Sends whole units only: the amount is divided by the unit price and truncated. For example,
     * 1050 with unit 100 gives quantity 10 and amount 1000. The coupon id is included only if a
     * coupon is still selected.
     */
    private void invest() {
        if (dialog != null) {
            dialog.dismiss();
        }

        String inputNumberStr = inputNumberTextView.getText().toString().replace(",", "");
        if (StringUtil.isStrNull(inputNumberStr)) {
            ToastUtils.showToast(this, "出借金额不能为空！", Toast.LENGTH_SHORT);
            inputNumberTextView.requestFocus();
        } else {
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
            showLoadingView();
            mPresenter.invest(params);
        }
    }

    /**
     * Retry repeats the full load: product detail, EventBus registration and balance.
     */
    @Override
    protected void clickButtonRetry() {
        super.clickButtonRetry();
        getDataFromServer();
    }

    /**
     * The wave animation pauses with the screen; mWaveHelper is null until the product detail has
     * loaded.
     */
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
        if (mWaveHelper != null) {
            mWaveHelper.start();
        }
    }

    /**
     * Unregistering stops EventBus from calling the subscribers after the Activity is gone.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Net = entered amount − coupon amount, and only non-percentage coupons reduce it; for
     * example, 1000 with a 50 cash coupon gives 950. realPayAmt is stored even when it is zero or
     * below, but the label is then left unchanged.
     */
    protected void setRealPay() {
        if (inputNumberTextView.getText().toString().length() > 0) {

            double originalMoney = Double.valueOf(inputNumberTextView.getText().toString().replace(",", ""));
            double couponMoney = 0;
            if (coupon != null && coupon.getCouponType() != 3) {
                couponMoney = coupon.getCouponAmount();
            }
            realPayAmt = originalMoney - couponMoney;
            if (realPayAmt > 0) {
                inFactNumber.setText(MoneyFormat.formatAddZero(realPayAmt));
            }
        }

    }

    private void initWaveView(WaveView mWaveView) {
        // The colours are ARGB with a low alpha, so the waves are translucent; the helper starts
        // at once and onPause/onResume later pause and resume it.
        mWaveView.setBorder(0, 0);
        mWaveView.setWaveColor(
                Color.parseColor("#20E4E5E6"),
                Color.parseColor("#2000A0E9"));
        mWaveHelper = new WaveHelper(mWaveView);
        mWaveHelper.start();
    }
    
    /**
     * Does nothing until both the product and the balance have loaded. It then checks, in order:
     * empty input, balance, remaining quota, minimum and unit multiple, and the first failure
     * disables the button with its message. For example, with unit 100 and minimum 2, an input of
     * 250 passes the minimum but fails the multiple check, because 250 % 100 = 50.
     */
    private void checkButtonUseable(Button button) {
        if (userFundEntity != null && productEntity != null) {
            String investAmtStr = inputNumberTextView.getText().toString().replace(",", "");
            if (StringUtil.isStrNull(investAmtStr)) {
                button.setText("请输入出借金额");
                button.setBackground(ContextCompat.getDrawable(this,R.drawable.btn_orange));
                button.setEnabled(false);
            } else {
                double balance = Double.parseDouble(investAmtStr);
                int investableAmt = (productEntity.getData().getQuantity() - productEntity.getData().getCastQuantity()) * productEntity.getData().getUnitPrice();
                if (balance > userFundEntity.getData().getBalance()) {
                    button.setText("可用余额不足");
                    button.setBackground(ContextCompat.getDrawable(this,R.drawable.btn_orange));
                    button.setEnabled(false);
                } else if (balance > investableAmt) {
                    button.setText("剩余可投额度不足");
                    button.setBackground(ContextCompat.getDrawable(this,R.drawable.btn_orange));
                    button.setEnabled(false);
                } else {
                    double startMoney = productEntity.getData().getUnitPrice() * productEntity.getData().getMinTenderQuantity();
                    if (balance < startMoney) {
                        button.setText(MoneyFormat.formatAddZero(startMoney)+"元起投");
                        button.setBackground(ContextCompat.getDrawable(this,R.drawable.btn_orange));
                        button.setEnabled(false);
                    } else if (balance % productEntity.getData().getUnitPrice() != 0) {
                        button.setText("不是" + MoneyFormat.formatAddZero(productEntity.getData().getUnitPrice()) + "的倍数");
                        button.setBackground(ContextCompat.getDrawable(this,R.drawable.btn_orange));
                        button.setEnabled(false);
                    } else {
                        button.setText("同意借款协议并出借");
                        button.setBackground(ContextCompat.getDrawable(this,R.drawable.default_btn_background));
                        button.setEnabled(true);
                        // When the amount is valid, the button is re-enabled and investClick is
                        // attached again.
                        button.setOnClickListener(investClick);
                    }
                }
            }
        }
    }

    /**
     * Opens the coupon picker in selection mode; the choice comes back through onActivityResult.
     */
    private View.OnClickListener getCoupon = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            CouponActivity.start(CompanyInvestActivity.this, true);
        }
    };

    private View.OnClickListener rechargeCilck = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            recharge();
        }
    };

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // A lone "." is skipped because Double.valueOf(".") would throw in setRealPay. An
            // empty or "." field resets both money labels to 0.00.
            if (charSequence.length() > 0 && !charSequence.toString().equals(".")) {
                setRealPay();
                checkButtonUseable(agreeButton);
                getExceptIncome();
            } else {
                inFactNumber.setText("0.00");
                exceptMoney.setText("0.00");
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    private View.OnClickListener allInOnclick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The amount comes from AllInCalculateUtil using the product and the balance; setting
            // the text fires textWatcher, which revalidates the button and recomputes the labels.
            double result = AllInCalculateUtil.calculateAllInMoney(productEntity, userFundEntity);
            inputNumberTextView.setText(MoneyFormat.formatAddZero(result));
        }
    };

    /**
     * 真实付款金额，有优惠券时为出借金额减去优惠券金额
     */
    private double realPayAmt = 0;

    private View.OnClickListener investClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The agreement checkbox is checked first, and nothing else runs until it is ticked.
            if (!cbIsAgree.isChecked()) {
                ToastUtils.showToast(getBaseContext(), "请阅读并勾选协议！", Toast.LENGTH_SHORT);
                return;
            }
            if (StringUtil.isStrNull(inputNumberTextView.getText().toString())) {
                ToastUtils.showToast(getBaseContext(), "请输入金额", Toast.LENGTH_SHORT);
            } else if (productEntity == null) {
                ToastUtils.showToast(getBaseContext(), "项目信息查询失败", Toast.LENGTH_SHORT);
            } else if (userFundEntity == null) {
                ToastUtils.showToast(getBaseContext(), "可用余额查询失败", Toast.LENGTH_SHORT);
            } else if (productEntity.getData().getMemberId().equals(LoginUtils.getMemberId())) {
                ToastUtils.showToast(getBaseContext(), "不能购买自己的借款项目", Toast.LENGTH_SHORT);
            } else {
                final double investAmt = Double.parseDouble(inputNumberTextView.getText().toString().replace(",", ""));
                // An amount below the coupon's limit raises a warning. The positive callback drops
                // the coupon, treats the full amount as the net payment and continues; the
                // negative callback does nothing, so the user can edit the amount.
                if (coupon != null && investAmt < coupon.getLimitAmount()) {
                    DialogUtils.showWarmingDialog(CompanyInvestActivity.this, "出借金额不足" + MoneyFormat.formatAddZero(coupon.getLimitAmount()) + "元，无法使用该优惠券！", "重新输入", "继续出借", new DialogUtils.WarningDialogListener() {
                        @Override
                        public void onPositiveBtnClick() {
                            coupon = null;
                            couponTitle.setText("");
                            realPayAmt = investAmt;
                            prepareInvest();
                        }

                        @Override
                        public void onNegativeBtnClick() {

                        }
                    });
                } else {
                    prepareInvest();
                }
            }
        }
    };

    protected void recharge() {
        // Recharging is delegated to the current login state object.
        LoginUtils.getLoginState().charge(getBaseContext());
    }

    /**
     * Starts the SMS step; the phone list returns in getPhoneSuccess or getPhoneFail, which both
     * hide the loading view.
     */
    private void prepareInvest() {
        this.showLoadingView();
        mPresenter.getPhoneLlist();
    }

    @Override
    protected View setErrorView() {
        return super.setErrorView();
    }

    /**
     * Wraps a plain click listener so that a tap on the span forwards to it.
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
}
