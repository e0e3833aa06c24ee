/*
 * Shows the member's appointment history as a pull-to-refresh list. loadData sends a GET with
 * memberId, a page size of 10 and the current offset. On success it appends the records to the
 * adapter's list and remembers the server's totalCount. Pull-down resets offset to 0 and clears
 * the list before loading. Pull-up loads the next page only while fewer items are held than
 * totalCount. When the Intent extra "one" is true, only the first record of each response is
 * added. ViewHolder formats one record per row and colours the status by its code.
 */
package com.lanterio.zgclcapp.activity.account;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.vise.log.ViseLog;
import com.vise.xsnow.common.GSONUtil;
import com.vise.xsnow.http.ViseHttp;
import com.vise.xsnow.http.callback.ACallback;
import com.vise.xsnow.http.request.GetRequest;
import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.base.BaseActionBarActivity;
import com.lanterio.zgclcapp.bean.AppointmentDataBean;
import com.lanterio.zgclcapp.bean.AppointmentHistoryBean;
import com.lanterio.zgclcapp.bean.BaseBean;
import com.lanterio.zgclcapp.mvp.presenter.BasePresenter;
import com.lanterio.zgclcapp.utils.DateUtils;
import com.lanterio.zgclcapp.utils.LoginUtils;
import com.lanterio.zgclcapp.utils.MoneyFormat;
import com.lanterio.zgclcapp.utils.ToastUtils;
import com.lanterio.zgclcapp.utils.ToolUtils;
import com.lanterio.zgclcapp.views.CustomerItemDecoration;
import com.lanterio.zgclcapp.views.pullrefresh.PullToRefreshBase;
import com.lanterio.zgclcapp.views.pullrefresh.PullToRefreshRecyclerView;
import com.lanterio.zgclcapp.views.recycler.BaseAdapter;
import com.lanterio.zgclcapp.views.recycler.BaseViewHolder;

import java.util.List;
import java.util.Map;

public class AppointmentHistory extends BaseActionBarActivity {

    private PullToRefreshRecyclerView recyclerView;
    /**
     * Page counter sent as the "offset" parameter, starting at 0; pull-up raises it by one,
     * pull-down resets it, and a failed request lowers it again.
     */
    private int offset = 0;
    /**
     * Last totalCount reported by the server; it stays 0 until the first success, so a pull-up
     * before that finds 0 < 0 false and reports that everything is loaded.
     */
    private int totalCount;
    private Adapter adapter;
    private View emptyView;
    private LinearLayout rootView;
    private boolean isShowOne;

    @Override
    protected BasePresenter createPresenter() {
        return new BasePresenter() {
            @Override
            public void getData(Map param) {

            }
        };
    }

    @Override
    protected View setMyContentView() {
        return LayoutInflater.from(this).inflate(R.layout.appointment_history_layout, null);
    }

