/*
 * Lists the member's investments that are still being repaid, with pull-to-refresh and paged
 * load-more. A pull-down asks the presenter's getData for a fresh list, and a pull-up asks
 * loadmore for the page after currentPage. The MyinvestView callbacks return the rows: setData
 * replaces them and setLoadmore appends them and advances the page. Load-more is turned off when
 * the row count reaches the reported total. The isBorrow flag picks the row layout and decides
 * whether VH fills in the investment details or only the progress bar. Each row opens
 * InvestmentDetailActivity with its order id.
 */
package com.lanterio.zgclcapp.fragments.myinvestment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.activity.InvestmentDetailActivity;
import com.lanterio.zgclcapp.bean.MyInvestmentEntity;
import com.lanterio.zgclcapp.fragments.MvpFragment;
import com.lanterio.zgclcapp.mvp.presenter.MyInvestment.RepayingPresenter;
import com.lanterio.zgclcapp.mvp.view.MyinvestView;
import com.lanterio.zgclcapp.utils.DateUtils;
import com.lanterio.zgclcapp.utils.LoginUtils;
import com.lanterio.zgclcapp.utils.MoneyFormat;
import com.lanterio.zgclcapp.utils.ToolUtils;
import com.lanterio.zgclcapp.views.pullrefresh.PullToRefreshBase;
import com.lanterio.zgclcapp.views.pullrefresh.PullToRefreshRecyclerView;
import com.lanterio.zgclcapp.views.recycler.BaseAdapter;
import com.lanterio.zgclcapp.views.recycler.BaseViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 还款中
 */
public class RepayingFragment extends MvpFragment<MyinvestView, RepayingPresenter> implements MyinvestView {
    private View rootView;
    private PullToRefreshRecyclerView mRecyclerView;
    /**
     * 1-based page index. A pull-down resets it to 1, and it advances by one each time setLoadmore
     * delivers a page.
     */
    private int currentPage = 1;
    private int pageSize = 10;
    private Adapter adapter;
    /**
     * Adapter reads this flag each time it creates a holder, and onBind reads it on every bind.
     * Setting it through setIsborrow before the list fills makes every row use the same layout.
     */
    private boolean isBorrow = false;

    /**
     * Returns the fragment so the call can be chained onto its construction.
     */
    public Fragment setIsborrow(boolean isBorrow) {
        this.isBorrow = isBorrow;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is not attached here because the fragment manager adds the returned view to the
        // container.
        rootView = inflater.inflate(R.layout.withdrawaling_layout, container, false);
        initview();
        return rootView;
    }

