/*
 * Shows the signed-in member's repaid borrow records in a pull-to-refresh list fed by
 * RepayedBorrowPresenter. Pulling down requests the first page, and setData replaces the adapter
 * list. Pulling up requests the next page, and setLoadmore appends it and bumps currentPage.
 * Pull-up loading turns off once the list size equals totalcount. A RefreshEvent from the event
 * bus starts a new pull-down. Each row shows the loan time, amount, rate, period and funding
 * progress, and a tap opens PaybackDetailActivity for that product.
 */
package com.lanterio.zgclcapp.fragments.myborrow;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.activity.PaybackDetailActivity;
import com.lanterio.zgclcapp.bean.Event.BorrowNodata;
import com.lanterio.zgclcapp.bean.Event.RefreshEvent;
import com.lanterio.zgclcapp.bean.MyborrowEntity;
import com.lanterio.zgclcapp.fragments.MvpFragment;
import com.lanterio.zgclcapp.mvp.presenter.MyInvestment.RepayedBorrowPresenter;
import com.lanterio.zgclcapp.mvp.view.Myborrowiew;
import com.lanterio.zgclcapp.utils.LoginUtils;
import com.lanterio.zgclcapp.utils.MoneyFormat;
import com.lanterio.zgclcapp.utils.ToolUtils;
import com.lanterio.zgclcapp.views.pullrefresh.PullToRefreshBase;
import com.lanterio.zgclcapp.views.pullrefresh.PullToRefreshRecyclerView;
import com.lanterio.zgclcapp.views.recycler.BaseAdapter;
import com.lanterio.zgclcapp.views.recycler.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RepayedBorrowFragment extends MvpFragment<Myborrowiew, RepayedBorrowPresenter> implements Myborrowiew {
    private View rootView;
    private PullToRefreshRecyclerView mRecyclerView;
    private Adapter adapter;
    private Context mContext;
    /**
     * Index of the last page delivered. Only pull-down (reset to 1) and setLoadmore (increment)
     * change it.
     */
    private int currentPage = 1;
    /**
     * Goes only into pull-up requests; pull-down sends memberId alone.
     */
    private int pageSize = 10;
    private int totalCount ;
    /**
     * Becomes true on the first setData, so BorrowNodata can be posted only once, when the very
     * first result is empty.
     */
    private boolean checked = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.withdrawaled_layout, container, false);
        // Runs after inflation because every lookup in initview goes through rootView.
        initview();
        return rootView;
    }

    private void initview() {
        mContext = getContext();
        mRecyclerView = (PullToRefreshRecyclerView) rootView.findViewById(R.id.recyclerview);
        mRecyclerView.setPullLoadEnabled(true);
        // Begins the first load from code instead of waiting for the user to pull.
        mRecyclerView.doPullRefreshing(true, 100);

        mRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // The list is about to be replaced by the first page, so paging restarts and the
                // next pull-up asks for page 2.
                currentPage = 1;
                Map<String, String> map = new HashMap<>();
                map.put("memberId", LoginUtils.getMemberId());
                mPresenter.getData(map);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Requests the page after the last delivered one, so the first pull-up requests
                // page 2; setLoadmore advances the counter.
                Map<String, String> map = new HashMap<>();
                map.put("memberId", LoginUtils.getMemberId());
                map.put("currentPage", (currentPage + 1) + "");
                map.put("pageSize", pageSize + "");
                mPresenter.loadmore(map);
            }
        });
        adapter = new Adapter();
        // The adapter is set on the RecyclerView inside the pull-to-refresh wrapper.
        RecyclerView recyclerView = mRecyclerView.getRefreshableView();
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Subscribe
    public void onEvent(RefreshEvent event) {
        mRecyclerView.doPullRefreshing(true, 200);
    }

    @Override
    protected RepayedBorrowPresenter createPresenter() {
        return new RepayedBorrowPresenter();
    }

    @Override
    public void setData(List<MyborrowEntity.DataEntity.RecordsEntity> entities, int totalcount) {
        // Only an empty first result posts BorrowNodata; later empty results just leave the list
        // empty.
        if (entities.size() == 0&&!checked) {
            EventBus.getDefault().post(new BorrowNodata());
        }
        checked = true;
        // Ends the pull-down indicator on every result, empty or not.
        mRecyclerView.onPullDownRefreshComplete();
        adapter.getList().clear();
        adapter.getList().addAll(entities);
        adapter.notifyDataSetChanged();
        // For example, 10 rows of 25 keeps pull-up enabled, and 25 of 25 disables it.
        if (adapter.getList().size() == totalcount) {
            mRecyclerView.setPullLoadEnabled(false);
        } else {
            mRecyclerView.setPullLoadEnabled(true);
        }
    }

    @Override
    public void setLoadmore(List<MyborrowEntity.DataEntity.RecordsEntity> entities, int totalcount) {
        mRecyclerView.onPullUpRefreshComplete();
        currentPage++;
        adapter.getList().addAll(entities);
        adapter.notifyDataSetChanged();
        if (adapter.getList().size() == totalcount) {
            Toast.makeText(getContext(), "已全部加载完成", Toast.LENGTH_SHORT).show();
            mRecyclerView.setPullLoadEnabled(false);
        } else {
            mRecyclerView.setPullLoadEnabled(true);
        }
    }


    /**
     * Rows come from the repaying_item layout and are filled by VH.
     */
    class Adapter extends BaseAdapter<MyborrowEntity.DataEntity.RecordsEntity> {

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            return new VH(LayoutInflater.from(getContext()).inflate(R.layout.repaying_item, parent, false));
        }
    }

    private class VH extends BaseViewHolder<MyborrowEntity.DataEntity.RecordsEntity> {
        private TextView tv_name;
        private TextView tv_money;
        private TextView tv_value;
        private TextView tv_fangkuanshijian;
        private TextView tv_period;
        private TextView tv_period_unit;
        private ProgressBar progressbar ;
        private View rootView;

        public VH(View rootView) {
            super(rootView);
            this.rootView = rootView;
            tv_name = (TextView) rootView.findViewById(R.id.tv_name);
            tv_money = (TextView) rootView.findViewById(R.id.tv_money);
            tv_value = (TextView) rootView.findViewById(R.id.tv_value);
            tv_fangkuanshijian = (TextView) rootView.findViewById(R.id.tv_fangkuanshijian);
            tv_period = (TextView) rootView.findViewById(R.id.tv_period);
            tv_period_unit = (TextView) rootView.findViewById(R.id.tv_period_unit);
            progressbar = (ProgressBar)rootView.findViewById(R.id.progressbar);
        }

        @Override
        public void onBind(final MyborrowEntity.DataEntity.RecordsEntity entity, int position) {
            super.onBind(entity, position);
            tv_name.setText(entity.getProductNm());
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            // The loan time is turned into a long and formatted as milliseconds in the device's
            // default time zone.
            tv_fangkuanshijian.setText("放款时间 " + format.format(Long.valueOf(entity.getLoanTime())));
            tv_money.setText(MoneyFormat.formatAddZero(entity.getBorrowAmount()));
            tv_period.setText(entity.getPeriod() + "");
            /**
             * 筹款进度
             */
            int[] statusArr = {80,90,100,60};
            // A status listed in statusArr, or a progress of exactly 1, forces a full green bar.
            if (ToolUtils.isInIntArray(statusArr,entity.getStatus())||entity.getProductProgress()==1){
                progressbar.setProgress(100);
                progressbar.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_green));
            }else{
                progressbar.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_blue));
                // Truncates rather than rounds; for example, 0.678 gives 67.
                int i = (int) (entity.getProductProgress()*100);
                progressbar.setProgress(i);
            }
            // The rate is multiplied by 100 first; for example, 0.12 becomes 12.
            tv_value.setText(MoneyFormat.formatAddZero(entity.getRate() * 100));
            // Type 1 gives days and type 2 gives months. Any other value, 0 included, shows years.
            if (entity.getPeriodType() == 1) {
                tv_period_unit.setText("天");
            } else if (entity.getPeriodType() == 2) {
                tv_period_unit.setText("月");
            } else {
                tv_period_unit.setText("年");
            }

            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The detail screen gets the product id, paying set to false, and the period
                    // and its type.
                    Intent intent = new Intent(getContext(), PaybackDetailActivity.class);
                    intent.putExtra("productId", entity.getProductId());
                    intent.putExtra("paying",false);
                    intent.putExtra("period",entity.getPeriod());
                    intent.putExtra("periodType",entity.getPeriodType());
                    startActivity(intent);
                }
            });
        }
    }
}
