/*
 * Shows a paged list of products that are about to open, each row under a date header. firstLoad
 * requests page 1 and loadMore the next page, both with a page size of 10. The pull-down and
 * pull-up listeners set isFirstLoad before calling them, and the success and failure callbacks use
 * that flag either to replace the list or to append to it, and to settle the matching refresh
 * indicator. currentPage is shared by the loaders and the callbacks, and the Holder reads the
 * adapter's list to decide whether a row starts a new date.
 */
package com.lanterio.zgclcapp.fragments.managefinancesFragment;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.base.BaseUIFragment;
import com.lanterio.zgclcapp.bean.ProductNotifyEntity;
import com.lanterio.zgclcapp.mvp.presenter.MFPresenter.ProductPreviewPresenter;
import com.lanterio.zgclcapp.mvp.view.CompanyProductPreviewView;
import com.lanterio.zgclcapp.utils.DateUtil;
import com.lanterio.zgclcapp.views.pullrefresh.PullToRefreshBase;
import com.lanterio.zgclcapp.views.pullrefresh.PullToRefreshRecyclerView;
import com.lanterio.zgclcapp.views.recycler.BaseAdapter;
import com.lanterio.zgclcapp.views.recycler.BaseViewHolder;

import java.util.HashMap;

public class ProductPreviewFragment extends BaseUIFragment<CompanyProductPreviewView, ProductPreviewPresenter> implements CompanyProductPreviewView {
    private Adapter adapter;
    private PullToRefreshRecyclerView refreshRecyclerView;
    /**
     * Page size sent with every request.
     */
    private static final int PAGE_ITEM_COUNT = 10;
    /**
     * Page most recently requested; after a successful load-more it is set to the page number
     * reported by the server.
     */
    private int currentPage = 1;
    /**
     * True for the initial load and for pull-down refresh, false for pull-up; it tells the
     * callbacks which kind of request answered.
     */
    private boolean isFirstLoad = true;

    @Override
    public void getDataSuccess(ProductNotifyEntity entity) {
        hideLoadingView();
        if (isFirstLoad) {
            currentPage = 1;
            // A refresh replaces everything and re-enables pull-up, which may have been turned off
            // on reaching the last page.
            adapter.getList().clear();
            adapter.getList().addAll(entity.getData().getRecords());
            refreshRecyclerView.setPullLoadEnabled(true);
            refreshRecyclerView.onPullDownRefreshComplete();
        } else {
            currentPage = entity.getData().getCurrentPage();
            adapter.getList().addAll(entity.getData().getRecords());
            // Pull-up is turned off once the last page is in, e.g. currentPage 3 with totalPage 3.
            if (currentPage >= entity.getData().getTotalPage()) {
                refreshRecyclerView.setPullLoadEnabled(false);
            } else {
                refreshRecyclerView.setPullLoadEnabled(true);
            }
            refreshRecyclerView.onPullUpRefreshComplete();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void getDataFail() {
        hideLoadingView();
        if (isFirstLoad) {
            refreshRecyclerView.onPullDownRefreshComplete();
        } else {
            // Undoes the increment from loadMore, e.g. a failed page 2 returns the counter to 1 so
            // the next pull-up asks for page 2 again.
            --currentPage;
            refreshRecyclerView.onPullUpRefreshComplete();
        }
    }

    @Override
    protected View setMyActionBarView() {
        return null;
    }

    @Override
    protected View setMyContentView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.fragment_preduct_preview, null);
    }

    @Override
    protected ProductPreviewPresenter createPresenter() {
        return new ProductPreviewPresenter();
    }

