/*
 * Shows a paged, sortable list of products for company users, fetched through
 * CompanyRegularMoneyPresenter and drawn by an inner Adapter that picks one of five view holders
 * from each record's status code. initView wires the views and pull-to-refresh, then fetches the
 * server time and calls firstLoad only after that answers. firstLoad and loadMore build the
 * request map and the presenter answers through getDataSuccess or getDataFail. The shared
 * isFirstLoad flag tells those callbacks whether to replace the list or append to it. The two sort
 * tabs change the sort code and reload from page one. serviceCurrentTime is shared state that the
 * preheat holder uses to pick its label and feed its countdown, and both the preheat and invited
 * holders run the same eligibility checks before opening the invest screen.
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
import com.lanterio.zgclcapp.activity.MFActivity.InvestForRegularMoneyActivity;
import com.lanterio.zgclcapp.activity.RegisterCompany;
import com.lanterio.zgclcapp.activity.information.RegularMoneyInformationActivity;
import com.lanterio.zgclcapp.base.App;
import com.lanterio.zgclcapp.base.BaseUIFragment;
import com.lanterio.zgclcapp.bean.MFEntity.CompanyRegularMoneyFragmentEntity;
import com.lanterio.zgclcapp.mvp.presenter.MFPresenter.CompanyRegularMoneyPresenter;
import com.lanterio.zgclcapp.mvp.view.CompanyRegularMoneyView;
import com.lanterio.zgclcapp.utils.DateUtil;
import com.lanterio.zgclcapp.utils.DialogUtils;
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
 * Acts as the view half of an MVP pair: it is the view type given to the base fragment,
 * createPresenter supplies the presenter, and the presenter reports back through getDataSuccess
 * and getDataFail.
 */
