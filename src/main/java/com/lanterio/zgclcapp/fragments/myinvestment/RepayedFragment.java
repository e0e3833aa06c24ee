/*
 * Shows the member's fully repaid investments as a paged list with pull-to-refresh and load-more.
 * onCreateView inflates the layout and initview wires the pull view: a pull-down sends only
 * memberId to the presenter's getData, and a pull-up sends memberId, the next page number and
 * pageSize to loadmore. Results come back through the MyinvestView callbacks: setData replaces the
 * rows and setLoadmore appends them and advances currentPage. Both callbacks compare the row count
 * with totalCount to switch load-more off once every record is shown. VH formats each record and
 * opens InvestmentDetailActivity with its order id when the row is tapped.
 */
package com.lanterio.zgclcapp.fragments.myinvestment;

import android.content.Context;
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
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.activity.InvestmentDetailActivity;
import com.lanterio.zgclcapp.bean.MyInvestmentEntity;
import com.lanterio.zgclcapp.fragments.MvpFragment;
import com.lanterio.zgclcapp.mvp.presenter.MyInvestment.RepayedPresenter;
import com.lanterio.zgclcapp.mvp.view.MyinvestView;
import com.lanterio.zgclcapp.utils.LoginUtils;
import com.lanterio.zgclcapp.utils.MoneyFormat;
import com.lanterio.zgclcapp.views.pullrefresh.PullToRefreshBase;
import com.lanterio.zgclcapp.views.pullrefresh.PullToRefreshRecyclerView;
import com.lanterio.zgclcapp.views.recycler.BaseAdapter;
import com.lanterio.zgclcapp.views.recycler.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 已还清
 */
public class RepayedFragment extends MvpFragment<MyinvestView, RepayedPresenter> implements MyinvestView {


    private View rootView;
    private PullToRefreshRecyclerView mRecyclerView;
    /**
     * 1-based page index; pull-down resets it to 1 and each delivered load-more page advances it
     * by one.
     */
    private int currentPage = 1;
    /**
     * Sent as the page size with each load-more request; the pull-down request carries neither
     * page nor size.
     */
    private int pageSize = 10;
    private int totalCount;
    private Context mContext;
    private Adapter adapter;
    private boolean isBorrow = false;

