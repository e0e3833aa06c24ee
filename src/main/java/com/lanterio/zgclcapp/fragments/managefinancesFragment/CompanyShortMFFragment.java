/*
 * Shows a paged, sortable list of tender products in a pull-to-refresh RecyclerView and sends taps
 * to detail or invest screens. initView first asks for the server time and then calls firstLoad.
 * firstLoad and loadMore build page parameters and hand them to the presenter, whose results come
 * back through getDataSuccess or getDataFail. The isFirstLoad flag, shared by the request methods
 * and those callbacks, decides whether a response replaces the list or is appended to it. The
 * adapter picks one of five holder classes from each record's status. The preheat and investing
 * holders run the same chain of login, identity, bank card and novice checks before they open an
 * invest screen.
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
import com.lanterio.zgclcapp.base.App;
import com.lanterio.zgclcapp.base.BaseUIFragment;
import com.lanterio.zgclcapp.bean.ProductNotifyEntity;
import com.lanterio.zgclcapp.mvp.presenter.MFPresenter.CompanyShortMFPresenter;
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
 * Acts as the MVP view and also owns the list state. Because it implements CompanyAuctionMFView,
 * getDataSuccess and getDataFail are where request results arrive.
 */
public class CompanyShortMFFragment extends BaseUIFragment<CompanyAuctionMFView, CompanyShortMFPresenter> implements CompanyAuctionMFView {

    /**
     * Created in initView and shared with every holder. Its list is the only store of loaded
     * records, and only a first-page success clears it.
     */
    private Adapter adapter;
    /**
     * Wrapper that owns the pull-down and pull-up indicators. The real RecyclerView inside it
     * comes from getRefreshableView.
     */
    private PullToRefreshRecyclerView recyclerView;
    /**
     * Sent as pageSize on every request, so each page asks for 10 records.
     */
    private static final int PAGE_ITEM_COUNT = 10;
    /**
     * Last page known to be loaded; loadMore asks for currentPage + 1. It only changes on a
     * successful response, so a failed load-more asks for the same page again on the next pull-up.
     */
    private int currentPage = 1;
    /**
     * True when the latest request was for page 1. firstLoad sets it true and loadMore sets it
     * false. Both callbacks read it to choose between replacing and appending, and between ending
     * the pull-down and the pull-up indicator.
     */
    private boolean isFirstLoad = true;

    /**
     * The two tappable sort tabs: default order and order by period.
     */
    private RelativeLayout defaultLayout, orderByLayout;

    /**
     * Tab labels, underlines and the direction arrow that the two sort listeners recolour or swap
     * to show which sort is active.
     */
    private TextView tvDefault, tvOrderByPeriod;
    private ImageView ivLeftLine, ivRightLine;
    private ImageView arrow;

    // 有效期排序方向切换标志，每次点击有效期排序时取反
    private boolean isChange;
    // 排序方式：0 默认排序，1 和 2 为有效期排序的两个方向
    private int sort = 0;

    /**
     * Server clock in milliseconds. The preheat holders use it for the countdown and the half-hour
     * label. It stays 0 until the time request in initView answers, and it falls back to the
     * device clock if that request fails.
     */
    private long serviceCurrentTime = 0;



    /**
     * 1.获取数据成功以后重新加载列表
     */
    @Override
    public void getDataSuccess(ProductNotifyEntity entity) {

        // A first-page response replaces the list and a later page is appended. Either way,
        // notifyDataSetChanged at the end redraws every row.
        hideLoadingView();

        if (isFirstLoad) {

            // Resets the counter so the next loadMore asks for page 2, whatever page number the
            // response carries.
            currentPage = 1;

            // Clearing before addAll keeps a refresh or a sort change from mixing old rows with
            // the new ordering.
            adapter.getList().clear();

            adapter.getList().addAll(entity.getData().getRecords());

            // Turns pull-up back on after a refresh, since an earlier last-page response may have
            // switched it off.
            recyclerView.setPullLoadEnabled(true);

            recyclerView.onPullDownRefreshComplete();
        } else {

            // Takes the page number from the response rather than counting locally, so the counter
            // follows what the server actually returned.
            currentPage = entity.getData().getCurrentPage();

            adapter.getList().addAll(entity.getData().getRecords());


            // Turns off pull-up once the last page is in. With totalPage 3, a response for page 2
            // leaves loading on and a response for page 3 turns it off.
            if (currentPage >= entity.getData().getTotalPage()) {
                recyclerView.setPullLoadEnabled(false);
            } else {
                recyclerView.setPullLoadEnabled(true);
            }

            recyclerView.onPullUpRefreshComplete();
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * 2.获取数据失败以后隐藏请求进度对话框以及恢复列表的刷新的样式
     */
    @Override
    public void getDataFail() {

        // Only the indicators are reset. The list and currentPage stay as they were, so loaded
        // rows remain and the user can pull again.
        hideLoadingView();

        if (isFirstLoad) {
            recyclerView.onPullDownRefreshComplete();
        } else {
            recyclerView.onPullUpRefreshComplete();
        }
    }

    @Override
    protected View setMyActionBarView() {
        return null;
    }


    @Override
    protected View setMyContentView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.company_auction_mf_fragment, null);
        return view;
    }


