/*
 * Builds a scrolling investment screen from a banner and three server lists: a fixed header with a
 * banner pager, then a product section, an optional short-product section and an optional
 * debt-transfer section. initView wires the header and the recycler, asks the presenter for
 * banners, and fetches a server clock before calling firstLoad. The presenter then reports each
 * list through the CompanyMFView callbacks, which turn records into CompanyMFMainEntity rows
 * tagged by dividerStatus. The inner Adapter maps dividerStatus and status to a view type, and
 * each view holder formats one kind of row. Every invest button runs the same ordered chain of
 * login, account-type, verification and bank-card checks before opening an invest screen,
 * sometimes behind a password dialog.
 */
package com.lanterio.zgclcapp.fragments.managefinancesFragment;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.lanterio.zgclcapp.LoginState.PersonalLoggedIn;
import com.lanterio.zgclcapp.LoginState.UnLoggedIn;
import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.activity.MFActivity.CompanyAssignmentOfDebtsInvestActivity;
import com.lanterio.zgclcapp.activity.MFActivity.CompanyInvestActivity;
import com.lanterio.zgclcapp.activity.MFActivity.CompanyProductNotifyActivity;
import com.lanterio.zgclcapp.activity.MFActivity.InvestForRegularMoneyActivity;
import com.lanterio.zgclcapp.activity.PersonAuctionInvestActivity;
import com.lanterio.zgclcapp.activity.RegisterCompany;
import com.lanterio.zgclcapp.activity.information.InformationDetailActivity;
import com.lanterio.zgclcapp.activity.information.RegularMoneyInformationActivity;
import com.lanterio.zgclcapp.activity.information.TransferProductDetailActivity;
import com.lanterio.zgclcapp.base.App;
import com.lanterio.zgclcapp.base.BaseUIFragment;
import com.lanterio.zgclcapp.bean.MFEntity.BannerEntity;
import com.lanterio.zgclcapp.bean.MFEntity.CompanyMFMainEntity;
import com.lanterio.zgclcapp.bean.MFEntity.PersonalAssignmentOfDebtsEntity;
import com.lanterio.zgclcapp.bean.ProductNotifyEntity;
import com.lanterio.zgclcapp.mvp.presenter.CompanyMFPresenter;
import com.lanterio.zgclcapp.mvp.view.CompanyMFView;
import com.lanterio.zgclcapp.utils.DateUtil;
import com.lanterio.zgclcapp.utils.DialogUtils;
import com.lanterio.zgclcapp.utils.LoginUtils;
import com.lanterio.zgclcapp.utils.MoneyFormat;
import com.lanterio.zgclcapp.utils.StringUtil;
import com.lanterio.zgclcapp.utils.ToastUtils;
import com.lanterio.zgclcapp.utils.ToolUtils;
import com.lanterio.zgclcapp.views.BannerPageAdapter;
import com.lanterio.zgclcapp.views.BannerView;
import com.lanterio.zgclcapp.views.PasswordInputDialog;
import com.lanterio.zgclcapp.views.RegisterDialog;
import com.lanterio.zgclcapp.views.TimerTextView;
import com.lanterio.zgclcapp.views.pullrefresh.PullToRefreshBase;
import com.lanterio.zgclcapp.views.pullrefresh.PullToRefreshRecyclerView;
import com.lanterio.zgclcapp.views.recycler.BaseAdapter;
import com.lanterio.zgclcapp.views.recycler.BaseViewHolder;

import java.util.HashMap;

/**
 * Acts as both the fragment and the CompanyMFView, so the presenter built in createPresenter
 * reports its results straight back into the callback methods below.
 */
public class CompanyMFFragment extends BaseUIFragment<CompanyMFView, CompanyMFPresenter> implements CompanyMFView {
    /**
     * Row adapter shared by every callback. Its list is rebuilt on each load and normally starts
     * with a dividerStatus 2 row that renders headView.
     */
    private Adapter adapter;
    private BannerView bannerView;
    /**
     * Inflated once in initView and handed to the adapter as the TOP_HEADER row. It holds the
     * banner pager and the clickable product-section header.
     */
    private LinearLayout headView;
    /**
     * Cleared by the first firstLoad, so the full loading view shows only once. Later pull-down
     * refreshes rely on the pull indicator instead.
     */
    private boolean isFirstLoad = true;
    private PullToRefreshRecyclerView pullToRefreshRecyclerView;
    /**
     * Reference clock in milliseconds for the preheat rows. It is set once in initView from the
     * server, or from the device clock if that request fails, and reused on every pull-down
     * refresh. While it is still 0, any positive tenderStart counts as being in the future.
     */
    private long serviceCurrentTime = 0;

    @Nullable
    @Override
    protected View setMyActionBarView() {
        // Returns null, so this fragment supplies no action bar view of its own.
        return null;
    }

    @Nullable
    @Override
    protected View setMyContentView() {
        // The layout is inflated with a null parent, so its root layout_ attributes are not
        // resolved against a container at this point.
        return LayoutInflater.from(getContext()).inflate(R.layout.fragment_company_mf, null);
    }

    @Override
    protected CompanyMFPresenter createPresenter() {
        // Each fragment instance gets its own presenter. Its results come back through the
        // CompanyMFView methods this class implements.
        return new CompanyMFPresenter();
    }

    @Override
    protected void initView() {
        super.initView();
        // The adapter must exist before initRecyclerView runs, because that method attaches it to
        // the RecyclerView and hands it the header.
        adapter = new Adapter();
        pullToRefreshRecyclerView = findViewThroughId(R.id.recycler_view);

        // headView has to be inflated before initRecyclerView, because setHeaderView stores it for
        // the TOP_HEADER holder.
        headView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.company_mf_header, null);
        bannerView = (BannerView) headView.findViewById(R.id.banner_view);
        initRecyclerView(pullToRefreshRecyclerView);

