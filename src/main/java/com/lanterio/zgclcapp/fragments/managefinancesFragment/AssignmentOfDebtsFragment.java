/*
 * Shows a paged list of debt-transfer records, with three sort tabs, pull-down refresh and pull-up
 * paging. firstLoad and loadMore build a request map and pass it to the presenter. Results come
 * back through getDataSuccess or getDataFail, which read the shared isFirstLoad flag to decide
 * whether to replace or append the adapter's list and which refresh indicator to complete. A tab
 * click sets sort and restarts from page 1. Each row's subscribe button runs login and account
 * checks in a fixed order before it opens the investment screen.
 */
package com.lanterio.zgclcapp.fragments.managefinancesFragment;

import android.content.Intent;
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

import com.lanterio.zgclcapp.LoginState.PersonalLoggedIn;
import com.lanterio.zgclcapp.LoginState.UnLoggedIn;
import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.activity.MFActivity.CompanyAssignmentOfDebtsInvestActivity;
import com.lanterio.zgclcapp.activity.RegisterCompany;
import com.lanterio.zgclcapp.activity.information.TransferProductDetailActivity;
import com.lanterio.zgclcapp.base.App;
import com.lanterio.zgclcapp.base.BaseUIFragment;
import com.lanterio.zgclcapp.bean.MFEntity.PersonalAssignmentOfDebtsEntity;
import com.lanterio.zgclcapp.mvp.presenter.MFPresenter.AssignmentOfDebtsPresenter;
import com.lanterio.zgclcapp.mvp.view.AssignmentOfDebtsView;
import com.lanterio.zgclcapp.utils.DialogUtils;
import com.lanterio.zgclcapp.utils.MoneyFormat;
import com.lanterio.zgclcapp.views.RegisterDialog;
import com.lanterio.zgclcapp.views.pullrefresh.PullToRefreshBase;
import com.lanterio.zgclcapp.views.pullrefresh.PullToRefreshRecyclerView;
import com.lanterio.zgclcapp.views.recycler.BaseAdapter;
import com.lanterio.zgclcapp.views.recycler.BaseViewHolder;

import java.util.HashMap;

public class AssignmentOfDebtsFragment extends BaseUIFragment<AssignmentOfDebtsView, AssignmentOfDebtsPresenter> implements AssignmentOfDebtsView {

    private PullToRefreshRecyclerView pullToRefreshRecyclerView;

    /**
     * Sent as pageSize on every request, from both the first load and load-more.
     */
    private static final int PAGE_ITEM_COUNT = 10;

    /**
     * The last page that was put into the list. loadMore asks for currentPage + 1, firstLoad
     * resets it to 1, and a load-more success replaces it with the page number the server reports.
     */
    private int currentPage = 1;

    /**
     * Set by whichever load ran last and read by both callbacks. true means replace the list and
     * finish the pull-down indicator; false means append and finish the pull-up indicator.
     */
    private boolean isFirstLoad = true;

    private Adapter adapter;

    // 0: default order, 1/2: by period desc/asc, 3/4: by money desc/asc
    private int sort = 0;

    private RelativeLayout rlDefault;
    private RelativeLayout rlOrderByPeriod;
    private RelativeLayout rlOrderByMoney;

    private TextView tvDefault;
    private TextView tvOrderByPeriod;
    private TextView tvOrderByMoney;

    private ImageView ivBottomLineLeft;
    private ImageView ivBottomLineCenter;
    private ImageView ivBottomLineRight;

    private ImageView ivArrowOrderByPeriod;
    private ImageView ivArrowOrderByMoney;

    /**
     * true means the next click on the period tab picks sort 1 with the down arrow. The flag flips
     * after every click, so clicks alternate 1, 2, 1 and so on. Choosing another tab does not
     * reset it, so coming back to this tab continues the alternation.
     */
    private boolean orderByPeriodFlag = true;
    /**
     * Same toggle for the money tab: true picks sort 3 with the down arrow, false picks sort 4
     * with the up arrow.
     */
    private boolean orderByMoneyFlag = true;


    @Override
    protected View setMyActionBarView() {
        return null;
    }

