/*
 * Shows a debt summary built from two objects passed in the starting Intent: an
 * AccountPropertyEntity.DataEntity under data and a UserFundEntity.DataEntity under fundData.
 * onCreate reads both, then initView binds the views and calls initData. initData draws a
 * three-slice pie chart of repaid amount, unpaid interest and unpaid principal, and fills the text
 * views with amounts formatted by MoneyFormat.formatAddZero. Both extras must be present, because
 * initData reads entity and fundEntity without null checks. The back image is the only click
 * target handled.
 */
package com.lanterio.zgclcapp.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.jaeger.library.StatusBarUtil;
import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.bean.AccountPropertyEntity;
import com.lanterio.zgclcapp.bean.UserFundEntity;
import com.lanterio.zgclcapp.utils.DateUtils;
import com.lanterio.zgclcapp.utils.MoneyFormat;

import java.util.ArrayList;
import java.util.List;

public class DebtDetailActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView tv_total_debt;
    private TextView tv_yihuanbenxi;
    private TextView tv_next_month;
    private TextView tv_dongjiejine;
    private TextView tv_daihuanlixi;
    private TextView tv_daishoubenjin;
    private TextView tv_next_money;
    private TextView tv_cur_money;
    private TextView tv_total_money;
    private TextView tv_total_borrow;
    private TextView tv_total_payback;
    private AccountPropertyEntity.DataEntity entity;
    private UserFundEntity.DataEntity fundEntity;
    private RelativeLayout rl_next_payback;
    private PieChart pieChart;
    private List<PieEntry> mPieDatas;
    /**
     * Slice colors by index; initData fills indices 0 to 2 to match the three pie entries in
     * order.
     */
    private int[] colors = new int[4];
    private ImageView iv_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debt_detail);
        Intent intent = getIntent();
        // The two extras are read as Parcelable and Serializable, so the sender must write each
        // key in the matching form.
        entity = intent.getParcelableExtra("data");
        fundEntity = (UserFundEntity.DataEntity) intent.getSerializableExtra("fundData");
        initView();
    }

    private void initView() {

        StatusBarUtil.setColor(this, getResources().getColor(R.color.propertyOrange), 0);

        pieChart = (PieChart) findViewById(R.id.pieChart);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_total_debt = (TextView) findViewById(R.id.tv_total_debt);
        tv_yihuanbenxi = (TextView) findViewById(R.id.tv_yihuanbenxi);
        tv_next_month = (TextView) findViewById(R.id.tv_next_month);
        tv_dongjiejine = (TextView) findViewById(R.id.tv_dongjiejine);
        tv_daihuanlixi = (TextView) findViewById(R.id.tv_daihuanlixi);
        tv_daishoubenjin = (TextView) findViewById(R.id.tv_daishoubenjin);
        tv_next_money = (TextView) findViewById(R.id.tv_next_money);
        tv_cur_money = (TextView) findViewById(R.id.tv_cur_money);
        tv_total_money = (TextView) findViewById(R.id.tv_total_money);
        tv_total_borrow = (TextView) findViewById(R.id.tv_total_borrow);
        tv_total_payback = (TextView) findViewById(R.id.tv_total_payback);

        rl_next_payback = (RelativeLayout) findViewById(R.id.rl_next_payback);

        initData();
    }

    private void initData() {
        mPieDatas = new ArrayList<>();
        // 0xc5ffffff is white with alpha 0xc5 (197 of 255). The repaid slice gets colors[0],
        // unpaid interest gets colors[1] and unpaid principal gets colors[2].
        colors[1] = 0xc5ffffff;
        colors[0] = getResources().getColor(R.color.daishoulixi);
        colors[2] = getResources().getColor(R.color.white);
        // Each amount is narrowed to float for PieEntry, and slice sizes are proportional to the
        // three values.
        mPieDatas.add(new PieEntry((float) entity.getRepayedAmount()));
        mPieDatas.add(new PieEntry((float) entity.getUnRepayeInterestAmount()));
        mPieDatas.add(new PieEntry((float) entity.getUnRepayeCapitalAmount()));
        PieDataSet dataSet = new PieDataSet(mPieDatas, "详情");
        dataSet.setColors(colors);
        PieData data = new PieData(dataSet);
        // A text size of 0 keeps slice values from being drawn.
        data.setValueTextSize(0f);
        pieChart.setData(data);

        pieChart.getLegend().setEnabled(false);
        pieChart.setBackgroundColor(Color.TRANSPARENT);
        pieChart.getDescription().setEnabled(false);
        pieChart.setHoleColor(0xFFFF6338);
        // A radius of 0 removes the translucent ring around the hole, leaving the plain hole
        // filled with 0xFFFF6338.
        pieChart.setTransparentCircleRadius(0f);
        // Animates the slices in over 1400 ms with linear easing; invalidate then requests a
        // redraw.
        pieChart.animateY(1400, Easing.EasingOption.Linear);
        pieChart.setRotationEnabled(false);
        pieChart.invalidate();

        //待还款总额
        tv_total_debt.setText(MoneyFormat.formatAddZero(entity.getUnRepayeAmount()));
        //待收本金
        tv_daishoubenjin.setText(MoneyFormat.formatAddZero(entity.getUnRepayeCapitalAmount()));
        //待还利息
        tv_daihuanlixi.setText(MoneyFormat.formatAddZero(entity.getUnRepayeInterestAmount()));
        //已还本息
        tv_yihuanbenxi.setText(MoneyFormat.formatAddZero(entity.getRepayedAmount()));
        // tv_total_money shows the repaid amount, the same value written to tv_yihuanbenxi above
        // and tv_total_payback below.
        tv_total_money.setText(MoneyFormat.formatAddZero(entity.getRepayedAmount()));

        // A next repayment date of 0 hides the date view. Its text is still set below, so the date
        // only shows when it is nonzero.
        if (entity.getNextRepayDate() == 0) {
            tv_next_month.setVisibility(View.GONE);
        } else {
            tv_next_month.setVisibility(View.VISIBLE);
        }
        tv_next_month.setText(DateUtils.getDateSimple(entity.getNextRepayDate()));
        tv_next_money.setText(MoneyFormat.formatAddZero(entity.getNextRepayAmount()));
        // The frozen balance is the only value taken from fundEntity.
        tv_dongjiejine.setText(MoneyFormat.formatAddZero(fundEntity.getFrzBalance()));
        tv_cur_money.setText(MoneyFormat.formatAddZero(entity.getCurrentMonthUnRepayeAmount()));
        tv_total_borrow.setText(MoneyFormat.formatAddZero(entity.getAllLoanAmount()));
        tv_total_payback.setText(MoneyFormat.formatAddZero(entity.getRepayedAmount()));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back image closes the screen.
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
