package com.lanterio.zgclcapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;
import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.bean.BackHistoryEntity;
import com.lanterio.zgclcapp.bean.PaybackDetailBean;
import com.lanterio.zgclcapp.bean.PaybackHistoryEntity;
import com.lanterio.zgclcapp.mvp.presenter.PaybackHistoryPresenter;
import com.lanterio.zgclcapp.mvp.view.PaybackHistoryView;
import com.lanterio.zgclcapp.utils.DateUtils;
import com.lanterio.zgclcapp.utils.LoginUtils;
import com.lanterio.zgclcapp.utils.MoneyFormat;
import com.lanterio.zgclcapp.utils.StringUtil;
import com.lanterio.zgclcapp.utils.ToastUtils;
import com.lanterio.zgclcapp.views.pullrefresh.PullToRefreshBase;
import com.lanterio.zgclcapp.views.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaybackHistoryListActivity extends MvpActivity2<PaybackHistoryView, PaybackHistoryPresenter> implements PaybackHistoryView {

    private ImageView iv_back;
    private PullToRefreshListView listview;
    private TextView tv_title;
    /**
     * Last page loaded. It is 0 before any refresh, reset to 1 by pull-down, and raised by each
     * setMore* call.
     */
    private int page;

    /**
     * One list per record type. The adapter reads only the list that matches the current mode.
     */
    private List<PaybackHistoryEntity.DataEntity.RecordsEntity> mRecordsEntities = new ArrayList<>();
    private List<BackHistoryEntity.DataEntity.RecordsEntity> mRecordsEntities2 = new ArrayList<>();
    private List<PaybackDetailBean.DataBean.RecordsBean> mRecordsEntities3 = new ArrayList<>();
    private Adapter mAdapter;
    /**
     * Defaults to true when the extra is absent. It is only consulted when no search date was
     * passed.
     */
    private boolean isPayBack = true;
    private String searchDateStr;   // 传入的日期字符串
    private int searchDateType = 0;    // 查看 的日期的 类型 0：回款日  1：还款日

    /**
     * Sets only the boolean flag, so a list opened this way has no search date and runs in one of
     * the two undated modes.
     */
    public static void start(Activity activity, boolean isPayBack) {
        Intent intent = new Intent(activity, PaybackHistoryListActivity.class);
        intent.putExtra("data", isPayBack);
        activity.startActivity(intent);
    }

    @Override
    protected PaybackHistoryPresenter createPresenter() {
        return new PaybackHistoryPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payback_history_list);
        isPayBack = getIntent().getBooleanExtra("data", true);
        searchDateStr = getIntent().getStringExtra("intent_current_date");
        // A missing date type defaults to 0, the back-record date mode.
        searchDateType = getIntent().getIntExtra("intent_date_type", 0);
        init();
    }

    private void init() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.propertyBlue), 0);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        listview = (PullToRefreshListView) findViewById(R.id.listview);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Undated repay mode keeps whatever title the layout provides. Undated back mode and both
        // dated modes set their own title.
        if (StringUtil.isStrNull(searchDateStr)) {
            if (!isPayBack) {
                tv_title.setText("回款明细");
            }
        } else {
            if (searchDateType == 0) {
                tv_title.setText("当日回款明细");
            } else {
                tv_title.setText("当日还款明细");
            }
        }
        setUplistview();
    }

    private void setUplistview() {
        mAdapter = new Adapter();
        listview.getRefreshableView().setAdapter(mAdapter);
        listview.doPullRefreshing(true, 200);
        listview.setPullRefreshEnabled(true);  //  设置下拉刷新是否可用
        listview.setPullLoadEnabled(true);     //  设置上拉加载是否可用
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down always restarts from page 1. The setData* callbacks clear their list
                // before adding, so these results replace what is shown.
                page = 1;
                Map<String, String> map = new HashMap<>();
                map.put("pageSize", "10");
                map.put("currentPage", page + "");
                map.put("memberId", LoginUtils.getMemberId());
                if (StringUtil.isStrNull(searchDateStr)) {
                    if (isPayBack) {
                        mPresenter.getRepay(map);
                    } else {
                        mPresenter.getBack(map);
                    }
                } else {
                    // Only dated modes send the date, under the key "currentData". The dated back
                    // mode uses the same presenter call as the undated back mode and adds just
                    // this filter.
                    map.put("currentData", searchDateStr);
                    if (searchDateType == 0) {
                        mPresenter.getBack(map);
                    } else {
                        mPresenter.getPayback(map);
                    }
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // page is raised only when a setMore* receives the page, so a failed load-more
                // asks for the same page again.
                Map<String, String> map = new HashMap<>();
                // Example: after a refresh page is 1, so this requests currentPage 2, and a
                // setMore* reply then sets page to 2.
                map.put("currentPage", (page + 1) + "");
                map.put("pageSize", "10");
                map.put("memberId", LoginUtils.getMemberId());
                if (StringUtil.isStrNull(searchDateStr)) {
                    if (isPayBack) {
                        mPresenter.loadmore(map);
                    } else {
                        mPresenter.loadmore2(map);
                    }
                } else {
                    map.put("currentData", searchDateStr);
                    if (searchDateType == 0) {
                        mPresenter.loadmore2(map);
                    } else {
                        mPresenter.loadmore3(map);
                    }
                }
            }
        });

    }

    @Override
    public void setData(List<PaybackHistoryEntity.DataEntity.RecordsEntity> entities, int totalcount) {
        // Ends the pull-down indicator, then replaces the repay list. entities must be non-null
        // here, because addAll runs without the null check that setMore has.
        listview.onPullDownRefreshComplete();
        mRecordsEntities.clear();
        mRecordsEntities.addAll(entities);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setMore(List<PaybackHistoryEntity.DataEntity.RecordsEntity> entities, int totalcount) {
        listview.onPullUpRefreshComplete();
        // page is raised even when the reply is empty, so the next pull-up asks for the page after
        // that one.
        page++;
        if (entities == null || entities.size() == 0) {
            ToastUtils.showToast(this, "已无更多数据", Toast.LENGTH_SHORT);
        } else {
            mRecordsEntities.addAll(entities);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setData2(List<BackHistoryEntity.DataEntity.RecordsEntity> entities, int totalcount) {
        // Same replace pattern for back records, which are shown in both the undated back mode and
        // the dated back mode.
        listview.onPullDownRefreshComplete();
        mRecordsEntities2.clear();
        mRecordsEntities2.addAll(entities);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setMore2(List<BackHistoryEntity.DataEntity.RecordsEntity> entities, int totalcount) {
        listview.onPullUpRefreshComplete();
        page++;
        if (entities == null || entities.size() == 0) {
            ToastUtils.showToast(this, "已无更多数据", Toast.LENGTH_SHORT);
        } else {
            mRecordsEntities2.addAll(entities);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setData3(List<PaybackDetailBean.DataBean.RecordsBean> entities, int totalcount) {
        // Same replace pattern for payback detail records, which are shown only in the dated
        // repayment-day mode.
        listview.onPullDownRefreshComplete();
        mRecordsEntities3.clear();
        mRecordsEntities3.addAll(entities);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setMore3(List<PaybackDetailBean.DataBean.RecordsBean> entities, int totalcount) {
        listview.onPullUpRefreshComplete();
        page++;
        if (entities == null || entities.size() == 0) {
            ToastUtils.showToast(this, "已无更多数据", Toast.LENGTH_SHORT);
        } else {
            mRecordsEntities3.addAll(entities);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Holds the four text views of one payback_history_item row, looked up once when the row is
     * inflated.
     */
    private static class ViewHolder {
        public View rootView;
        public TextView tv_money;
        public TextView tv_period;
        public TextView tv_name;
        public TextView tv_time;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.tv_money = (TextView) rootView.findViewById(R.id.tv_money);
            this.tv_period = (TextView) rootView.findViewById(R.id.tv_period);
            this.tv_name = (TextView) rootView.findViewById(R.id.tv_name);
            this.tv_time = (TextView) rootView.findViewById(R.id.tv_time);
        }

    }

    /**
     * An inner class, so it reads the activity's mode fields and the three lists directly.
     */
    private class Adapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Example: with no date and isPayBack false it counts mRecordsEntities2, and with a
            // date and type 1 it counts mRecordsEntities3. This must pick the same list that
            // getView indexes, or get(position) reads the wrong list.
            return StringUtil.isStrNull(searchDateStr) ? (isPayBack ? mRecordsEntities.size() : mRecordsEntities2.size()) : (searchDateType == 0 ? mRecordsEntities2.size() : mRecordsEntities3.size());
        }

        @Override
        public Object getItem(int position) {
            // Returns the position, not a record. getView reads records by position directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            // Rows are recycled. A view is inflated only when none is offered, and its ViewHolder
            // is kept in the tag so later calls skip findViewById.
            if (convertView == null) {
                convertView = LayoutInflater.from(PaybackHistoryListActivity.this).inflate(R.layout.payback_history_item, parent, false);
                vh = new ViewHolder(convertView);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            if (StringUtil.isStrNull(searchDateStr)) {
                if (isPayBack) {
                    // Amounts go through MoneyFormat.formatAddZero with 元 appended, and timestamps
                    // go through DateUtils.unixTimestampToDate as yyyy-MM-dd.
                    vh.tv_money.setText(MoneyFormat.formatAddZero(mRecordsEntities.get(position).getRepayAmount()) + "元");
                    vh.tv_time.setText(DateUtils.unixTimestampToDate("yyyy-MM-dd", mRecordsEntities.get(position).getRepayDate()));
                    vh.tv_period.setText("[" + mRecordsEntities.get(position).getPeriod() + "]期");
                    vh.tv_name.setText(mRecordsEntities.get(position).getProductNm());
                } else {
                    vh.tv_money.setText(MoneyFormat.formatAddZero(mRecordsEntities2.get(position).getActualAmount()) + "元");
                    vh.tv_time.setText(DateUtils.unixTimestampToDate("yyyy-MM-dd", mRecordsEntities2.get(position).getActualDate()));
                    // Back records expose their period through getPeriodStr, while repay and
                    // payback detail records use getPeriod.
                    vh.tv_period.setText("[" + mRecordsEntities2.get(position).getPeriodStr() + "]期");
                    vh.tv_name.setText(mRecordsEntities2.get(position).getProductNm());
                }
            } else {
                if (searchDateType == 0) {  // 接收筛选条件为回款日，
                    double returnAmount;   // 回款金额
                    long data;  // 回款时间
                    // When both actual values are 0, the record counts as not yet received and the
                    // expected values are shown. Example: actualDate 0, actualAmount 0 and
                    // expectAmount 500 shows 500元 with the expected date. A set actualDate with
                    // actualAmount 0 still shows the actual values.
                    if (mRecordsEntities2.get(position).getActualDate() == 0 && mRecordsEntities2.get(position).getActualAmount() == 0) {
                        returnAmount = mRecordsEntities2.get(position).getExpectAmount();
                        data = mRecordsEntities2.get(position).getExpectDate();
                    } else {
                        returnAmount = mRecordsEntities2.get(position).getActualAmount();
                        data = mRecordsEntities2.get(position).getActualDate();
                    }
                    vh.tv_money.setText(MoneyFormat.formatAddZero(returnAmount) + "元");
                    vh.tv_time.setText(DateUtils.unixTimestampToDate("yyyy-MM-dd", data));
                    vh.tv_period.setText("[" + mRecordsEntities2.get(position).getPeriodStr() + "]期");
                    vh.tv_name.setText(mRecordsEntities2.get(position).getProductNm());
                } else {  // 接收筛选条件为还款日
                    double returnAmount;   // 还款金额
                    long data;  // 还款时间
                    // Same fallback for repayments: the planned amount and date are shown only
                    // when both repayDate and repayAmount are 0.
                    if (mRecordsEntities3.get(position).getRepayDate() == 0 && mRecordsEntities3.get(position).getRepayAmount() == 0) {
                        returnAmount = mRecordsEntities3.get(position).getPlanRepayAmount();
                        data = mRecordsEntities3.get(position).getPlanRepayDate();
                    } else {
                        returnAmount = mRecordsEntities3.get(position).getRepayAmount();
                        data = mRecordsEntities3.get(position).getRepayDate();
                    }
                    vh.tv_money.setText(MoneyFormat.formatAddZero(returnAmount) + "元");
                    vh.tv_time.setText(DateUtils.unixTimestampToDate("yyyy-MM-dd", data));
                    vh.tv_period.setText("[" + mRecordsEntities3.get(position).getPeriod() + "]期");
                    vh.tv_name.setText(mRecordsEntities3.get(position).getProductNm());
                }
            }
            return convertView;
        }

    }


}
