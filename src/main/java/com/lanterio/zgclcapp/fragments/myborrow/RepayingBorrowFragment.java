/*
 * Shows the signed-in member's borrowings that are being repaid as a list with pull-down refresh
 * and pull-up paging. Both gestures send a map holding memberId to RepayingBorrowPresenter, which
 * answers through the Myborrowiew callbacks: setData replaces the rows and setLoadmore appends the
 * next page. Each callback compares the adapter's row count with the reported total to switch
 * pull-up loading on or off, and currentPage moves forward only when a page actually arrives. VH
 * binds one record per row and opens PaybackDetailActivity for that product on tap, while a
 * RefreshEvent reloads the list from page one.
 */
package com.lanterio.zgclcapp.fragments.myborrow;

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
import com.lanterio.zgclcapp.mvp.presenter.MyInvestment.RepayingBorrowPresenter;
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

public class RepayingBorrowFragment extends MvpFragment<Myborrowiew, RepayingBorrowPresenter> implements Myborrowiew {
    private View rootView;
    private PullToRefreshRecyclerView mRecyclerView;
    private Adapter adapter;

    /**
     * One-based page index. Pull-down resets it to 1 and each page delivered by a pull-up
     * increments it.
     */
    private int currentPage = 1;
    /**
     * Number of rows asked for in each load-more request; it is sent as pageSize only on pull-up.
     */
    private int pageSize = 10;
    /**
     * Set by the first setData call whatever it contains, so BorrowNodata can be posted at most
     * once per fragment instance, and only when that first result is empty.
     */
    private boolean checked = false;

    public RepayingBorrowFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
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
                // Restarts paging at page one. This request carries only memberId, and its reply
                // replaces every row in setData.
                currentPage = 1;
                Map<String, String> map = new HashMap<>();
                map.put("memberId", LoginUtils.getMemberId());
                mPresenter.getData(map);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                //继续加载数据
                Map<String, String> map = new HashMap<String, String>();
                map.put("memberId", LoginUtils.getMemberId());
                // Asks for the page after the last one received: with currentPage 2 this sends 3.
                // currentPage itself changes only in setLoadmore, so a request whose reply never
                // reaches setLoadmore leaves it where it was.
                map.put("currentPage", "" + (currentPage + 1));
                map.put("pageSize", "" + pageSize);
                mPresenter.loadmore(map);
            }
        });
        adapter = new Adapter();
        // The pull-to-refresh widget wraps an inner RecyclerView, and the adapter and layout
        // manager are set on that inner view.
        RecyclerView recyclerView = mRecyclerView.getRefreshableView();
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Subscribe
    public void onEvent(RefreshEvent event) {
        // A RefreshEvent delivered to this subscriber starts a pull-down refresh with a 200 ms
        // delay argument, which resets the page and reloads the rows.
        mRecyclerView.doPullRefreshing(true, 200);
    }

    @Override
    protected RepayingBorrowPresenter createPresenter() {
        return new RepayingBorrowPresenter();
    }

    @Override
    public void setData(List<MyborrowEntity.DataEntity.RecordsEntity> entities, int totalcount) {
        // Only the very first result can report an empty list, because checked is set on the next
        // line whatever the outcome.
        if (entities.size() == 0 && !checked)
            EventBus.getDefault().post(new BorrowNodata());
        checked = true;
        mRecyclerView.onPullDownRefreshComplete();
        adapter.getList().clear();
        adapter.getList().addAll(entities);
        adapter.notifyDataSetChanged();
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
     * Builds holders from repaying_item. setData and setLoadmore edit the list returned by
     * getList() and then call notifyDataSetChanged.
     */
    class Adapter extends BaseAdapter<MyborrowEntity.DataEntity.RecordsEntity> {
        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            VH holder = new VH(LayoutInflater.from(getContext()).inflate(R.layout.repaying_item, parent, false));
            return holder;
        }
    }

    /**
     * Looks up the row's views once, in the constructor, and fills them again in onBind each time
     * the row is reused.
     */
    private class VH extends BaseViewHolder<MyborrowEntity.DataEntity.RecordsEntity> {
        private TextView tv_money;
        private TextView tv_name;
        private TextView tv_period;
        private TextView tv_fangkuanshijian;
        private TextView tv_value;
        private TextView tv_period_unit;
        private ProgressBar progressbar;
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
            progressbar = (ProgressBar) rootView.findViewById(R.id.progressbar);
        }

        @Override
        public void onBind(final MyborrowEntity.DataEntity.RecordsEntity entity, int position) {
            super.onBind(entity, position);
            tv_name.setText(entity.getProductNm());
            // The loan time goes through Long.valueOf and is formatted as a millisecond timestamp
            // in the device's default time zone.
            tv_fangkuanshijian.setText("放款时间 " + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(Long.valueOf(entity.getLoanTime())));
            tv_money.setText(MoneyFormat.formatAddZero(entity.getBorrowAmount()));
            tv_period.setText(entity.getPeriod() + "");
            // The rate is multiplied by 100 before it is formatted, so 0.5 is passed on as 50.
            tv_value.setText(MoneyFormat.formatAddZero(entity.getRate() * 100));
            // Period type 1 shows days. Every other value falls back to months.
            if (entity.getPeriodType() == 1)
                tv_period_unit.setText("天");
            else
                tv_period_unit.setText("月");
            int[] statusArr = {60, 80, 90, 100};
            // A status of 60, 80, 90 or 100, or a progress fraction of exactly 1, gives a full
            // green bar. Any other row gets a blue bar, and its fraction is truncated to a whole
            // percentage: 0.25 gives 25 and 0.999 gives 99.
            if (ToolUtils.isInIntArray(statusArr, entity.getStatus()) || entity.getProductProgress() == 1) {
                progressbar.setProgress(100);
                progressbar.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_green));
            } else {
                progressbar.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_blue));
                progressbar.setProgress((int) (entity.getProductProgress() * 100));
            }
            // The listener is set again on every bind, so a recycled row opens the product it
            // currently shows.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), PaybackDetailActivity.class);
                    intent.putExtra("productId", entity.getProductId());
                    startActivity(intent);
                }
            });
        }
    }
}