    @Override
    protected void initView() {
        super.initView();
        adapter = new Adapter(getContext());

        refreshRecyclerView = (PullToRefreshRecyclerView) findViewThroughId(R.id.product_recycle_view);
        RecyclerView recyclerView = refreshRecyclerView.getRefreshableView();

        initRecyclerView(refreshRecyclerView);
        recyclerView.setAdapter(adapter);

        refreshRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                isFirstLoad = true;
                firstLoad();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                isFirstLoad = false;
                loadMore();
            }
        });
        // Initial load; isFirstLoad starts true, so the response takes the replace branch.
        firstLoad();
    }

    /**
     * Both pull directions start enabled; getDataSuccess later switches pull-up off and on by page
     * count.
     */
    private void initRecyclerView(PullToRefreshRecyclerView pullToRefreshRecyclerView) {
        pullToRefreshRecyclerView.setPullRefreshEnabled(true);
        pullToRefreshRecyclerView.setPullLoadEnabled(true);
        pullToRefreshRecyclerView.setBackgroundColor(0xFFF2F2F2);
        RecyclerView recyclerView = pullToRefreshRecyclerView.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(null));
    }

    private void firstLoad() {
        currentPage = 1;
        HashMap<String, String> params = new HashMap<>();
        params.put("currentPage", String.valueOf(currentPage));
        params.put("pageSize", String.valueOf(PAGE_ITEM_COUNT));
        params.put("sort", "2");
        // Each callback hides the loading view again, on both success and failure.
        showLoadingView();
        mPresenter.getData(params);
    }

    private void loadMore() {
        // The page is incremented before sending; on failure getDataFail rolls it back.
        ++currentPage;
        HashMap<String, String> params = new HashMap<>();
        params.put("currentPage", String.valueOf(currentPage));
        params.put("pageSize", String.valueOf(PAGE_ITEM_COUNT));
        params.put("sort", "2");
        showLoadingView();
        mPresenter.getData(params);
    }

    /**
     * Single-view-type adapter whose list, from BaseAdapter.getList, is filled directly by the
     * fragment's callbacks, followed by notifyDataSetChanged.
     */
    class Adapter extends BaseAdapter<ProductNotifyEntity.DataBean.RecordsBean> {
        private Context context;

        public Adapter(Context context) {
            this.context = context;
        }

        private static final int NORMAL = 1;

        @Override
        public BaseViewHolder<ProductNotifyEntity.DataBean.RecordsBean> onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(context).inflate(R.layout.normal_product_preview_layout, parent, false));
        }


        @Override
        public int getItemViewType(int position) {
            return NORMAL;
        }

        @Override
        public int getItemCount() {
            return getList().size();
        }
    }

    /**
     * Inner class, so onBind can reach the fragment's adapter and compare a row with the one
     * before it.
     */
    private class Holder extends BaseViewHolder<ProductNotifyEntity.DataBean.RecordsBean> {

        private LinearLayout llDate;
        private TextView tvDate;
        private TextView tvWeek;
        private TextView tvType;
        private TextView tvName;
        private TextView tvTime;
        private TextView tvRate;
        private TextView tvPeriod;
        private TextView tvPeriodType;


        Holder(View itemView) {
            super(itemView);
            llDate = (LinearLayout) itemView.findViewById(R.id.ll_cp_date);
            tvDate = (TextView) itemView.findViewById(R.id.tv_cp_date);
            tvWeek = (TextView) itemView.findViewById(R.id.tv_cp_week);
            tvType = (TextView) itemView.findViewById(R.id.tv_cp_type);
            tvName = (TextView) itemView.findViewById(R.id.tv_cp_name);
            tvTime = (TextView) itemView.findViewById(R.id.tv_cp_time);
            tvRate = (TextView) itemView.findViewById(R.id.tv_cp_rate);
            tvPeriod = (TextView) itemView.findViewById(R.id.tv_cp_period);
            tvPeriodType = (TextView) itemView.findViewById(R.id.tv_cp_period_type);
        }

        @Override
        public void onBind(ProductNotifyEntity.DataBean.RecordsBean recordsBean, int position) {
            super.onBind(recordsBean, position);
            DateUtil.DateBean dateBean = DateUtil.getDateData(recordsBean.getTenderStart());
            // The date header shows on the first row and wherever the tender start date differs
            // from the previous row's, e.g. three products starting the same day share one header
            // on the first of them.
            if (position == 0) {
                llDate.setVisibility(View.VISIBLE);
            } else {
                DateUtil.DateBean lastDateBean = DateUtil.getDateData(adapter.getList().get(position - 1).getTenderStart());
                if (dateBean.getDate().equals(lastDateBean.getDate())) {
                    llDate.setVisibility(View.GONE);
                } else {
                    llDate.setVisibility(View.VISIBLE);
                }
            }
            tvDate.setText(dateBean.getDate());
            tvWeek.setText(dateBean.getWeek());
            // Codes 2 and 5 both read as personal investment and codes 1 and 6 as enterprise
            // investment; unknown codes get the fallback label.
            switch (recordsBean.getFinancialType()) {
                case 1:
                    tvType.setText("企业投资");
                    break;
                case 2:
                    tvType.setText("个人投资");
                    break;
                case 3:
                    tvType.setText("个人活期");
                    break;
                case 4:
                    tvType.setText("企业竞投");
                    break;
                case 5:
                    tvType.setText("个人投资");
                    break;
                case 6:
                    tvType.setText("企业投资");
                    break;
                default:
                    tvType.setText("未知类型");
                    break;
            }
            tvName.setText(recordsBean.getProductNm());
            // Only the time part of the tender start is shown here, since the header carries the
            // date.
            tvTime.setText("预热中 " + dateBean.getTime() + "开始");
            // Rate is a fraction scaled to percent, e.g. 0.065 shows as 6.50.
            tvRate.setText(String.format("%.2f", recordsBean.getRate() * 100));
            tvPeriod.setText(String.valueOf(recordsBean.getPeriod()));
            // Codes 1, 2 and 4 map to day, month and year; other codes leave the unit text
            // unchanged.
            if (recordsBean.getPeriodType() == 1) tvPeriodType.setText("天");
            else if (recordsBean.getPeriodType() == 2) tvPeriodType.setText("月");
            else if (recordsBean.getPeriodType() == 4) tvPeriodType.setText("年");
        }
    }
}
