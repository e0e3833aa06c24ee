/*
 * Lists the signed-in member's investments with pull-down refresh and pull-up paging. A pull-down
 * sends memberId to FundrasingPresenter, and a pull-up also sends currentPage and pageSize. The
 * presenter answers through the MyinvestView callbacks setData and setLoadmore. Both callbacks
 * compare the adapter's row count with the reported total to enable or disable further loading,
 * and they show a toast once everything is loaded. VH binds each record's icon, progress, amount,
 * rate and period, and its tap handler chooses a detail screen from the record's financial type.
 */
package com.lanterio.zgclcapp.fragments.myinvestment;

import android.content.Context;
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
import android.widget.Toast;

import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.activity.information.InformationDetailActivity;
import com.lanterio.zgclcapp.activity.information.RegularMoneyInformationActivity;
import com.lanterio.zgclcapp.bean.MyInvestmentEntity;
import com.lanterio.zgclcapp.fragments.MvpFragment;
import com.lanterio.zgclcapp.mvp.presenter.MyInvestment.FundrasingPresenter;
import com.lanterio.zgclcapp.mvp.view.MyinvestView;
import com.lanterio.zgclcapp.utils.LoginUtils;
import com.lanterio.zgclcapp.utils.MoneyFormat;
import com.lanterio.zgclcapp.utils.ToolUtils;
import com.lanterio.zgclcapp.views.pullrefresh.PullToRefreshBase;
import com.lanterio.zgclcapp.views.pullrefresh.PullToRefreshRecyclerView;
import com.lanterio.zgclcapp.views.recycler.BaseAdapter;
import com.lanterio.zgclcapp.views.recycler.BaseViewHolder;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FundrasingFragment extends MvpFragment<MyinvestView, FundrasingPresenter> implements MyinvestView {
    private View rootView;
    private PullToRefreshRecyclerView mRecyclerView;
    private Adapter adapter;

    private int currentPage = 1;
    private int pageSize = 10;
    /**
     * Captured in initview and used there for the layout manager.
     */
    private Context mContext;
    private boolean isBorrow = false;

    /**
     * Returns the same fragment, so the flag can be set in the same expression that creates it.
     */
    public Fragment setIsborrow(boolean isBorrow) {
        this.isBorrow = isBorrow;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.collecting_layout, container, false);
        initview();
        return rootView;
    }

    private void initview() {
        mContext = getContext();
        mRecyclerView = (PullToRefreshRecyclerView) rootView.findViewById(R.id.recyclerview);
        mRecyclerView.setPullLoadEnabled(true);
        mRecyclerView.doPullRefreshing(true, 100);
        mRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Starts over at page one. Only memberId is sent, and the reply replaces every row
                // in setData.
                currentPage = 1;
                Map<String, String> map = new HashMap<>();
                map.put("memberId", LoginUtils.getMemberId());
                mPresenter.getData(map);
            }

            // The page is advanced when setLoadmore delivers it. Pull-down resets it to 1.
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                //继续加载数据
                Map<String, String> map = new HashMap<String, String>();
                map.put("memberId", LoginUtils.getMemberId());
                // Asks for the page after the last one delivered: with currentPage 1 this sends 2.
                map.put("currentPage", "" + (currentPage + 1));
                map.put("pageSize", "" + pageSize);
                mPresenter.loadmore(map);
            }
        });
        adapter = new Adapter();
        // The adapter and layout manager go on the RecyclerView inside the pull-to-refresh
        // wrapper.
        RecyclerView recyclerView = mRecyclerView.getRefreshableView();
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    protected FundrasingPresenter createPresenter() {
        return new FundrasingPresenter();
    }

    @Override
    public void setData(List<MyInvestmentEntity.DataEntity.RecordsEntity> entities, int totalcount) {
        mRecyclerView.onPullDownRefreshComplete();
        adapter.getList().clear();
        adapter.getList().addAll(entities);
        adapter.notifyDataSetChanged();
        if (adapter.getList().size() == totalcount) {
            Toast.makeText(getContext(), "已全部加载完成", Toast.LENGTH_SHORT).show();
            mRecyclerView.setPullLoadEnabled(false);
        } else {
            mRecyclerView.setPullLoadEnabled(true);
        }
    }

    @Override
    public void setLoadmore(List<MyInvestmentEntity.DataEntity.RecordsEntity> entities, int totalcount) {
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
     * Builds holders from collecting_item. Its rows come from the list that setData and
     * setLoadmore edit through getList().
     */
    class Adapter extends BaseAdapter<MyInvestmentEntity.DataEntity.RecordsEntity> {
        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            VH holder = new VH(LayoutInflater.from(getContext()).inflate(R.layout.collecting_item, parent, false));
            return holder;
        }
    }


    /**
     * Looks up the row's views once, in the constructor, and fills them again in onBind each time
     * the row is reused.
     */
    private class VH extends BaseViewHolder<MyInvestmentEntity.DataEntity.RecordsEntity> {
        public ImageView icon;
        public ImageView iv_state;
        public TextView tv_money;
        public TextView tv_name;
        public TextView tv_value;
        public TextView tv_period;
        public TextView tv_period_unit;
        public ProgressBar progressbar;
        private View rootView;

        public VH(View rootView) {
            super(rootView);
            this.rootView = rootView;
            icon = (ImageView) rootView.findViewById(R.id.icon);
            tv_name = (TextView) rootView.findViewById(R.id.tv_name);
            tv_period_unit = (TextView) rootView.findViewById(R.id.tv_period_unit);
            iv_state = (ImageView) rootView.findViewById(R.id.iv_state);
            progressbar = (ProgressBar) rootView.findViewById(R.id.progressbar);
            tv_money = (TextView) rootView.findViewById(R.id.tv_money);
            tv_value = (TextView) rootView.findViewById(R.id.tv_value);
            tv_period = (TextView) rootView.findViewById(R.id.tv_period);
        }

        @Override
        public void onBind(final MyInvestmentEntity.DataEntity.RecordsEntity entity, int position) {
            super.onBind(entity, position);
            // The tender kind chooses the icon by string match. "1" and "2" each have their own
            // image, and any other value gets ic_xin.
            if (entity.getTenderKind().equals("1")) {
                icon.setImageResource(R.drawable.ic_bao_green);
            } else if (entity.getTenderKind().equals("2")) {
                icon.setImageResource(R.drawable.diya);
            } else
                icon.setImageResource(R.drawable.ic_xin);
            // 已满标状态或进度为100%时显示完成的进度条
            int[] statusArr = {60, 80, 90, 100};
            // The state badge follows the same branch as the bar colour. In the blue branch the
            // fraction is truncated, not rounded: 0.25 gives 25 and 0.999 gives 99 rather than
            // 100.
            if (ToolUtils.isInIntArray(statusArr, entity.getProductStatus()) || entity.getProductProgress() == 1) {
                progressbar.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_green));
                iv_state.setImageResource(R.drawable.ic_collecting_finish);
                progressbar.setProgress(100);
            } else {
                progressbar.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_blue));
                iv_state.setImageResource(R.drawable.ic_collecting);
                progressbar.setProgress((int) (entity.getProductProgress() * 100));
            }
            tv_money.setText(MoneyFormat.formatAddZero(entity.getInvestAmount()));
            tv_name.setText(entity.getProjectName());
            // The yearly rate is multiplied by 100 through BigDecimal and then narrowed to float
            // for formatting, so 0.5 becomes 50.
            float value = new BigDecimal(entity.getYearsRate()).multiply(new BigDecimal(100)).floatValue();
            tv_value.setText(MoneyFormat.formatAddZero(value));
            tv_period.setText(entity.getPeriod() + "");
            // Unlike the borrow list, the unit text is read from the record itself and not chosen
            // from a day or month code.
            tv_period_unit.setText(entity.getPeriodTypeName());
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Financial types 1 and 6 open InformationDetailActivity with false, types 2
                    // and 5 open it with true, and type 4 opens RegularMoneyInformationActivity.
                    // With any other type, 3 included, a tap does nothing.
                    switch (entity.getFinancialType()) {
                        case 1:
                            InformationDetailActivity.startActivityWithId(getContext(), false, entity.getProductId());
                            break;
                        case 2:
                            InformationDetailActivity.startActivityWithId(getContext(), true, entity.getProductId());
                            break;
                        case 4:
                            RegularMoneyInformationActivity.startActivityWithId(getContext(), entity.getProductId());
                            break;
                        case 5:
                            InformationDetailActivity.startActivityWithId(getContext(), true, entity.getProductId());
                            break;
                        case 6:
                            InformationDetailActivity.startActivityWithId(getContext(), false, entity.getProductId());
                            break;
                    }
                }
            });
        }
    }
}
