/*
 * Shows the result screen after a lending order completes. Callers start it through one of two
 * static starters: one passes an order type, an id and a paid amount, and the other passes an
 * amount, a paid amount and a title. initView first fires getDataFromServer, which picks the
 * bid-order or transfer request by the type extra, and then writes the plain extras into the name
 * and money rows. Whichever success callback the presenter later invokes relabels the rows and
 * overwrites them with server data. The back key is swallowed, so the two buttons are the way to
 * leave.
 */
package com.lanterio.zgclcapp.activity.MFActivity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.activity.MainActivity2;
import com.lanterio.zgclcapp.activity.MyInvestmentActivity;
import com.lanterio.zgclcapp.base.BaseActionBarActivity;
import com.lanterio.zgclcapp.bean.MFEntity.AuctionInvestSuccessEntity;
import com.lanterio.zgclcapp.bean.TransOrderBean;
import com.lanterio.zgclcapp.mvp.presenter.MFPresenter.InvestFinishPresenter;
import com.lanterio.zgclcapp.mvp.view.InvestFinishView;
import com.lanterio.zgclcapp.utils.DateUtils;
import com.lanterio.zgclcapp.utils.MoneyFormat;

import java.util.HashMap;

/**
 * 出借完成界面
 */
public class InvestFinishActivity extends BaseActionBarActivity<InvestFinishView, InvestFinishPresenter> implements InvestFinishView {
    private Button backToHome;
    private Button toMyInvest;
    private TextView tvMoneyKey;   //订单金额 、债权本金
    private TextView tvCIKey;      //优惠活动 、 折扣金额
    private TextView tvName;       //标题
    private TextView tvDate;       //支付截至日期
    private TextView tvMoney;      //出借金额
    private TextView tvCouponInformation;   //优惠活动
    private TextView tvRealMoney;           //实际付款

    /**
     * Filled only from the startFromSecKill extras; they stay 0 and null when the screen was
     * started by id.
     */
    private double amount;
    private double realPayment;
    private String projectTitle;
    public static final String REAL_MONEY = "realMoney";

