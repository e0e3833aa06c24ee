/*
 * Builds an operations-data screen from one inflated layout by binding views for a grid, a bar
 * chart, several repeated sub-layouts and a list, then filling them from values created inside
 * this class. initView performs every lookup and all adapter setup in one pass. testData2 hands
 * the bar chart to BarChartManager with three parallel lists. The included sub-layouts reuse the
 * same child ids, so each section's views are found by searching within its own container view
 * rather than the whole activity.
 */
package com.lanterio.zgclcapp.activity.information;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.adapters.OperateDataGridview1Adapter;
import com.lanterio.zgclcapp.adapters.OperateDataGridview2Adapter;
import com.lanterio.zgclcapp.adapters.OperateDataListViewAdapter;
import com.lanterio.zgclcapp.base.BaseActionBarActivity;
import com.lanterio.zgclcapp.bean.KeyValue;
import com.lanterio.zgclcapp.mvp.presenter.BasePresenter;
import com.lanterio.zgclcapp.utils.barchart.BarChartManager;
import com.lanterio.zgclcapp.views.NoScrollGridView;
import com.lanterio.zgclcapp.views.NoScrollListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 运营信息
 */
public class OperateDataActivity extends BaseActionBarActivity {

    //运营数据部分
    private NoScrollGridView gridView1;
    private RadioGroup radioGroup1;
    private BarChart mBarChart;
    private TextView closeData;
    private NoScrollGridView gridView2;

    //投资人数据
    private TextView projectTime;  //时间
    private TextView transactionShareTime;//时间
    private TextView ageTime; //年龄时间
    private TextView sexTime;//性别时间
    private TextView proportion1Time;
    private TextView proportion2Time;

    /**
     * These four, like the transaction fields below, come from layout4; the age fields reuse the
     * same ids inside layout5.
     */
    private TextView projectTimeTv1;
    private TextView projectTimeTv2;
    private TextView projectTimeTv3;
    private TextView projectTimeTv4;

    private TextView ageTv1;
    private TextView ageTv2;
    private TextView ageTv3;
    private TextView ageTv4;

    private TextView transactionTv1;
    private TextView transactionTv2;
    private TextView transactionTv3;
    private TextView transactionTv4;

    /**
     * Bound to the transactionTv3 and transactionTv4 ids of layout5; the Tv1 and Tv2 ids of that
     * layout are not bound here.
     */
    private TextView sexTv1;
    private TextView sexTv2;

    private TextView proportion1;
    private TextView proportion2;
    /**
     * The four progress fields are layout6 views found by the shared projectTimeTv and
     * transactionTv ids.
     */
    private TextView proportion1progress1;
    private TextView proportion1progress2;
    private TextView proportion2progress1;
    private TextView proportion2progress2;


    //选择最近数据
    private RadioGroup radioGroup;
    /**
     * Bound to the closeData id inside layout7, which is the same id used for closeData at
     * activity level.
     */
    private TextView balanceTime;

    //ListView
    private NoScrollListView listView;

    /**
     * Adapter for the six key/value rows built in initView.
     */
    private OperateDataListViewAdapter listAdapter;
    //GirdView
    private OperateDataGridview1Adapter adapter1;
    private OperateDataGridview2Adapter adapter2;
    /**
     * data1 backs gridView1 through adapter1, and data2 backs gridView2 through adapter2.
     */
    private ArrayList<Long> data1;
    private ArrayList<Integer> data2;

    @Override
    protected BasePresenter createPresenter() {
        return new BasePresenter() {
            @Override
            public void getData(Map map) {

            }
        };
    }

