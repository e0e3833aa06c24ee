/*
 * Interest calculator for one product. The launching intent carries either an
 * InformationDetailEntity or a ProductDetailEntity, from which the rate, period and product id are
 * shown and kept. Tapping calculate hides the keyboard and sends the entered amount and product id
 * to the presenter. getDataSuccess then turns the three returned amounts into text and into the
 * widths of three bars scaled to the display width. A wave animation starts once an EventBus
 * UserFundEntity event arrives; onPause and onResume stop and restart it, and the registration
 * made at the end of initView is undone in onDestroy.
 */
package com.lanterio.zgclcapp.activity.MFActivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.base.BaseActionBarActivity;
import com.lanterio.zgclcapp.bean.MFEntity.CalclateEntity;
import com.lanterio.zgclcapp.bean.MFEntity.InformationDetailEntity;
import com.lanterio.zgclcapp.bean.ProductDetailEntity;
import com.lanterio.zgclcapp.bean.UserFundEntity;
import com.lanterio.zgclcapp.mvp.presenter.MFPresenter.CalclatePresenter;
import com.lanterio.zgclcapp.mvp.view.CalclateView;
import com.lanterio.zgclcapp.utils.AllInCalculateUtil;
import com.lanterio.zgclcapp.utils.MoneyFormat;
import com.lanterio.zgclcapp.utils.StringUtil;
import com.lanterio.zgclcapp.utils.ToastUtils;
import com.lanterio.zgclcapp.utils.WaveHelper;
import com.lanterio.zgclcapp.views.TextViewVertical;
import com.lanterio.zgclcapp.views.WaveView;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CalclateActivity extends BaseActionBarActivity<CalclateView, CalclatePresenter> implements CalclateView {
    private boolean isAuction = true;
    /**
     * Extra key shared by both startActivityWithData overloads and by initView.
     */
    private static final String ENTITY = "entity";
    private TextView calculate;
    private TextView dateTextView;
    private TextView monthType;
    private TextView rateTextView;
    private EditText inputNumber;

    private TextViewVertical lcTitle;
    private TextView lcMoney;
    private TextViewVertical oneYearTitle;
    private TextView oneYearMoney;
    private TextViewVertical bankTitle;
    private TextView bankMoney;
    private WaveHelper waveHelper;
    private WaveView waveView;
    /**
     * The three amounts from the last server reply, kept as strings in the order the response
     * lists them.
     */
    private String lcString;
    private String bankAuction;
    private String bank;
    /**
     * Product id sent as "productId"; it stays empty until one of the setData overloads runs.
     */
    private String id = "";

    /**
     * Any UserFundEntity posted to the default EventBus builds a new WaveHelper and starts it. The
     * fund itself is not read.
     */
    @Subscribe
    public void getFund(UserFundEntity fund) {
        initWaveView(waveView);
    }

    @Override
    public void onPause() {
        super.onPause();
        // waveHelper stays null until the first fund event, which is why both lifecycle hooks
        // check it.
        if (waveHelper != null) {
            waveHelper.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (waveHelper != null) {
            waveHelper.start();
        }
    }

    /**
     * The "boolean" extra tells initView which entity type to cast the ENTITY extra to; true means
     * InformationDetailEntity.
     */
    public static void startActivityWithData(Context context, InformationDetailEntity entity) {
        Intent mIntent = new Intent();
        mIntent.putExtra(ENTITY, entity);
        mIntent.putExtra("boolean", true);
        mIntent.setClass(context, CalclateActivity.class);
        context.startActivity(mIntent);
    }

    /**
     * Passing false makes initView cast to ProductDetailEntity, whose setData also runs a
     * calculation straight away.
     */
    public static void startActivityWithData(Context context, ProductDetailEntity entity) {
        Intent mIntent = new Intent();
        mIntent.putExtra(ENTITY, entity);
        mIntent.putExtra("boolean", false);
        mIntent.setClass(context, CalclateActivity.class);
        context.startActivity(mIntent);
    }

    @Override
    protected CalclatePresenter createPresenter() {
        return new CalclatePresenter();
    }

    @Override
    protected View setMyContentView() {
        View view = getLayoutInflater().inflate(R.layout.calclate_activity, null);
        return view;
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initView() {
        super.initView();
        setMyActionBarTitle("利息计算器");
        calculate = (TextView) findViewById(R.id.calculate);
        rateTextView = (TextView) findViewById(R.id.rate);
        dateTextView = (TextView) findViewById(R.id.date);
        monthType = (TextView) findViewById(R.id.date_title);
        calculate.setOnClickListener(calculateClick);
        waveView = (WaveView) findViewById(R.id.wave_view);
//        初始化输入框，最大1亿
        inputNumber = (EditText) findViewById(R.id.edit_number);
        // Caps input at 11 characters, which fits "99999999.99", the largest value the watcher
        // below writes back.
        inputNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11) {
        }});
        inputNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String inputNumStr = inputNumber.getText().toString();
                if (!StringUtil.isStrNull(inputNumStr)) {
                    try {
                        // Any value of 100000000 or more is replaced by 99999999.99, with a toast
                        // saying the amount must be under 100 million; "150000000" becomes
                        // "99999999.99". setText fires this watcher again, but the new value is
                        // under the limit, so the replacement stops there.
                        if (Double.parseDouble(inputNumStr) >= 100000000) {
                            ToastUtils.showToast(CalclateActivity.this, "计算金额需小于1亿元", Toast.LENGTH_SHORT);
                            inputNumber.setText("99999999.99");
                        }
                    } catch (NumberFormatException e) {
                        // A partial entry such as "." is not a number yet; it is checked once more is typed.
                    }
                }
            }
        });
        lcTitle = (TextViewVertical) findViewById(R.id.lc_text);
        lcMoney = (TextView) findViewById(R.id.lc_money);
        oneYearTitle = (TextViewVertical) findViewById(R.id.one_year_text);
        oneYearMoney = (TextView) findViewById(R.id.one_year_money);
        bankTitle = (TextViewVertical) findViewById(R.id.bank_text);
        bankMoney = (TextView) findViewById(R.id.bank_money);
        // Defaults to true, so an intent without the flag is treated as carrying an
        // InformationDetailEntity.
        if (getIntent().getBooleanExtra("boolean", true)) {
            setData((InformationDetailEntity) getIntent().getSerializableExtra(ENTITY));
        } else {
            setData((ProductDetailEntity) getIntent().getSerializableExtra(ENTITY));
        }
        // Registration comes last, after waveView has been looked up, because the event handler
        // uses waveView.
        EventBus.getDefault().register(this);
    }

    private void setData(InformationDetailEntity entity) {
        // The rate is multiplied by 100 and shown with two decimals, so 0.085 shows as 8.50.
        rateTextView.setText(String.valueOf(String.format("%.2f", entity.getData().getRate() * 100)));
        dateTextView.setText(String.valueOf(entity.getData().getPeriod()));
        // Period type 1 labels days (天), 2 months (月) and 4 years (年). Any other value leaves the
        // label as the layout set it.
        if (entity.getData().getPeriodType() == 1) {
            monthType.setText("天");
        } else if (entity.getData().getPeriodType() == 2) {
            monthType.setText("月");
        } else if (entity.getData().getPeriodType() == 4) {
            monthType.setText("年");
        }
        id = entity.getData().getProductId();
    }

    private void setData(ProductDetailEntity entity) {
        rateTextView.setText(String.valueOf(String.format("%.2f", entity.getData().getRate() * 100)));
        dateTextView.setText(String.valueOf(entity.getData().getPeriod()));
        if (entity.getData().getPeriodType() == 1) {
            monthType.setText("天");
        } else if (entity.getData().getPeriodType() == 2) {
            monthType.setText("月");
        } else if (entity.getData().getPeriodType() == 4) {
            monthType.setText("年");
        }
        id = entity.getData().getProductId();
        // Runs the calculate listener, which hides the keyboard and reads whatever the input field
        // holds. If the field is empty, that gives the enter-an-amount toast instead of a request.
        calculate.callOnClick();
    }

    private void getDataFromServer() {
        String inputNumberStr = inputNumber.getText().toString();
        // An empty amount shows a toast instead of a request. The loading view appears only when a
        // request is made, and both result callbacks hide it.
        if (!StringUtil.isStrNull(inputNumberStr)) {
            showLoadingView();
            HashMap<String, String> params = new HashMap<>();
            params.put("productId", id);
            params.put("castAmount", inputNumberStr);
            mPresenter.getData(params);
        } else {
            ToastUtils.showToast(CalclateActivity.this, "请输入金额", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void getDataSuccess(CalclateEntity model) {
        hideLoadingView();
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.to_full);
        // The response list must hold at least three entries, read in order into lcString,
        // bankAuction and bank. Each is also parsed with Double.valueOf below for the displayed
        // text.
        lcString = model.getData().get(0);
        bankAuction = model.getData().get(1);
        bank = model.getData().get(2);
        // AllInCalculateUtil turns the three amounts into three factors, one per bar, that
        // multiply the bar width below.
        List<Double> result = AllInCalculateUtil.getExceptMoney(lcString, bankAuction, bank);
//        防止数值过小，最小宽度为0.1
        if (result.get(0) < 0.10) {
            result.set(0, (double) 0.10);
        }
        // Each bar is 75% of the display width times its factor, truncated to int; factor 0.5 on a
        // 1080-pixel display gives 1080 × 0.75 × 0.5 = 405 pixels.
        lcTitle.setWidth((int) (getWindow().getWindowManager().getDefaultDisplay().getWidth() * 0.75 * result.get(0)));
        lcMoney.setText(MoneyFormat.formatAddZero(Double.valueOf(lcString)));
        oneYearTitle.setWidth((int) (getWindow().getWindowManager().getDefaultDisplay().getWidth() * 0.75 * result.get(1)));
        oneYearMoney.setText(MoneyFormat.formatAddZero(Double.valueOf(bankAuction)));
        bankTitle.setWidth((int) (getWindow().getWindowManager().getDefaultDisplay().getWidth() * 0.75 * result.get(2)));
        bankMoney.setText(MoneyFormat.formatAddZero(Double.valueOf(bank)));

        // The same to_full animation object runs on all three bars, so they animate together.
        lcTitle.startAnimation(animation);
        oneYearTitle.startAnimation(animation);
        bankTitle.startAnimation(animation);
    }

    @Override
    public void getDataFailed(String msg) {
        hideLoadingView();
        ToastUtils.showToast(this, msg, Toast.LENGTH_SHORT);
    }

    //点击计算后隐藏键盘
    private View.OnClickListener calculateClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            InputMethodManager imm = (InputMethodManager) getSystemService(CalclateActivity.this
                    .INPUT_METHOD_SERVICE);
            // Hides the keyboard using the input field's window token before sending the request.
            imm.hideSoftInputFromWindow(inputNumber.getWindowToken(), 0);
            getDataFromServer();
        }
    };


    private void initWaveView(WaveView mWaveView) {
        mWaveView.setBorder(0, 0);
        // Two ARGB colours sharing the same low alpha byte. WaveHelper then drives the view until
        // onPause cancels it.
        mWaveView.setWaveColor(
                Color.parseColor("#20E4E5E6"),
                Color.parseColor("#2000A0E9"));

        waveHelper = new WaveHelper(mWaveView);
        waveHelper.start();
    }
}
