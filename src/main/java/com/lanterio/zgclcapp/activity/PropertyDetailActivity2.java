/*
 * Shows an account's asset breakdown: a pie chart of balance, frozen amount, uncollected income
 * and uncollected capital, plus a two-series monthly line chart. Data arrives three ways: the
 * "data" and "fundData" intent extras fill the pie and the static text views during onCreate,
 * EventBus fund events refresh balance and total, and the presenter's line-chart result comes back
 * through setLineChartData into initLineChart. The total-asset label is a sum of four cached
 * doubles that initData and the fund subscribers fill in. The activity stays registered on
 * EventBus from onCreate until onDestroy.
 */
package com.lanterio.zgclcapp.activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.bean.AccountPropertyEntity;
import com.lanterio.zgclcapp.bean.LineChartEntity;
import com.lanterio.zgclcapp.bean.UserFundEntity;
import com.lanterio.zgclcapp.mvp.presenter.PropertyDetailPresenter;
import com.lanterio.zgclcapp.mvp.view.PropertyDetailView;
import com.lanterio.zgclcapp.utils.LoginUtils;
import com.lanterio.zgclcapp.utils.MoneyFormat;
import com.lanterio.zgclcapp.utils.StatusbarUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PropertyDetailActivity2 extends MvpActivity2<PropertyDetailView, PropertyDetailPresenter> implements PropertyDetailView, View.OnClickListener {
private ImageView iv_back;
private View ui_status;
private PieChart pieChart;
    private LineChart mLineChart;
    /**
     * One color per pie entry, in the same order as the entries built in initData.
     */
    private int[] colors = new int[4];
    private ArrayList<PieData> mPieDatas;  //用来描述数据的类
    /**
     * Month labels for the x axis; the formatter maps x value v to index v-1, so x=1 reads "1月".
     */
    private List<String> xdatas = new ArrayList<>();
    private List<PieEntry> mPieEntries;
    private TextView tv_total_property,tv_keyongyue,tv_dongjiejine,tv_daishoubenjin,tv_daishoulixi,tv_2yueshouyi,tv_gerendingqitouzi,tv_gerendingqishouyi,tv_pingjunshouyilv,tv_leijitouzi,tv_leijishouyi,tv_benyueshouyi;
    private AccountPropertyEntity.DataEntity entity;
    /**
     * The four cached amounts summed into the total: balance and frozen come from fund events,
     * uncollected capital and income from initData. All start at 0 until filled.
     */
    private double userBalance = 0;
    private double userFrzBalance = 0;
    private double userUnCollectedIncome = 0;
    private double userUnCollectedCapital = 0;

    /**
     * 一个个点的集合
     */

    protected float[][] points;
    private List<Entry> mLineEntries,mLineEntries2;
    /**
     * Same {x, y} layout as points, for the second line series built from the bank income getters.
     */
    protected float[][] points2;
    private UserFundEntity.DataEntity userFundEntity;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusbarUtils.from(this).setTransparentStatusbar(true).process();
        setContentView(R.layout.activity_property_detail2);
        ui_status = findViewById(R.id.ui_status);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusbarUtils.getStatusBarOffsetPx(this));
        ui_status.setLayoutParams(params);
        // Both extras are read before init(), because initData dereferences entity and
        // userFundEntity right away.
        entity = getIntent().getParcelableExtra("data");
        userFundEntity = (UserFundEntity.DataEntity) getIntent().getSerializableExtra("fundData");
        // The views must be found before registering on EventBus, because the subscribers write to
        // them.
        init();
        EventBus.getDefault().register(this);
        // Registration comes before this request so the subscriber is already listening for the
        // fund result it posts.
        LoginUtils.getUserFund();


    }

    @Subscribe
    public void setUserfundSuccess(UserFundEntity entity){
        if (entity.getData() != null) {
            userBalance = entity.getData().getBalance();
            userFrzBalance = entity.getData().getFrzBalance();
            tv_keyongyue.setText(MoneyFormat.formatAddZero(userBalance));
            tv_dongjiejine.setText(MoneyFormat.formatAddZero(userFrzBalance));
            tv_total_property.setText(MoneyFormat.formatAddZero(userUnCollectedCapital+userUnCollectedIncome+userBalance+userFrzBalance));// 总资产
        }
    }

    /**
     * When the fund request fails (its message is posted as a String), balance and frozen amount
     * show as 0. The total then holds only the uncollected capital and income.
     */
    @Subscribe
    public void setUserfundFailed(String msg){
        tv_keyongyue.setText("0");
        tv_dongjiejine.setText("0");
        tv_total_property.setText(MoneyFormat.formatAddZero(userUnCollectedCapital+userUnCollectedIncome));

    }

    /**
     * The presenter created here is the mPresenter whose getLineData() is called in init.
     */
    @Override protected PropertyDetailPresenter createPresenter() {
return new PropertyDetailPresenter();
    }

    /**
     * Binds every view, fills the pie and text views, then asks the presenter for line data, which
     * comes back later through setLineChartData.
     */
    private void init() {
        pieChart = (PieChart) findViewById(R.id.pieChart);
        mLineChart = (LineChart) findViewById(R.id.lineChart);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_total_property = (TextView) findViewById(R.id.tv_total_property);
        tv_keyongyue = (TextView) findViewById(R.id.tv_keyongyue);
        tv_dongjiejine = (TextView) findViewById(R.id.tv_dongjiejine);
        tv_daishoubenjin = (TextView) findViewById(R.id.tv_daishoubenjin);
        tv_daishoulixi = (TextView) findViewById(R.id.tv_daishoulixi);
        tv_2yueshouyi = (TextView) findViewById(R.id.tv_2yueshouyi);
        tv_gerendingqitouzi = (TextView) findViewById(R.id.tv_gerendingqitouzi);
        tv_gerendingqishouyi = (TextView) findViewById(R.id.tv_gerendingqishouyi);
        tv_pingjunshouyilv = (TextView) findViewById(R.id.tv_pingjunshouyilv);
        tv_leijitouzi = (TextView) findViewById(R.id.tv_leijitouzi);
        tv_leijishouyi = (TextView) findViewById(R.id.tv_leijishouyi);
        tv_benyueshouyi = (TextView) findViewById(R.id.tv_benyueshouyi);
        initData();
        // Runs last, after the views are bound, because its result ends in initLineChart writing
        // to tv_benyueshouyi and mLineChart.
        mPresenter.getLineData();
    }

    /**
     * Builds the pie from the intent data and fills the static investment labels. It also caches
     * uncollected capital and income, which the fund subscribers add into the total.
     */
    private void initData() {
        mPieDatas = new ArrayList<>();
        colors[0] = ContextCompat.getColor(this, R.color.primaryDarkBlue);
        colors[1] = ContextCompat.getColor(this, R.color.dongjiejine);
        colors[2] = ContextCompat.getColor(this, R.color.daishoulixi);
        colors[3] = ContextCompat.getColor(this, R.color.white);
        mPieEntries = new ArrayList<>();
        // 　　创建PieEntry对象，
        // 　　用数据去填充 mPieEntries
        mPieEntries.add(new PieEntry((float) userFundEntity.getBalance(),"可用余额"));
        mPieEntries.add(new PieEntry((float) userFundEntity.getFrzBalance(),"冻结金额"));
        mPieEntries.add(new PieEntry((float) entity.getUnCollectedIncome(),"待收利息"));
        mPieEntries.add(new PieEntry((float) entity.getUnCollectedCapital(),"待收本金"));
        PieDataSet iPieDataSet=new PieDataSet(mPieEntries,"详情");
        iPieDataSet.setColors(colors);//添加颜色表
        PieData data=new PieData(iPieDataSet);
        // Size 0 hides the slice values, so amounts show only through the center text on
        // selection.
        data.setValueTextSize(0f); // 设置百分比的字体大小

        // With percent values on, each slice is sized by its share of the four-entry sum.
        pieChart.setUsePercentValues(true);//设置显示百分比
        pieChart.setData(data);
        Legend mLegend=pieChart.getLegend();
        mLegend.setEnabled(false);
        pieChart.setBackgroundColor(Color.TRANSPARENT);
        pieChart.getDescription().setEnabled(false);
        pieChart.setRotationEnabled(false);//设置该饼状图是否可以手动旋转
        pieChart.setHoleColor(Color.parseColor("#48A4FF"));
        pieChart.setTransparentCircleRadius(0);

        // A 1300 ms linear animation on the Y axis.
        pieChart.animateY(1300, Easing.EasingOption.Linear);
        // 　　强制视图重新绘制
        pieChart.invalidate();
        pieChart.setDrawEntryLabels(false);
        pieChart.setCenterTextColor(ContextCompat.getColor(this, R.color.white));
        pieChart.setCenterTextTypeface(Typeface.DEFAULT_BOLD);

        // Tapping a slice shows its label in the hole; a deselect leaves the last label in place.
        pieChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // Safe to cast: the pie data holds only PieEntry objects.
                PieEntry pieEntry = (PieEntry) e;
                pieChart.setCenterText(pieEntry.getLabel());
            }

            @Override
            public void onNothingSelected() {

            }
        });
        tv_gerendingqitouzi.setText(MoneyFormat.formatAddZero(entity.getTotalRegularInvestAmount()) + "元");
        tv_gerendingqishouyi.setText(MoneyFormat.formatAddZero(entity.getTotalRegularIncome())+"元");
        tv_pingjunshouyilv.setText(MoneyFormat.formatAddZero(entity.getAvgRate())+"%");
        tv_daishoulixi.setText(MoneyFormat.formatAddZero(entity.getUnCollectedIncome()));
        tv_daishoubenjin.setText(MoneyFormat.formatAddZero(entity.getUnCollectedCapital()));
        // These cached values feed the total-asset sums in both fund subscribers.
        userUnCollectedCapital = entity.getUnCollectedCapital();
        userUnCollectedIncome = entity.getUnCollectedIncome();
        tv_leijitouzi.setText(MoneyFormat.formatAddZero(entity.getTotalInvestAmount()) + "元");
        tv_leijishouyi.setText(MoneyFormat.formatAddZero(entity.getTotalIncome()) + "元");

    }

    /**
     * Sets up the axes, builds two twelve-point series from the monthly getters and draws them.
     * Each call appends twelve more labels to xdatas, but the formatter only reads indexes 0 to
     * 11.
     */
    private void initLineChart(LineChartEntity.DataEntity dataEntity) {
        XAxis xAxis = mLineChart.getXAxis();
        // 是否绘制轴线
        xAxis.setDrawAxisLine(false);
        //设置竖线
        xAxis.setDrawGridLines(false);
        // Labels run from "1月" to "12月" at indexes 0 to 11.
        for (int i = 0; i < 12; i++) {
            xdatas.add((i+1)+"月");
        }
        // Axis range 1 to 12 keeps value-1 in the formatter inside 0 to 11.
        xAxis.setAxisMaximum(12);
        xAxis.setAxisMinimum(1);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAxisLineWidth(0.5f);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The cast truncates, so a value such as 3.7 maps to index 2, the label "3月".
                return xdatas.get((int)value-1);
            }

            @Override
            public int getDecimalDigits() {
                return 0;
            }
        });

        YAxis leftAxis = mLineChart.getAxisLeft();
        // The Y axis starts at 0 and grows upward with the data.
        leftAxis.setAxisMinimum(0);
        leftAxis.setAxisLineWidth(0.5f);

        YAxis rightAxis = mLineChart.getAxisRight();
        rightAxis.setEnabled(false);
        mLineEntries = new ArrayList<>();
        mLineEntries2 = new ArrayList<>();

        // Both labels show the same value, getThisMonthIncome.
        tv_benyueshouyi.setText(MoneyFormat.formatAddZero(dataEntity.getThisMonthIncome()));
        tv_2yueshouyi.setText(MoneyFormat.formatAddZero(dataEntity.getThisMonthIncome()));
        // x=1 plots January income alone and x=2 February alone. From x=3 each y is the sum from
        // February through that month; e.g. Feb 20, Mar 10, Apr 5 give 35 at x=4.
        points = new float[][]{{1, (float) dataEntity.getJanIncome()}, {2, (float) dataEntity.getFebIncome()}, {3, (float) (dataEntity.getFebIncome()+dataEntity.getMarchIncome())}, {4, (float) (dataEntity.getFebIncome()+dataEntity.getMarchIncome()+dataEntity.getAprilIncome())},
                {5, (float)(dataEntity.getFebIncome()+dataEntity.getMarchIncome()+dataEntity.getAprilIncome()+dataEntity.getMayIncome())}, {6, (float) (dataEntity.getFebIncome()+dataEntity.getMarchIncome()+dataEntity.getAprilIncome()+dataEntity.getMayIncome()+dataEntity.getJuneIncome())},
                {7,(float) (dataEntity.getFebIncome()+dataEntity.getMarchIncome()+dataEntity.getAprilIncome()+dataEntity.getMayIncome()+dataEntity.getJuneIncome()+dataEntity.getJulyIncome())}, {8, (float) (dataEntity.getFebIncome()+dataEntity.getMarchIncome()+dataEntity.getAprilIncome()+dataEntity.getMayIncome()+dataEntity.getJuneIncome()+dataEntity.getJulyIncome()
                +dataEntity.getAugustIncome())}, {9, (float) (dataEntity.getFebIncome()+dataEntity.getMarchIncome()+dataEntity.getAprilIncome()+dataEntity.getMayIncome()+
                dataEntity.getJuneIncome()+dataEntity.getJulyIncome()+dataEntity.getAugustIncome()+dataEntity.getSepIncome())},
                {10, (float) (dataEntity.getFebIncome()+dataEntity.getMarchIncome()
                        +dataEntity.getAprilIncome()+dataEntity.getMayIncome()+
                        dataEntity.getJuneIncome()+dataEntity.getJulyIncome()+dataEntity.getAugustIncome()
                        +dataEntity.getSepIncome()+dataEntity.getOctIncome())},
                {11, (float) (dataEntity.getFebIncome()+dataEntity.getMarchIncome()
                        +dataEntity.getAprilIncome()+dataEntity.getMayIncome()+
                        dataEntity.getJuneIncome()+dataEntity.getJulyIncome()+dataEntity.getAugustIncome()
                        +dataEntity.getSepIncome()+dataEntity.getOctIncome()+dataEntity.getNovIncome())},
                {12, (float) (dataEntity.getFebIncome()+dataEntity.getMarchIncome()
                        +dataEntity.getAprilIncome()+dataEntity.getMayIncome()+
                        dataEntity.getJuneIncome()+dataEntity.getJulyIncome()+dataEntity.getAugustIncome()
                        +dataEntity.getSepIncome()+dataEntity.getOctIncome()+dataEntity.getNovIncome()+dataEntity.getDecIncome())}};
        // From x=3 on, this series is also a running total of the bank income getters. For
        // example, Feb bank 20 and Mar bank 10 give 30 at x=3.
        points2 = new float[][]{{1, (float) dataEntity.getJanBankIncome()}, {2, (float) dataEntity.getFebBankIncome()}, {3, (float) (dataEntity.getFebBankIncome()+dataEntity.getMarchBankIncome())}, {4, (float) (dataEntity.getFebBankIncome()+
                dataEntity.getMarchBankIncome()+dataEntity.getAprilBankIncome())},
                {5, (float) (dataEntity.getFebBankIncome()+dataEntity.getMarchBankIncome()+
                        dataEntity.getAprilBankIncome()+dataEntity.getMayBankIncome())},
                {6,(float) (dataEntity.getFebBankIncome()+dataEntity.getMarchBankIncome()+
                        dataEntity.getAprilBankIncome()+dataEntity.getMayBankIncome()+dataEntity.getJuneBankIncome())},
                {7,(float) (dataEntity.getFebBankIncome()+dataEntity.getMarchBankIncome()+
                        dataEntity.getAprilBankIncome()+dataEntity.getMayBankIncome()+
                        dataEntity.getJuneBankIncome()+dataEntity.getJulyBankIncome())},
                {8, (float) (dataEntity.getFebBankIncome()+dataEntity.getMarchBankIncome()+
                        dataEntity.getAprilBankIncome()+dataEntity.getMayBankIncome()+
                        dataEntity.getJuneBankIncome()+dataEntity.getJulyBankIncome()
                        +dataEntity.getAugustBankIncome())},
                {9, (float) (dataEntity.getFebBankIncome()+dataEntity.getMarchBankIncome()+
                        dataEntity.getAprilBankIncome()+dataEntity.getMayBankIncome()+
                        dataEntity.getJuneBankIncome()+dataEntity.getJulyBankIncome()
                        +dataEntity.getAugustBankIncome()+dataEntity.getSepBankIncome())},
                {10, (float) (dataEntity.getFebBankIncome()+dataEntity.getMarchBankIncome()+
                        dataEntity.getAprilBankIncome()+dataEntity.getMayBankIncome()+
                        dataEntity.getJuneBankIncome()+dataEntity.getJulyBankIncome()+
                        dataEntity.getAugustBankIncome()+dataEntity.getSepBankIncome()+
                        dataEntity.getOctBankIncome())},
                {11, (float) (dataEntity.getFebBankIncome()+dataEntity.getMarchBankIncome()+
                        dataEntity.getAprilBankIncome()+dataEntity.getMayBankIncome()+
                        dataEntity.getJuneBankIncome()+dataEntity.getJulyBankIncome()+
                        dataEntity.getAugustBankIncome()+dataEntity.getSepBankIncome()+
                        dataEntity.getOctBankIncome()+dataEntity.getNovBankIncome())},
                {12,(float) (dataEntity.getFebBankIncome()+dataEntity.getMarchBankIncome()+
                        dataEntity.getAprilBankIncome()+dataEntity.getMayBankIncome()+
                        dataEntity.getJuneBankIncome()+dataEntity.getJulyBankIncome()+
                        dataEntity.getAugustBankIncome()+dataEntity.getSepBankIncome()+
                        dataEntity.getOctBankIncome()+dataEntity.getNovBankIncome()+
                        dataEntity.getDecBankIncome())}};
            // Both arrays have twelve rows, so either loop bound covers every month.
            for (int i = 0; i < points.length; i++) {
                mLineEntries.add(new Entry(points[i][0], points[i][1]));
            }
            for (int i = 0; i < 12; i++) {
                mLineEntries2.add(new Entry(points2[i][0], points2[i][1]));
            }

        // The labels "1" and "2" are not shown, because the chart's legend is never disabled but
        // data values are hidden; only the lines are drawn.
        LineDataSet set1 = new LineDataSet(mLineEntries, "1");
        LineDataSet set2 = new LineDataSet(mLineEntries2, "2");

        // 修改线的颜色
        set1.setColor(Color.parseColor("#249AEB"));
        set2.setColor(Color.parseColor("#249AEB"));
        // 修改点的颜色
        set1.setCircleColor(Color.parseColor("#249AEB"));
        set2.setCircleColor(Color.parseColor("#249AEB"));

        // Series 1 fills in a light tint and series 2 in its own line color, so the two filled
        // areas stay apart.
        set1.setFillColor(Color.parseColor("#CEE6FF"));
        set2.setFillColor(Color.parseColor("#249AEB"));
        set1.setDrawFilled(true);
        set2.setDrawFilled(true);
        //设置线条样式，曲线还是直线
        set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        // A low intensity of 0.1 keeps the curves close to straight segments between points.
        set1.setCubicIntensity(0.1f);
        set2.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set2.setCubicIntensity(0.1f);
        //设置线条粗细和圆点的半径
        set1.setLineWidth(1.8f);
        set2.setLineWidth(1.8f);
        set1.setCircleColorHole(Color.WHITE);
        set2.setCircleColorHole(Color.WHITE);
        set1.setCircleRadius(3f);
        set2.setCircleRadius(3f);
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);
        dataSets.add(set2);
        LineData data = new LineData(dataSets);
        // Point values are hidden, so the lines show trend only.
        data.setDrawValues(false);
        // setData replaces any earlier line data, and invalidate redraws the chart.
        mLineChart.setData(data);
        mLineChart.invalidate();
    }

    @Override protected void onResume() {
        super.onResume();
    }

    @Override public void onClick(View v) {
        // The back arrow is the only view wired to this listener.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Presenter callback for getLineData(); it passes the inner data entity into the chart setup.
     */
    @Override public void setLineChartData(LineChartEntity entity) {
        initLineChart(entity.getData());
    }

    @Override
    public void onDestroy() {
        // Unregisters before super so no fund event reaches the views while the activity is being
        // torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
