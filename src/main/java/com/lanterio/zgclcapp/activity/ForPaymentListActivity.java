/*
 * Shows the signed-in member's pending collection records in a pull-to-refresh list, ten records
 * per page. Each fetch builds a request from the member id and currentPage and hands it to the
 * presenter. Results come back through setData, which replaces the list, or setLoadMore, which
 * appends to it. Both mutate the same mEntities list the adapter renders and then notify the
 * adapter. Pull-down restarts from page 1, while pull-up asks for the page after currentPage.
 */
package com.lanterio.zgclcapp.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.base.BaseActionBarActivity;
import com.lanterio.zgclcapp.base.listview.CommonAdapter;
import com.lanterio.zgclcapp.base.listview.ViewHolder;
import com.lanterio.zgclcapp.bean.ForPaymentListEntity;
import com.lanterio.zgclcapp.mvp.presenter.BasePresenter;
import com.lanterio.zgclcapp.mvp.presenter.ForPaymentListPresenter;
import com.lanterio.zgclcapp.mvp.view.ForPaymentListView;
import com.lanterio.zgclcapp.utils.DateUtils;
import com.lanterio.zgclcapp.utils.LoginUtils;
import com.lanterio.zgclcapp.utils.MoneyFormat;
import com.lanterio.zgclcapp.utils.ToastUtils;
import com.lanterio.zgclcapp.views.pullrefresh.PullToRefreshBase;
import com.lanterio.zgclcapp.views.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ForPaymentListActivity extends BaseActionBarActivity implements ForPaymentListView {

    private PullToRefreshListView ptrlvList;
    private CommonAdapter<ForPaymentListEntity.DataBean.RecordsBean> mAdapter;
    private ForPaymentListPresenter mPresenter;
    /**
     * Backing list shared with mAdapter, which received it at construction; setData and
     * setLoadMore change its contents in place rather than assigning a new list.
     */
    private ArrayList<ForPaymentListEntity.DataBean.RecordsBean> mEntities = new ArrayList<>();
    /**
     * One-based number of the last page loaded; pull-down resets it to 1 and pull-up requests the
     * next page, advancing it only once that page returns records.
     */
    private int currentPage = 1;

    @Override
    protected BasePresenter createPresenter() {
        mPresenter = new ForPaymentListPresenter();
        return mPresenter;
    }

    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.activity_for_payment_list, null);
    }

    @Override
    protected void initView() {
        super.initView();

        setMyActionBarTitle("待收明细");

        ptrlvList = (PullToRefreshListView) findViewById(R.id.ptrlv_for_payment_list);
        ptrlvList.doPullRefreshing(true, 200);
        ptrlvList.setPullLoadEnabled(true);
        ptrlvList.setPullRefreshEnabled(true);

        ptrlvList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Reset before fetching so the request asks for the first page again.
                currentPage = 1;
                getDataFromService();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The next page is requested; currentPage advances only when setLoadMore receives
                // records.
                currentPage++;
                // getDataFromService reads currentPage while building its params, so the request
                // carries the incremented value. The decrement then restores the counter until
                // records arrive. For example, on page 2 the request sends 3 and the counter
                // returns to 2; setLoadMore raises it to 3 only if that page has records.
                getDataFromService();
                currentPage--;
            }
        });

        mAdapter = new CommonAdapter<ForPaymentListEntity.DataBean.RecordsBean>(this, R.layout.payback_history_item,
                mEntities) {
            @Override
            protected void convert(ViewHolder viewHolder, ForPaymentListEntity.DataBean.RecordsBean item, int position) {

                // Amount shown is the sum of four fields; for example 100 + 2.5 + 0.8 + 0 gives
                // 103.3 before formatting and the "元" suffix.
                double dsje = item.getExpectAmount()
                        + item.getAddIntAmount()//加息金额
                        + item.getPreReapyInterest()
                        + item.getOverduePunishiint();//罚息

                viewHolder.setText(R.id.tv_money, MoneyFormat.formatAddZero(dsje) + "元");
                viewHolder.setText(R.id.tv_time, DateUtils.getDateSimple(item.getExpectDate()));
                viewHolder.setText(R.id.tv_period, "[" + item.getPeriodStr() + "期]");
                viewHolder.setText(R.id.tv_name, item.getProductNm());

            }
        };
        // The adapter goes on the ListView wrapped inside the pull-to-refresh view, not on the
        // wrapper itself.
        ptrlvList.getRefreshableView().setAdapter(mAdapter);

        // Initial load with currentPage still 1.
        getDataFromService();

    }

    @Override
    public void setData(List<ForPaymentListEntity.DataBean.RecordsBean> entities) {
        // Ends the pull-down animation and replaces all rows with the returned page.
        ptrlvList.onPullDownRefreshComplete();
        mEntities.clear();
        mEntities.addAll(entities);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setLoadMore(List<ForPaymentListEntity.DataBean.RecordsBean> entities) {
        // A null or empty page shows a no-more-data toast and leaves currentPage unchanged;
        // otherwise the requested page counts as loaded.
        if (entities == null
                || entities.size() == 0) {
            ToastUtils.showToast(this, "已无更多数据", Toast.LENGTH_SHORT);
        } else {
            currentPage++;
        }
        // 上拉加载停止动画
        ptrlvList.onPullUpRefreshComplete();
        // Null guard, since addAll on null would throw.
        if (entities != null) {
            mEntities.addAll(entities);
        }
        mAdapter.notifyDataSetChanged();
    }

    private void getDataFromService() {
        Map<String, String> params = new HashMap<>();
        params.put("memberId", LoginUtils.getMemberId());
        params.put("currentPage", currentPage + "");
        // Page size is fixed at ten, and all params are sent as strings.
        params.put("pageSize", "10");
        mPresenter.getData(params);
    }
}