    /**
     * Returns the fragment itself so the flag can be set in the same expression that creates it.
     */
    public Fragment setIsborrow(boolean isBorrow){
        this.isBorrow = isBorrow;
        return this;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.withdrawaled_layout, container, false);
        initview();
        return rootView;

    }

    private void initview() {
        mContext = getContext();
        mRecyclerView = (PullToRefreshRecyclerView) rootView.findViewById(R.id.recyclerview);
        // Load-more starts enabled; setData and setLoadmore then switch it according to the row
        // count.
        mRecyclerView.setPullLoadEnabled(true);
        mRecyclerView.doPullRefreshing(true, 100);
        mRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // The page counter resets here because the pull-down response replaces the whole
                // list in setData.
                currentPage = 1;
                Map<String, String> map = new HashMap<>();
                map.put("memberId", LoginUtils.getMemberId());
                mPresenter.getData(map);

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // The next page is requested here; the counter advances only when setLoadmore
                // delivers it, so a failed load-more asks for the same page again.
                int nextPage = currentPage + 1;
                Map<String, String> map = new HashMap<>();
                map.put("memberId", LoginUtils.getMemberId());
                map.put("currentPage", nextPage + "");
                map.put("pageSize", pageSize + "");
                mPresenter.loadmore(map);

            }
        });
        // setData and setLoadmore edit the adapter's own list in place, so one adapter instance
        // serves the fragment's whole lifetime.
        adapter = new Adapter();
        RecyclerView recyclerView = mRecyclerView.getRefreshableView();
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    protected RepayedPresenter createPresenter() {
        return new RepayedPresenter();
    }

    @Override
    public void setData(List<MyInvestmentEntity.DataEntity.RecordsEntity> datas, int totalCount) {
        // Ends the pull-down indicator before the rows change.
        mRecyclerView.onPullDownRefreshComplete();
        // Clearing first means a refresh never keeps rows from earlier pages.
        adapter.getList().clear();
        adapter.getList().addAll(datas);
        adapter.notifyDataSetChanged();
        // Load-more stays on until the shown rows match the server's total: for example, 10 rows
        // with a total of 25 keeps it on, while 3 rows with a total of 3 turns it off.
        if (adapter.getList().size() == totalCount) {
            mRecyclerView.setPullLoadEnabled(false);
        } else {
            mRecyclerView.setPullLoadEnabled(true);
        }
    }

    @Override
    public void setLoadmore(List<MyInvestmentEntity.DataEntity.RecordsEntity> datas, int totalCount) {
        mRecyclerView.onPullUpRefreshComplete();
        // The counter moves only when a page has actually arrived. After the first page,
        // currentPage is 1, the pull-up asks for 2, and delivery sets it to 2.
        currentPage++;
        adapter.getList().addAll(datas);
        adapter.notifyDataSetChanged();
        // Appended pages are counted cumulatively: 10 + 10 + 5 rows against a total of 25 disables
        // further pulls.
        if (adapter.getList().size() == totalCount) {
            mRecyclerView.setPullLoadEnabled(false);
        } else {
            mRecyclerView.setPullLoadEnabled(true);
        }
    }

    /**
     * Builds every row holder from the withdrawaled_item layout, whatever the viewType.
     */
    class Adapter extends BaseAdapter<MyInvestmentEntity.DataEntity.RecordsEntity> {

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            return new VH(LayoutInflater.from(getContext()).inflate(R.layout.withdrawaled_item, parent, false));
        }

    }

    /**
     * Looks up the row's child views once, at construction, so that binding reuses the references.
     */
    class VH extends BaseViewHolder<MyInvestmentEntity.DataEntity.RecordsEntity> {
        public ImageView icon;
        public TextView tv_name;
        public ImageView iv_state;
        public ImageView iv_zhuan;
        public TextView tv_chiyou;
        public ProgressBar progressbar;
        public TextView tv_money;
        public TextView tv_value;
        public TextView tv_period;
        public View rootView;

        public VH(View rootView) {
            super(rootView);
            this.rootView = rootView;
            icon = (ImageView) rootView.findViewById(R.id.icon);
            tv_name = (TextView) rootView.findViewById(R.id.tv_name);
            iv_state = (ImageView) rootView.findViewById(R.id.iv_state);
            iv_zhuan = (ImageView) rootView.findViewById(R.id.iv_zhuan);
            tv_chiyou = (TextView) rootView.findViewById(R.id.tv_chiyou);
            progressbar = (ProgressBar) rootView.findViewById(R.id.progressbar);
            tv_money = (TextView) rootView.findViewById(R.id.tv_money);
            tv_value = (TextView) rootView.findViewById(R.id.tv_value);
            tv_period = (TextView) rootView.findViewById(R.id.tv_period);
        }

        @Override
        public void onBind(final MyInvestmentEntity.DataEntity.RecordsEntity entity, int position) {
            super.onBind(entity, position);
            tv_name.setText(entity.getProjectName());
            tv_money.setText(MoneyFormat.formatAddZero(entity.getInvestAmount()));
            // Treats interestStartTime as epoch milliseconds and formats it as year-month-day in
            // the device's default time zone.
            tv_value.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date(entity.getInterestStartTime())));

               // Shows the record's surplus and total period counts inside brackets, for example
               // 3/12.
               tv_chiyou.setText("持有/总期数["+entity.getSurplusPeriod()+"/"+entity.getTotalPeriod()+"]");
            //设置转让的显示
            if (entity.getIsTrans()==0){
                iv_zhuan.setVisibility(View.GONE);
            }else iv_zhuan.setVisibility(View.VISIBLE);
            tv_period.setText(MoneyFormat.formatAddZero(entity.getRepossessedInterest()));
            // productProgress is scaled by 100 and truncated, so 0.756 becomes 75.
            progressbar.setProgress((int) (entity.getProductProgress()*100));
            // Every row in this list uses the gray bar drawable.
            progressbar.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_gray));

            // The listener is replaced on each bind so a recycled row opens the entity it now
            // shows; entity is final so the listener can capture it.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), InvestmentDetailActivity.class);
                    // The order id travels under the extra key "data".
                    intent.putExtra("data", entity.getOrderId());
                    startActivity(intent);
                }
            });
        }
    }
}