    @Override
    protected void initView() {
        super.initView();
        setMyActionBarTitle("已预约");
        // Defaults to false, so the full list is shown unless the caller asks for a single record.
        isShowOne = getIntent().getBooleanExtra("one",false);
        adapter = new Adapter();
        rootView = (LinearLayout) findViewById(R.id.appointment_root);
        emptyView = LayoutInflater.from(this).inflate(R.layout.empty_layout, null);
        recyclerView = (PullToRefreshRecyclerView) findViewById(R.id.history_list_view);
        recyclerView.getRefreshableView().setLayoutManager(new LinearLayoutManager(this));
        recyclerView.getRefreshableView().addItemDecoration(new CustomerItemDecoration(this, 10, getResources().getColor(R.color.divider)));
        recyclerView.getRefreshableView().setAdapter(adapter);
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setPullLoadEnabled(true);
        recyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // The offset is reset and the list cleared before loading, so the fresh first page
                // replaces the old rows instead of being appended to them.
                offset = 0;
                adapter.getList().clear();
                adapter.notifyDataSetChanged();
                loadData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {

                // Example: totalCount 25 with two pages loaded gives 20 < 25, so offset goes from
                // 1 to 2 and the third page is requested; at 25 items the toast is shown instead.
                if (adapter.getList().size() < totalCount) {
                    offset++;
                    loadData();
                } else {
                    ToastUtils.showToast(AppointmentHistory.this, "全部加载完了", Toast.LENGTH_SHORT);
                    // Both completion calls are made so whichever indicator is running stops even
                    // though no request was sent.
                    recyclerView.onPullDownRefreshComplete();
                    recyclerView.onPullUpRefreshComplete();
                }
            }
        });
        loadData();
    }

    private void loadData() {
        ((GetRequest) ViseHttp.
                GET().
                suffixUrl("mobile/appointmentSet/appointmentProducts.html").
                addParam("memberId", LoginUtils.getMemberId()).
                addParam("pageSize", "10").
                addParam("offset", offset + "")).
                request(this, new ACallback<BaseBean<AppointmentDataBean>>() {
                    @Override
                    public void onSuccess(BaseBean<AppointmentDataBean> bean) {
                        ViseLog.json(GSONUtil.gson().toJson(bean.getData()));
                        // The indicators are stopped before the data is checked, so they also stop
                        // when the response has no data or no records.
                        recyclerView.onPullDownRefreshComplete();
                        recyclerView.onPullUpRefreshComplete();
                        AppointmentDataBean data = bean.getData();
                        if (data != null) {
                            // totalCount is refreshed on every successful response, so a change on
                            // the server updates the limit for later pull-ups.
                            totalCount = data.getTotalCount();
                            List<AppointmentHistoryBean> realData = bean.getData().getRecords();
                            // A null or empty record list leaves the adapter untouched and
                            // triggers no redraw.
                            if (realData != null && realData.size() > 0) {
                                if (isShowOne) {
                                    adapter.getList().add(realData.get(0));
                                } else {
                                    adapter.getList().addAll(realData);
                                }
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        // On failure the list is left as it is and a page index advanced by pull-up
                        // is stepped back so the same page is requested again; the indicators stop.
                        ViseLog.d(errMsg);
                        if (offset > 0) {
                            offset--;
                        }
                        recyclerView.onPullDownRefreshComplete();
                        recyclerView.onPullUpRefreshComplete();

                    }
                });
    }


    /**
     * Holds the views of one history row; onBind fills them from the list entry at the given
     * position.
     */
    private class ViewHolder extends BaseViewHolder<AppointmentHistoryBean> {

        private TextView history_expect_time;
        private TextView history_status;
        private TextView history_project_title;
        private TextView history_project_number;
        private TextView history_amount;
        private TextView history_rate;
        private TextView history_period;
        private TextView history_payment_way;
        private TextView history_remark;

        public ViewHolder(View itemView) {
            super(itemView);
            history_expect_time = (TextView) itemView.findViewById(R.id.history_expect_time);
            history_status = (TextView) itemView.findViewById(R.id.history_status);
            history_project_title = (TextView) itemView.findViewById(R.id.history_project_title);
            history_project_number = (TextView) itemView.findViewById(R.id.history_project_number);
            history_amount = (TextView) itemView.findViewById(R.id.history_amount);
            history_rate = (TextView) itemView.findViewById(R.id.history_rate);
            history_period = (TextView) itemView.findViewById(R.id.history_period);
            history_payment_way = (TextView) itemView.findViewById(R.id.history_payment_way);
            history_remark = (TextView) itemView.findViewById(R.id.history_remark);
        }

        @Override
        public void onBind(AppointmentHistoryBean appointmentHistoryBean, int position) {
            super.onBind(appointmentHistoryBean, position);
            // The texts come from the adapter's list entry at the position, while the status
            // colour below uses the bean passed in as a parameter.
            AppointmentHistoryBean bean = adapter.getList().get(position);
            // The creation time is shown with a two-digit year, e.g. "24-03-05 14:30".
            history_expect_time.setText(DateUtils.getDateFormat(bean.getCreateTime(), "yy-MM-dd HH:mm"));
            history_project_title.setText(bean.getProductNm());
            history_status.setText(bean.getStatusName());
            history_project_number.setText(bean.getProductCd());
            history_amount.setText(MoneyFormat.formatAddZero(bean.getAppointmentAmount()) + "元");
            // This is float arithmetic printed directly, so a whole result still carries ".0": a
            // rate of 0.1 shows as "10.0%".
            history_rate.setText(bean.getRate() * 100.0F + "%");
            history_period.setText(bean.getPeriod() + ToolUtils.formatPeriod(bean.getPeriodType()));
            history_payment_way.setText(bean.getRepayMethodName());
            history_remark.setText(bean.getComment());
            // Status 1 is blue, 2 is green, and 3 to 5 are orange; any other status gets no
            // setTextColor call here.
            if (appointmentHistoryBean.getStatus() == 1) {
                history_status.setTextColor(getResources().getColor(R.color.propertyBlue));
            }
            if (appointmentHistoryBean.getStatus() == 2) {
                history_status.setTextColor(getResources().getColor(R.color.appointment_green));
            }
            if (appointmentHistoryBean.getStatus() == 3 || appointmentHistoryBean.getStatus() == 4 || appointmentHistoryBean.getStatus() == 5) {
                history_status.setTextColor(getResources().getColor(R.color.appointment_orange));
            }
        }
    }

    /**
     * Supplies only the row views; the list that holds the records and is read through getList()
     * comes from BaseAdapter.
     */
    private class Adapter extends BaseAdapter<AppointmentHistoryBean> {

        @Override
        public BaseViewHolder<AppointmentHistoryBean> onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(AppointmentHistory.this).inflate(R.layout.appointment_history_item, parent, false));
        }
    }
}
