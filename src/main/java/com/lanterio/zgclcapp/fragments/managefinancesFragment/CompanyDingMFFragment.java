/*
 * Shows a paged, pull-to-refresh list of product records and draws each record with a layout
 * chosen from its status. initView wires the views and the two sort tabs, then asks for the server
 * time and only starts the first load once that call answers, whether it succeeds or fails.
 * firstLoad and loadMore build a request map with currentPage, pageSize and an optional sort, and
 * pass it to mPresenter.getData. The presenter answers through getDataSuccess or getDataFail,
 * which read isFirstLoad to decide between replacing the list and appending to it. The fields
 * currentPage, sort, isFirstLoad and serviceCurrentTime are shared between the loaders, the
 * callbacks and the row holders.
 */
package com.lanterio.zgclcapp.fragments.managefinancesFragment;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanterio.zgclcapp.LoginState.PersonalLoggedIn;
import com.lanterio.zgclcapp.LoginState.UnLoggedIn;
import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.activity.MFActivity.CompanyInvestActivity;
import com.lanterio.zgclcapp.activity.PersonAuctionInvestActivity;
import com.lanterio.zgclcapp.activity.RegisterCompany;
import com.lanterio.zgclcapp.activity.information.InformationDetailActivity;
import com.lanterio.zgclcapp.activity.information.RegularMoneyInformationActivity;
import com.lanterio.zgclcapp.base.App;
import com.lanterio.zgclcapp.base.BaseUIFragment;
import com.lanterio.zgclcapp.bean.ProductNotifyEntity;
import com.lanterio.zgclcapp.mvp.presenter.MFPresenter.CompanyDingMFPresenter;
import com.lanterio.zgclcapp.mvp.view.CompanyAuctionMFView;
import com.lanterio.zgclcapp.utils.DateUtil;
import com.lanterio.zgclcapp.utils.DialogUtils;
import com.lanterio.zgclcapp.utils.LoginUtils;
import com.lanterio.zgclcapp.utils.MoneyFormat;
import com.lanterio.zgclcapp.utils.StringUtil;
import com.lanterio.zgclcapp.utils.ToastUtils;
import com.lanterio.zgclcapp.views.PasswordInputDialog;
import com.lanterio.zgclcapp.views.RegisterDialog;
import com.lanterio.zgclcapp.views.TimerTextView;
import com.lanterio.zgclcapp.views.pullrefresh.PullToRefreshBase;
import com.lanterio.zgclcapp.views.pullrefresh.PullToRefreshRecyclerView;
import com.lanterio.zgclcapp.views.recycler.BaseAdapter;
import com.lanterio.zgclcapp.views.recycler.BaseViewHolder;

import java.util.HashMap;

/**
 * Implements CompanyAuctionMFView so the presenter built in createPresenter can report results
 * back through getDataSuccess and getDataFail. The generic arguments tie this view type to that
 * presenter type in BaseUIFragment, which supplies mPresenter, findViewThroughId and the loading
 * view.
 */
public class CompanyDingMFFragment extends BaseUIFragment<CompanyAuctionMFView, CompanyDingMFPresenter> implements CompanyAuctionMFView {

    /**
     * Last page already merged into the list. loadMore asks for currentPage + 1. A reset sets it
     * back to 1, and an append takes it from the server's reply rather than counting it locally.
     */
    private int currentPage = 1;
    /**
     * Sent as pageSize on every request, both on reset and on append.
     */
    private static final int PAGE_ITEM_COUNT = 10;
    /**
     * Tells the callbacks whether the reply belongs to a reset (replace the list, close the
     * pull-down indicator) or to an append (add to the list, close the pull-up indicator). It
     * starts as true.
     */
    private boolean isFirstLoad = true;
    private Adapter adapter;
    private PullToRefreshRecyclerView recyclerView;
    /**
     * 0 means no sort key is sent at all. The period tab sets it to 1 or 2, and the default tab
     * puts it back to 0.
     */
    private int sort = 0;
    private RelativeLayout defaultLayout;
    private RelativeLayout orderByLayout;
    private TextView tvDefault;
    private TextView tvOrderByPeriod;
    private ImageView ivLeftLine;    //默认标签底部的线
    private ImageView ivRightLine;   //期限标签下面的线
    private ImageView arrow;   //期限标签下面的箭头
    /**
     * Flips on every period-tab click, so the sort alternates between 2 and 1. It starts as false,
     * so the first click gives sort 2.
     */
    private boolean isChange;
    /**
     * Reference clock passed to the countdown and used in the half-hour check of the preheat rows.
     * It is captured once when the time call answers and is never advanced afterwards, so every
     * later bind compares against that same moment.
     */
    private long serviceCurrentTime = 0L;   //服务器当前时间

