/*
 * Shows a pull-to-refresh list of upcoming products, fetched from the presenter ten records per
 * page. Pulling down calls firstLoad, which requests page 1 and replaces the list on success;
 * pulling up calls loadMore, which requests the next page and appends it. The shared isFirstLoad
 * flag, set just before each request, tells getDataSuccess and getDataFail which of the two a
 * response belongs to. currentPage tracks the last page loaded. Each row shows a date header only
 * when its date differs from the row above.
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
import com.lanterio.zgclcapp.mvp.presenter.MFPresenter.PersonalProductPreviewPresenter;
import com.lanterio.zgclcapp.mvp.view.PersonProductNotifyView;
import com.lanterio.zgclcapp.utils.DateUtil;
import com.lanterio.zgclcapp.views.pullrefresh.PullToRefreshBase;
import com.lanterio.zgclcapp.views.pullrefresh.PullToRefreshRecyclerView;
import com.lanterio.zgclcapp.views.recycler.BaseAdapter;
import com.lanterio.zgclcapp.views.recycler.BaseViewHolder;

import java.util.HashMap;

public class PersonalProductPreviewFragment extends BaseUIFragment<PersonProductNotifyView, PersonalProductPreviewPresenter> implements PersonProductNotifyView {
    private PullToRefreshRecyclerView refreshRecyclerView;
    private Adapter adapter;
    private static final int PAGE_ITEM_COUNT = 10;
    /**
     * 1-based number of the last page loaded or being loaded; after a successful load-more it
     * takes the page number the server returns.
     */
    private int currentPage = 1;
    /**
     * Starts true so the request made from initView is handled as a refresh.
     */
    private boolean isFirstLoad = true;

    @Override
    protected View setMyActionBarView() {
        return null;
    }

    @Override
    protected View setMyContentView() {
        View view= LayoutInflater.from(getContext()).inflate(R.layout.personal_product_preview_fragment,null);
        return view;
    }

    @Override
    protected PersonalProductPreviewPresenter createPresenter() {
        return new PersonalProductPreviewPresenter();
    }

    @Override
    public void getDataSuccess(ProductNotifyEntity entity) {
        hideLoadingView();
        // A refresh replaces the whole list and always re-enables pull-up, even when there is only
        // one page; the next load-more response then decides whether pull-up stays on.
        if (isFirstLoad) {//下拉刷新
            currentPage = 1;
            adapter.getList().clear();
            adapter.getList().addAll(entity.getData().getRecords());
            refreshRecyclerView.setPullLoadEnabled(true);
            refreshRecyclerView.onPullDownRefreshComplete();
        } else {//上拉加載更多
            // Takes the page number from the response rather than the local counter. Example: with
            // totalPage 3, once page 3 arrives currentPage is 3, and 3 >= 3 turns pull-up off
            // until a pull-down turns it back on.
            currentPage = entity.getData().getCurrentPage();
            adapter.getList().addAll(entity.getData().getRecords());
            if (currentPage >= entity.getData().getTotalPage()) {
                refreshRecyclerView.setPullLoadEnabled(false);
            } else {
                refreshRecyclerView.setPullLoadEnabled(true);
            }
            refreshRecyclerView.onPullUpRefreshComplete();
        }
        // One notify after either branch rebinds every row, so the date headers, which compare
        // each row with the one above, stay correct.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void getDataFail() {
        hideLoadingView();
        // A failed refresh leaves the old list in place and only ends the refresh indicator.
        if (isFirstLoad) {
            refreshRecyclerView.onPullDownRefreshComplete();
        } else {
            currentPage--;
            refreshRecyclerView.onPullUpRefreshComplete();
        }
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
        // Loads page 1 as soon as the view is built; the loading view shown there is hidden by
        // whichever callback answers.
        firstLoad();
    }

    class Adapter extends BaseAdapter<ProductNotifyEntity.DataBean.RecordsBean> {
        private Context context;
        /**
         * The only view type; every row uses the same layout.
         */
        private static final int NORMAL = 1;

        public Adapter(Context context) {
            this.context = context;
        }

        @Override
        public BaseViewHolder<ProductNotifyEntity.DataBean.RecordsBean> onCreateViewHolder(ViewGroup parent, int viewType) {
            Holder holder = new Holder(LayoutInflater.from(context).inflate(R.layout.normal_product_preview_layout, parent, false));
            return holder;
        }

        @Override
        public int getItemViewType(int position) {
            return NORMAL;
        }

        @Override
        public int getItemCount() {
            // The count comes straight from the shared list, so changes to it show only after
            // notifyDataSetChanged.
            return getList().size();
        }
    }

    /**
     * Non-static so onBind can read the adapter's list and compare a row with its predecessor.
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
            // Row 0 always shows a header; a later row hides it when its tenderStart date string
            // equals the previous row's. Only neighbouring rows merge, so equal dates separated by
            // another date each get a header.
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

            // Codes 1 and 6 share one label, as do 2 and 5; any other code shows the fallback
            // label in the default branch.
            switch (recordsBean.getFinancialType()) {
                case 1://企业投资
                    tvType.setText("企业投资");
                    break;
                case 2://个人投资
                    tvType.setText("个人投资");
                    break;
                case 3://个人活期
                    tvType.setText("个人活期");
                    break;
                case 4://企业竞投
                    tvType.setText("企业竞投");
                    break;
                case 5://个人投资
                    tvType.setText("个人投资");
                    break;
                case 6://企业投资
                    tvType.setText("企业投资");
                    break;
                default:
                    tvType.setText("未知类型");
                    break;
            }

            tvName.setText(recordsBean.getProductNm());

            tvTime.setText("预热中 " + dateBean.getTime() + "开始");

            // The rate is a fraction shown as a percentage with two decimals, e.g. 0.0685 becomes
            // 6.85; String.format uses the default locale, so the decimal separator follows the
            // device.
            tvRate.setText(String.format("%.2f", recordsBean.getRate() * 100));
            tvPeriod.setText(String.valueOf(recordsBean.getPeriod()));
            // Only period types 1, 2 and 4 set a unit; any other value leaves tvPeriodType as it
            // was, which for a reused holder is the earlier row's text.
            if (recordsBean.getPeriodType() == 1) {
                tvPeriodType.setText("天");
            } else if (recordsBean.getPeriodType() == 2) {
                tvPeriodType.setText("月");
            } else if (recordsBean.getPeriodType() == 4) {
                tvPeriodType.setText("年");
            }
        }

    }


    private void initRecyclerView(PullToRefreshRecyclerView pullToRefreshRecyclerView) {
        pullToRefreshRecyclerView.setPullRefreshEnabled(true);//可下拉刷新
        pullToRefreshRecyclerView.setPullLoadEnabled(true);//可上拉加载更多
        pullToRefreshRecyclerView.setBackgroundColor(0xfff2f2f2);
        RecyclerView recyclerView = pullToRefreshRecyclerView.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(null));
    }

    private void firstLoad() {
        currentPage = 1;
        HashMap<String, String> params = new HashMap<>();
        // Both values are sent as strings, e.g. currentPage "1" and pageSize "10".
        params.put("currentPage", currentPage + "");
        params.put("pageSize", String.valueOf(PAGE_ITEM_COUNT));
        showLoadingView();
        mPresenter.getData(params);
    }

    private void loadMore() {
        // Incremented before the request is sent; if the request fails, getDataFail steps it back
        // so the next load-more asks for this page again.
        currentPage++;
        HashMap<String, String> params = new HashMap<>();
        params.put("currentPage", currentPage + "");
        params.put("pageSize", String.valueOf(PAGE_ITEM_COUNT));
        showLoadingView();
        mPresenter.getData(params);
    }


}