    /**
     * 3.创建视图逻辑控制对象
     */
    @Override
    protected CompanyShortMFPresenter createPresenter() {
        return new CompanyShortMFPresenter();
    }


    /**
     * Adds nothing to the base class. Data loads only from initView, a pull-down, a pull-up or a
     * sort tap, never on resume.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     *  4.初始化各个视图组件
     */
    @Override
    protected void initView() {
        // Finds the views and wires the sort tabs and the refresh listener, then asks for the
        // server time. The first data load waits for that answer so serviceCurrentTime is set
        // before any preheat row binds.
        super.initView();
        adapter = new Adapter(getContext());

        recyclerView = (PullToRefreshRecyclerView) findViewThroughId(R.id.recycler_view);
        defaultLayout = (RelativeLayout) findViewThroughId(R.id.default_layout);
        orderByLayout = (RelativeLayout) findViewThroughId(R.id.change_order_layout);
        tvDefault = (TextView) findViewThroughId(R.id.tv_default);
        tvOrderByPeriod = (TextView) findViewThroughId(R.id.order_by_title);
        ivLeftLine = (ImageView) findViewThroughId(R.id.iv_bottom_line_left);
        ivRightLine = (ImageView) findViewThroughId(R.id.iv_bottom_line_right);
        arrow = (ImageView) findViewThroughId(R.id.icon_arrow);

        defaultLayout.setOnClickListener(defaultListener);
        orderByLayout.setOnClickListener(OrderByChangeListener);

        RecyclerView recyclerViewRefresh = recyclerView.getRefreshableView();

        // Configures the wrapper's pull modes and layout manager before the adapter is attached.
        initRecyclerView(recyclerView);

        recyclerViewRefresh.setAdapter(adapter);

        // A pull-down restarts from page 1 and a pull-up asks for the next page.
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


        // Both branches call firstLoad, so the list still loads when the time request fails. On
        // failure the message is shown as a toast and the device clock is used instead.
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
     * 5.设置recycler的布局相关属性
     */
    private void initRecyclerView(PullToRefreshRecyclerView pullToRefreshRecyclerView) {
        // Turns on both pull directions at the start. getDataSuccess later turns pull-up off once
        // the last page has arrived.
        pullToRefreshRecyclerView.setPullRefreshEnabled(true);
        pullToRefreshRecyclerView.setPullLoadEnabled(true);
        pullToRefreshRecyclerView.setBackgroundColor(0xfff2f2f2);

        RecyclerView recyclerView = pullToRefreshRecyclerView.getRefreshableView();
        // Vertical linear list, one product card per row.
        recyclerView.setLayoutManager(new LinearLayoutManager(null));
    }

    /**
     * 6.第一次加载数据
     */
    private void firstLoad() {
        // Always asks for page 1 with pageSize 10. The sort key is sent only while a period sort
        // is active, so sort 0 sends no sort at all. Example: after one tap on the period tab the
        // params are currentPage=1, pageSize=10 and sort=2.
        HashMap<String, String> params = new HashMap<>();

        params.put("currentPage", "1");

        params.put("pageSize", String.valueOf(PAGE_ITEM_COUNT));

        if (sort != 0) {
            params.put("sort", String.valueOf(sort));
        }

        // Shows the loading view before the request. Both callbacks hide it again.
        showLoadingView();

        mPresenter.getData(params);
        isFirstLoad = true;
    }

    /**
     * 7.加载更多的数据
     */
    private void loadMore() {
        // Set before the request so the callback appends instead of replacing.
        isFirstLoad = false;

        HashMap<String, String> params = new HashMap<>();

        // With currentPage 1 this sends "2". With currentPage 4 it sends "5".
        params.put("currentPage", String.valueOf(currentPage + 1));

        params.put("pageSize", String.valueOf(PAGE_ITEM_COUNT));

        // Passes the active sort so later pages keep the same ordering as page 1.
        if (sort != 0) {
            params.put("sort", String.valueOf(sort));
        }

        showLoadingView();

        mPresenter.getData(params);
    }

    /**
     * 8.判断是否为个人用户
     */
    private boolean getUserIsPerson() {
        // True only when the current login state is the personal logged-in state.
        return LoginUtils.getLoginState() instanceof PersonalLoggedIn;
    }

    /**
     * 判断当前用户是否是该标的 leader
     */
    private boolean isLeader(ProductNotifyEntity.DataBean.RecordsBean entity) {
        // Compares the logged-in member id with the record's leader field. A null record, or an
        // empty leader or member id, returns false before equals runs, so equals is never called
        // on a null id.
        String memberId = LoginUtils.getMemberId();
        return entity != null && !StringUtil.isStrNull(entity.getLeader()) && !StringUtil.isStrNull(memberId) && memberId.equals(entity.getLeader());
    }


    /**
     * 默认点击事件 按照接口返回顺序
     */
    private View.OnClickListener defaultListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Highlights the default tab and hides the period underline, then resets sort to 0 and
            // reloads page 1. isChange is not reset, so the next period tap carries on the
            // alternation from where it stopped.
            tvDefault.setTextColor(ContextCompat.getColor(getContext(), R.color.primaryBlue));
            tvOrderByPeriod.setTextColor(ContextCompat.getColor(getContext(), R.color.bottom_text_true));
            ivLeftLine.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.primaryBlue));
            ivLeftLine.setVisibility(View.VISIBLE);
            ivRightLine.setVisibility(View.GONE);
            sort = 0;


            firstLoad();
        }
    };
    /**
     * 有效期排序方式变换
     */
    private View.OnClickListener OrderByChangeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Highlights the period tab and its underline. It then picks the direction from
            // isChange, updates the arrow and reloads.
            tvDefault.setTextColor(ContextCompat.getColor(getContext(), R.color.bottom_text_true));
            tvOrderByPeriod.setTextColor(ContextCompat.getColor(getContext(), R.color.primaryBlue));
            ivLeftLine.setVisibility(View.GONE);
            ivRightLine.setVisibility(View.VISIBLE);
            ivRightLine.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.primaryBlue));


            // isChange starts false, so the first tap sends sort 2 with the up arrow and the
            // second sends sort 1 with the down arrow. Later taps keep alternating.
            if (isChange) {
                sort = 1;
                arrow.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ic_down));//向下箭头
            } else {
                sort = 2;
                arrow.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ic_up));//向上箭头
            }

            // Flipped after the choice, so the branch above always acts on the state left by the
            // previous tap.
            isChange = isChange ? false : true;

            // Every sort change reloads from page 1, which clears the rows loaded under the old
            // order.
            firstLoad();
        }
    };


    /**
     * 9.自定义ViewHolder来适配各种状态的产品
     */
    //自定义预热中的ViewHolder
    class ViewHolderPreheat extends BaseViewHolder<ProductNotifyEntity.DataBean.RecordsBean> {

        /**
         * Thirty minutes in milliseconds: 1000 × 60 × 30 = 1,800,000.
         */
        private static final long HALF_HOUR = 1000 * 60 * 30;
        private TextView noob, title, number, rate, limitMonth, dateTitle, bidRate, prepareTitle;
        private ImageView icon;
        private ProgressBar progressBar;
        private TimerTextView date;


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
            prepareTitle= (TextView) itemView.findViewById(R.id.title_3);
        }

        @Override
        public void onBind(final ProductNotifyEntity.DataBean.RecordsBean recordsBean, int position) {
            // Fills the card's text, badge and icon from the record. It then gives
            // serviceCurrentTime, the tender start and the invest click handler to the
            // TimerTextView.
            super.onBind(recordsBean, position);

            // 产品名称
            title.setText(recordsBean.getProductNm());

            // 概要数额格式化
            number.setText(MoneyFormat.formatToShort(recordsBean.getAmount()));

            // 利率
            rate.setText(String.format("%.2f", (recordsBean.getRate() - (recordsBean.getAwardRate())) * 100));


            // 如果有加息率
            if (recordsBean.getAwardRate() > 0) {
                // The main rate is shown without the award part, which is shown here on its own.
                // Example: rate 0.10 and awardRate 0.02 give a main rate of 8.00 and "+2.00%". An
                // awardRate of 0 clears the text so a recycled row shows nothing.
                bidRate.setText("+" + String.format("%.2f", (recordsBean.getAwardRate() * 100)) + "%");
            } else {
                bidRate.setText("");
            }

            // 期限
            limitMonth.setText(String.valueOf(recordsBean.getPeriod()));

            // 进度条
            progressBar.setProgress(100);


            // The label reads 预热中 when the tender starts more than half an hour after
            // serviceCurrentTime, and 即将开始 otherwise. Example: 2,000,000 ms ahead gives 预热中, while
            // exactly 1,800,000 gives 即将开始 because the test is strictly greater. The label is only
            // decided at bind time.
            if(recordsBean.getTenderStart()-serviceCurrentTime>HALF_HOUR){
                prepareTitle.setText("预热中");
            }else{
                prepareTitle.setText("即将开始");
            }



            // 图标样式
            if (1 == recordsBean.getTenderKind()) {
                // tenderKind 1 and 2 each have their own icon. Any other value, including 0, gets
                // the third icon.
                icon.setImageResource(R.drawable.ic_bao_green);
            } else if (2 == recordsBean.getTenderKind()) {
                icon.setImageResource(R.drawable.diya);
            } else {
                icon.setImageResource(R.drawable.ic_xin);
            }


            // 是否为新手标
            if (1 == recordsBean.getIsNovice()) {
                // Visibility is set in both branches because holders are recycled and may still
                // carry the badge from another record.
                noob.setVisibility(View.VISIBLE);
            } else {
                noob.setVisibility(View.GONE);
            }

            //周期类型
            if (recordsBean.getPeriodType() == 1) {
                // periodType 1, 2 and 4 label the period as day, month or year. Any other value
                // leaves the previous text, which on a recycled holder may belong to another
                // record.
                dateTitle.setText("天");
            } else if (recordsBean.getPeriodType() == 2) {
                dateTitle.setText("月");
            } else if (recordsBean.getPeriodType() == 4) {
                dateTitle.setText("年");
            }


            // Tapping the card body opens the product detail page without any login checks.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InformationDetailActivity.startActivityWithId(getContext(), false, recordsBean.getProductId());
                }
            });

            //设置开标倒计时及点击处理
            date.setData(serviceCurrentTime, recordsBean.getTenderStart(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The checks run in a fixed order and only the first one that fails shows a
                    // dialog: not logged in, personal account that is not the leader, identity not
                    // verified, bank card not bound, non-novice user on a novice tender. A
                    // personal user who leads this tender passes the second check and later
                    // reaches the personal invest screen.
                    if (App.getUserState().getLoginStrategy() instanceof UnLoggedIn) {
                        RegisterDialog.Builder builder = new RegisterDialog.Builder(getActivity());

                        builder.create(getActivity()).show();

                    } else if (App.getUserState().getLoginStrategy() instanceof PersonalLoggedIn && !isLeader(recordsBean)) {

                        // The negative button only closes the dialog. The positive button opens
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
                        // Only a negative label is passed and both callbacks are empty, so this
                        // dialog only informs the user.
                        DialogUtils.showWarmingDialog(getActivity(), "请先进行实名认证", "我知道了", null,
                                new DialogUtils.WarningDialogListener() {
                                    @Override
                                    public void onNegativeBtnClick() {

                                    }

                                    @Override
                                    public void onPositiveBtnClick() {

                                    }
                                });
                    } else if (!App.getUserState().isBind()) {

                        DialogUtils.showWarmingDialog(getActivity(), "请先绑定银行卡", "我知道了", null,
                                new DialogUtils.WarningDialogListener() {
                                    @Override
                                    public void onNegativeBtnClick() {

                                    }

                                    @Override
                                    public void onPositiveBtnClick() {

                                    }
                                });

                    } else if (!App.getUserState().isNew() && recordsBean.getIsNovice() == 1) {
                        DialogUtils.showWarmingDialog(getActivity(), "亲，本标仅面向新手小鲜肉哦！", "我知道了", null,
                                new DialogUtils.WarningDialogListener() {
                                    @Override
                                    public void onNegativeBtnClick() {

                                    }

                                    @Override
                                    public void onPositiveBtnClick() {

                                    }
                                });


                    } else if (isLeader(recordsBean)) {
                        // Leaders open the personal invest screen. An empty directPassword goes
                        // straight in; otherwise the password dialog must call validSuccess first.
                        if (StringUtil.isStrNull(recordsBean.getDirectPassword())) {
                            PersonAuctionInvestActivity.startActivityWithId(getContext(), recordsBean.getProductNm(), recordsBean.getProductId());
                        } else {
                            DialogUtils.showPswInputDialog(getContext(), recordsBean.getDirectPassword(),
                                    new PasswordInputDialog.PasswordListner() {
                                        @Override
                                        public void validSuccess() {
                                            PersonAuctionInvestActivity.startActivityWithId(getContext(), recordsBean.getProductNm(), recordsBean.getProductId());

                                        }
                                    });

                        }
                    } else {
                        // Everyone who passes the checks and is not the leader opens the company
                        // invest screen, behind the same password gate as above.
                        if (StringUtil.isStrNull(recordsBean.getDirectPassword())) {
                            CompanyInvestActivity.startActivityWithId(getContext(), recordsBean.getProductNm(), recordsBean.getProductId());
                        } else {
                            DialogUtils.showPswInputDialog(getContext(), recordsBean.getDirectPassword(),
                                    new PasswordInputDialog.PasswordListner() {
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

    //自定义投资中的ViewHolder
    private class ViewHolderInvited extends BaseViewHolder<ProductNotifyEntity.DataBean.RecordsBean> {

        private TextView noob, title, number, rate, limitMonth, dateTitle, bidRate;
        private ImageView icon;
        private Button btn;
        private ProgressBar progressBar;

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
        }

        @Override
        public void onBind(final ProductNotifyEntity.DataBean.RecordsBean recordsBean, int position) {
            super.onBind(recordsBean, position);
            // Works out the amount still open and the progress from the share counts. Example:
            // quantity 100, castQuantity 40, unitPrice 100 and amount 10000 give surplus 60,
            // castNumber 6000, and progress 100 × (1 − 6000/10000) = 40.
            double quantity = recordsBean.getQuantity();
            double castQuantity = recordsBean.getCastQuantity();
            double surplus = quantity - castQuantity;
            double castNumber = surplus * recordsBean.getUnitPrice();
            // Progress is the share of the amount already taken. A record whose open amount equals
            // its full amount shows 0.
            double progressBarNumber = 100 * (1 - castNumber / recordsBean.getAmount());
            // Anything below 1 becomes 0, including negative values that appear when castNumber is
            // larger than amount, so the bar never gets a negative value.
            if (progressBarNumber < 1) {
                progressBarNumber = 0;
            }

            title.setText(recordsBean.getProductNm());

            // 剩余金额格式化
            number.setText(MoneyFormat.formatAddZero(castNumber));

            // Same net rate as the other holders: rate minus awardRate, times 100, with two
            // decimals.
            rate.setText(String.format("%.2f", (recordsBean.getRate() - (recordsBean.getAwardRate())) * 100));

            // 如果有加息率
            if (recordsBean.getAwardRate() > 0) {
                bidRate.setText("+" + String.format("%.2f", (recordsBean.getAwardRate() * 100)) + "%");
            } else {
                bidRate.setText("");
            }

            // 期限
            limitMonth.setText(String.valueOf(recordsBean.getPeriod()));

            // 图标样式
            if (1 == recordsBean.getTenderKind()) {
                icon.setImageResource(R.drawable.ic_bao_green);
            } else if (2 == recordsBean.getTenderKind()) {
                icon.setImageResource(R.drawable.diya);
            } else {
                icon.setImageResource(R.drawable.ic_xin);
            }
            // 是否为新手标
            if (1 == recordsBean.getIsNovice()) {
                noob.setVisibility(View.VISIBLE);
            } else {
                noob.setVisibility(View.GONE);
            }

            // 进度条
            progressBar.setProgress((int) progressBarNumber);


            // Same period unit labels as the preheat holder. An unlisted periodType keeps whatever
            // text the recycled view already had.
            if (recordsBean.getPeriodType() == 1) {
                dateTitle.setText("天");
            } else if (recordsBean.getPeriodType() == 2) {
                dateTitle.setText("月");
            } else if (recordsBean.getPeriodType() == 4) {
                dateTitle.setText("年");
            }


            // The invest button runs the same chain of checks as the preheat countdown click. The
            // card body opens the detail page instead.
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (App.getUserState().getLoginStrategy() instanceof UnLoggedIn) {
                        RegisterDialog.Builder builder = new RegisterDialog.Builder(getActivity());

                        builder.create(getActivity()).show();

                    } else if (App.getUserState().getLoginStrategy() instanceof PersonalLoggedIn && !isLeader(recordsBean)) {

                        // Only personal accounts that are not the leader see this. Its positive
                        // button opens company registration.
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
                        DialogUtils.showWarmingDialog(getActivity(), "请先进行实名认证", "我知道了", null,
                                new DialogUtils.WarningDialogListener() {
                                    @Override
                                    public void onNegativeBtnClick() {

                                    }

                                    @Override
                                    public void onPositiveBtnClick() {

                                    }
                                });
                    } else if (!App.getUserState().isBind()) {

                        DialogUtils.showWarmingDialog(getActivity(), "请先绑定银行卡", "我知道了", null,
                                new DialogUtils.WarningDialogListener() {
                                    @Override
                                    public void onNegativeBtnClick() {

                                    }

                                    @Override
                                    public void onPositiveBtnClick() {

                                    }
                                });

                    } else if (!App.getUserState().isNew() && recordsBean.getIsNovice() == 1) {
                        DialogUtils.showWarmingDialog(getActivity(), "亲，本标仅面向新手小鲜肉哦！", "我知道了", null,
                                new DialogUtils.WarningDialogListener() {
                                    @Override
                                    public void onNegativeBtnClick() {

                                    }

                                    @Override
                                    public void onPositiveBtnClick() {

                                    }
                                });


                    } else if (isLeader(recordsBean)) {
                        // As in the preheat holder, the leader goes to the personal invest screen
                        // and a non-empty directPassword must be entered first.
                        if (StringUtil.isStrNull(recordsBean.getDirectPassword())) {
                            PersonAuctionInvestActivity.startActivityWithId(getContext(), recordsBean.getProductNm(), recordsBean.getProductId());
                        } else {
                            DialogUtils.showPswInputDialog(getContext(), recordsBean.getDirectPassword(),
                                    new PasswordInputDialog.PasswordListner() {
                                        @Override
                                        public void validSuccess() {
                                            PersonAuctionInvestActivity.startActivityWithId(getContext(), recordsBean.getProductNm(), recordsBean.getProductId());

                                        }
                                    });

                        }
                    } else {
                        // Non-leaders who passed every check go to the company invest screen
                        // behind the same password gate.
                        if (StringUtil.isStrNull(recordsBean.getDirectPassword())) {
                            CompanyInvestActivity.startActivityWithId(getContext(), recordsBean.getProductNm(), recordsBean.getProductId());
                        } else {
                            DialogUtils.showPswInputDialog(getContext(), recordsBean.getDirectPassword(),
                                    new PasswordInputDialog.PasswordListner() {
                                        @Override
                                        public void validSuccess() {
                                            CompanyInvestActivity.startActivityWithId(getContext(), recordsBean.getProductNm(), recordsBean.getProductId());

                                        }
                                    });

                        }

                    }
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InformationDetailActivity.startActivityWithId(getContext(), false, recordsBean.getProductId());
                }
            });
        }
    }

    //自定义已满标的ViewHolder
    private class ViewHoldernvitedFull extends BaseViewHolder<ProductNotifyEntity.DataBean.RecordsBean> {

        private TextView noob, title, number, rate, limitMonth, dateTitle, bidRate;
        private ImageView icon;
        private Button btn;
        private ProgressBar progressBar;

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
        }

        @Override
        public void onBind(final ProductNotifyEntity.DataBean.RecordsBean recordsBean, int position) {
            // Shows the total amount in short form and a full bar. It has no invest action; the
            // only tap opens the detail page.
            super.onBind(recordsBean, position);

            title.setText(recordsBean.getProductNm());

            // 概要数额格式化
            number.setText(MoneyFormat.formatToShort(recordsBean.getAmount()));

            rate.setText(String.format("%.2f", (recordsBean.getRate() - (recordsBean.getAwardRate())) * 100));

            // 如果有加息率
            if (recordsBean.getAwardRate() > 0) {
                bidRate.setText("+" + String.format("%.2f", (recordsBean.getAwardRate() * 100)) + "%");
            } else {
                bidRate.setText("");
            }

            // 期限
            limitMonth.setText(String.valueOf(recordsBean.getPeriod()));

            // 图标样式
            if (1 == recordsBean.getTenderKind()) {
                icon.setImageResource(R.drawable.ic_bao_green);
            } else if (2 == recordsBean.getTenderKind()) {
                icon.setImageResource(R.drawable.diya);
            } else {
                icon.setImageResource(R.drawable.ic_xin);
            }

            // 是否为新手标
            if (1 == recordsBean.getIsNovice()) {
                noob.setVisibility(View.VISIBLE);
            } else {
                noob.setVisibility(View.GONE);
            }


            if (recordsBean.getPeriodType() == 1) {
                dateTitle.setText("天");
            } else if (recordsBean.getPeriodType() == 2) {
                dateTitle.setText("月");
            } else if (recordsBean.getPeriodType() == 4) {
                dateTitle.setText("年");
            }

            // 进度条设置满额
            progressBar.setProgress(100);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InformationDetailActivity.startActivityWithId(getContext(), false, recordsBean.getProductId());
                }
            });
        }
    }

    // 自定义还款中的ViewHolder
    private class ViewHolderRepayment extends BaseViewHolder<ProductNotifyEntity.DataBean.RecordsBean> {
        private TextView noob, title, number, rate, limitMonth, dateTitle, bidRate;
        private ImageView icon;
        private Button btn;
        private ProgressBar progressBar;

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
        }

        @Override
        public void onBind(final ProductNotifyEntity.DataBean.RecordsBean recordsBean, int position) {
            // Same static fields as the full holder, plus a fixed button label and a full bar for
            // tenders that are being repaid.
            super.onBind(recordsBean, position);
            title.setText(recordsBean.getProductNm());
            // 概要数额格式化
            number.setText(MoneyFormat.formatToShort(recordsBean.getAmount()));

            rate.setText(String.format("%.2f", (recordsBean.getRate() - (recordsBean.getAwardRate())) * 100));

            // 如果有加息率
            if (recordsBean.getAwardRate() > 0) {
                bidRate.setText("+" + String.format("%.2f", (recordsBean.getAwardRate() * 100)) + "%");
            } else {
                bidRate.setText("");
            }

            // 期限
            limitMonth.setText(String.valueOf(recordsBean.getPeriod()));


            // Set on every bind so a recycled view always reads 还款中.
            btn.setText("还款中");

            // 进度条设置满额
            progressBar.setProgress(100);


            // 图标样式
            if (1 == recordsBean.getTenderKind()) {
                icon.setImageResource(R.drawable.ic_bao_green);
            } else if (2 == recordsBean.getTenderKind()) {
                icon.setImageResource(R.drawable.diya);
            } else {
                icon.setImageResource(R.drawable.ic_xin);
            }

            // 是否为新手标
            if (1 == recordsBean.getIsNovice()) {
                noob.setVisibility(View.VISIBLE);
            } else {
                noob.setVisibility(View.GONE);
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
                    InformationDetailActivity.startActivityWithId(getContext(), false, recordsBean.getProductId());
                }
            });
        }
    }

    //自定义已还完的ViewHolder
    private class ViewHolderRepaymentSuccess extends BaseViewHolder<ProductNotifyEntity.DataBean.RecordsBean> {
        private TextView noob, title, number, rate, limitMonth, dateTitle, bidRate;
        private ImageView icon;
        private Button btn;
        private ProgressBar progressBar;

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
        }

        @Override
        public void onBind(final ProductNotifyEntity.DataBean.RecordsBean recordsBean, int position) {
            // Uses the same layout as the repayment holder but greys and disables the button and
            // swaps in a gray progress drawable. This class has its own view type, so the
            // RecyclerView keeps its holders apart from REPAYMENT holders, and these style changes
            // never reach repayment rows.
            super.onBind(recordsBean, position);

            title.setText(recordsBean.getProductNm());
            // 概要数额格式化
            number.setText(MoneyFormat.formatToShort(recordsBean.getAmount()));

            rate.setText(String.format("%.2f", (recordsBean.getRate() - (recordsBean.getAwardRate())) * 100));

            // 如果有加息率
            if (recordsBean.getAwardRate() > 0) {
                bidRate.setText("+" + String.format("%.2f", (recordsBean.getAwardRate() * 100)) + "%");
            } else {
                bidRate.setText("");
            }


            // 期限
            limitMonth.setText(String.valueOf(recordsBean.getPeriod()));

            btn.setText("已还完");
            btn.setTextColor(getResources().getColor(R.color.dark_text_color_1));
            btn.setBackgroundResource(R.drawable.default_btn_background_gray);
            // Disabled, so the button ignores taps; the card body still opens the detail page.
            btn.setEnabled(false);
            // Replaces the progress drawable on every bind. The bar is set to 100 afterwards so it
            // shows full in the gray style.
            progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_gray));
            // 进度条设置满
            progressBar.setProgress(100);

            // 图标样式
            if (1 == recordsBean.getTenderKind()) {
                icon.setImageResource(R.drawable.ic_bao_green);
            } else if (2 == recordsBean.getTenderKind()) {
                icon.setImageResource(R.drawable.diya);
            } else {
                icon.setImageResource(R.drawable.ic_xin);
            }


            // 是否为新手标
            if (1 == recordsBean.getIsNovice()) {
                noob.setVisibility(View.VISIBLE);
            } else {
                noob.setVisibility(View.GONE);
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
                    InformationDetailActivity.startActivityWithId(getContext(), false, recordsBean.getProductId());
                }
            });
        }
    }

    /**
     * Maps each record's status to a view type and each view type to a holder class and layout.
     * The list it renders is the one filled by getDataSuccess.
     */
    class Adapter extends BaseAdapter<ProductNotifyEntity.DataBean.RecordsBean> {

        /**
         * View-type constants set in getItemViewType and read back in onCreateViewHolder. Their
         * values only need to differ from each other and from the base adapter's default type.
         */
        private final static int PREHEART = 55;
        private final static int INVITED = 56;
        private final static int FULL = 57;
        private final static int REPAYMENT = 58;
        private final static int REPAY_SUCCESS = 69;
        /**
         * Used only to get a LayoutInflater for the holder layouts.
         */
        private Context context;

        public Adapter(Context context) {
            this.context = context;
        }


        @Override
        public BaseViewHolder<ProductNotifyEntity.DataBean.RecordsBean> onCreateViewHolder(ViewGroup parent, int viewType) {
            // Builds a holder for the view type from getItemViewType. Each case inflates its
            // layout with the parent for layout params but does not attach it.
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
                    // Reuses the repayment layout; ViewHolderRepaymentSuccess restyles it in
                    // onBind.
                    holder = new ViewHolderRepaymentSuccess(LayoutInflater.from(context).inflate(R.layout.view_holder_repayment, parent, false));
                    break;
                default:
                    // Any view type other than the five constants gets the full-tender holder and
                    // layout.
                    holder = new ViewHoldernvitedFull(LayoutInflater.from(context).inflate(R.layout.view_holder_invited_full, parent, false));
                    break;

            }


            return holder;
        }

        @Override
        public int getItemViewType(int position) {
            // 按产品状态选择对应的视图类型
            switch (getList().get(position).getStatus()) {
                // Status 30 maps to the investing holder and 32 to preheat. 60 and 80 both map to
                // full, 90 to repayment and 100 to repaid.
                case 30:
                    return INVITED;
                case 32:
                    return PREHEART;
                case 60:
                    return FULL;
                case 80:
                    return FULL;
                case 90:
                    return REPAYMENT;
                case 100:
                    return REPAY_SUCCESS;
            }

            // Statuses not listed fall back to the base adapter's type, which onCreateViewHolder
            // sends to its default branch unless it matches a constant.
            return super.getItemViewType(position);
        }
    }


}
