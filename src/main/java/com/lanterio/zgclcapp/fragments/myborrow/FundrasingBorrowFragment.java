/*
 * Shows the signed-in member's borrow records in a pull-to-refresh list that gets its data from
 * FundrasingBorrowPresenter. Pulling down requests the first page, and setData replaces the
 * adapter's list with the result. Pulling up requests the next page, and setLoadmore appends it
 * and advances currentPage. Both callbacks turn pull-up loading off once the list holds totalcount
 * records. A RefreshEvent from the event bus starts a pull-down refresh again. Each row shows the
 * amount, rate, period, publish time and funding progress, and a tap opens the product detail
 * screen.
 */
package com.lanterio.zgclcapp.fragments.myborrow;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lanterio.zgclcapp.LoginState.PersonalLoggedIn;
import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.activity.information.InformationDetailActivity;
import com.lanterio.zgclcapp.bean.Event.BorrowNodata;
import com.lanterio.zgclcapp.bean.Event.RefreshEvent;
import com.lanterio.zgclcapp.bean.MyborrowEntity;
import com.lanterio.zgclcapp.fragments.MvpFragment;
import com.lanterio.zgclcapp.mvp.presenter.MyInvestment.FundrasingBorrowPresenter;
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

public class FundrasingBorrowFragment extends MvpFragment<Myborrowiew, FundrasingBorrowPresenter> implements Myborrowiew {
    private View rootView;
    private PullToRefreshRecyclerView mRecyclerView;
    private Adapter adapter;
    private Context mContext;
    /**
     * Index of the last page delivered. Pull-down resets it to 1 and only setLoadmore increments
     * it, so each pull-up asks for currentPage + 1.
     */
    private int currentPage = 1;
    /**
     * Sent only with pull-up requests; the pull-down request carries just memberId.
     */
    private int pageSize = 10;
    /**
     * Set by the first setData call, so BorrowNodata is posted at most once per fragment instance,
     * and only if that first result is empty.
     */
    private boolean checked = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.collecting_layout, container, false);
        // Must run after inflation because initview looks up its views in rootView.
        initview();
        return rootView;
    }

    private void initview() {
        mContext = getContext();
        mRecyclerView = (PullToRefreshRecyclerView) rootView.findViewById(R.id.recyclerview);
        mRecyclerView.setPullLoadEnabled(true);
        // Starts the first load from code, so the list fills without a user gesture.
        mRecyclerView.doPullRefreshing(true, 100);

        mRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Resets paging because setData will replace the whole list, so the next pull-up
                // asks for page 2 again.
                currentPage = 1;
                Map<String, String> map = new HashMap<>();
                map.put("memberId", LoginUtils.getMemberId());
                mPresenter.getData(map);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Requests the next page; the counter advances only when setLoadmore delivers it.
                Map<String, String> map = new HashMap<>();
                map.put("memberId", LoginUtils.getMemberId());
                map.put("currentPage", (currentPage + 1) + "");
                map.put("pageSize", pageSize + "");
                mPresenter.loadmore(map);
            }
        });
        adapter = new Adapter();
        // The adapter goes on the RecyclerView wrapped inside the pull-to-refresh view, not on the
        // wrapper itself.
        RecyclerView recyclerView = mRecyclerView.getRefreshableView();
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Subscribe
    public void onEvent(RefreshEvent event) {
        mRecyclerView.doPullRefreshing(true, 200);
    }

    @Override
    protected FundrasingBorrowPresenter createPresenter() {
        return new FundrasingBorrowPresenter();
    }

    @Override
    public void setData(List<MyborrowEntity.DataEntity.RecordsEntity> entities, int totalcount) {
        // An empty first result is announced through BorrowNodata; empty results after that only
        // clear the list.
        if (entities.size() == 0&&!checked) {
            EventBus.getDefault().post(new BorrowNodata());
        }
        checked = true;
        // Stops the pull-down indicator before the list is swapped, including on an empty result.
        mRecyclerView.onPullDownRefreshComplete();
        adapter.getList().clear();
        adapter.getList().addAll(entities);
        adapter.notifyDataSetChanged();
        // Pull-up stays enabled only while fewer records are shown than the server reports; for
        // example, 10 shown of 25 keeps it on, and 25 of 25 turns it off.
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
     * Supplies the inner RecyclerView with rows inflated from repaying_item; binding is left to
     * VH.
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
        private ImageView icon;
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
            icon = (ImageView) rootView.findViewById(R.id.icon);
            progressbar =(ProgressBar)rootView.findViewById(R.id.progressbar);
        }

        @Override
        public void onBind(final MyborrowEntity.DataEntity.RecordsEntity entity, int position) {
            super.onBind(entity, position);
            tv_name.setText(entity.getProductNm());
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            // The publish time goes through Long.valueOf, so SimpleDateFormat formats it as a
            // millisecond timestamp in the device's default time zone.
            tv_fangkuanshijian.setText("发标时间 " + format.format(Long.valueOf(entity.getGroundTime())));
            tv_money.setText(MoneyFormat.formatAddZero(entity.getBorrowAmount()));
            tv_period.setText(entity.getPeriod() + "");
            // The rate is scaled by 100 before formatting; for example, 0.085 becomes 8.5.
            tv_value.setText(MoneyFormat.formatAddZero(entity.getRate() * 100));
            // A periodType of 1 gives the day unit, and any other value falls back to months.
            if (entity.getPeriodType() == 1) {
                tv_period_unit.setText("天");
            } else {
                tv_period_unit.setText("月");
            }

            int[] statusArr = {80,90,100,60};
            /**
             * 筹款进度
             */
            if (ToolUtils.isInIntArray(statusArr,entity.getStatus())||entity.getProductProgress()==1){
                progressbar.setProgress(100);
                progressbar.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_green));
            }else{
                progressbar.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_blue));
                // The fractional progress is scaled and truncated; for example, 0.456 becomes 45
                // and 0.999 becomes 99.
                int i = (int) (entity.getProductProgress()*100);
                progressbar.setProgress(i);
            }
            // Only status 60 gets the finished icon. Other statuses in statusArr keep the
            // collecting icon even though their bar is full.
            if (entity.getStatus()==60){
                icon.setImageResource(R.drawable.ic_collecting_finish);
            }else {
                icon.setImageResource(R.drawable.ic_collecting);
            }

            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The detail screen is told whether the current login state is a
                    // PersonalLoggedIn, and both branches pass the same product id.
                    if (LoginUtils.getLoginState() instanceof PersonalLoggedIn) {
                        InformationDetailActivity.startActivityWithId(getContext(), true, entity.getProductId());
                    } else {
                        InformationDetailActivity.startActivityWithId(getContext(), false, entity.getProductId());
                    }
                }
            });
        }
    }
}