    private void initview() {
        mRecyclerView = (PullToRefreshRecyclerView) rootView.findViewById(R.id.recyclerview);
        mRecyclerView.setPullLoadEnabled(true);
        mRecyclerView.doPullRefreshing(true, 100);
        mRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Reset because setData clears the list and shows only the fresh response.
                currentPage = 1;
                Map<String, String> map = new HashMap<>();
                map.put("memberId", LoginUtils.getMemberId());
                mPresenter.getData(map);

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Advanced only when the page arrives in setLoadmore, so a failed load-more
                // requests the same page again.
                Map<String, String> map = new HashMap<>();
                map.put("memberId", LoginUtils.getMemberId());
                // Asks for the page after the last delivered one. With currentPage at 2, this
                // sends "3".
                map.put("currentPage", (currentPage + 1) + "");
                map.put("pageSize", pageSize + "");
                mPresenter.loadmore(map);

            }
        });
        // A single adapter whose list the two callbacks modify directly.
        adapter = new Adapter();
        RecyclerView recyclerView = mRecyclerView.getRefreshableView();
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    protected RepayingPresenter createPresenter() {
        return new RepayingPresenter();
    }

    @Override
    public void setData(List<MyInvestmentEntity.DataEntity.RecordsEntity> datas, int totalCount) {
        // Stops the pull-down indicator before the rows are replaced.
        mRecyclerView.onPullDownRefreshComplete();
        adapter.getList().clear();
        adapter.getList().addAll(datas);
        adapter.notifyDataSetChanged();
        // Exact match with the total disables load-more. For example, 10 rows with a total of 10
        // turns it off, and 10 rows with a total of 40 leaves it on.
        if (adapter.getList().size() == totalCount) {
            mRecyclerView.setPullLoadEnabled(false);
        } else {
            mRecyclerView.setPullLoadEnabled(true);
        }
    }

    @Override
    public void setLoadmore(List<MyInvestmentEntity.DataEntity.RecordsEntity> datas, int totalCount) {
        mRecyclerView.onPullUpRefreshComplete();
        // Advancing only on delivery keeps the counter equal to the last page received.
        currentPage++;
        adapter.getList().addAll(datas);
        adapter.notifyDataSetChanged();
        // The count includes all earlier pages: 10 + 10 + 7 rows against a total of 27 disables
        // load-more.
        if (adapter.getList().size() == totalCount) {
            mRecyclerView.setPullLoadEnabled(false);
        } else {
            mRecyclerView.setPullLoadEnabled(true);
        }
    }

    private class Adapter extends BaseAdapter<MyInvestmentEntity.DataEntity.RecordsEntity> {

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            // A true isBorrow inflates repaying_item for every row; otherwise the layout is
            // withdrawaling_item.
            return isBorrow == true ?
                    new VH(LayoutInflater.from(getContext()).inflate(R.layout.repaying_item, parent, false)) :
                    new VH(LayoutInflater.from(getContext()).inflate(R.layout.withdrawaling_item, parent, false));
        }

    }

    class VH extends BaseViewHolder<MyInvestmentEntity.DataEntity.RecordsEntity> {
        public ImageView icon;
        public TextView tv_name;
        public TextView tv_shengyutianshu;
        public TextView tv_date;
        public TextView tv_fangkuanshijian;
        public TextView tv_zhuan;
        public ProgressBar progressbar;
        public TextView tv_money;
        public TextView tv_value;
        public TextView tv_period;
        public TextView tv_period_unit;
        public LinearLayout llTransAmount;
        public TextView tvTransAmount;
        private View rootView;

        /**
         * All child views are resolved once. When isBorrow is true, onBind uses only progressbar
         * and rootView from them.
         */
        public VH(View rootView) {
            super(rootView);
            this.rootView = rootView;
            icon = (ImageView) rootView.findViewById(R.id.icon);
            tv_name = (TextView) rootView.findViewById(R.id.tv_name);
            tv_shengyutianshu = (TextView) rootView.findViewById(R.id.tv_shengyutianshu);
            tv_date = (TextView) rootView.findViewById(R.id.tv_date);
            tv_fangkuanshijian = (TextView) rootView.findViewById(R.id.tv_fangkuanshijian);
            tv_zhuan = (TextView) rootView.findViewById(R.id.tv_zhuan);
            progressbar = (ProgressBar) rootView.findViewById(R.id.progressbar);
            tv_money = (TextView) rootView.findViewById(R.id.tv_money);
            tv_value = (TextView) rootView.findViewById(R.id.tv_value);
            tv_period = (TextView) rootView.findViewById(R.id.tv_period);
            tv_period_unit = (TextView) rootView.findViewById(R.id.tv_period_unit);
            llTransAmount = (LinearLayout) rootView.findViewById(R.id.ll_trans_amount);
            tvTransAmount = (TextView) rootView.findViewById(R.id.tv_trans_amount);
        }

        @Override
        public void onBind(final MyInvestmentEntity.DataEntity.RecordsEntity entity, int position) {
            super.onBind(entity, position);
            // Only investment rows get their icon, badges and texts filled; borrow rows show just
            // the progress bar and respond to taps.
            if (!isBorrow) {
                // A tenderKind of "1" gives the green ic_bao icon and "2" gives ic_ya; any other
                // string falls back to ic_xin. Because equals is called on the value, it must not
                // be null.
                if (entity.getTenderKind().equals("1")) {
                    icon.setImageResource(R.drawable.ic_bao_green);
                } else if (entity.getTenderKind().equals("2")) {
                    icon.setImageResource(R.drawable.ic_ya);
                } else
                    icon.setImageResource(R.drawable.ic_xin);
                // The transfer badge shows only when isTrans is exactly 1. Setting both branches
                // clears the state left on a recycled row.
                if (entity.getIsTrans()==1)
                    tv_zhuan.setVisibility(View.VISIBLE);
                else tv_zhuan.setVisibility(View.GONE);
                // Any nonzero transfer amount shows the transfer row with the formatted value;
                // exactly 0.0 hides it.
                if (entity.getTransAmount()!=0.0D){
                    llTransAmount.setVisibility(View.VISIBLE);
                    tvTransAmount.setText(MoneyFormat.formatAddZero(entity.getTransAmount()));
                }else
                    llTransAmount.setVisibility(View.GONE);
                tv_date.setText("计息日"  + DateUtils.getDateSimple(entity.getInterestStartTime()));
                tv_money.setText(MoneyFormat.formatAddZero(entity.getInvestAmount()));
                tv_name.setText(entity.getProjectName());
                tv_value.setText(MoneyFormat.formatAddZero(entity.getExpectedIncome()));
                tv_period.setText(MoneyFormat.formatAddZero(entity.getRepossessedInterest()));
                tv_shengyutianshu.setText("剩余/总期数["+ entity.getSurplusPeriod() +"/"+entity.getTotalPeriod()+"]");
            }

            // Rows whose productStatus is in this set, or whose progress is exactly 1, get a full
            // green bar. Otherwise the bar is blue and proportional: for example, status 50 with
            // progress 0.42 gives 42.
            final int[] statusArr = {60, 80, 90, 100};
            // The check uses exact double equality, so a progress of 0.999 falls to the blue
            // branch and shows 99.
            if (ToolUtils.isInIntArray(statusArr, entity.getProductStatus()) || entity.getProductProgress()==1) {
                progressbar.setProgress(100);
                progressbar.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_green));
            } else {
                progressbar.setProgress((int )(entity.getProductProgress() *100));
                progressbar.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_blue));
            }

            // The listener is rebound every time so a recycled row opens its current entity's
            // order, which is passed under the "data" key.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), InvestmentDetailActivity.class);
                    intent.putExtra("data", entity.getOrderId());
                    startActivity(intent);
                }
            });
        }
    }
}