    @Override
    protected View setMyActionBarView() {
        // Returns null, so this fragment provides no action bar view of its own.
        return null;
    }

    @Override
    protected View setMyContentView() {
        // Inflated without a parent, so the root's layout_* attributes are not resolved against a
        // container here. The view is handed back to the base class, which places it.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.company_auction_mf_fragment, null);
        return view;
    }

    /**
     * Both branches close only the refresh indicator that matches the kind of load started last,
     * and both end with a full notifyDataSetChanged because the list was either replaced or grown.
     */
    @Override
    public void getDataSuccess(ProductNotifyEntity entity) {
        hideLoadingView();
        // Reset path: page 1 replaces whatever was shown, including rows from an earlier sort.
        // Pull-up is switched back on because a new sort or refresh may have more pages again.
        if (isFirstLoad) {
            currentPage = 1;
            adapter.getList().clear();
            adapter.getList().addAll(entity.getData().getRecords());
            recyclerView.setPullLoadEnabled(true);
            recyclerView.onPullDownRefreshComplete();
        } else {
            // Append path: the page number comes from the reply. For example, with totalPage 3, a
            // reply for page 2 keeps pull-up enabled, and a reply for page 3 disables it so no
            // request is made past the end.
            currentPage = entity.getData().getCurrentPage();
            adapter.getList().addAll(entity.getData().getRecords());
            if (currentPage >= entity.getData().getTotalPage()) {
                recyclerView.setPullLoadEnabled(false);
            } else {
                recyclerView.setPullLoadEnabled(true);
            }
            recyclerView.onPullUpRefreshComplete();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void getDataFail() {
        // The list and currentPage are left as they were. A repeated pull-up therefore asks for
        // the same next page again, and a repeated pull-down asks for page 1 again.
        hideLoadingView();
        if (isFirstLoad) {
            recyclerView.onPullDownRefreshComplete();
        } else {
            recyclerView.onPullUpRefreshComplete();
        }
    }

    @Override
    protected CompanyDingMFPresenter createPresenter() {
        return new CompanyDingMFPresenter();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void initView() {
        super.initView();
        // The adapter exists before the RecyclerView is configured, so setAdapter further down has
        // a list to bind, even though that list stays empty until the first reply.
        adapter = new Adapter(getContext());
        recyclerView = (PullToRefreshRecyclerView) findViewThroughId(R.id.recycler_view);
        defaultLayout = (RelativeLayout) findViewThroughId(R.id.default_layout);
        orderByLayout = (RelativeLayout) findViewThroughId(R.id.change_order_layout);

        tvDefault = (TextView) findViewThroughId(R.id.tv_default);
        tvOrderByPeriod = (TextView) findViewThroughId(R.id.order_by_title);

        ivLeftLine = (ImageView) findViewThroughId(R.id.iv_bottom_line_left);
        ivRightLine = (ImageView) findViewThroughId(R.id.iv_bottom_line_right);

        arrow = (ImageView) findViewThroughId(R.id.icon_arrow);
        // Both tab listeners are instance fields set up at construction, so they are already
        // non-null when they are attached here.
        defaultLayout.setOnClickListener(defaultListener);
        orderByLayout.setOnClickListener(OrderByChangeListener);

        // initRecyclerView installs the layout manager on this same inner RecyclerView before the
        // adapter is attached.
        RecyclerView recyclerViewRefresh = recyclerView.getRefreshableView();
        initRecyclerView(recyclerView);
        recyclerViewRefresh.setAdapter(adapter);

        // Pull-down always restarts from page 1 with the current sort. Pull-up asks for the page
        // after currentPage.
        recyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                firstLoad();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                loadMore();
            }
        });
        //获取服务器当前时间
        DateUtil.getServiceTime(new DateUtil.ServiceTimeListener() {
            @Override
            public void getTimeSuccess(long time) {
                serviceCurrentTime = time;
                //服务器时间获取成功后才开始加载数据
                firstLoad();
            }

            @Override
            public void getTimeFailed(String msg) {
                // The countdown and the half-hour check then run against the device clock, and the
                // failure message from the time call is shown as a short toast before loading.
                serviceCurrentTime = System.currentTimeMillis();
                ToastUtils.showToast(getContext(), msg, Toast.LENGTH_SHORT);
                //无法获取服务器时间时使用本机时间，仍然加载数据
                firstLoad();
            }
        });
    }