    /**
     * Leaves through MainActivity2.showFirstFragment; unlike the other button, it does not call
     * finish here.
     */
    private View.OnClickListener backToHomeClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MainActivity2.showFirstFragment(InvestFinishActivity.this);
        }
    };
    private View.OnClickListener toMyInvestClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.setClass(InvestFinishActivity.this, MyInvestmentActivity.class);
            intent.putExtra("intent_mia_type", 1);//从出借完成跳转到我的出借
            startActivity(intent);
            // Closes this screen after starting the investment list, so returning from that list
            // does not land here.
            finish();
        }
    };
    public static final String ORDER_TYPE = "orderType";//orderType 0 :竞价标 1：债权
    public static final String ID = "id";

    /**
     * getDataSuccess reads the last argument back from REAL_MONEY as the paid amount because the
     * order response is not used for that field.
     */
    public static void startActivityWithId(Context context, int type, String id, double realMoney) {
        Intent intent = new Intent();
        intent.putExtra(ORDER_TYPE, type);
        intent.putExtra(ID, id);
        intent.putExtra(REAL_MONEY, realMoney);
        intent.setClass(context, InvestFinishActivity.class);
        // NEW_TASK lets callers pass a non-Activity context, which Android requires this flag for.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Puts no order type or id in the intent, so getDataFromServer falls back to type 0 with a
     * null orderId; initView shows the three extras directly.
     */
    public static void startFromSecKill(Context context, double amount, double realPayment, String title) {
        Intent intent = new Intent();
        intent.putExtra("amount", amount);
        intent.putExtra("realPayment", realPayment);
        intent.putExtra("title", title);
        intent.setClass(context, InvestFinishActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected InvestFinishPresenter createPresenter() {
        return new InvestFinishPresenter();
    }

    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.invest_finish_activity, null);
    }

    @Override
    protected void initView() {
        super.initView();
        tvMoneyKey = (TextView) findViewById(R.id.tv_ifa_money_key);
        tvCIKey = (TextView) findViewById(R.id.tv_ifa_ci_key);
        tvName = (TextView) findViewById(R.id.tv_ifa_name);
        tvDate = (TextView) findViewById(R.id.tv_ifa_pay_end_date);
        tvMoney = (TextView) findViewById(R.id.tv_ifa_money);
        tvCouponInformation = (TextView) findViewById(R.id.tv_ifa_coupon_information);
        tvRealMoney = (TextView) findViewById(R.id.tv_ifa_real_money);
        toMyInvest = (Button) findViewById(R.id.to_my_invest);
        backToHome = (Button) findViewById(R.id.back_to_home);
        backToHome.setOnClickListener(backToHomeClick);
        toMyInvest.setOnClickListener(toMyInvestClick);
        hideMyLeftView();
        // The request is sent before the extras below are shown, so if a success callback runs
        // later, its values replace them.
        getDataFromServer();
        amount = getIntent().getDoubleExtra("amount", 0);
        realPayment = getIntent().getDoubleExtra("realPayment", 0);
        projectTitle = getIntent().getStringExtra("title");
        tvName.setText(projectTitle);
        tvMoney.setText(MoneyFormat.formatAddZero(amount));
        tvRealMoney.setText(MoneyFormat.formatAddZero(realPayment));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true marks the back key as consumed; any other key returns false, reporting it
        // unhandled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
            //禁止返回只能点击返回首页
        }
        return false;
    }

    /**
     * 从服务器请求数据
     */
    private void getDataFromServer() {
        Intent intent = getIntent();
        // Defaults to 0, so an intent without ORDER_TYPE takes the bid-order branch.
        int type = intent.getIntExtra(ORDER_TYPE, 0);
        String id = intent.getStringExtra(ID);
        // The loading view is shown before the branch; for a type other than 0 or 1, no request is
        // sent and nothing here hides it again.
        showLoadingView();
        if (type == 0) {
            HashMap<String, String> params = new HashMap<>();
            params.put("orderId", id);
            mPresenter.getData(params);
        } else if (type == 1) {
            HashMap<String, String> params = new HashMap<>();
            params.put("transferRecId", id);
            mPresenter.getTransData(params);
        }

    }


    /**
     * Bid-order result: relabels the rows, then fills them from the response when its data is
     * present. With null data, the labels and title change but the values set in initView stay.
     */
    @Override
    public void getDataSuccess(AuctionInvestSuccessEntity entity) {
        hideLoadingView();
        setMyActionBarTitle("出借成功");
        tvMoneyKey.setText("订单金额");
        tvCIKey.setText("优惠活动");
        AuctionInvestSuccessEntity.DataBean data = entity.getData();
        if (data != null) {
            tvDate.setText(DateUtils.unixTimestampToDate(data.getPayEndDate()));
            tvName.setText(data.getProductNm());
            tvMoney.setText(MoneyFormat.formatAddZero(data.getAmount()) + "元");
            // An empty or null coupon name shows as 无.
            tvCouponInformation.setText(TextUtils.isEmpty(data.getCouponNm()) ? "无" : data.getCouponNm());
            tvRealMoney.setText(MoneyFormat.formatAddZero(getIntent().getDoubleExtra(InvestFinishActivity.REAL_MONEY, 0)) + "元");
        }
    }

    @Override
    public void getDataFail() {
        hideLoadingView();
    }

    /**
     * Transfer result: all three money values derive from buyQuantity, unitPrice and
     * transferPrice. For example, quantity 3, unit price 100 and transfer price 95 give principal
     * 300 and paid 285.
     */
    @Override
    public void getTransDataSuccess(TransOrderBean entity) {
        hideLoadingView();
        setMyActionBarTitle("出借成功");
        tvMoneyKey.setText("债权本金");
        tvCIKey.setText("折扣金额");
        TransOrderBean.DataBean data = entity.getData();
        if (data != null) {
            tvDate.setText(DateUtils.unixTimestampToDate(data.getTransferDate()));
            tvName.setText(data.getProductNm());
            tvMoney.setText(MoneyFormat.formatAddZero(data.getBuyQuantity() * data.getUnitPrice()));
            // Total discount is quantity times the per-unit discount, e.g. 3 × (100 - 95) = 15.
            tvCouponInformation.setText(MoneyFormat.formatAddZero(data.getBuyQuantity() * (data.getUnitPrice() - data.getTransferPrice())));
            tvRealMoney.setText(MoneyFormat.formatAddZero(data.getBuyQuantity() * data.getTransferPrice()) + "元");
        }
    }

    @Override
    public void getTransDataFail() {
        hideLoadingView();
    }
}