        // A pull-down reloads both the product lists and the banner. It keeps the service time
        // fetched at startup rather than asking for a new one.
        pullToRefreshRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                firstLoad();
                getBanner();
            }

            // Pull-up loading is switched off in initRecyclerView, so this callback has nothing to
            // do.
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {

            }
        });

        // Tapping the header's product area opens the full product notice list.
        LinearLayout CompanyAuctionMFHeader = (LinearLayout) headView.findViewById(R.id.company_auction_mf_header);
        CompanyAuctionMFHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CompanyProductNotifyActivity.startForDing(getContext());
            }
        });
        // The banner request runs alongside the time request. Its result is handled by
        // getBanner(BannerEntity), independently of the product lists.
        getBanner();
        // Product data is requested only once a clock is known, so preheat rows compare
        // tenderStart against a set value. On failure the device clock stands in and the message
        // is shown as a toast, but loading still goes ahead.
        DateUtil.getServiceTime(new DateUtil.ServiceTimeListener() {
            @Override
            public void getTimeSuccess(long time) {
                serviceCurrentTime = time;
                firstLoad();
            }

            @Override
            public void getTimeFailed(String msg) {
                serviceCurrentTime = System.currentTimeMillis();
                ToastUtils.showToast(getContext(), msg, Toast.LENGTH_SHORT);
                firstLoad();
            }
        });
    }

    /**
     * Requests the first page of every section with a page size of 3. The results come back
     * through this fragment's CompanyMFView callbacks: getDingDataSuccess, getShortDataSuccess and
     * getAssignmentOfDebtsSuccess, or getDataFail on error.
     */
    private void firstLoad() {
        // Only the very first call shows the full loading overlay. It is hidden again in
        // getAssignmentOfDebtsSuccess or getDataFail.
        if (isFirstLoad) {
            showLoadingView();
            isFirstLoad = false;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("currentPage", "1");
        params.put("pageSize", "3");
        mPresenter.getData(params);
    }

    /**
     * Left empty. This screen builds its rows only from the ding, short and assignment callbacks.
     */
    @Override
    public void getProductDataSuccess(ProductNotifyEntity entity) {

    }

    /**
     * Starts a fresh list: it clears the previous rows, adds the dividerStatus 2 header row, then
     * adds one dividerStatus 1 row per record. Because it clears the list, it has to run before
     * getShortDataSuccess and getAssignmentOfDebtsSuccess append their sections. It does not
     * notify the adapter; the redraw is left to getAssignmentOfDebtsSuccess.
     */
    @Override
    public void getDingDataSuccess(ProductNotifyEntity entity) {
        adapter.getList().clear();
        CompanyMFMainEntity title = new CompanyMFMainEntity();
        // dividerStatus 2 maps to TOP_HEADER, so the header stays on screen even when there are no
        // records.
        title.setDividerStatus(2);
        adapter.getList().add(title);
        // An empty record list leaves only the header row.
        if (entity.getData().getRecords().size() > 0) {
            for (ProductNotifyEntity.DataBean.RecordsBean item : entity.getData().getRecords()) {
                CompanyMFMainEntity info = new CompanyMFMainEntity();
                // dividerStatus 1 marks rows of this section. getItemViewType then picks the
                // holder from status, and the invest buttons use this value to choose between the
                // leader and company invest screens.
                info.setDividerStatus(1);
                info.setProductNm(item.getProductNm());
                info.setProductId(item.getProductId());
                info.setIsNovice(item.getIsNovice());
                // Records are copied field by field, and the holders read only these copies. A new
                // field must be copied here and in the other callbacks before any row can show it.
                info.setAmount(item.getAmount());
                info.setQuantity(item.getQuantity());
                info.setCastQuantity(item.getCastQuantity());
                info.setUnitPrice(item.getUnitPrice());
                info.setPeriod(item.getPeriod());
                info.setPeriodType(item.getPeriodType());
                info.setStatus(item.getStatus());
                info.setRate(item.getRate());
                info.setTenderStart(item.getTenderStart());
                info.setTenderKind(item.getTenderKind());
                info.setDirectPassword(item.getDirectPassword());
                info.setLeader(item.getLeader());
                info.setFinancialType(item.getFinancialType());
                info.setIsForApp(item.getIsForApp());
                info.setBidRate(item.getBidRate());
                info.setAwardRate(item.getAwardRate());
                adapter.getList().add(info);
            }
        }
    }

    /**
     * Appends a section only when records exist: one dividerStatus 4 title row, drawn by
     * RegularMoneyHeaderHolder, then one dividerStatus 3 row per record. Unlike the ding section
     * it copies no leader value. Its rows reach InvestForRegularMoneyActivity through the final
     * else branch of the invest buttons.
     */
    @Override
    public void getShortDataSuccess(ProductNotifyEntity entity) {
        if (entity.getData().getRecords().size() > 0) {
            CompanyMFMainEntity title = new CompanyMFMainEntity();
            title.setDividerStatus(4);
            adapter.getList().add(title);
            for (ProductNotifyEntity.DataBean.RecordsBean item : entity.getData().getRecords()) {
                CompanyMFMainEntity info = new CompanyMFMainEntity();
                info.setDividerStatus(3);
                info.setProductNm(item.getProductNm());
                info.setProductId(item.getProductId());
                info.setIsNovice(item.getIsNovice());
                info.setAmount(item.getAmount());
                info.setQuantity(item.getQuantity());
                info.setCastQuantity(item.getCastQuantity());
                info.setUnitPrice(item.getUnitPrice());
                info.setPeriod(item.getPeriod());
                info.setPeriodType(item.getPeriodType());
                info.setStatus(item.getStatus());
                info.setRate(item.getRate());
                info.setBidRate(item.getBidRate());
                info.setAwardRate(item.getAwardRate());
                info.setTenderStart(item.getTenderStart());
                info.setTenderKind(item.getTenderKind());
                info.setDirectPassword(item.getDirectPassword());
                info.setFinancialType(item.getFinancialType());
                info.setIsForApp(item.getIsForApp());
                adapter.getList().add(info);
            }
        }
    }

    /**
     * Last step of a load. It appends the debt-transfer section when there are records, then hides
     * the loading view, redraws the list and ends the pull-down indicator. It runs whether or not
     * the section had rows.
     */
    @Override
    public void getAssignmentOfDebtsSuccess(PersonalAssignmentOfDebtsEntity entity) {
        if (entity.getData().getRecords().size() > 0) {
            CompanyMFMainEntity title = new CompanyMFMainEntity();
            // Stores the server's totalCount on the title row. TransforDebtHeaderHolder's onBind
            // does not read it.
            title.setAssigmentCount(entity.getData().getTotalCount());
            title.setDividerStatus(6);
            adapter.getList().add(title);
            for (PersonalAssignmentOfDebtsEntity.DataBean.RecordsBean item : entity.getData().getRecords()) {
                CompanyMFMainEntity info = new CompanyMFMainEntity();
                // dividerStatus 5 rows always use AssignmentOfDebtsViewHolder, whatever their
                // status.
                info.setDividerStatus(5);
                info.setProductNm(item.getProductNm());
                info.setProductId(item.getProductId());
                info.setAmount(item.getAmount());
                info.setPeriod(item.getPeriod());
                info.setPeriodType(item.getPeriodType());
                info.setStatus(item.getStatus());
                info.setRate(item.getRate());
                info.setTenderKind(item.getTenderKind());
                // The row's detail and invest clicks pass transferId on, not productId.
                info.setTransferId(item.getTransferId());
                info.setTransferStatus(item.getTransferStatus());
                info.setSurplusAmount(item.getSurplusAmount());
                info.setNowStock(item.getNowStock());
                info.setTransferQuantity(item.getTransferQuantity());
                info.setResidueTime(item.getResidueTime());
                info.setIsForApp(item.getIsForApp());
                info.setBidRate(item.getBidRate());
                info.setAwardRate(item.getAwardRate());
                adapter.getList().add(info);
            }
        }
        hideLoadingView();
        // The list can be empty here only if no header row was added earlier. In that case
        // setEmptyView adds one and does its own notify, so both branches end with a redraw.
        if (adapter.getList().size() == 0) {
            setEmptyView();
        } else adapter.notifyDataSetChanged();
        // Called on every load, including the first one, which was not started by a pull.
        pullToRefreshRecyclerView.onPullDownRefreshComplete();
    }

    /**
     * Replaces all rows with the header row alone, so the banner stays visible. It then stops both
     * the loading view and the pull indicator and shows a network-failure toast.
     */
    @Override
    public void getDataFail() {
        hideLoadingView();
        adapter.getList().clear();
        setEmptyView();
        pullToRefreshRecyclerView.onPullDownRefreshComplete();
        ToastUtils.showToast(getActivity(), "网络连接失败", Toast.LENGTH_SHORT);
    }

    /**
     * Builds a pager adapter sized to the banner list. Each page's image and click target are read
     * from entity by position when the pager asks, which is why entity is final and captured by
     * the listener.
     */
    @Override
    public void getBanner(final BannerEntity entity) {
        // An empty list hides the banner view. The pager adapter is still set and auto-scroll
        // still starts, with zero pages.
        if (entity.getData().size() == 0)
            bannerView.setVisibility(View.GONE);
        // This local name shadows the list adapter field. Inside this method, adapter means the
        // banner pager adapter.
        BannerPageAdapter adapter = new BannerPageAdapter(getContext(), entity.getData().size());
        adapter.addImagePageAdapterListener(new BannerPageAdapter.ImagePageAdapterListener() {
            @Override
            public void displayImage(ImageView banner, int position) {
                // FIT_XY stretches each image to fill the page, whatever its aspect ratio.
                banner.setScaleType(ImageView.ScaleType.FIT_XY);
                Picasso.with(getContext())
                        .load(entity.getData().get(position).getImgUrl())
                        .into(banner);
            }

            @Override
            public void onClickBanner(int position) {
                String targetUrl = entity.getData().get(position).getTargetUrl();
                // The banner's target URL is handed to ToolUtils.dispatchUrl, which decides how it
                // is opened.
                ToolUtils.dispatchUrl(getActivity(), targetUrl);
            }
        });
        bannerView.setBannerAdapter(adapter);
        bannerView.startAutoScroll();
    }

    /**
     * Requests banners for the fixed channel code; the response arrives in
     * getBanner(BannerEntity). It is called at startup and on each pull-down.
     */
    private void getBanner() {
        HashMap<String, String> parmas = new HashMap<>();
        parmas.put("channelCode", "4302");
        mPresenter.getBannerData(parmas);
    }

    /**
     * Sets pull behaviour, background and layout. A one-span vertical StaggeredGridLayoutManager
     * lays the rows out as a single column.
     */
    private void initRecyclerView(PullToRefreshRecyclerView pullToRefreshRecyclerView) {
        pullToRefreshRecyclerView.setPullRefreshEnabled(true);
        // Pull-up loading stays off, which is why onPullUpToRefresh is empty.
        pullToRefreshRecyclerView.setPullLoadEnabled(false);
        // An ARGB background colour with full alpha, drawn behind the rows.
        pullToRefreshRecyclerView.setBackgroundColor(0xfff2f2f2);
        final RecyclerView recyclerView = pullToRefreshRecyclerView.getRefreshableView();
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(adapter);
        // Called after setAdapter, so the notifyItemInserted in setHeaderView reaches an adapter
        // that is already attached.
        adapter.setHeaderView(headView);
    }

    /**
     * Maps each CompanyMFMainEntity row to one of the view types below and creates the matching
     * holder. Header and section-title rows are ordinary list entries, told apart only by
     * dividerStatus.
     */
    class Adapter extends BaseAdapter<CompanyMFMainEntity> {
        /**
         * These view type ids only need to differ from each other. getItemViewType returns them
         * and onCreateViewHolder switches on them.
         */
        private static final int TOP_HEADER = 0X123;
        private static final int ASSIGNMENT_OF_DEBTS_HEADER = 0X345;
        private static final int AUCTION_PREHEART = 0XA;
        private static final int AUCTION_INVITED = 0XB;
        private static final int AUCTION_FULL = 0XC;
        private static final int AUCTION_REPAYMENT = 0XD;
        private static final int AUCTION_REPAY_SUCCESS = 0XE;
        private static final int ASSIGNMENT_OF_DEBTS = 0X14;
        private static final int REGULAR_MONET_HEADER = 0X234;
        /**
         * The header view shared by every TOP_HEADER holder.
         */
        private View mHeaderView;

        /**
         * Stores the view used for TOP_HEADER rows and reports an insertion at position 0. The
         * header is actually drawn only where the list holds a dividerStatus 2 row.
         */
        void setHeaderView(View headerView) {
            mHeaderView = headerView;
            notifyItemInserted(0);
        }

        @Override
        public BaseViewHolder<CompanyMFMainEntity> onCreateViewHolder(ViewGroup parent, int viewType) {
            BaseViewHolder holder = null;
            switch (viewType) {
                case TOP_HEADER:
                    // The existing headView is wrapped rather than inflated, so it keeps the
                    // banner adapter and the click listener set in initView.
                    holder = new HeaderHolder(mHeaderView);
                    break;
                case AUCTION_PREHEART:
                    holder = new ViewHolderPreheat(View.inflate(getContext(), R.layout.view_holder_preheat, null));
                    break;
                case ASSIGNMENT_OF_DEBTS_HEADER:
                    holder = new TransforDebtHeaderHolder(View.inflate(getContext(), R.layout.assigment_of_debts_header, null));
                    break;
                case REGULAR_MONET_HEADER:
                    holder = new RegularMoneyHeaderHolder(View.inflate(getContext(), R.layout.short_product_header, null));
                    break;
                case AUCTION_INVITED:
                    holder = new ViewHolderInvited(View.inflate(getContext(), R.layout.view_holder_invited, null));
                    break;
                case AUCTION_FULL:
                    holder = new ViewHoldernvitedFull(View.inflate(getContext(), R.layout.view_holder_invited_full, null));
                    break;
                case AUCTION_REPAYMENT:
                    holder = new ViewHolderRepayment(View.inflate(getContext(), R.layout.view_holder_repayment, null));
                    break;
                case AUCTION_REPAY_SUCCESS:
                    holder = new ViewHolderRepaymentSuccess(View.inflate(getContext(), R.layout.view_holder_repayment, null));
                    break;
                case ASSIGNMENT_OF_DEBTS:
                    holder = new AssignmentOfDebtsViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.personal_assognment_of_debts_item, null));
                    break;
            }
            return holder;
        }

        @Override
        public int getItemViewType(int position) {
            switch (getList().get(position).getDividerStatus()) {
                case 1:
                    switch (getList().get(position).getStatus()) {
                        case 30:
                            return AUCTION_INVITED;
                        case 60:
                            return AUCTION_FULL;
                        case 90:
                            return AUCTION_REPAYMENT;
                        case 80:
                            return AUCTION_FULL;
                        case 100:
                            return AUCTION_REPAY_SUCCESS;
                        case 32:
                            return AUCTION_PREHEART;
                        default:
                            // An unlisted status lands on the short-section title type, so that
                            // row is drawn and clicked as a title, not as a product.
                            return REGULAR_MONET_HEADER;
                    }
                // Uses the same status mapping as dividerStatus 1. The holders tell the two
                // sections apart by reading dividerStatus themselves.
                case 3:
                    switch (getList().get(position).getStatus()) {
                        case 30:
                            return AUCTION_INVITED;
                        case 60:
                            return AUCTION_FULL;
                        case 90:
                            return AUCTION_REPAYMENT;
                        case 80:
                            return AUCTION_FULL;
                        case 100:
                            return AUCTION_REPAY_SUCCESS;
                        case 32:
                            return AUCTION_PREHEART;
                        default:
                            return REGULAR_MONET_HEADER;
                    }
                case 4:
                    return REGULAR_MONET_HEADER;
                case 2:
                    return TOP_HEADER;
                case 5:
                    return ASSIGNMENT_OF_DEBTS;
                case 6:
                    return ASSIGNMENT_OF_DEBTS_HEADER;
            }
            // Reached only for a dividerStatus not handled above. The returned type then has no
            // case in onCreateViewHolder.
            return super.getItemViewType(position);
        }
    }

    /**
     * Adds nothing to the base behaviour. Data loads from initView and from pull-down, not on
     * resume.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Appends a header row and redraws. Callers either clear the list first or find it empty, so
     * the result is the header and banner alone.
     */
    private void setEmptyView() {
        CompanyMFMainEntity title = new CompanyMFMainEntity();
        title.setDividerStatus(2);
        adapter.getList().add(title);
        adapter.notifyDataSetChanged();
    }

    /**
     * Title row for the transfer section; tapping it opens the transfer list. The listener is set
     * once in the constructor because it needs no row data.
     */
    private class TransforDebtHeaderHolder extends BaseViewHolder<CompanyMFMainEntity> {
        TransforDebtHeaderHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CompanyProductNotifyActivity.startForAssignment(getContext());
                }
            });
        }

        @Override
        public void onBind(CompanyMFMainEntity companyMFMainEntity, int position) {
            super.onBind(companyMFMainEntity, position);
        }
    }

    /**
     * Title row for dividerStatus 4 and for product rows whose status has no mapping. Tapping it
     * opens the short product list.
     */
    private class RegularMoneyHeaderHolder extends BaseViewHolder<CompanyMFMainEntity> {
        RegularMoneyHeaderHolder(View itemView) {
            super(itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CompanyProductNotifyActivity.startForShort(getContext());
                }
            });
        }

        @Override
        public void onBind(CompanyMFMainEntity companyMFMainEntity, int position) {
            super.onBind(companyMFMainEntity, position);
        }
    }

    /**
     * Only wraps headView and binds nothing. The clicks inside the header are wired in initView.
     */
    private class HeaderHolder extends BaseViewHolder<CompanyMFMainEntity> {
        HeaderHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Row for status 32 products. It labels the wait against serviceCurrentTime and hands the
     * start time to the timer view. The timer click and the row click run different checks: the
     * timer lets a personal account through when it leads the product, while the row refuses every
     * personal account and also applies the novice rule.
     */
    private class ViewHolderPreheat extends BaseViewHolder<CompanyMFMainEntity> {
        /**
         * 1000 * 60 * 30 = 1,800,000 ms. This fits in int arithmetic before it is widened to long.
         */
        private static final long HALF_HOUR = 1000 * 60 * 30;
        private TextView noob;
        private TextView special_icon;
        private ImageView icon;
        private TextView title;
        private TextView number;
        private TextView rate;
        private TextView bidRate;
        private TextView limitMonth;
        private TimerTextView date;
        private TextView prepareTitle;
        private TextView dateTitle;
        private ProgressBar progressBar;
        private View vDivider;
        private TextView jingIcon;


        ViewHolderPreheat(View itemView) {
            super(itemView);
            noob = (TextView) itemView.findViewById(R.id.noob_icon);
            special_icon = (TextView) itemView.findViewById(R.id.special_icon);
            icon = (ImageView) itemView.findViewById(R.id.title_icon);
            title = (TextView) itemView.findViewById(R.id.title);
            number = (TextView) itemView.findViewById(R.id.number);
            rate = (TextView) itemView.findViewById(R.id.rate);
            bidRate = (TextView) itemView.findViewById(R.id.bid_rate);
            limitMonth = (TextView) itemView.findViewById(R.id.limit_date);
            date = (TimerTextView) itemView.findViewById(R.id.date);
            dateTitle = (TextView) itemView.findViewById(R.id.date_title);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
            prepareTitle = (TextView) itemView.findViewById(R.id.title_3);
            vDivider = itemView.findViewById(R.id.divider);
            jingIcon = (TextView) itemView.findViewById(R.id.jing_icon);
        }

        @Override
        public void onBind(final CompanyMFMainEntity recordsBean, int position) {
            super.onBind(recordsBean, position);
            vDivider.setVisibility(View.GONE);
            title.setText(recordsBean.getProductNm());
            // Preheat rows show the total amount in the short money format.
            number.setText(MoneyFormat.formatToShort(recordsBean.getAmount()));
            // Shows the base rate without the award part, as a percentage with two decimals. For
            // example, rate 0.085 and awardRate 0.01 give "7.50", and the award shows as "+1.00%".
            rate.setText(String.format("%.2f", (recordsBean.getRate() - recordsBean.getAwardRate()) * 100));
            if (recordsBean.getAwardRate() > 0)
                bidRate.setText("+" + String.format("%.2f", recordsBean.getAwardRate() * 100) + "%");
            else bidRate.setText("");
            limitMonth.setText(String.valueOf(recordsBean.getPeriod()));
            // Compares tenderStart with the fixed service time, not a live clock. A start 20
            // minutes ahead gives 1,200,000, which is under HALF_HOUR and picks the first label; 2
            // hours ahead picks the second label; zero or less falls to the ended text.
            if (recordsBean.getTenderStart() - serviceCurrentTime > 0) {
                if (recordsBean.getTenderStart() - serviceCurrentTime < HALF_HOUR) {
                    prepareTitle.setText("即将开始");
                } else {
                    prepareTitle.setText("预热中");
                }
                // The timer view receives the reference time, the target start and the listener to
                // run when it is clicked. Its own countdown behaviour lives in TimerTextView.
                date.setData(serviceCurrentTime, recordsBean.getTenderStart(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The checks run in order and only the first failing one shows a dialog,
                        // so each later check can assume the earlier ones passed. A personal
                        // account passes the second check only when isLeader is true.
                        if (App.getUserState().getLoginStrategy() instanceof UnLoggedIn) {
                            RegisterDialog.Builder builder = new RegisterDialog.Builder(getActivity());
                            builder.create(getActivity()).show();

                        } else if (App.getUserState().getLoginStrategy() instanceof PersonalLoggedIn && !isLeader(recordsBean)) {
                            // 个人账号无法进行投资...
                            DialogUtils.showWarmingDialog(getActivity(), "亲，本标仅面向企业用户", "我知道了", "注册企业用户", new DialogUtils.WarningDialogListener() {
                                @Override
                                public void onNegativeBtnClick() {
                                }

                                @Override
                                public void onPositiveBtnClick() {
                                    Intent intent = new Intent();
                                    intent.setClass(getContext(), RegisterCompany.class);
                                    startActivity(intent);
                                }
                            });
                        } else if (!App.getUserState().isIdVerify()) {
                            // Shows an acknowledgement dialog only; both button callbacks are
                            // empty.
                            DialogUtils.showWarmingDialog(getActivity(), "请先进行实名认证", "我知道了", null, new DialogUtils.WarningDialogListener() {
                                @Override
                                public void onNegativeBtnClick() {
                                }

                                @Override
                                public void onPositiveBtnClick() {
                                }
                            });
                        } else if (!App.getUserState().isBind()) {
                            DialogUtils.showWarmingDialog(getActivity(), "请先绑定银行卡", "我知道了", null, new DialogUtils.WarningDialogListener() {
                                @Override
                                public void onNegativeBtnClick() {
                                }

                                @Override
                                public void onPositiveBtnClick() {
                                }
                            });
                        } else if (recordsBean.getDividerStatus() == 1) {

                            // In the first section, a leader goes to PersonAuctionInvestActivity
                            // and anyone else to CompanyInvestActivity. Short-section rows use
                            // InvestForRegularMoneyActivity in the final else.
                            if (isLeader(recordsBean)) {
                                // An empty direct password opens the invest screen at once.
                                // Otherwise the screen opens only from the dialog's validSuccess
                                // callback, and the expected password is passed to the dialog.
                                if (StringUtil.isStrNull(recordsBean.getDirectPassword())) {
                                    PersonAuctionInvestActivity.startActivityWithId(getContext(), recordsBean.getProductNm(), recordsBean.getProductId());
                                } else {
                                    DialogUtils.showPswInputDialog(getContext(), recordsBean.getDirectPassword(), new PasswordInputDialog.PasswordListner() {
                                        @Override
                                        public void validSuccess() {
                                            PersonAuctionInvestActivity.startActivityWithId(getContext(), recordsBean.getProductNm(), recordsBean.getProductId());
                                        }
                                    });
                                }
                            } else {
                                if (StringUtil.isStrNull(recordsBean.getDirectPassword())) {
                                    CompanyInvestActivity.startActivityWithId(getContext(), recordsBean.getProductNm(), recordsBean.getProductId());
                                } else {
                                    DialogUtils.showPswInputDialog(getContext(), recordsBean.getDirectPassword(), new PasswordInputDialog.PasswordListner() {
                                        @Override
                                        public void validSuccess() {
                                            CompanyInvestActivity.startActivityWithId(getContext(), recordsBean.getProductNm(), recordsBean.getProductId());
                                        }
                                    });
                                }
                            }
                        } else {
                            // Short-section rows take this branch, with the same password gate.
                            if (StringUtil.isStrNull(recordsBean.getDirectPassword())) {
                                InvestForRegularMoneyActivity.startActivityWithId(getContext(), recordsBean.getProductNm(), recordsBean.getProductId());
                            } else {
                                DialogUtils.showPswInputDialog(getContext(), recordsBean.getDirectPassword(), new PasswordInputDialog.PasswordListner() {
                                    @Override
                                    public void validSuccess() {
                                        InvestForRegularMoneyActivity.startActivityWithId(getContext(), recordsBean.getProductNm(), recordsBean.getProductId());
                                    }
                                });
                            }
                        }
                    }
                });

            } else {
                // After the start time, the label is cleared and the timer view shows fixed text.
                // No listener is passed to the timer in this branch.
                prepareTitle.setText("");
                date.setText("已结束");
            }
            // Preheat rows always show a full bar.
            progressBar.setProgress(100);
            // tenderKind 1 and 2 each have their own icon; every other value shares the third one.
            if (1 == recordsBean.getTenderKind()) {
                icon.setImageResource(R.drawable.ic_bao_green);
            } else if (2 == recordsBean.getTenderKind()) {
                icon.setImageResource(R.drawable.diya);
            } else {
                icon.setImageResource(R.drawable.ic_xin);
            }
            // financialType 4 also chooses, on click, the regular-money detail screen.
            if (recordsBean.getFinancialType() == 4) {
                jingIcon.setVisibility(View.VISIBLE);
            } else {
                jingIcon.setVisibility(View.GONE);
            }
            // isNovice and isForApp use 1 to mean shown; any other value hides the badge.
            if (1 == recordsBean.getIsNovice()) {
                noob.setVisibility(View.VISIBLE);
            } else {
                noob.setVisibility(View.GONE);
            }
            if (1 == recordsBean.getIsForApp()) {
                special_icon.setVisibility(View.VISIBLE);
            } else {
                special_icon.setVisibility(View.GONE);
            }
            // periodType 1, 2 and 4 set the unit text. Any other value keeps whatever the layout
            // or an earlier bind of this recycled view left.
            if (recordsBean.getPeriodType() == 1) {
                dateTitle.setText("天");
            } else if (recordsBean.getPeriodType() == 2) {
                dateTitle.setText("月");
            } else if (recordsBean.getPeriodType() == 4) {
                dateTitle.setText("年");
            }
            // The row click guards opening the detail page with the login checks. It is stricter
            // for personal accounts than the timer click and adds the novice rule.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (App.getUserState().getLoginStrategy() instanceof UnLoggedIn) {
                        RegisterDialog.Builder builder = new RegisterDialog.Builder(getActivity());
                        builder.create(getActivity()).show();

                    } else if (App.getUserState().getLoginStrategy() instanceof PersonalLoggedIn) {
                        // 个人账号无法进行投资...
                        DialogUtils.showWarmingDialog(getActivity(), "亲，本标仅面向企业用户", "我知道了", "注册企业用户", new DialogUtils.WarningDialogListener() {
                            @Override
                            public void onNegativeBtnClick() {
                            }

                            @Override
                            public void onPositiveBtnClick() {
                                Intent intent = new Intent();
                                intent.setClass(getContext(), RegisterCompany.class);
                                startActivity(intent);
                            }
                        });
                    } else if (!App.getUserState().isIdVerify()) {
                        DialogUtils.showWarmingDialog(getActivity(), "请先进行实名认证", "我知道了", null, new DialogUtils.WarningDialogListener() {
                            @Override
                            public void onNegativeBtnClick() {
                            }

                            @Override
                            public void onPositiveBtnClick() {
                            }
                        });
                    } else if (!App.getUserState().isBind()) {
                        DialogUtils.showWarmingDialog(getActivity(), "请先绑定银行卡", "我知道了", null, new DialogUtils.WarningDialogListener() {
                            @Override
                            public void onNegativeBtnClick() {
                            }

                            @Override
                            public void onPositiveBtnClick() {
                            }
                        });
                    } else if (!App.getUserState().isNew() && recordsBean.getIsNovice() == 1) {
                        // Reached only by verified, card-bound company accounts. Novice-only
                        // products are refused when isNew is false.
                        DialogUtils.showWarmingDialog(getActivity(), "亲，本标仅面向新手小鲜肉哦", "我知道了", null, new DialogUtils.WarningDialogListener() {
                            @Override
                            public void onNegativeBtnClick() {
                            }

                            @Override
                            public void onPositiveBtnClick() {
                            }
                        });
                    } else {
                        // financialType 4 products have their own detail screen; all others open
                        // the general detail page with false as its flag.
                        if (recordsBean.getFinancialType() == 4) {
                            RegularMoneyInformationActivity.startActivityWithId(getContext(), recordsBean.getProductId());
                        } else {
                            InformationDetailActivity.startActivityWithId(getContext(), false, recordsBean.getProductId());
                        }
                    }
                }
            });
        }
    }

    /**
     * True only when the row has a leader, the logged-in member id is present and the two strings
     * are equal; neither value may be flagged by StringUtil.isStrNull. A null row gives false.
     */
    private boolean isLeader(CompanyMFMainEntity recordsBean) {
        String memberId = LoginUtils.getMemberId();
        return null != recordsBean && !StringUtil.isStrNull(recordsBean.getLeader()) && !StringUtil.isStrNull(memberId) && memberId.equals(recordsBean.getLeader());
    }

    /**
     * Row for status 90. It is display-only with a fixed button text, and only the whole row is
     * clickable, opening the detail page without login checks.
     */
    private class ViewHolderRepayment extends BaseViewHolder<CompanyMFMainEntity> {
        private TextView noob;
        private TextView special_icon;
        private ImageView icon;
        private TextView title;
        private TextView number;
        private TextView rate;
        private TextView bidRate;
        private TextView limitMonth;
        private Button btn;
        private TextView dateTitle;
        private ProgressBar progressBar;
        private View vDivider;
        private TextView jingIcon;

        ViewHolderRepayment(View itemView) {
            super(itemView);
            noob = (TextView) itemView.findViewById(R.id.noob_icon);
            special_icon = (TextView) itemView.findViewById(R.id.special_icon);
            icon = (ImageView) itemView.findViewById(R.id.title_icon);
            title = (TextView) itemView.findViewById(R.id.title);
            number = (TextView) itemView.findViewById(R.id.number);
            rate = (TextView) itemView.findViewById(R.id.rate);
            bidRate = (TextView) itemView.findViewById(R.id.bid_rate);
            limitMonth = (TextView) itemView.findViewById(R.id.limit_date);
            btn = (Button) itemView.findViewById(R.id.btn);
            dateTitle = (TextView) itemView.findViewById(R.id.date_title);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
            vDivider = itemView.findViewById(R.id.divider);
            jingIcon = (TextView) itemView.findViewById(R.id.jing_icon);

        }

        @Override
        public void onBind(final CompanyMFMainEntity recordsBean, int position) {
            super.onBind(recordsBean, position);
            vDivider.setVisibility(View.GONE);
            title.setText(recordsBean.getProductNm());
            number.setText(MoneyFormat.formatToShort(recordsBean.getAmount()));
            rate.setText(String.format("%.2f", (recordsBean.getRate() - recordsBean.getAwardRate()) * 100));
            if (recordsBean.getAwardRate() > 0)
                bidRate.setText("+" + String.format("%.2f", recordsBean.getAwardRate() * 100) + "%");
            else bidRate.setText("");
            limitMonth.setText(String.valueOf(recordsBean.getPeriod()));
            // The button only gets text; no click listener is attached in this holder.
            btn.setText("还款中");

            if (1 == recordsBean.getTenderKind()) {
                icon.setImageResource(R.drawable.ic_bao_green);
            } else if (2 == recordsBean.getTenderKind()) {
                icon.setImageResource(R.drawable.diya);
            } else {
                icon.setImageResource(R.drawable.ic_xin);
            }

            // Always shows a full bar.
            progressBar.setProgress(100);
            if (1 == recordsBean.getIsNovice()) {
                noob.setVisibility(View.VISIBLE);
            } else {
                noob.setVisibility(View.GONE);
            }
            if (1 == recordsBean.getIsForApp()) {
                special_icon.setVisibility(View.VISIBLE);
            } else {
                special_icon.setVisibility(View.GONE);
            }
            if (recordsBean.getFinancialType() == 4) {
                jingIcon.setVisibility(View.VISIBLE);
            } else {
                jingIcon.setVisibility(View.GONE);
            }
            if (recordsBean.getPeriodType() == 1) {
                dateTitle.setText("天");
            } else if (recordsBean.getPeriodType() == 2) {
                dateTitle.setText("月");
            } else if (recordsBean.getPeriodType() == 4) {
                dateTitle.setText("年");
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (recordsBean.getFinancialType() == 4) {
                        RegularMoneyInformationActivity.startActivityWithId(getContext(), recordsBean.getProductId());
                    } else {
                        InformationDetailActivity.startActivityWithId(getContext(), false, recordsBean.getProductId());
                    }
                }
            });
        }
    }

    /**
     * Row for status 30, the only product row whose invest button is wired. Its progress bar shows
     * the sold share, computed from the quantities. The number field shows either the remaining
     * amount or the loan amount, depending on the section.
     */
    private class ViewHolderInvited extends BaseViewHolder<CompanyMFMainEntity> {
        private TextView noob;
        private TextView special_icon;
        private ImageView icon;
        private TextView title;
        private TextView number;
        private TextView rate;
        private TextView bidRate;
        private TextView limitMonth;
        private Button btn;
        private ProgressBar progressBar;
        private TextView dateTitle;
        private TextView label;
        private View vDivider;
        private TextView jingIcon;

        ViewHolderInvited(View itemView) {
            super(itemView);
            noob = (TextView) itemView.findViewById(R.id.noob_icon);
            special_icon = (TextView) itemView.findViewById(R.id.special_icon);
            icon = (ImageView) itemView.findViewById(R.id.title_icon);
            title = (TextView) itemView.findViewById(R.id.title);
            number = (TextView) itemView.findViewById(R.id.number);
            rate = (TextView) itemView.findViewById(R.id.rate);
            bidRate = (TextView) itemView.findViewById(R.id.bid_rate);
            limitMonth = (TextView) itemView.findViewById(R.id.limit_date);
            btn = (Button) itemView.findViewById(R.id.btn);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
            dateTitle = (TextView) itemView.findViewById(R.id.date_title);
            label = (TextView) itemView.findViewById(R.id.label_one);
            vDivider = itemView.findViewById(R.id.divider);
            jingIcon = (TextView) itemView.findViewById(R.id.jing_icon);
        }

        @Override
        public void onBind(final CompanyMFMainEntity recordsBean, int position) {
            super.onBind(recordsBean, position);
            vDivider.setVisibility(View.GONE);

            // Worked example: quantity 100, castQuantity 40, unitPrice 100 and amount 10000 give
            // surplus 60, castNumber 6000, surplusRatio 0.6, soldRatio 0.4 and a bar at 40. All of
            // this is double arithmetic.
            double quantity = recordsBean.getQuantity();
            double castQuantity = recordsBean.getCastQuantity();
            double surplus = quantity - castQuantity;
            double castNumber = surplus * recordsBean.getUnitPrice();
            double surplusRatio = castNumber / recordsBean.getAmount();
            double soldRatio = 1 - surplusRatio;
            double progressBarNumber = 100 * soldRatio;
            // Section 3 labels the number as the loan amount and shows getAmount. Section 1 labels
            // it as the remainder and shows castNumber.
            if (recordsBean.getDividerStatus() == 3) {
                label.setText("借款金额");
            } else if (recordsBean.getDividerStatus() == 1) {
                label.setText("剩余");
            }
            if (recordsBean.getFinancialType() == 4) {
                jingIcon.setVisibility(View.VISIBLE);
            } else {
                jingIcon.setVisibility(View.GONE);
            }
            title.setText(recordsBean.getProductNm());
            if (recordsBean.getDividerStatus() == 3) {
                number.setText(MoneyFormat.formatAddZero(recordsBean.getAmount()));
            } else {
                number.setText(MoneyFormat.formatAddZero(castNumber));
            }
            rate.setText(String.format("%.2f", (recordsBean.getRate() - recordsBean.getAwardRate()) * 100));
            if (recordsBean.getAwardRate() > 0)
                bidRate.setText("+" + String.format("%.2f", recordsBean.getAwardRate() * 100) + "%");
            else bidRate.setText("");
            limitMonth.setText(String.valueOf(recordsBean.getPeriod()));
            if (1 == recordsBean.getTenderKind()) {
                icon.setImageResource(R.drawable.ic_bao_green);
            } else if (2 == recordsBean.getTenderKind()) {
                icon.setImageResource(R.drawable.diya);
            } else {
                icon.setImageResource(R.drawable.ic_xin);
            }
            if (1 == recordsBean.getIsNovice()) {
                noob.setVisibility(View.VISIBLE);
            } else {
                noob.setVisibility(View.GONE);
            }
            if (1 == recordsBean.getIsForApp()) {
                special_icon.setVisibility(View.VISIBLE);
            } else {
                special_icon.setVisibility(View.GONE);
            }
            // The cast truncates toward zero, so 40.9 becomes 40.
            progressBar.setProgress((int) progressBarNumber);
            if (recordsBean.getPeriodType() == 1) {
                dateTitle.setText("天");
            } else if (recordsBean.getPeriodType() == 2) {
                dateTitle.setText("月");
            } else if (recordsBean.getPeriodType() == 4) {
                dateTitle.setText("年");
            }

            // Rebound on every bind, so the listener captures the row currently shown. The same
            // ordered checks as the preheat timer apply, without the novice rule.
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (App.getUserState().getLoginStrategy() instanceof UnLoggedIn) {
                        RegisterDialog.Builder builder = new RegisterDialog.Builder(getActivity());
                        builder.create(getActivity()).show();

                    } else if (App.getUserState().getLoginStrategy() instanceof PersonalLoggedIn && !isLeader(recordsBean)) {
                        // 个人账号无法进行投资...
                        DialogUtils.showWarmingDialog(getActivity(), "亲，本标仅面向企业用户", "我知道了", "注册企业用户", new DialogUtils.WarningDialogListener() {
                            @Override
                            public void onNegativeBtnClick() {
                            }

                            @Override
                            public void onPositiveBtnClick() {
                                Intent intent = new Intent();
                                intent.setClass(getContext(), RegisterCompany.class);
                                startActivity(intent);
                            }
                        });
                    } else if (!App.getUserState().isIdVerify()) {
                        DialogUtils.showWarmingDialog(getActivity(), "请先进行实名认证", "我知道了", null, new DialogUtils.WarningDialogListener() {
                            @Override
                            public void onNegativeBtnClick() {
                            }

                            @Override
                            public void onPositiveBtnClick() {
                            }
                        });
                    } else if (!App.getUserState().isBind()) {
                        DialogUtils.showWarmingDialog(getActivity(), "请先绑定银行卡", "我知道了", null, new DialogUtils.WarningDialogListener() {
                            @Override
                            public void onNegativeBtnClick() {
                            }

                            @Override
                            public void onPositiveBtnClick() {
                            }
                        });
                    } else if (recordsBean.getDividerStatus() == 1) {

                        // In the first section, financialType 4 skips the leader and password
                        // handling and opens the regular-money invest screen directly.
                        if (recordsBean.getFinancialType() == 4) {
                            InvestForRegularMoneyActivity.startActivityWithId(getActivity(), recordsBean.getProductNm(), recordsBean.getProductId());
                        } else if (isLeader(recordsBean)) {
                            if (StringUtil.isStrNull(recordsBean.getDirectPassword())) {
                                PersonAuctionInvestActivity.startActivityWithId(getContext(), recordsBean.getProductNm(), recordsBean.getProductId());
                            } else {
                                DialogUtils.showPswInputDialog(getContext(), recordsBean.getDirectPassword(), new PasswordInputDialog.PasswordListner() {
                                    @Override
                                    public void validSuccess() {
                                        PersonAuctionInvestActivity.startActivityWithId(getContext(), recordsBean.getProductNm(), recordsBean.getProductId());
                                    }
                                });
                            }
                        } else {
                            if (StringUtil.isStrNull(recordsBean.getDirectPassword())) {
                                CompanyInvestActivity.startActivityWithId(getContext(), recordsBean.getProductNm(), recordsBean.getProductId());
                            } else {
                                DialogUtils.showPswInputDialog(getContext(), recordsBean.getDirectPassword(), new PasswordInputDialog.PasswordListner() {
                                    @Override
                                    public void validSuccess() {
                                        CompanyInvestActivity.startActivityWithId(getContext(), recordsBean.getProductNm(), recordsBean.getProductId());
                                    }
                                });
                            }
                        }
                    } else {
                        // Short-section rows pass the password gate and then open the
                        // regular-money invest screen.
                        if (StringUtil.isStrNull(recordsBean.getDirectPassword())) {
                            InvestForRegularMoneyActivity.startActivityWithId(getContext(), recordsBean.getProductNm(), recordsBean.getProductId());
                        } else {
                            DialogUtils.showPswInputDialog(getContext(), recordsBean.getDirectPassword(), new PasswordInputDialog.PasswordListner() {
                                @Override
                                public void validSuccess() {
                                    InvestForRegularMoneyActivity.startActivityWithId(getContext(), recordsBean.getProductNm(), recordsBean.getProductId());
                                }
                            });
                        }
                    }
                }
            });

            // Tapping anywhere else on the row opens the detail page, with no login checks.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (recordsBean.getFinancialType() == 4) {
                        RegularMoneyInformationActivity.startActivityWithId(getContext(), recordsBean.getProductId());
                    } else {
                        InformationDetailActivity.startActivityWithId(getContext(), false, recordsBean.getProductId());
                    }
                }
            });
        }
    }

    /**
     * Row for status 60 and 80. It is display-only with a full bar, and its button is left as the
     * layout defines it; the row click opens the detail page.
     */
    private class ViewHoldernvitedFull extends BaseViewHolder<CompanyMFMainEntity> {
        private TextView noob;
        private TextView special_icon;
        private ImageView icon;
        private TextView title;
        private TextView number;
        private TextView rate;
        private TextView bidRate;
        private TextView limitMonth;
        private Button btn;
        private TextView dateTitle;
        private ProgressBar progressBar;
        private View vDivider;
        private TextView jingIcon;

        ViewHoldernvitedFull(View itemView) {
            super(itemView);
            noob = (TextView) itemView.findViewById(R.id.noob_icon);
            special_icon = (TextView) itemView.findViewById(R.id.special_icon);
            icon = (ImageView) itemView.findViewById(R.id.title_icon);
            title = (TextView) itemView.findViewById(R.id.title);
            number = (TextView) itemView.findViewById(R.id.number);
            rate = (TextView) itemView.findViewById(R.id.rate);
            bidRate = (TextView) itemView.findViewById(R.id.bid_rate);
            limitMonth = (TextView) itemView.findViewById(R.id.limit_date);
            btn = (Button) itemView.findViewById(R.id.btn);
            dateTitle = (TextView) itemView.findViewById(R.id.date_title);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
            vDivider = itemView.findViewById(R.id.divider);
            jingIcon = (TextView) itemView.findViewById(R.id.jing_icon);
        }

        @Override
        public void onBind(final CompanyMFMainEntity recordsBean, int position) {
            super.onBind(recordsBean, position);
            vDivider.setVisibility(View.GONE);
            title.setText(recordsBean.getProductNm());
            // Shows the total amount in the short format, unlike the invited row, which shows the
            // remaining amount.
            number.setText(MoneyFormat.formatToShort(recordsBean.getAmount()));
            rate.setText(String.format("%.2f", (recordsBean.getRate() - recordsBean.getAwardRate()) * 100));
            if (recordsBean.getAwardRate() > 0)
                bidRate.setText("+" + String.format("%.2f", recordsBean.getAwardRate() * 100) + "%");
            else bidRate.setText("");
            limitMonth.setText(String.valueOf(recordsBean.getPeriod()));
            if (1 == recordsBean.getTenderKind()) {
                icon.setImageResource(R.drawable.ic_bao_green);
            } else if (2 == recordsBean.getTenderKind()) {
                icon.setImageResource(R.drawable.diya);
            } else {
                icon.setImageResource(R.drawable.ic_xin);
            }
            if (1 == recordsBean.getIsNovice()) {
                noob.setVisibility(View.VISIBLE);
            } else {
                noob.setVisibility(View.GONE);
            }
            if (1 == recordsBean.getIsForApp()) {
                special_icon.setVisibility(View.VISIBLE);
            } else {
                special_icon.setVisibility(View.GONE);
            }
            if (recordsBean.getFinancialType() == 4) {
                jingIcon.setVisibility(View.VISIBLE);
            } else {
                jingIcon.setVisibility(View.GONE);
            }
            if (recordsBean.getPeriodType() == 1) {
                dateTitle.setText("天");
            } else if (recordsBean.getPeriodType() == 2) {
                dateTitle.setText("月");
            } else if (recordsBean.getPeriodType() == 4) {
                dateTitle.setText("年");
            }
            progressBar.setProgress(100);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (recordsBean.getFinancialType() == 4) {
                        RegularMoneyInformationActivity.startActivityWithId(getContext(), recordsBean.getProductId());
                    } else {
                        InformationDetailActivity.startActivityWithId(getContext(), false, recordsBean.getProductId());
                    }

                }
            });
        }
    }

    /**
     * Row for status 100. It shares the repayment layout but greys out and disables the button and
     * swaps the bar drawable.
     */
    private class ViewHolderRepaymentSuccess extends BaseViewHolder<CompanyMFMainEntity> {
        private TextView noob;
        private TextView special_icon;
        private ImageView icon;
        private TextView title;
        private TextView number;
        private TextView rate;
        private TextView bidRate;
        private TextView limitMonth;
        private Button btn;
        private TextView dateTitle;
        private ProgressBar progressBar;
        private View vDivider;
        private TextView jingIcon;

        ViewHolderRepaymentSuccess(View itemView) {
            super(itemView);
            noob = (TextView) itemView.findViewById(R.id.noob_icon);
            special_icon = (TextView) itemView.findViewById(R.id.special_icon);
            icon = (ImageView) itemView.findViewById(R.id.title_icon);
            title = (TextView) itemView.findViewById(R.id.title);
            number = (TextView) itemView.findViewById(R.id.number);
            rate = (TextView) itemView.findViewById(R.id.rate);
            bidRate = (TextView) itemView.findViewById(R.id.bid_rate);
            limitMonth = (TextView) itemView.findViewById(R.id.limit_date);
            btn = (Button) itemView.findViewById(R.id.btn);
            dateTitle = (TextView) itemView.findViewById(R.id.date_title);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
            vDivider = itemView.findViewById(R.id.divider);
            jingIcon = (TextView) itemView.findViewById(R.id.jing_icon);
        }

        @Override
        public void onBind(final CompanyMFMainEntity recordsBean, int position) {
            super.onBind(recordsBean, position);
            vDivider.setVisibility(View.GONE);
            title.setText((recordsBean.getProductNm()));
            // Uses formatAddZero, whereas the other finished rows use formatToShort.
            number.setText(MoneyFormat.formatAddZero(recordsBean.getAmount()));
            rate.setText(String.format("%.2f", (recordsBean.getRate() - recordsBean.getAwardRate()) * 100));
            if (recordsBean.getAwardRate() > 0)
                bidRate.setText("+" + String.format("%.2f", recordsBean.getAwardRate() * 100) + "%");
            else bidRate.setText("");
            limitMonth.setText(String.valueOf(recordsBean.getPeriod()));
            // The button is disabled, so it triggers no click; the row click still opens the
            // detail page.
            btn.setText("已还完");
            btn.setTextColor(CompanyMFFragment.this.getResources().getColor(R.color.dark_text_color_1));
            btn.setBackgroundResource(R.drawable.default_btn_background_gray);
            btn.setEnabled(false);
            // The grey drawable is set before the progress value, so the full bar is drawn grey.
            progressBar.setProgressDrawable(CompanyMFFragment.this.getResources().getDrawable(R.drawable.progressbar_gray));

            progressBar.setProgress(100);
            if (1 == recordsBean.getTenderKind()) {
                icon.setImageResource(R.drawable.ic_bao_green);
            } else if (2 == recordsBean.getTenderKind()) {
                icon.setImageResource(R.drawable.diya);
            } else {
                icon.setImageResource(R.drawable.ic_xin);
            }
            if (1 == recordsBean.getIsNovice()) {
                noob.setVisibility(View.VISIBLE);
            } else {
                noob.setVisibility(View.GONE);
            }
            if (1 == recordsBean.getIsForApp()) {
                special_icon.setVisibility(View.VISIBLE);
            } else {
                special_icon.setVisibility(View.GONE);
            }
            if (recordsBean.getFinancialType() == 4) {
                jingIcon.setVisibility(View.VISIBLE);
            } else {
                jingIcon.setVisibility(View.GONE);
            }
            if (recordsBean.getPeriodType() == 1) {
                dateTitle.setText("天");
            } else if (recordsBean.getPeriodType() == 2) {
                dateTitle.setText("月");
            } else if (recordsBean.getPeriodType() == 4) {
                dateTitle.setText("年");
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (recordsBean.getFinancialType() == 4) {
                        RegularMoneyInformationActivity.startActivityWithId(getContext(), recordsBean.getProductId());
                    } else {
                        InformationDetailActivity.startActivityWithId(getContext(), false, recordsBean.getProductId());
                    }
                }
            });
        }
    }

    /**
     * Row for debt-transfer listings. It shows the surplus amount and the remaining time, and
     * styles the bar and button by transferStatus. A row tap opens the transfer detail; a button
     * tap runs the login checks before opening the transfer invest screen.
     */
    private class AssignmentOfDebtsViewHolder extends BaseViewHolder<CompanyMFMainEntity> {
        private TextView title;
        private ImageView icon;
        private TextView money;
        private TextView rate;
        private TextView bidRate;
        private Button button;
        private TextView interest;
        private TextView discount;
        private TextView month;
        private TextView dateTitle;
        private ProgressBar progressBar;
        private TextView label1;
        private TextView label2;
        private LinearLayout llBottom;
        private View vDivider;

        AssignmentOfDebtsViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            icon = (ImageView) itemView.findViewById(R.id.title_icon);
            money = (TextView) itemView.findViewById(R.id.number);
            rate = (TextView) itemView.findViewById(R.id.rate);
            bidRate = (TextView) itemView.findViewById(R.id.bid_rate);
            button = (Button) itemView.findViewById(R.id.btn);
            interest = (TextView) itemView.findViewById(R.id.interest);
            discount = (TextView) itemView.findViewById(R.id.discount);
            month = (TextView) itemView.findViewById(R.id.limit_date);
            dateTitle = (TextView) itemView.findViewById(R.id.date_title);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
            label1 = (TextView) itemView.findViewById(R.id.text1);
            label2 = (TextView) itemView.findViewById(R.id.text2);
            llBottom = (LinearLayout) itemView.findViewById(R.id.detail_layout);
            vDivider = itemView.findViewById(R.id.divider);
        }

        @Override
        public void onBind(final CompanyMFMainEntity recordsBean, int position) {
            super.onBind(recordsBean, position);
            // The detail block and the divider are both hidden on this screen.
            llBottom.setVisibility(View.GONE);
            vDivider.setVisibility(View.GONE);
            title.setText(recordsBean.getProductNm());
            if (1 == recordsBean.getTenderKind()) {
                icon.setImageResource(R.drawable.ic_bao_green);
            } else if (2 == recordsBean.getTenderKind()) {
                icon.setImageResource(R.drawable.diya);
            } else {
                icon.setImageResource(R.drawable.ic_xin);
            }
            // Shows surplusAmount rather than amount.
            money.setText(MoneyFormat.format(recordsBean.getSurplusAmount()));
            rate.setText(String.format("%.2f", (recordsBean.getRate() - recordsBean.getAwardRate()) * 100));
            if (recordsBean.getAwardRate() > 0)
                bidRate.setText("+" + String.format("%.2f", recordsBean.getAwardRate() * 100) + "%");
            else bidRate.setText("");
            interest.setText(MoneyFormat.format(recordsBean.getUnReceiveInterest()));
            discount.setText(MoneyFormat.format(recordsBean.getDiscountAmount()));
            // residueTime fills the period field, and periodType chooses the unit.
            month.setText(String.valueOf(recordsBean.getResidueTime()));
            if (recordsBean.getPeriodType() == 1) {
                dateTitle.setText("天");
            } else if (recordsBean.getPeriodType() == 2) {
                dateTitle.setText("月");
            } else if (recordsBean.getPeriodType() == 4) {
                dateTitle.setText("年");
            }

            // Only transferStatus 0 and 2 restyle the row. For any other value, the bar, labels
            // and button keep what the layout or an earlier bind of this recycled view set.
            switch (recordsBean.getTransferStatus()) {
                case 0:
                    progressBar.setProgressDrawable(getResources().getDrawable(
                            R.drawable.progressbar_blue));
                    // Computes the share already taken. For example, nowStock 30 of
                    // transferQuantity 100 gives 100 - 3000 / 100 = 70. Results under 1, negatives
                    // included, are clamped to 0.
                    double progressBarNumber = 100 - ((recordsBean.getNowStock() * 100) / recordsBean.getTransferQuantity());
                    if (progressBarNumber < 1)
                        progressBarNumber = 0;
                    progressBar.setProgress((int) progressBarNumber);
                    label1.setVisibility(View.VISIBLE);
                    money.setVisibility(View.VISIBLE);
                    label2.setVisibility(View.VISIBLE);
                    button.setText("立即认购");
                    button.setTextColor(getResources().getColor(R.color.white));
                    button.setBackgroundResource(R.drawable.default_btn_background);
                    // Enabled explicitly, because a recycled view may have been disabled by the
                    // status 2 branch.
                    button.setEnabled(true);
                    break;
                // Fully transferred: a green full bar, amount labels hidden but still taking up
                // space, and a disabled button.
                case 2:
                    progressBar.setProgressDrawable(getResources().getDrawable(
                            R.drawable.progressbar_green));
                    progressBar.setProgress(100);
                    label1.setVisibility(View.INVISIBLE);
                    money.setVisibility(View.INVISIBLE);
                    label2.setVisibility(View.INVISIBLE);
                    button.setText("已转让");
                    button.setTextColor(getResources().getColor(R.color.white));
                    button.setBackgroundResource(R.drawable.default_btn_background_green);
                    button.setEnabled(false);
                    break;

            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes transferId, with the same false flag for every row here.
                    TransferProductDetailActivity.startActivityWithId(itemView.getContext(), recordsBean.getTransferId(), false);
                }
            });

            // Set on every bind, so the listener always captures the current row's entity.
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the same ordered checks as the preheat row click, including the novice
                    // rule. As there, any personal account is refused, with no leader exception.
                    if (App.getUserState().getLoginStrategy() instanceof UnLoggedIn) {
                        RegisterDialog.Builder builder = new RegisterDialog.Builder(getActivity());
                        builder.create(getActivity()).show();

                    } else if (App.getUserState().getLoginStrategy() instanceof PersonalLoggedIn) {
                        // 个人账号无法进行投资...
                        DialogUtils.showWarmingDialog(getActivity(), "亲，本标仅面向企业用户", "我知道了", "注册企业用户", new DialogUtils.WarningDialogListener() {
                            @Override
                            public void onNegativeBtnClick() {
                            }

                            @Override
                            public void onPositiveBtnClick() {
                                Intent intent = new Intent();
                                intent.setClass(getContext(), RegisterCompany.class);
                                startActivity(intent);
                            }
                        });
                    } else if (!App.getUserState().isIdVerify()) {
                        DialogUtils.showWarmingDialog(getActivity(), "请先进行实名认证！", "我知道了", null, new DialogUtils.WarningDialogListener() {
                            @Override
                            public void onNegativeBtnClick() {
                            }

                            @Override
                            public void onPositiveBtnClick() {
                            }
                        });
                    } else if (!App.getUserState().isBind()) {
                        DialogUtils.showWarmingDialog(getActivity(), "请先绑定银行卡", "我知道了", null, new DialogUtils.WarningDialogListener() {
                            @Override
                            public void onNegativeBtnClick() {
                            }

                            @Override
                            public void onPositiveBtnClick() {
                            }
                        });
                    } else if (!App.getUserState().isNew() && recordsBean.getIsNovice() == 1) {
                        DialogUtils.showWarmingDialog(getActivity(), "亲，本标仅面向新手小鲜肉哦", "我知道了", null, new DialogUtils.WarningDialogListener() {
                            @Override
                            public void onNegativeBtnClick() {
                            }

                            @Override
                            public void onPositiveBtnClick() {
                            }
                        });
                    } else {
                        // Opens the transfer invest screen with the product name and the
                        // transferId, not the productId.
                        CompanyAssignmentOfDebtsInvestActivity.startActivityWithId(getContext(), recordsBean
                                .getProductNm(), recordsBean.getTransferId());
                    }
                }
            });
        }
    }
}
