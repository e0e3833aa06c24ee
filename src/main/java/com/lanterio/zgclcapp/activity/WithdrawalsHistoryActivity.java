/*
 * Paged list of charge or withdrawal records, chosen by the "isCharge" extra. A pull down clears
 * the adapter, resets the page and asks the presenter for data through getData. A pull up advances
 * currentPage and calls loadmore with page and size. The presenter answers through setData or
 * setLoadmore, which append to the adapter's list and turn pull-up off once the list size equals
 * the server's total. currentPage and the adapter list are the state shared between the listener
 * and these callbacks.
 */
package com.lanterio.zgclcapp.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.adapters.WithdrawalsHistoryAdapter;
import com.lanterio.zgclcapp.base.BaseActionBarActivity;
import com.lanterio.zgclcapp.bean.WithdrawalsBean;
import com.lanterio.zgclcapp.mvp.presenter.WithDrawalsHistoryPresenter;
import com.lanterio.zgclcapp.mvp.view.WithDrawalsHistoryView;
import com.lanterio.zgclcapp.utils.LoginUtils;
import com.lanterio.zgclcapp.views.pullrefresh.PullToRefreshBase;
import com.lanterio.zgclcapp.views.pullrefresh.PullToRefreshRecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WithdrawalsHistoryActivity extends BaseActionBarActivity<WithDrawalsHistoryView,
        WithDrawalsHistoryPresenter> implements WithDrawalsHistoryView {

    private PullToRefreshRecyclerView mRecyclerView;

    private WithdrawalsHistoryAdapter adapter;

    //当前页
    private int currentPage = 1;

    //是否充值
    private boolean isCharge = false;

    //每页展示的数据
    private int pageSize = 10;

    @Override
    protected WithDrawalsHistoryPresenter createPresenter() {
        return new WithDrawalsHistoryPresenter();
    }

    @Override
    protected void initView() {
        super.initView();
        isCharge = getIntent().getBooleanExtra("isCharge", false);
        if(isCharge) {
            setMyActionBarTitle("充值记录");
        }
        else {
            setMyActionBarTitle("提现记录");
        }
        mRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.recyclerview);
        mRecyclerView.setPullLoadEnabled(true);
        mRecyclerView.doPullRefreshing(true, 100);

        mRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // The list is cleared so the size-to-total check in setData counts from zero.
                // Pull-up is enabled again in case an earlier full load turned it off.
                adapter.getList().clear();
                adapter.notifyDataSetChanged();
                mRecyclerView.setPullLoadEnabled(true);
                currentPage = 1;
                Map<String,String> map = new HashMap<String,String>();
                map.put("memberId", LoginUtils.getMemberId());
                if(isCharge) {
                    // Charge records send recordType "1" and withdrawals send "2". The pull-up
                    // branch below uses the same mapping.
                    map.put("recordType", "1");
                }
                else {
                    map.put("recordType", "2");
                }

                mPresenter.getData(map);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // The page number is raised before the request, so the first pull-up after a
                // refresh asks for page 2.
                currentPage += 1;
                Map<String,String> map = new HashMap<String,String>();
                map.put("memberId", LoginUtils.getMemberId());
                if(isCharge) {
                    map.put("recordType", "1");
                }
                else {
                    map.put("recordType", "2");
                }
                map.put("currentPage", "" + currentPage);
                map.put("pageSize", "" + pageSize);

                mPresenter.loadmore(map);
            }
        });

        adapter = new WithdrawalsHistoryAdapter(this);
        RecyclerView recyclerView = mRecyclerView.getRefreshableView();
        recyclerView.setAdapter(adapter);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected View setMyContentView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_with_drawals_history,null);
    }

    @Override
    public void clickMyLeftView() {
        super.clickMyLeftView();
        // Closes the screen when the left action-bar view is tapped.
        finish();
    }

    @Override
    public void setData(List<WithdrawalsBean.DataEntity.RecordsEntity> entities, int totalcount) {
        // Ends the pull-down spinner and appends the first page. With totalcount 23 and pageSize
        // 10 the sizes run 10, 20, 23, and at 23 pull-up is turned off with a toast. The check
        // uses ==, so the size must match the total exactly.
        mRecyclerView.onPullDownRefreshComplete();
        adapter.getList().addAll(entities);
        if(adapter.getList().size() == totalcount){
            mRecyclerView.setPullLoadEnabled(false);
            Toast.makeText(this,"已经全部加载完成",Toast.LENGTH_SHORT).show();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setLoadmore(List<WithdrawalsBean.DataEntity.RecordsEntity> entities, int totalcount) {
        // Same as setData, but it ends the pull-up spinner instead, and later pages keep adding
        // until the list size equals totalcount.
        mRecyclerView.onPullUpRefreshComplete();
        adapter.getList().addAll(entities);
        if(adapter.getList().size() == totalcount){
            mRecyclerView.setPullLoadEnabled(false);
            Toast.makeText(this,"已经全部加载完成",Toast.LENGTH_SHORT).show();
        }
        adapter.notifyDataSetChanged();
    }
}