    @Override
    protected View setMyContentView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_operate_data, null);
    }

    @Override
    protected void initView() {
        super.initView();
        setMyActionBarTitle("运营信息");
        gridView1 = (NoScrollGridView) findViewById(R.id.gridView_1);
        radioGroup1 = (RadioGroup) findViewById(R.id.radioGroup_1);
        mBarChart = (BarChart) findViewById(R.id.mBarChart);
        closeData = (TextView) findViewById(R.id.closeData);
        gridView2 = (NoScrollGridView) findViewById(R.id.gridView_2);

        //投资人数据部分
        RelativeLayout view4 = (RelativeLayout) findViewById(R.id.layout4);
        // The lookup is scoped to view4 because the ids projectTime, transactionShare and the Tv
        // ids recur in layout5 and layout6. An activity-wide findViewById returns only the first
        // match, so it could bind a view from another section.
        projectTime = (TextView) view4.findViewById(R.id.projectTime);
        transactionShareTime = (TextView) view4.findViewById(R.id.transactionShare);
        projectTimeTv1 = (TextView) view4.findViewById(R.id.projectTimeTv1);
        projectTimeTv2 = (TextView) view4.findViewById(R.id.projectTimeTv2);
        projectTimeTv3 = (TextView) view4.findViewById(R.id.projectTimeTv3);
        projectTimeTv4 = (TextView) view4.findViewById(R.id.projectTimeTv4);
        transactionTv1 = (TextView) view4.findViewById(R.id.transactionTv1);
        transactionTv2 = (TextView) view4.findViewById(R.id.transactionTv2);
        transactionTv3 = (TextView) view4.findViewById(R.id.transactionTv3);
        transactionTv4 = (TextView) view4.findViewById(R.id.transactionTv4);

        RelativeLayout view5 = (RelativeLayout) findViewById(R.id.layout5);
        // The same projectTime and transactionShare ids, searched inside layout5, give the age and
        // sex time labels.
        ageTime = (TextView) view5.findViewById(R.id.projectTime);
        sexTime = (TextView) view5.findViewById(R.id.transactionShare);
        ageTv1 = (TextView) view5.findViewById(R.id.projectTimeTv1);
        ageTv2 = (TextView) view5.findViewById(R.id.projectTimeTv2);
        ageTv3 = (TextView) view5.findViewById(R.id.projectTimeTv3);
        ageTv4 = (TextView) view5.findViewById(R.id.projectTimeTv4);
        sexTv1 = (TextView) view5.findViewById(R.id.transactionTv3);
        sexTv2 = (TextView) view5.findViewById(R.id.transactionTv4);

        RelativeLayout view6 = (RelativeLayout) findViewById(R.id.layout6);
        proportion1Time = (TextView) view6.findViewById(R.id.projectTime);
        proportion2Time = (TextView) view6.findViewById(R.id.transactionShare);
        proportion1 = (TextView) view6.findViewById(R.id.proportion1);
        proportion2 = (TextView) view6.findViewById(R.id.proportion2);
        proportion1progress1 = (TextView) view6.findViewById(R.id.projectTimeTv1);
        proportion1progress2 = (TextView) view6.findViewById(R.id.projectTimeTv2);
        proportion2progress1 = (TextView) view6.findViewById(R.id.transactionTv3);
        proportion2progress2 = (TextView) view6.findViewById(R.id.transactionTv4);

        //设置最近数据
        RelativeLayout view7 = (RelativeLayout) findViewById(R.id.layout7);
        // radioGroup_1 is also the id used for radioGroup1 at activity level. Searching view7
        // makes this field the copy inside layout7.
        radioGroup = (RadioGroup) view7.findViewById(R.id.radioGroup_1);
        ((RadioButton) radioGroup.getChildAt(0)).setChecked(true);
        balanceTime = (TextView) view7.findViewById(R.id.closeData);
        listView = (NoScrollListView) view7.findViewById(R.id.listview);
        // The pairs are passed to the adapter in the order they are added, six rows in all.
        ArrayList<KeyValue> listData = new ArrayList<>();
        listData.add(new KeyValue("2017-11-25", "30000.00"));
        listData.add(new KeyValue("2017-11-26", "40000.00"));
        listData.add(new KeyValue("2017-11-27", "150000.00"));
        listData.add(new KeyValue("2017-11-28", "15000.00"));
        listData.add(new KeyValue("2017-11-29", "130000.00"));
        listData.add(new KeyValue("2017-11-30", "80000.00"));
        listAdapter = new OperateDataListViewAdapter(this, listData);
        listView.setAdapter(listAdapter);


        //运营数据*************************************************************
        data1 = new ArrayList<>();
        // Each literal needs the L suffix because an int does not autobox to Long, so adding an
        // int literal to this list would not compile.
        data1.add(300200344L);
        data1.add(344L);
        data1.add(320200344L);
        data1.add(110200344L);
        data1.add(500L);
        data1.add(300L);
        data1.add(80L);
        data1.add(32L);
        adapter1 = new OperateDataGridview1Adapter(this, data1);
        gridView1.setAdapter(adapter1);


        ((RadioButton) radioGroup1.getChildAt(0)).setChecked(true);

        // The chart is built after the first option of radioGroup1 is checked; nothing here
        // listens for later changes to that selection.
        testData2();


        // Seven zero entries give adapter2 seven Integer values.
        data2 = new ArrayList<>();
        data2.add(0);
        data2.add(0);
        data2.add(0);
        data2.add(0);
        data2.add(0);
        data2.add(0);
        data2.add(0);
        adapter2 = new OperateDataGridview2Adapter(this, data2);
        gridView2.setAdapter(adapter2);
    }


    /**
     * Builds three lists of length six that are matched by index: a numeric x position, a bar
     * height and a text label. For example, index 3 pairs x 3.0 with height 100000.0 and the
     * fourth label.
     */
    private void testData2() {
        BarChartManager barChartManager = new BarChartManager(mBarChart);
        ArrayList<Float> xValues = new ArrayList<>();
        // Produces positions 0.0 through 5.0, one for each y value, so the loop bound must change
        // whenever yValues or xValue changes length.
        for (int i = 0; i < 6; i++) {
            //x轴显示的数据，这里默认使用数字下标显示
            xValues.add((float) i);
        }
        List<Float> yValues = new ArrayList<>();
        yValues.add(5000.0f);
        yValues.add(80000.0f);
        yValues.add(54000.0f);
        yValues.add(100000.0f);
        yValues.add(8904.0f);
        yValues.add(10234.0f);

        ArrayList<String> xValue = new ArrayList<>();
        xValue.add("11-15");
        xValue.add("11-16");
        xValue.add("11-17");
        xValue.add("11-18");
        xValue.add("11-19");
        xValue.add("11-20");

        // Passes the labels, positions and heights with an empty string and one color from
        // Color.parseColor, which throws IllegalArgumentException if the string is malformed.
        barChartManager.showBarChart(xValue, xValues, yValues, "",  Color.parseColor("#1B93E9"));

    }


}