    /**
     * Turns on both pull directions and sets a fixed opaque ARGB background. It also gives the
     * inner list a LinearLayoutManager, whose default is a vertical list.
     */
    private void initRecyclerView(PullToRefreshRecyclerView pullToRefreshRecyclerView) {
        // 下拉刷新
        pullToRefreshRecyclerView.setPullRefreshEnabled(true);
        // 上拉加载更多
        pullToRefreshRecyclerView.setPullLoadEnabled(true);
        pullToRefreshRecyclerView.setBackgroundColor(0xfff2f2f2);
        RecyclerView recyclerView = pullToRefreshRecyclerView.getRefreshableView();
        LinearLayoutManager layoutManager = new LinearLayoutManager(null);
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Builds the page-1 request. For example, with sort 2 the map is currentPage "1", pageSize
     * "10", sort "2". With sort 0 the sort key is left out.
     */
    private void firstLoad() {
        HashMap<String, String> params = new HashMap<>();
        params.put("currentPage", "1");
        params.put("pageSize", String.valueOf(PAGE_ITEM_COUNT));
        if (sort != 0) {
            params.put("sort", String.valueOf(sort));
        }

        showLoadingView();
        mPresenter.getData(params);
        // Marks the outstanding load as a reset, so the callbacks replace the list instead of
        // appending to it.
        isFirstLoad = true;
    }

    /**
     * The flag is set before the request, so the callbacks treat the reply as an append. For
     * example, with currentPage 3 the request carries currentPage "4" and pageSize "10", plus sort
     * if it is non-zero.
     */
    private void loadMore() {
        isFirstLoad = false;
        HashMap<String, String> params = new HashMap<>();
        params.put("currentPage", String.valueOf(currentPage + 1));
        params.put("pageSize", String.valueOf(PAGE_ITEM_COUNT));
        if (sort != 0) {
            params.put("sort", String.valueOf(sort));
        }
        showLoadingView();
        mPresenter.getData(params);
    }

    /**
     * getItemViewType turns a record's status into one of the constants below, and
     * onCreateViewHolder turns that constant into a holder class and a layout. The constants serve
     * only as view-type keys shared by those two methods, and the existing comments name the state
     * each one stands for.
     */
    class Adapter extends BaseAdapter<ProductNotifyEntity.DataBean.RecordsBean> {
        /**
         * Used only to get a LayoutInflater for the row layouts.
         */
        private Context context;
        private static final int INVITED = 56; //招标中
        private static final int PREHEART = 55; //预热
        private static final int FULL = 57; //锁定中
        private static final int REPAYMENT = 58; //还款中
        private static final int REPAY_SUCCESS = 69; //已还款

        public Adapter(Context context) {
            this.context = context;
        }

        @Override
        public BaseViewHolder<ProductNotifyEntity.DataBean.RecordsBean> onCreateViewHolder(ViewGroup parent, int viewType) {
            // REPAYMENT and REPAY_SUCCESS inflate the same layout but get different holders. Any
            // type not listed falls to the default branch and gets a ViewHoldernvitedFull, so a
            // holder is always returned.
            BaseViewHolder holder = null;
            switch (viewType) {
                case PREHEART:
                    holder = new ViewHolderPreheat(LayoutInflater.from(context).inflate(R.layout.view_holder_preheat, parent, false));
                    break;
                case INVITED:
                    holder = new ViewHolderInvited(LayoutInflater.from(context).inflate(R.layout.view_holder_invited, parent, false));
                    break;
                case FULL:
                    holder = new ViewHoldernvitedFull(LayoutInflater.from(context).inflate(R.layout.view_holder_invited_full, parent, false));
                    break;
                case REPAYMENT:
                    holder = new ViewHolderRepayment(LayoutInflater.from(context).inflate(R.layout.view_holder_repayment, parent, false));
                    break;
                case REPAY_SUCCESS:
                    holder = new ViewHolderRepaymentSuccess(LayoutInflater.from(context).inflate(R.layout.view_holder_repayment, parent, false));
                    break;
                default:
                    holder = new ViewHoldernvitedFull(LayoutInflater.from(context).inflate(R.layout.view_holder_invited_full, parent, false));
                    break;
            }
            return holder;
        }

        @Override
        public int getItemViewType(int position) {
            int type;
            ProductNotifyEntity.DataBean.RecordsBean invest = getList().get(position);
            // Mapping from status to view type: 30 gives INVITED, 32 gives PREHEART, 60 and 80
            // both give FULL, 90 gives REPAYMENT and 100 gives REPAY_SUCCESS. Any other status
            // takes the base class's type, which onCreateViewHolder sends to its default branch
            // unless it happens to equal one of the constants. For example, status 80 is drawn by
            // ViewHoldernvitedFull.
            switch (invest.getStatus()) {
                case 30:
                    type = INVITED;
                    break;
                case 32:
                    type = PREHEART;
                    break;
                case 60:
                    type = FULL;
                    break;
                case 80:
                    type = FULL;
                    break;
                case 90:
                    type = REPAYMENT;
                    break;
                case 100:
                    type = REPAY_SUCCESS;
                    break;
                default:
                    type = super.getItemViewType(position);
                    break;
            }
            return type;
        }
    }

    //预热中
    private class ViewHolderPreheat extends BaseViewHolder<ProductNotifyEntity.DataBean.RecordsBean> {
        private TextView noob;
        private ImageView icon;
        private TextView title;
        private TextView number;
        private TextView rate;
        private TextView bidRate;
        private TextView limitMonth;
        private TimerTextView date;
        private TextView dateTitle;
        private ProgressBar progressBar;
        private TextView prepareTitle;
        private TextView jingIcon;
        /**
         * 1,800,000 ms is 30 minutes. It is the cut-off used in onBind when choosing the title
         * text.
         */
        private static final long HALF_HOUR = 1800000;

        /**
         * Looks every child view up once, so that onBind, which runs on every reuse, only writes
         * values.
         */
        ViewHolderPreheat(View itemView) {
            super(itemView);
            noob = (TextView) itemView.findViewById(R.id.noob_icon);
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
            jingIcon = (TextView) itemView.findViewById(R.id.jing_icon);
        }

        @Override
        public void onBind(final ProductNotifyEntity.DataBean.RecordsBean recordsBean, int position) {
            super.onBind(recordsBean, position);
            title.setText(recordsBean.getProductNm());
            number.setText(MoneyFormat.formatToShort(recordsBean.getAmount()));
            // The headline rate leaves out the award part, and the award is shown separately. For
            // example, rate 0.12 and awardRate 0.02 give "10.00" here and "+2.00%" in bidRate.
            rate.setText(String.format("%.2f", (recordsBean.getRate() - recordsBean.getAwardRate()) * 100));
            if (recordsBean.getAwardRate() > 0) {
                bidRate.setText("+" + String.format("%.2f", recordsBean.getAwardRate() * 100) + "%");
            } else {
                // Cleared explicitly so that a reused holder does not keep an earlier row's award
                // text.
                bidRate.setText("");
            }
            limitMonth.setText(String.valueOf(recordsBean.getPeriod()));
            progressBar.setProgress(100);
            // The gap is measured against serviceCurrentTime. For example, a gap of 2,000,000 ms
            // is above 1,800,000 and gives "预热中", while a gap of 1,000,000 ms, or a start already
            // passed, gives "即将开始".
            if (recordsBean.getTenderStart() - serviceCurrentTime > HALF_HOUR) {
                prepareTitle.setText("预热中");
            } else {
                prepareTitle.setText("即将开始");
            }
            // tenderKind 1 and 2 each have their own icon, and every other value shares the third
            // one.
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
            // financialType 4 both shows this badge and sends the row tap to
            // RegularMoneyInformationActivity instead of InformationDetailActivity.
            if (recordsBean.getFinancialType() == 4) {
                jingIcon.setVisibility(View.VISIBLE);
            } else {
                jingIcon.setVisibility(View.GONE);
            }
            // Only periodType 1, 2 and 4 set the unit label. Any other value leaves dateTitle
            // holding whatever text it had before.
            if (recordsBean.getPeriodType() == 1) {
                dateTitle.setText("天");
            } else if (recordsBean.getPeriodType() == 2) {
                dateTitle.setText("月");
            } else if (recordsBean.getPeriodType() == 4) {
                dateTitle.setText("年");
            }
            // Tapping the row opens the product details whatever the login state. Only the timer
            // action below goes through the invest checks.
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
            // Hands the countdown the reference time and the tender start. The listener is the
            // action the timer view runs when clicked, and it holds the same check chain as the
            // invest button in ViewHolderInvited.
            date.setData(serviceCurrentTime, recordsBean.getTenderStart(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The checks run in a fixed order and the first match wins: logged out,
                    // personal user who is not the leader, no ID check, no bound card, novice-only
                    // product for a user who is not new, and finally the invest screen. A personal
                    // user who is the leader therefore skips the company-only warning but still
                    // faces the checks that follow.
                    if (App.getUserState().getLoginStrategy() instanceof UnLoggedIn) {
                        RegisterDialog.Builder builder = new RegisterDialog.Builder(getActivity());
                        builder.create(getActivity()).show();
                    } else if (App.getUserState().getLoginStrategy() instanceof PersonalLoggedIn && !isLeader(recordsBean)) {
                        // The positive button opens RegisterCompany. The negative callback is
                        // empty, so choosing it starts nothing.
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
                                //todo 这是一个普通对话框，不用实现回调方法
                            }

                            @Override
                            public void onPositiveBtnClick() {
                                //todo 这是一个普通对话框，不用实现回调方法
                            }
                        });
                    } else if (!App.getUserState().isBind()) {
                        DialogUtils.showWarmingDialog(getActivity(), "请先绑定银行卡", "我知道了", null, new DialogUtils.WarningDialogListener() {
                            @Override
                            public void onNegativeBtnClick() {
                                //todo 这是一个普通对话框，不用实现回调方法
                            }

                            @Override
                            public void onPositiveBtnClick() {
                                //todo 这是一个普通对话框，不用实现回调方法
                            }
                        });
                    } else if (!App.getUserState().isNew() && recordsBean.getIsNovice() == 1) {
                        DialogUtils.showWarmingDialog(getActivity(), "亲，本标仅面向新手小鲜肉哦！", "我知道了", null, new DialogUtils.WarningDialogListener() {
                            @Override
                            public void onNegativeBtnClick() {
                                //todo 这是一个普通对话框，不用实现回调方法
                            }

                            @Override
                            public void onPositiveBtnClick() {
                                //todo 这是一个普通对话框，不用实现回调方法
                            }
                        });
                    } else if (isLeader(recordsBean)) {
                        // With no direct password the investor's screen opens at once. Otherwise
                        // the expected password goes to the input dialog, and the screen opens
                        // only from validSuccess.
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
                        // Same password handling as the leader branch, but every other logged-in
                        // user who passes the checks lands on CompanyInvestActivity.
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
                }
            });
        }
    }


    //招标中
    private class ViewHolderInvited extends BaseViewHolder<ProductNotifyEntity.DataBean.RecordsBean> {
        private TextView noob;
        private ImageView icon;
        private TextView title;
        private TextView number;
        private TextView rate;
        private TextView bidRate;
        private TextView limitMonth;
        private Button btn;
        private ProgressBar progressBar;
        private TextView dateTitle;
        private TextView jingIcon;

        ViewHolderInvited(View itemView) {
            super(itemView);
            noob = (TextView) itemView.findViewById(R.id.noob_icon);
            icon = (ImageView) itemView.findViewById(R.id.title_icon);
            title = (TextView) itemView.findViewById(R.id.title);
            number = (TextView) itemView.findViewById(R.id.number);
            rate = (TextView) itemView.findViewById(R.id.rate);
            bidRate = (TextView) itemView.findViewById(R.id.bid_rate);
            limitMonth = (TextView) itemView.findViewById(R.id.limit_date);
            btn = (Button) itemView.findViewById(R.id.btn);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
            dateTitle = (TextView) itemView.findViewById(R.id.date_title);
            jingIcon = (TextView) itemView.findViewById(R.id.jing_icon);
        }

        /**
         * Unlike the other holders, the amount shown here is what is still open for investment,
         * and the progress bar shows how much is already taken.
         */
        @Override
        public void onBind(final ProductNotifyEntity.DataBean.RecordsBean recordsBean, int position) {
            super.onBind(recordsBean, position);
            // Remaining amount is (quantity − castQuantity) × unitPrice, and progress is 100 × (1
            // − remaining / amount). For example, quantity 1000, castQuantity 250, unitPrice 100
            // and amount 100000 give a remaining 75000 and a progress of 25.
            double quantity = recordsBean.getQuantity();
            double castQuantity = recordsBean.getCastQuantity();
            double surplus = quantity - castQuantity;
            double castNumber = surplus * recordsBean.getUnitPrice();
            double progressBarNumber = 100 * (1 - castNumber / recordsBean.getAmount());
            // Anything under 1, including negative results, is shown as 0. The int cast at
            // setProgress then drops the fraction, so 25.9 is drawn as 25.
            if (progressBarNumber < 1) {
                progressBarNumber = 0;
            }
            title.setText(recordsBean.getProductNm());
            number.setText(MoneyFormat.formatAddZero(castNumber));
            rate.setText(String.format("%.2f", (recordsBean.getRate() - recordsBean.getAwardRate()) * 100));
            if (recordsBean.getAwardRate() > 0) {
                bidRate.setText("+" + String.format("%.2f", recordsBean.getAwardRate() * 100) + "%");
            } else {
                bidRate.setText("");
            }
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
            if (recordsBean.getFinancialType() == 4) {
                jingIcon.setVisibility(View.VISIBLE);
            } else {
                jingIcon.setVisibility(View.GONE);
            }
            progressBar.setProgress((int) progressBarNumber);
            if (recordsBean.getPeriodType() == 1) {
                dateTitle.setText("天");
            } else if (recordsBean.getPeriodType() == 2) {
                dateTitle.setText("月");
            } else if (recordsBean.getPeriodType() == 4) {
                dateTitle.setText("年");
            }
            // Runs the same ordered check chain as the preheat timer action, so a change to one
            // copy needs the same change in the other. The listener is rebuilt on every bind so
            // that it captures this row's record.
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The first match ends the chain. For example, a logged-in company user with
                    // ID check and bound card, on a non-novice product where they are not the
                    // leader, goes straight to the company invest path.
                    if (App.getUserState().getLoginStrategy() instanceof UnLoggedIn) {
                        RegisterDialog.Builder builder = new RegisterDialog.Builder(getActivity());
                        builder.create(getActivity()).show();
                    } else if (App.getUserState().getLoginStrategy() instanceof PersonalLoggedIn && !isLeader(recordsBean)) {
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
                                //todo 这是一个普通对话框，不用实现回调方法
                            }

                            @Override
                            public void onPositiveBtnClick() {
                                //todo 这是一个普通对话框，不用实现回调方法
                            }
                        });
                    } else if (!App.getUserState().isBind()) {
                        DialogUtils.showWarmingDialog(getActivity(), "请先绑定银行卡", "我知道了", null, new DialogUtils.WarningDialogListener() {
                            @Override
                            public void onNegativeBtnClick() {
                                //todo 这是一个普通对话框，不用实现回调方法
                            }

                            @Override
                            public void onPositiveBtnClick() {
                                //todo 这是一个普通对话框，不用实现回调方法
                            }
                        });
                    } else if (!App.getUserState().isNew() && recordsBean.getIsNovice() == 1) {
                        DialogUtils.showWarmingDialog(getActivity(), "亲，本标仅面向新手小鲜肉哦！", "我知道了", null, new DialogUtils.WarningDialogListener() {
                            @Override
                            public void onPositiveBtnClick() {
                                //todo 这是一个普通对话框，不用实现回调方法
                            }

                            @Override
                            public void onNegativeBtnClick() {
                                //todo 这是一个普通对话框，不用实现回调方法
                            }
                        });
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
                }
            });
            // Row taps open the details. Taps on btn go to its own listener above instead.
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

    //锁定中
    private class ViewHoldernvitedFull extends BaseViewHolder<ProductNotifyEntity.DataBean.RecordsBean> {
        private TextView noob;
        private ImageView icon;
        private TextView title;
        private TextView number;
        private TextView rate;
        private TextView bidRate;
        private TextView limitMonth;
        private Button btn;
        private ProgressBar progressBar;
        private TextView dateTitle;
        private TextView jingIcon;

        ViewHoldernvitedFull(View itemView) {
            super(itemView);
            noob = (TextView) itemView.findViewById(R.id.noob_icon);
            icon = (ImageView) itemView.findViewById(R.id.title_icon);
            title = (TextView) itemView.findViewById(R.id.title);
            number = (TextView) itemView.findViewById(R.id.number);
            rate = (TextView) itemView.findViewById(R.id.rate);
            bidRate = (TextView) itemView.findViewById(R.id.bid_rate);
            limitMonth = (TextView) itemView.findViewById(R.id.limit_date);
            btn = (Button) itemView.findViewById(R.id.btn);
            dateTitle = (TextView) itemView.findViewById(R.id.date_title);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
            jingIcon = (TextView) itemView.findViewById(R.id.jing_icon);
        }

        /**
         * Drawn for statuses 60 and 80 and for any unknown status. It sets no listener on btn, so
         * only the row tap does anything, and the bar is always full.
         */
        @Override
        public void onBind(final ProductNotifyEntity.DataBean.RecordsBean recordsBean, int position) {
            super.onBind(recordsBean, position);
            title.setText(recordsBean.getProductNm());
            number.setText(MoneyFormat.formatToShort(recordsBean.getAmount()));
            rate.setText(String.format("%.2f", (recordsBean.getRate() - recordsBean.getAwardRate()) * 100));
            if (recordsBean.getAwardRate() > 0) {
                bidRate.setText("+" + String.format("%.2f", recordsBean.getAwardRate() * 100) + "%");
            } else {
                bidRate.setText("");
            }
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
            // Fixed at 100 whatever the record's quantities are, unlike the computed value in
            // ViewHolderInvited.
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

    //还款中
    private class ViewHolderRepayment extends BaseViewHolder<ProductNotifyEntity.DataBean.RecordsBean> {
        private TextView noob;
        private ImageView icon;
        private TextView title;
        private TextView number;
        private TextView rate;
        private TextView bidRate;
        private TextView limitMonth;
        private Button btn;
        private ProgressBar progressBar;
        private TextView dateTitle;
        private TextView jingIcon;

        ViewHolderRepayment(View itemView) {
            super(itemView);
            noob = (TextView) itemView.findViewById(R.id.noob_icon);
            icon = (ImageView) itemView.findViewById(R.id.title_icon);
            title = (TextView) itemView.findViewById(R.id.title);
            number = (TextView) itemView.findViewById(R.id.number);
            rate = (TextView) itemView.findViewById(R.id.rate);
            bidRate = (TextView) itemView.findViewById(R.id.bid_rate);
            limitMonth = (TextView) itemView.findViewById(R.id.limit_date);
            btn = (Button) itemView.findViewById(R.id.btn);
            dateTitle = (TextView) itemView.findViewById(R.id.date_title);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
            jingIcon = (TextView) itemView.findViewById(R.id.jing_icon);
        }

        /**
         * Shares its layout with ViewHolderRepaymentSuccess. It sets its own button text and
         * relies on the layout for the rest of the button's look.
         */
        @Override
        public void onBind(final ProductNotifyEntity.DataBean.RecordsBean recordsBean, int position) {
            super.onBind(recordsBean, position);
            title.setText(recordsBean.getProductNm());
            number.setText(MoneyFormat.formatToShort(recordsBean.getAmount()));
            rate.setText(String.format("%.2f", (recordsBean.getRate() - recordsBean.getAwardRate()) * 100));
            if (recordsBean.getAwardRate() > 0) {
                bidRate.setText("+" + String.format("%.2f", recordsBean.getAwardRate() * 100) + "%");
            } else {
                bidRate.setText("");
            }
            limitMonth.setText(String.valueOf(recordsBean.getPeriod()));
            // Only the label changes here. The button gets no listener, so tapping it starts
            // nothing from this holder.
            btn.setText("还款中");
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

    //已还款
    private class ViewHolderRepaymentSuccess extends BaseViewHolder<ProductNotifyEntity.DataBean.RecordsBean> {
        private TextView noob;
        private ImageView icon;
        private TextView title;
        private TextView number;
        private TextView rate;
        private TextView bidRate;
        private TextView limitMonth;
        private Button btn;
        private ProgressBar progressBar;
        private TextView dateTitle;
        private TextView jingIcon;

        ViewHolderRepaymentSuccess(View itemView) {
            super(itemView);
            noob = (TextView) itemView.findViewById(R.id.noob_icon);
            icon = (ImageView) itemView.findViewById(R.id.title_icon);
            title = (TextView) itemView.findViewById(R.id.title);
            number = (TextView) itemView.findViewById(R.id.number);
            rate = (TextView) itemView.findViewById(R.id.rate);
            bidRate = (TextView) itemView.findViewById(R.id.bid_rate);
            limitMonth = (TextView) itemView.findViewById(R.id.limit_date);
            btn = (Button) itemView.findViewById(R.id.btn);
            dateTitle = (TextView) itemView.findViewById(R.id.date_title);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
            jingIcon = (TextView) itemView.findViewById(R.id.jing_icon);
        }

        /**
         * Turns the shared repayment layout into a finished state with a gray, disabled button and
         * a gray full bar. RecyclerView reuses holders only within one view type, so this styling
         * never carries over into a ViewHolderRepayment row.
         */
        @Override
        public void onBind(final ProductNotifyEntity.DataBean.RecordsBean recordsBean, int position) {
            super.onBind(recordsBean, position);
            progressBar.setProgress(0);
            title.setText(recordsBean.getProductNm());
            number.setText(MoneyFormat.formatToShort(recordsBean.getAmount()));
            rate.setText(String.format("%.2f", (recordsBean.getRate() - recordsBean.getAwardRate()) * 100));
            if (recordsBean.getAwardRate() > 0) {
                bidRate.setText("+" + String.format("%.2f", recordsBean.getAwardRate() * 100) + "%");
            } else {
                bidRate.setText("");
            }
            limitMonth.setText(String.valueOf(recordsBean.getPeriod()));
            btn.setText("已还完");
            btn.setTextColor(getResources().getColor(R.color.dark_text_color_1));
            btn.setBackgroundResource(R.drawable.default_btn_background_gray);
            // Disabled so the button ignores taps. The row tap set below still opens the details.
            btn.setEnabled(false);
            // The gray drawable replaces the layout's bar drawable, and progress is set again
            // after the swap so that the new drawable is drawn full.
            progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_gray));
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

    //登录用户是否为个人用户
    private boolean getUserIsPerson() {
        boolean isPerson = false;
        isPerson = LoginUtils.getLoginState() instanceof PersonalLoggedIn;
        return isPerson;
    }

    //登录的用户是否是指定投资到标的法人
    private boolean isLeader(ProductNotifyEntity.DataBean.RecordsBean entity) {
        // True only when the record is non-null, both ids pass StringUtil.isStrNull, and they
        // match exactly. For example, leader "A1" with member id "A1" gives true, and any missing
        // id gives false even if the other one is missing too.
        String memberId = LoginUtils.getMemberId();
        if (entity != null && !StringUtil.isStrNull(entity.getLeader()) && !StringUtil.isStrNull(memberId) && memberId.equals(entity.getLeader())) {
            return true;
        } else {
            return false;
        }
    }

    //默认标签的点击监听事件
    private View.OnClickListener defaultListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            tvDefault.setTextColor(ContextCompat.getColor(getContext(), R.color.primaryBlue));
            tvOrderByPeriod.setTextColor(ContextCompat.getColor(getContext(), R.color.bottom_text_true));
            ivLeftLine.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.primaryBlue));
            ivLeftLine.setVisibility(View.VISIBLE);
            ivRightLine.setVisibility(View.GONE);
            sort = 0;
            firstLoad();
        }
    };
    ///期限标签的点击监听事件
    private View.OnClickListener OrderByChangeListener = new View.OnClickListener() {
        // Trace: on the first click isChange is false, so sort becomes 2 with the up arrow and
        // isChange becomes true. The second click gives sort 1 with the down arrow. Each click
        // reloads from page 1 and replaces the list.
        @Override
        public void onClick(View v) {
            tvDefault.setTextColor(ContextCompat.getColor(getContext(), R.color.bottom_text_true));
            tvOrderByPeriod.setTextColor(ContextCompat.getColor(getContext(), R.color.primaryBlue));
            ivLeftLine.setVisibility(View.GONE);
            ivRightLine.setVisibility(View.VISIBLE);
            ivRightLine.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.primaryBlue));
            if (isChange) {
                //降序排序
                sort = 1;
                arrow.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ic_down));
            } else {
                //升序排序
                sort = 2;
                arrow.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ic_up));
            }
            // Flipped after the sort is chosen, so the next click picks the other order.
            isChange = !isChange;
            firstLoad();
        }
    };
}