    @Override
    protected View setMyContentView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.assignment_of_debts_fragment, null);
        return view;
    }

    @Override
    public void getDataSuccess(PersonalAssignmentOfDebtsEntity entity) {
        // Done before branching, so the spinner that firstLoad or loadMore showed is cleared in
        // both cases.
        hideLoadingView();
        if (isFirstLoad) {
            currentPage = 1;
            adapter.getList().clear();
            adapter.getList().addAll(entity.getData().getRecords());
            pullToRefreshRecyclerView.setPullLoadEnabled(true);
            pullToRefreshRecyclerView.onPullDownRefreshComplete();
        } else {
            currentPage = entity.getData().getCurrentPage();
            adapter.getList().addAll(entity.getData().getRecords());
            if (currentPage >= entity.getData().getTotalPage()) {
                pullToRefreshRecyclerView.setPullLoadEnabled(false);
            } else {
                pullToRefreshRecyclerView.setPullLoadEnabled(true);
            }
            pullToRefreshRecyclerView.onPullUpRefreshComplete();
        }
        // The list was changed in place in both branches, so the whole adapter is refreshed once
        // here.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void getDataFail() {
        hideLoadingView();
        if (isFirstLoad) {
            pullToRefreshRecyclerView.onPullDownRefreshComplete();
        } else {
            pullToRefreshRecyclerView.onPullUpRefreshComplete();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        adapter = new Adapter();
        rlDefault = (RelativeLayout) findViewThroughId(R.id.rl_default_layout);
        rlOrderByPeriod = (RelativeLayout) findViewThroughId(R.id.rl_order_by_period_layout);
        rlOrderByMoney = (RelativeLayout) findViewThroughId(R.id.rl_order_by_money_layout);

        tvDefault = (TextView) findViewThroughId(R.id.tv_default);
        tvOrderByPeriod = (TextView) findViewThroughId(R.id.tv_order_by_period);
        tvOrderByMoney = (TextView) findViewThroughId(R.id.tv_order_by_money);

        ivBottomLineLeft = (ImageView) findViewThroughId(R.id.iv_bottom_line_left);
        ivBottomLineCenter = (ImageView) findViewThroughId(R.id.iv_bottom_line_center);
        ivBottomLineRight = (ImageView) findViewThroughId(R.id.iv_bottom_line_right);

        ivArrowOrderByPeriod = (ImageView) findViewThroughId(R.id.iv_arrow_order_by_period);
        ivArrowOrderByMoney = (ImageView) findViewThroughId(R.id.iv_arrow_order_by_money);

        pullToRefreshRecyclerView = (PullToRefreshRecyclerView) findViewThroughId(R.id.recycler_view);
        RecyclerView recyclerView = pullToRefreshRecyclerView.getRefreshableView();
        // Sets the layout manager and enables both pull directions before the adapter is attached.
        initRecyclerView(pullToRefreshRecyclerView);
        recyclerView.setAdapter(adapter);
        pullToRefreshRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                firstLoad();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                loadMore();
            }
        });
        rlDefault.setOnClickListener(defaultClick);
        rlOrderByPeriod.setOnClickListener(orderByPeriodClick);
        rlOrderByMoney.setOnClickListener(orderByMoneyClick);
        // The initial load runs with sort 0, so the request carries no sort parameter.
        firstLoad();
    }

    /**
     * Highlights the default tab, moves the underline to the left slot, clears sort and reloads
     * from page 1. The period and money arrow flags are left as they were.
     */
    private View.OnClickListener defaultClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            tvDefault.setTextColor(getResources().getColor(R.color.primaryBlue));
            tvOrderByPeriod.setTextColor(getResources().getColor(R.color.light_text_color));
            tvOrderByMoney.setTextColor(getResources().getColor(R.color.light_text_color));

            ivBottomLineLeft.setVisibility(View.VISIBLE);
            ivBottomLineCenter.setVisibility(View.GONE);
            ivBottomLineRight.setVisibility(View.GONE);
            sort = 0;
            firstLoad();
        }
    };

    /**
     * Highlights the period tab and shows the centre underline. It then picks the direction from
     * orderByPeriodFlag and reloads from page 1.
     */
    private View.OnClickListener orderByPeriodClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            tvDefault.setTextColor(getResources().getColor(R.color.light_text_color));
            tvOrderByPeriod.setTextColor(getResources().getColor(R.color.propertyBlue));
            tvOrderByMoney.setTextColor(getResources().getColor(R.color.light_text_color));

            ivBottomLineLeft.setVisibility(View.GONE);
            ivBottomLineCenter.setVisibility(View.VISIBLE);
            ivBottomLineRight.setVisibility(View.GONE);
            if (orderByPeriodFlag) {
                sort = 1;
                ivArrowOrderByPeriod.setBackground(getResources().getDrawable(R.drawable.ic_down));
            } else {
                sort = 2;
                ivArrowOrderByPeriod.setBackground(getResources().getDrawable(R.drawable.ic_up));
            }
            // The flag flips after it has been read, so the very first click uses sort 1 and the
            // second click uses sort 2.
            orderByPeriodFlag = !orderByPeriodFlag;
            firstLoad();
        }
    };

    private View.OnClickListener orderByMoneyClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            tvDefault.setTextColor(getResources().getColor(R.color.light_text_color));
            tvOrderByPeriod.setTextColor(getResources().getColor(R.color.light_text_color));
            tvOrderByMoney.setTextColor(getResources().getColor(R.color.propertyBlue));

            ivBottomLineLeft.setVisibility(View.GONE);
            ivBottomLineCenter.setVisibility(View.GONE);
            ivBottomLineRight.setVisibility(View.VISIBLE);
            // Same pattern as the period tab: the first click gives sort 3 with the down arrow,
            // the next click gives sort 4 with the up arrow.
            if (orderByMoneyFlag) {
                sort = 3;
                ivArrowOrderByMoney.setBackground(getResources().getDrawable(R.drawable.ic_down));
            } else {
                sort = 4;
                ivArrowOrderByMoney.setBackground(getResources().getDrawable(R.drawable.ic_up));
            }
            orderByMoneyFlag = !orderByMoneyFlag;
            firstLoad();
        }
    };

    /**
     * Enables both refresh directions and sets an opaque light grey ARGB background. The inner
     * RecyclerView gets a vertical linear layout.
     */
    private void initRecyclerView(PullToRefreshRecyclerView pullToRefreshRecyclerView) {
        pullToRefreshRecyclerView.setPullRefreshEnabled(true);
        pullToRefreshRecyclerView.setPullLoadEnabled(true);
        pullToRefreshRecyclerView.setBackgroundColor(0xfff2f2f2);
        RecyclerView recyclerView = pullToRefreshRecyclerView.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(null));
    }

    /**
     * Always restarts from page 1 and marks the pending request as a first load. For example, with
     * sort 3 the map is {currentPage: "1", pageSize: "10", sort: "3"}. With sort 0 the sort key is
     * left out entirely.
     */
    private void firstLoad() {
        isFirstLoad = true;
        currentPage = 1;
        showLoadingView();
        HashMap<String, String> params = new HashMap<>();
        params.put("currentPage", String.valueOf(currentPage));
        params.put("pageSize", String.valueOf(PAGE_ITEM_COUNT));
        if (sort != 0) {
            params.put("sort", String.valueOf(sort));
        }
        mPresenter.getData(params);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * currentPage is not advanced here; it changes only when the response succeeds. For example,
     * with currentPage 2 the request asks for "3", and a failure leaves currentPage at 2.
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

    @Override
    protected AssignmentOfDebtsPresenter createPresenter() {
        return new AssignmentOfDebtsPresenter();
    }

    /**
     * The item list belongs to BaseAdapter, and the fragment edits it directly through getList in
     * the data callbacks.
     */
    class Adapter extends BaseAdapter<PersonalAssignmentOfDebtsEntity.DataBean.RecordsBean> {
        @Override
        public BaseViewHolder<PersonalAssignmentOfDebtsEntity.DataBean.RecordsBean> onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.personal_assognment_of_debts_item, parent, false));
        }
    }

    /**
     * Binds one transfer record to the row's title, tender-kind icon, rates, amounts, remaining
     * term, progress bar and subscribe button.
     */
    public class ViewHolder extends BaseViewHolder<PersonalAssignmentOfDebtsEntity.DataBean.RecordsBean> {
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
        private TextView label1;
        private TextView label2;
        private ProgressBar progressBar;

        public ViewHolder(View itemView) {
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
            label1 = (TextView) itemView.findViewById(R.id.text1);
            label2 = (TextView) itemView.findViewById(R.id.text2);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
        }

        @Override
        public void onBind(final PersonalAssignmentOfDebtsEntity.DataBean.RecordsBean recordsBean, int position) {
            super.onBind(recordsBean, position);
            title.setText(recordsBean.getProductNm());
            // tenderKind 1 and 2 each have their own icon, and every other value falls back to a
            // third icon.
            if (1 == recordsBean.getTenderKind()) {
                icon.setImageResource(R.drawable.ic_bao_green);
            } else if (2 == recordsBean.getTenderKind()) {
                icon.setImageResource(R.drawable.diya);
            } else {
                icon.setImageResource(R.drawable.ic_xin);
            }
            money.setText(String.valueOf(recordsBean.getSurplusAmount()));
            // Shows the base rate without the award part, scaled to percent with two decimals. For
            // example, rate 0.12 with awardRate 0.02 gives "10.00".
            rate.setText(String.format("%.2f", (recordsBean.getRate() - recordsBean.getAwardRate()) * 100));
            // The bonus label appears only for a positive award rate; for example, 0.02 gives
            // "+2.00%". Otherwise the text is cleared, because recycled holders may still show an
            // earlier row's bonus.
            if (recordsBean.getAwardRate() > 0) {
                bidRate.setText("+" + (String.format("%.2f", recordsBean.getAwardRate() * 100)) + "%");
            } else {
                bidRate.setText("");
            }
            interest.setText(MoneyFormat.formatAddZero(recordsBean.getUnReceiveInterest()));
            discount.setText(MoneyFormat.formatAddZero(recordsBean.getDiscountAmount()));
            month.setText(String.valueOf(recordsBean.getResidueTime()));
            // Period types 1, 2 and 4 set the day, month or year unit. Any other value leaves
            // whatever text the recycled view already had.
            if (recordsBean.getPeriodType() == 1) {
                dateTitle.setText("天");
            } else if (recordsBean.getPeriodType() == 2) {
                dateTitle.setText("月");
            } else if (recordsBean.getPeriodType() == 4) {
                dateTitle.setText("年");
            }
            // Only status 0 (open) and status 2 (transferred) change the bar, labels and button.
            // Other statuses keep the state from the row's previous binding.
            switch (recordsBean.getTransferStatus()) {
                case 0:
                    progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_blue));
                    double quantity = recordsBean.getQuantity();
                    double castQuantity = recordsBean.getCastQuantity();
                    // Progress is the sold share: 1 minus (unsold units × unit price ÷ amount).
                    // For example, quantity 100, castQuantity 40, unitPrice 50 and amount 5000
                    // give 60 × 50 = 3000, then 1 − 0.6 = 0.4, which is 40.
                    double surplus = quantity - castQuantity;
                    double castNumber = surplus * recordsBean.getUnitPrice();
                    double progressBarNumber = (1 - castNumber / recordsBean.getAmount()) * 100;
                    // Values under 1 percent are shown as an empty bar. The int cast below
                    // truncates, so 39.9 shows as 39.
                    if (progressBarNumber < 1) {
                        progressBarNumber = 0;
                    }
                    progressBar.setProgress((int) progressBarNumber);
                    label1.setVisibility(View.VISIBLE);
                    money.setVisibility(View.VISIBLE);
                    label2.setVisibility(View.VISIBLE);
                    button.setText("立即认购");
                    button.setTextColor(getResources().getColor(R.color.white));
                    button.setBackgroundResource(R.drawable.default_btn_background);
                    button.setEnabled(true);
                    break;
                // A transferred record shows a full green bar, hides the remaining-amount labels
                // and disables the button.
                case 2:
                    progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_green));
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
            // Tapping anywhere on the row opens the transfer detail screen for this record's
            // transferId.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TransferProductDetailActivity.startActivityWithId(ViewHolder.this.itemView.getContext(), recordsBean
                            .getTransferId(), false);
                }
            });


            // Checks run in order and the first match wins. A logged-out user gets the register
            // dialog. A personal login is told the product is for company users only. Then come
            // the real-name check, the bank-card check and the novice-only rule. Only if all pass
            // does the investment screen open.
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (App.getUserState().getLoginStrategy() instanceof UnLoggedIn) {
                        RegisterDialog.Builder builder = new RegisterDialog.Builder(AssignmentOfDebtsFragment
                                .this.getActivity());
                        builder.create(getActivity()).show();
                    } else if (App.getUserState().getLoginStrategy() instanceof PersonalLoggedIn) {
                        // The negative button only closes the prompt. The positive button opens
                        // company registration.
                        DialogUtils.showWarmingDialog(getActivity(), "亲，本标仅面向企业用户", "我知道了", "注册企业用户",
                                new DialogUtils.WarningDialogListener() {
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
                        // Both listeners are empty and no second button label is passed, so this
                        // dialog only informs the user.
                        DialogUtils.showWarmingDialog(getActivity(), "请先进行实名认证！", "我知道了", null, new
                                DialogUtils.WarningDialogListener() {
                                    @Override
                                    public void onNegativeBtnClick() {

                                    }

                                    @Override
                                    public void onPositiveBtnClick() {

                                    }
                                });
                    } else if (!App.getUserState().isBind()) {
                        DialogUtils.showWarmingDialog(getActivity(), "请先绑定银行卡", "我知道了", null, new
                                DialogUtils.WarningDialogListener() {
                                    @Override
                                    public void onNegativeBtnClick() {

                                    }

                                    @Override
                                    public void onPositiveBtnClick() {

                                    }
                                });
                    } else if (!App.getUserState().isNew() && recordsBean.getIsNovice() == 1) {
                        // Blocks users who are not new from products flagged as novice-only
                        // (getIsNovice() == 1). New users and unflagged products go on to the
                        // final branch.
                        DialogUtils.showWarmingDialog(getActivity(), "亲，本标仅面向新手小鲜肉哦！", "我知道了", null, new
                                DialogUtils.WarningDialogListener() {
                                    @Override
                                    public void onNegativeBtnClick() {

                                    }

                                    @Override
                                    public void onPositiveBtnClick() {

                                    }
                                });
                    } else {
                        // Passes the product name and transferId to the company investment screen,
                        // using the row's own context.
                        CompanyAssignmentOfDebtsInvestActivity.startActivityWithId(ViewHolder.this.itemView
                                .getContext(), recordsBean.getProductNm(), recordsBean.getTransferId());
                    }
                }
            });
        }
    }

}