public class CompanyRegularMoneyFragment extends
        BaseUIFragment<CompanyRegularMoneyView, CompanyRegularMoneyPresenter>
        implements CompanyRegularMoneyView {

    /**
     * Wrapper whose inner RecyclerView holds the list; it also raises the pull-down (reload) and
     * pull-up (next page) events.
     */
    private PullToRefreshRecyclerView pullToRefreshRecyclerView;
    private Adapter adapter;
    /**
     * Page size sent with every request; firstLoad and loadMore both use it, so page numbers mean
     * the same thing for a reload and for paging.
     */
    private static final int PAGE_ITEM_COUNT = 10;
    /**
     * Last page known to be loaded. loadMore asks for currentPage + 1, and getDataSuccess
     * overwrites it with 1 after a reload or with the page the server reports after paging.
     */
    private int currentPage = 1;
    private RelativeLayout rlDefault;
    private RelativeLayout rlOrderByPeriod;
    private TextView tvDefault;
    private TextView tvOrderByPeriod;
    private ImageView ivBottomLineLeft;
    private ImageView ivBottomLineRight;
    private ImageView ivArrowIcon;

    /**
     * Sort code sent as the sort parameter. 0 leaves the parameter out entirely, the default tab
     * sets it back to 0, and the period tab alternates it between 2 and 1.
     */
    private int sort =0;
    /**
     * Toggle read by orderByPeriodClick. It starts false, so the first period click gives sort 2
     * with the up arrow, the second gives sort 1 with the down arrow, and so on. The default tab
     * does not reset it.
     */
    private boolean isChange;

    /**
     * Receives one page of records from the presenter. On a reload it replaces the list and
     * re-enables pull-up. On paging it appends, keeps the server's page number and turns pull-up
     * off once that page reaches the total; for example, currentPage 3 with totalPage 3 stops
     * further loading.
     */
    @Override
    public void getDataSuccess(CompanyRegularMoneyFragmentEntity entity) {
        hideLoadingView();
        // isFirstLoad holds whatever the last firstLoad or loadMore call set, so it decides both
        // which refresh indicator to close and whether the list is replaced or extended.
        if (isFirstLoad) {
            // Set explicitly instead of read from the response, so the next loadMore asks for page
            // 2.
            currentPage = 1;
            // Clearing before adding keeps a reload, including one after a sort change, from
            // leaving old records in front of the new first page.
            adapter.getList().clear();
            adapter.getList().addAll(entity.getData().getRecords());
            // Re-enabled because an earlier paging pass may have switched pull-up off at the last
            // page.
            pullToRefreshRecyclerView.setPullLoadEnabled(true);
            // Closes the pull-down indicator; this also runs after the initial load and after sort
            // clicks, where no pull gesture started one.
            pullToRefreshRecyclerView.onPullDownRefreshComplete();
        } else {
            // Taking the page number from the response keeps currentPage in step with what the
            // server returned rather than with what was requested.
            currentPage = entity.getData().getCurrentPage();
            adapter.getList().addAll(entity.getData().getRecords());
            //已到最后一页时禁止上拉加载
            if (currentPage >= entity.getData().getTotalPage()) {
                pullToRefreshRecyclerView.setPullLoadEnabled(false);
            } else {
                pullToRefreshRecyclerView.setPullLoadEnabled(true);
            }
            // Closes the pull-up indicator after the pull-load mode has been set for either case.
            pullToRefreshRecyclerView.onPullUpRefreshComplete();
        }
        // One full refresh covers both paths; view types are recomputed from each row's status
        // when rows are rebound.
        adapter.notifyDataSetChanged();
    }

    /**
     * Leaves the list and currentPage unchanged and only stops the loading view and the matching
     * refresh indicator, so pulling up again retries the same page number.
     */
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
    protected View setMyActionBarView() {
        return null;
    }

    /**
     * Inflates with a null parent, so the inflater does not apply the layout_ attributes on the
     * layout's root element.
     */
    @Override
    protected View setMyContentView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.company_regular_money_fragment, null);
        return view;
    }


    /**
     * Looks up views through the base class's findViewThroughId, so it needs the layout from
     * setMyContentView to be in place. The adapter is created before the RecyclerView is
     * configured and attached, and the list is first requested only inside the server time
     * callbacks.
     */
    @Override
    protected void initView() {
        super.initView();
        // Built with the fragment's context; every holder inflates its item layout with that
        // context.
        adapter = new Adapter(getContext());
        // The cast requires R.id.recycler_view to be a PullToRefreshRecyclerView in the inflated
        // layout.
        pullToRefreshRecyclerView = (PullToRefreshRecyclerView) findViewThroughId(R.id.recycler_view);
        rlDefault= (RelativeLayout) findViewThroughId(R.id.rl_default_layout);
        rlOrderByPeriod= (RelativeLayout) findViewThroughId(R.id.rl_order_layout);
        tvDefault= (TextView) findViewThroughId(R.id.tv_default);
        tvOrderByPeriod= (TextView) findViewThroughId(R.id.tv_order_by_period);
        ivBottomLineLeft= (ImageView) findViewThroughId(R.id.iv_bottom_line_left);
        ivBottomLineRight= (ImageView) findViewThroughId(R.id.iv_bottom_line_right);
        ivArrowIcon= (ImageView) findViewThroughId(R.id.iv_icon_arrow);

        // The two tabs share the sort state; each handler restyles both tabs and then reloads from
        // page one.
        rlDefault.setOnClickListener(defaultClick);
        rlOrderByPeriod.setOnClickListener(orderByPeriodClick);


        RecyclerView recyclerViewRefresh = pullToRefreshRecyclerView.getRefreshableView();
        // The layout manager and pull modes are set up before the adapter is attached below.
        initRecyclerView(pullToRefreshRecyclerView);
        recyclerViewRefresh.setAdapter(adapter);
        // Pull-down always reloads page one with the current sort code; pull-up requests the page
        // after currentPage.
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

        //获取当前服务器时间
        DateUtil.getServiceTime(new DateUtil.ServiceTimeListener() {
            @Override
            public void getTimeSuccess(long time) {
                // Stored before firstLoad so every holder bound from the first page compares
                // tender start times against it. It is assigned only here and in the failure
                // branch, and it is not advanced afterwards.
                serviceCurrentTime=time;
                //在获取到服务器时间以后再根据条目内容加载列表信息
                firstLoad();
            }

            @Override
            public void getTimeFailed(String msg) {
                // Falls back to device time so the list still loads; the preheat label and
                // countdown then depend on the device clock.
                serviceCurrentTime=System.currentTimeMillis();
                ToastUtils.showToast(getContext(),msg,Toast.LENGTH_SHORT);
                //获取失败时使用本机时间加载列表信息
                firstLoad();
            }
        });
    }

    /**
     * Adds nothing to the base behaviour; the list is not reloaded on resume.
     */
    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Shared between the request methods and the presenter callbacks. It is true after firstLoad
     * and false after loadMore, and getDataSuccess and getDataFail read it to choose between
     * replacing and appending.
     */
    private boolean isFirstLoad = true;

    /**
     * Requests page 1 with the page size and, when sort is nonzero, the sort code, for example
     * {currentPage=1, pageSize=10, sort=2}. The initial load, pull-down and both sort tabs all use
     * it.
     */
    private void firstLoad() {
        HashMap<String,String> params=new HashMap<>();
        params.put("currentPage", "1");
        params.put("pageSize",String.valueOf(PAGE_ITEM_COUNT));
        if(sort!=0){
            params.put("sort",String.valueOf(sort));
        }

        showLoadingView();
        mPresenter.getData(params);
        // Marks the pending response as a reload for the callbacks.
        isFirstLoad = true;
    }

    /**
     * Marks the request as paging before sending it, then asks for the page after currentPage;
     * with currentPage 2 it sends currentPage=3. The same sort code goes along, so appended pages
     * follow the order of the first.
     */
    private void loadMore() {
        isFirstLoad = false;
        HashMap<String,String> params=new HashMap<>();
        params.put("currentPage", String.valueOf(currentPage + 1));
        params.put("pageSize",String.valueOf(PAGE_ITEM_COUNT));
        if(sort!=0){
            params.put("sort",String.valueOf(sort));
        }
        showLoadingView();
        mPresenter.getData(params);
    }

    /**
     * Turns on both pull directions. getDataSuccess may later switch pull-up off when the last
     * page is reached, and a reload turns it back on.
     */
    private void initRecyclerView(PullToRefreshRecyclerView pullToRefreshRecyclerView) {
        pullToRefreshRecyclerView.setPullRefreshEnabled(true);
        pullToRefreshRecyclerView.setPullLoadEnabled(true);
        pullToRefreshRecyclerView.setBackgroundColor(0xfff2f2f2);
        RecyclerView recyclerView = pullToRefreshRecyclerView.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(null));
    }

    /**
     * Supplies the presenter that firstLoad and loadMore reach through mPresenter.
     */
    @Override
    protected CompanyRegularMoneyPresenter createPresenter() {
        return new CompanyRegularMoneyPresenter();
    }

    /**
     * Server time in milliseconds. It is 0 until the time request answers, then holds either the
     * server's value or device time.
     */
    private long serviceCurrentTime = 0;

    /**
     * Maps each record's status code to one of five view types and creates the matching holder,
     * and each holder's onBind fills its row. Its list is the one that getDataSuccess clears and
     * appends to.
     */
    class Adapter extends BaseAdapter<CompanyRegularMoneyFragmentEntity.DataBean.RecordsBean> {

        /**
         * View type ids passed from getItemViewType to onCreateViewHolder; they are separate from
         * the status codes that select them.
         */
        private static final int PREHEART = 55;
        private static final int INVITED = 56;
        private static final int FULL = 57;
        private static final int REPAYMENT = 58;
        private static final int REPAY_SUCCESS = 69;
        private Context context;

        public Adapter(Context context) {
            this.context = context;
        }

        /**
         * Creates one holder per view type. RecyclerView reuses holders only within the same type,
         * so any styling a holder applies stays with rows of that type.
         */
        @Override
        public BaseViewHolder<CompanyRegularMoneyFragmentEntity.DataBean.RecordsBean> onCreateViewHolder(ViewGroup parent, int viewType) {

            BaseViewHolder holder = null;
            switch (viewType) {
                case PREHEART:
                    holder = new ViewHolderPreheat(View.inflate(context, R.layout.view_holder_preheat, null));
                    break;
                case INVITED:
                    holder = new ViewHolderInvited(View.inflate(context, R.layout.view_holder_invited, null));
                    break;
                // The default label shares the full-style branch, so every view type other than
                // the listed constants, including whatever the base getItemViewType returns for an
                // unlisted status, gets a ViewHoldernvitedFull.
                case FULL:
                default:
                    holder = new ViewHoldernvitedFull(View.inflate(context, R.layout.view_holder_invited_full, null));
                    break;
                case REPAYMENT:
                    holder = new ViewHolderRepayment(View.inflate(context, R.layout.view_holder_repayment, null));
                    break;
                case REPAY_SUCCESS:
                    // Uses the same layout as the repayment holder; only its onBind differs, which
                    // grays out and disables the button.
                    holder = new ViewHolderRepaymentSuccess(View.inflate(context, R.layout.view_holder_repayment, null));
                    break;
            }
            return holder;
        }

        /**
         * Reads the status of the record at this position. Statuses 80 and 60 both map to FULL,
         * and any status not listed defers to the base adapter's view type.
         */
        @Override
        public int getItemViewType(int position) {
            int itemType;
            switch (getList().get(position).getStatus()) {
                case 32:
                    itemType = PREHEART;
                    break;
                case 30:
                    itemType = INVITED;
                    break;
                case 80:
                    itemType = FULL;
                    break;
                case 60:
                    itemType = FULL;
                    break;
                case 90:
                    itemType = REPAYMENT;
                    break;
                case 100:
                    itemType = REPAY_SUCCESS;
                    break;
                default:
                    itemType = super.getItemViewType(position);
                    break;
            }
            return itemType;
        }

    }

    /**
     * 预热中
     */
    class ViewHolderPreheat extends BaseViewHolder<CompanyRegularMoneyFragmentEntity.DataBean.RecordsBean> {

        private ImageView noob;
        private ImageView icon;
        private TextView title;
        private TextView number;
        private TextView rate;
        private TextView limitMonth;
        /**
         * Countdown view; onBind gives it the server time, the tender start and the invest click
         * handler.
         */
        private TimerTextView date;
        private ProgressBar progressBar;
        private TextView dateTitle;
        private TextView prepareTitle;

        ViewHolderPreheat(View itemView) {
            super(itemView);
            noob = (ImageView) itemView.findViewById(R.id.noob_icon);
            icon = (ImageView) itemView.findViewById(R.id.title_icon);
            title = (TextView) itemView.findViewById(R.id.title);
            number = (TextView) itemView.findViewById(R.id.number);
            rate = (TextView) itemView.findViewById(R.id.rate);
            limitMonth = (TextView) itemView.findViewById(R.id.limit_date);
            date = (TimerTextView) itemView.findViewById(R.id.date);
            dateTitle = (TextView) itemView.findViewById(R.id.date_title);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
            prepareTitle = (TextView) itemView.findViewById(R.id.title_3);
        }

        /**
         * 30 minutes in milliseconds: 30 * 60 * 1000 = 1,800,000.
         */
        private  final  long  HALF_HOUR = 30*60*1000 ;

        /**
         * Fills a row for status 32. The bar is always full, the rate shown is bidRate minus
         * awardRate as a percent, and the label depends on how far the tender start is from
         * serviceCurrentTime.
         */
        @Override
        public void onBind(final CompanyRegularMoneyFragmentEntity.DataBean.RecordsBean recordsBean, int position) {
            super.onBind(recordsBean, position);
            progressBar.setProgress(100);
            title.setText(recordsBean.getProductNm());
            // The amount is shortened by MoneyFormat.formatToShort, whereas the invited holder
            // uses formatAddZero.
            number.setText(MoneyFormat.formatToShort(recordsBean.getAmount()));
            // Two-decimal percent: bidRate 0.09 and awardRate 0.01 give 0.08 * 100 = "8.00".
            // String.format uses the default locale, so the decimal separator follows the device.
            rate.setText(String.format("%.2f", (recordsBean.getBidRate()-recordsBean.getAwardRate()) * 100));
            limitMonth.setText(String.valueOf(recordsBean.getPeriod()));
            long tenderStart = recordsBean.getTenderStart() ;

            //距开标超过半小时显示预热中，否则显示即将开始
            if ((tenderStart-serviceCurrentTime ) > HALF_HOUR) {
                prepareTitle.setText("预热中");
            }else {
                prepareTitle.setText("即将开始");
            }


            // Tender kind picks the icon: 1 and 2 each have their own drawable, and every other
            // value shares the third.
            if (1 == recordsBean.getTenderKind()) {
                icon.setImageResource(R.drawable.ic_bao_green);
            } else if (2 == recordsBean.getTenderKind()) {
                icon.setImageResource(R.drawable.diya);
            } else {
                icon.setImageResource(R.drawable.ic_xin);
            }

            // The badge shows only when isNovice is exactly 1. It is hidden in every other case,
            // so a recycled row does not keep it.
            if (1 == recordsBean.getIsNovice()) {
                noob.setVisibility(View.VISIBLE);
            } else {
                noob.setVisibility(View.GONE);
            }
            // Sets the period unit label for period types 1, 2 and 4 (day, month, year). Any other
            // value leaves the label as it was, so a recycled holder keeps the previous row's
            // unit.
            if (recordsBean.getPeriodType() == 1) {
                dateTitle.setText("天");
            } else if (recordsBean.getPeriodType() == 2) {
                dateTitle.setText("月");
            } else if (recordsBean.getPeriodType() == 4) {
                dateTitle.setText("年");
            }
            // The handler below is passed to TimerTextView together with the two times, and it
            // runs the same eligibility chain as the invited holder's button.
            date.setData(
                    serviceCurrentTime,
                    recordsBean.getTenderStart(),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The checks run in this order and only the first that fails is
                            // reported: not logged in, logged in as a personal user, not ID
                            // verified, no bound card, then a novice-only record for a user who is
                            // not new. The invest path runs only when all of them pass.
                            if (App.getUserState().getLoginStrategy() instanceof UnLoggedIn) {
                                //没有登录
                                RegisterDialog.Builder builder=new RegisterDialog.Builder(getActivity());
                               builder.create(getActivity()).show();
                            } else if (App.getUserState().getLoginStrategy() instanceof PersonalLoggedIn) {
                                //登录用户是个人的  提示用户注册企业用户
                                DialogUtils.showWarmingDialog(getActivity() ,
                                        "亲，本标仅面向企业用户", "我知道了" , "注册企业用户",
                                        new DialogUtils.WarningDialogListener() {
                                            @Override
                                            public void onPositiveBtnClick() {
                                                //跳到注册企业用户界面
                                                Intent intent = new Intent();
                                                // Opens RegisterCompany through an explicit class
                                                // intent started from the fragment.
                                                intent.setClass(getContext(), RegisterCompany.class);
                                                startActivity(intent);
                                            }

                                            @Override
                                            public void onNegativeBtnClick() {

                                            }
                                        });
                            } else if (!App.getUserState().isIdVerify()) {
                                //提示进行实名认证
                                DialogUtils.showWarmingDialog(getActivity() ,
                                        "请先进行实名认证", "我知道了", null ,
                                        new DialogUtils.WarningDialogListener() {
                                            @Override
                                            public void onPositiveBtnClick() {
                                            }

                                            @Override
                                            public void onNegativeBtnClick() {

                                            }
                                        });

                            } else if (!App.getUserState().isBind()) {
                                //提示进行绑定
                                DialogUtils.showWarmingDialog(getActivity() ,
                                        "请先绑定银行卡", "我知道了", null ,
                                        new DialogUtils.WarningDialogListener() {
                                            @Override
                                            public void onPositiveBtnClick() {
                                            }

                                            @Override
                                            public void onNegativeBtnClick() {

                                            }
                                        });
                            } else if (!App.getUserState().isNew() && recordsBean.getIsNovice() == 1) {
                                //弹出不是新手的提示框
                                DialogUtils.showWarmingDialog(getActivity() ,
                                        "亲，本标仅面向新手小鲜肉哦", "我知道了", null ,
                                        new DialogUtils.WarningDialogListener() {
                                            @Override
                                            public void onPositiveBtnClick() {
                                            }

                                            @Override
                                            public void onNegativeBtnClick() {

                                            }
                                        });
                            } else {
                                // An empty directPassword, as StringUtil.isStrNull judges it,
                                // opens the invest screen at once. Otherwise the password dialog
                                // gets the record's password and must report validSuccess first.
                                if (StringUtil.isStrNull(recordsBean.getDirectPassword())) {
                                    //跳到投资页面
                                    InvestForRegularMoneyActivity.startActivityWithId(getContext(),
                                            recordsBean.getProductNm() ,recordsBean.getProductId());

                                }else {
                                    //弹框，要输入标密码，而且标密码验证成功后进入投资页面
                                    DialogUtils.showPswInputDialog(getContext() , recordsBean.getDirectPassword() ,
                                            new PasswordInputDialog.PasswordListner() {
                                                @Override
                                                public void validSuccess() {
                                                    InvestForRegularMoneyActivity.startActivityWithId(getContext(),
                                                            recordsBean.getProductNm() ,recordsBean.getProductId());

                                                }
                                            });
                                }

                            }
                        }
                    });
            // The whole row opens the detail screen by product id. The listener is replaced on
            // every bind, so it always refers to the current record.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳到详情页面
                    RegularMoneyInformationActivity.startActivityWithId(itemView.getContext(), recordsBean.getProductId());
                }
            });

        }
    }

    /**
     * 立即投资
     */

    class ViewHolderInvited extends BaseViewHolder<CompanyRegularMoneyFragmentEntity.DataBean.RecordsBean> {

        private ImageView noob;
        private ImageView icon;
        private TextView title;
        private TextView number;
        private TextView rate;
        private TextView limitMonth;
        /**
         * Invest button; its listener holds the eligibility checks.
         */
        private Button btn;
        private TextView label;
        private ProgressBar progressBar;
        private TextView dateTitle;

        ViewHolderInvited(View itemView) {
            super(itemView);
            noob = (ImageView) itemView.findViewById(R.id.noob_icon);
            icon = (ImageView) itemView.findViewById(R.id.title_icon);
            title = (TextView) itemView.findViewById(R.id.title);
            number = (TextView) itemView.findViewById(R.id.number);
            rate = (TextView) itemView.findViewById(R.id.rate);
            limitMonth = (TextView) itemView.findViewById(R.id.limit_date);
            btn = (Button) itemView.findViewById(R.id.btn);
            label = (TextView) itemView.findViewById(R.id.label_one);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
            dateTitle = (TextView) itemView.findViewById(R.id.date_title);


        }

        /**
         * Fills a row for status 30. Unlike the other holders, it formats the amount with
         * formatAddZero, sets a fixed label, and computes its progress from the unsold quantity.
         */
        @Override
        public void onBind(final CompanyRegularMoneyFragmentEntity.DataBean.RecordsBean recordsBean, int position) {
            super.onBind(recordsBean, position);
            //待借款金额 = 待投资份额*单位价格
            double queatity_case = recordsBean.getQuantity() - recordsBean.getCastQuantity();
            double cast_money =queatity_case * recordsBean.getUnitPrice();
            //进度条的计算方式是已经借款的金额/总金额，需转为百分制的数以供显示，小于1时按0显示
            double process_am = recordsBean.getAmount();
            // Share already raised, as a percent: with amount 10000 it is (1 - 6000 / 10000) * 100
            // = 40. Anything below 1, such as 0.5, shows as 0. If amount is 0 the division gives
            // infinity or NaN; negative infinity is caught by the check and NaN casts to 0, so the
            // bar shows 0 either way.
            double point_am = (1-(cast_money/process_am))*100;
            if (point_am<1){
                point_am=0;
            }

            label.setText("借款金额");
            title.setText(recordsBean.getProductNm());
            number.setText(MoneyFormat.formatAddZero(recordsBean.getAmount()));
            // Uses getRate, where the preheat holder uses getBidRate, minus awardRate, times 100,
            // to two decimals.
            rate.setText(String.format("%.2f", (recordsBean.getRate()-recordsBean.getAwardRate()) * 100));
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
            // The int cast truncates, so 40.9 shows as 40.
            progressBar.setProgress((int) point_am);
            if (recordsBean.getPeriodType() == 1) {
                dateTitle.setText("天");
            } else if (recordsBean.getPeriodType() == 2) {
                dateTitle.setText("月");
            } else if (recordsBean.getPeriodType() == 4) {
                dateTitle.setText("年");
            }


            // The row body opens details, while the button below has its own listener, so tapping
            // the button runs the eligibility chain instead.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳到详情页面
                    RegularMoneyInformationActivity.startActivityWithId(itemView.getContext(), recordsBean.getProductId());
                }
            });
            // Same ordered eligibility chain as the preheat holder's countdown handler; both
            // copies must change together to keep the two entry points consistent.
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (App.getUserState().getLoginStrategy() instanceof UnLoggedIn) {
                        //没有登录
                        RegisterDialog.Builder builder=new RegisterDialog.Builder(getActivity());
                        builder.create(getActivity()).show();


                    } else if (App.getUserState().getLoginStrategy() instanceof PersonalLoggedIn) {
                        //登录用户是个人的  提示用户注册企业用户
                        DialogUtils.showWarmingDialog(getActivity() ,
                                "亲，本标仅面向企业用户", "我知道了" , "注册企业用户",
                                new DialogUtils.WarningDialogListener() {
                                    @Override
                                    public void onPositiveBtnClick() {
                                        //跳到注册企业用户界面
                                        Intent intent = new Intent();
                                        intent.setClass(getContext(), RegisterCompany.class);
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void onNegativeBtnClick() {

                                    }
                                });
                    } else if (!App.getUserState().isIdVerify()) {
                        //提示进行实名认证
                        DialogUtils.showWarmingDialog(getActivity() ,
                                "请先进行实名认证", "我知道了", null ,
                                new DialogUtils.WarningDialogListener() {
                                    @Override
                                    public void onPositiveBtnClick() {
                                    }

                                    @Override
                                    public void onNegativeBtnClick() {

                                    }
                                });

                    } else if (!App.getUserState().isBind()) {
                        //提示进行绑定
                        DialogUtils.showWarmingDialog(getActivity() ,
                                "请先绑定银行卡", "我知道了", null ,
                                new DialogUtils.WarningDialogListener() {
                                    @Override
                                    public void onPositiveBtnClick() {
                                    }

                                    @Override
                                    public void onNegativeBtnClick() {

                                    }
                                });
                    } else if (!App.getUserState().isNew() && recordsBean.getIsNovice() == 1) {
                        //弹出不是新手的提示框
                        DialogUtils.showWarmingDialog(getActivity() ,
                                "亲，本标仅面向新手小鲜肉哦", "我知道了", null ,
                                new DialogUtils.WarningDialogListener() {
                                    @Override
                                    public void onPositiveBtnClick() {
                                    }

                                    @Override
                                    public void onNegativeBtnClick() {

                                    }
                                });
                    } else {
                        // An empty password opens the invest screen directly; otherwise
                        // validSuccess from the password dialog opens it.
                        if (StringUtil.isStrNull(recordsBean.getDirectPassword())) {
                            //跳到投资页面
                            InvestForRegularMoneyActivity.startActivityWithId(getContext(),
                                    recordsBean.getProductNm() ,recordsBean.getProductId());

                        }else {
                            //弹框，要输入标密码，而且标密码验证成功后进入投资页面
                            DialogUtils.showPswInputDialog(getContext() , recordsBean.getDirectPassword() ,
                                    new PasswordInputDialog.PasswordListner() {
                                        @Override
                                        public void validSuccess() {
                                            InvestForRegularMoneyActivity.startActivityWithId(getContext(),
                                                    recordsBean.getProductNm() ,recordsBean.getProductId());
                                        }
                                    });
                        }
                    }
                }
            });
        }
    }


    /**
     * 已满标
     */

    class ViewHoldernvitedFull extends BaseViewHolder<CompanyRegularMoneyFragmentEntity.DataBean.RecordsBean> {

        private ImageView noob;
        private ImageView icon;
        private TextView title;
        private TextView number;
        private TextView rate;
        private TextView limitMonth;
        private Button btn;
        private TextView dateTitle;
        private ProgressBar progressBar;

        ViewHoldernvitedFull(View itemView) {
            super(itemView);

            noob = (ImageView) itemView.findViewById(R.id.noob_icon);
            icon = (ImageView) itemView.findViewById(R.id.title_icon);
            title = (TextView) itemView.findViewById(R.id.title);
            number = (TextView) itemView.findViewById(R.id.number);
            rate = (TextView) itemView.findViewById(R.id.rate);
            limitMonth = (TextView) itemView.findViewById(R.id.limit_date);
            btn = (Button) itemView.findViewById(R.id.btn);
            dateTitle = (TextView) itemView.findViewById(R.id.date_title);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);

        }

        /**
         * Fills every row whose view type falls to the full branch, which covers statuses 80 and
         * 60 and any unlisted status. The bar is always set to 100.
         */
        @Override
        public void onBind(final CompanyRegularMoneyFragmentEntity.DataBean.RecordsBean recordsBean, int position) {
            super.onBind(recordsBean, position);

            title.setText(recordsBean.getProductNm());
            number.setText(MoneyFormat.formatToShort(recordsBean.getAmount()));
            rate.setText(String.format("%.2f", (recordsBean.getRate()-recordsBean.getAwardRate()) * 100));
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
            if (recordsBean.getPeriodType() == 1) {
                dateTitle.setText("天");
            } else if (recordsBean.getPeriodType() == 2) {
                dateTitle.setText("月");
            } else if (recordsBean.getPeriodType() == 4) {
                dateTitle.setText("年");
            }
            progressBar.setProgress(100);


            // On these rows the only click action is opening the detail screen.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳到详情页面
                    RegularMoneyInformationActivity.startActivityWithId(itemView.getContext(), recordsBean.getProductId());
                }
            });
        }
    }

    /**
     * 还款中
     */

    class ViewHolderRepayment extends BaseViewHolder<CompanyRegularMoneyFragmentEntity.DataBean.RecordsBean> {

        private ImageView noob;
        private ImageView icon;
        private TextView title;
        private TextView number;
        private TextView rate;
        private TextView limitMonth;
        private Button btn;
        private TextView dateTitle;
        private ProgressBar progressBar;

        ViewHolderRepayment(View itemView) {
            super(itemView);

            noob = (ImageView) itemView.findViewById(R.id.noob_icon);
            icon = (ImageView) itemView.findViewById(R.id.title_icon);
            title = (TextView) itemView.findViewById(R.id.title);
            number = (TextView) itemView.findViewById(R.id.number);
            rate = (TextView) itemView.findViewById(R.id.rate);
            limitMonth = (TextView) itemView.findViewById(R.id.limit_date);
            btn = (Button) itemView.findViewById(R.id.btn);
            dateTitle = (TextView) itemView.findViewById(R.id.date_title);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
        }

        /**
         * Fills status 90 rows: a full bar, the repaying text on the button, and a row click that
         * opens details.
         */
        @Override
        public void onBind(final CompanyRegularMoneyFragmentEntity.DataBean.RecordsBean recordsBean, int position) {
            super.onBind(recordsBean, position);

            title.setText(recordsBean.getProductNm());
            number.setText(MoneyFormat.formatToShort(recordsBean.getAmount()));
            rate.setText(String.format("%.2f", (recordsBean.getRate()-recordsBean.getAwardRate()) * 100));
            limitMonth.setText(String.valueOf(recordsBean.getPeriod()));
            // Only the text is set on each bind. Colours and enabled state come from the layout,
            // and the repaid holder changes those only on its own instances.
            btn.setText("还款中");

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
                    //跳到详情页面
                    RegularMoneyInformationActivity.startActivityWithId(itemView.getContext(), recordsBean.getProductId());
                }
            });
        }
    }

    /**
     * 已还完
     */

    class ViewHolderRepaymentSuccess extends BaseViewHolder<CompanyRegularMoneyFragmentEntity.DataBean.RecordsBean> {

        private ImageView noob;
        private ImageView icon;
        private TextView title;
        private TextView number;
        private TextView rate;
        private TextView limitMonth;
        private Button btn;
        private TextView dateTitle;
        private ProgressBar progressBar;

        ViewHolderRepaymentSuccess(View itemView) {
            super(itemView);

            noob = (ImageView) itemView.findViewById(R.id.noob_icon);
            icon = (ImageView) itemView.findViewById(R.id.title_icon);
            title = (TextView) itemView.findViewById(R.id.title);
            number = (TextView) itemView.findViewById(R.id.number);
            rate = (TextView) itemView.findViewById(R.id.rate);
            limitMonth = (TextView) itemView.findViewById(R.id.limit_date);
            btn = (Button) itemView.findViewById(R.id.btn);
            dateTitle = (TextView) itemView.findViewById(R.id.date_title);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);

        }

        /**
         * Fills status 100 rows on the shared repayment layout, then grays out and disables the
         * button and swaps the progress drawable.
         */
        @Override
        public void onBind(final CompanyRegularMoneyFragmentEntity.DataBean.RecordsBean recordsBean, int position) {
            super.onBind(recordsBean, position);

            title.setText(recordsBean.getProductNm());
            number.setText(MoneyFormat.formatToShort(recordsBean.getAmount()));
            rate.setText(String.format("%.2f", (recordsBean.getRate()-recordsBean.getAwardRate()) * 100));
            limitMonth.setText(String.valueOf(recordsBean.getPeriod()));

            btn.setText("已还完");
            // getResources here belongs to the enclosing fragment, so binding needs the fragment
            // attached to a context; the same holds for getActivity and getContext in the click
            // handlers.
            btn.setTextColor(getResources().getColor(R.color.dark_text_color_1));
            btn.setBackgroundResource(R.drawable.default_btn_background_gray);
            // A disabled button no longer receives clicks. Because this holder type is reused only
            // for status 100 rows, the change never needs undoing.
            btn.setEnabled(false);
            // The drawable is replaced before setProgress(100) below, so the gray bar is drawn
            // full.
            progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_gray));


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
                    //跳到详情页面

                    RegularMoneyInformationActivity.startActivityWithId(itemView.getContext(), recordsBean.getProductId());
                }
            });
        }
    }



    //定义默认条目点击事件
    View.OnClickListener defaultClick = new View.OnClickListener() {
        // Highlights the default tab, hides the period underline, clears the sort code so the
        // request omits it, and reloads from page one. It leaves isChange alone, so the next
        // period click continues the earlier alternation.
        @Override
        public void onClick(View v) {
            tvDefault.setTextColor(ContextCompat.getColor(getContext(), R.color.primaryBlue));
            tvOrderByPeriod.setTextColor(ContextCompat.getColor(getContext(), R.color.bottom_text_true));
            ivBottomLineLeft.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.primaryBlue));
            ivBottomLineLeft.setVisibility(View.VISIBLE);
            ivBottomLineRight.setVisibility(View.GONE);
            sort=0;
            firstLoad();
        }
    };
//定义按期限排序点击事件

    View.OnClickListener orderByPeriodClick = new View.OnClickListener() {
        // Highlights the period tab, alternates sort between 2 and 1 using isChange, shows the
        // matching arrow and reloads from page one. Every click flips the order, even when the tab
        // is already selected.
        @Override
        public void onClick(View v) {
            tvDefault.setTextColor(ContextCompat.getColor(getContext(), R.color.bottom_text_true));
            tvOrderByPeriod.setTextColor(ContextCompat.getColor(getContext(), R.color.primaryBlue));
            ivBottomLineLeft.setVisibility(View.GONE);
            ivBottomLineRight.setVisibility(View.VISIBLE);
            ivBottomLineRight.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.primaryBlue));
// 改变箭头方向
            if (isChange) {
                sort=1;
                ivArrowIcon.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ic_down));
            } else {
                sort=2;
                ivArrowIcon.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ic_up));
            }
            // Flipped after use, so the next click reads the opposite value.
            isChange = !isChange;
            // firstLoad sets isFirstLoad, so the response replaces the list instead of appending
            // to rows in the old order.
            firstLoad();

        }
    };

}
