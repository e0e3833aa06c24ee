/*
 * Shows a paged, pull-to-refresh list of investment products fetched through
 * PersonalShortMFPresenter, and picks one of five row layouts from each record's status. initView
 * wires up the views and the two sort tabs, then asks DateUtil for the server time. Only that time
 * callback starts the first load, so the first rows are bound after the clock offset has been set.
 * firstLoad and loadMore build the request maps and set isFirstLoad. The presenter answers through
 * getDataSuccess or getDataFail, which either replace the rows or append to them according to that
 * flag. The row holders are inner classes so they can read the fragment's clock fields and start
 * activities and dialogs from it.
 */
package com.lanterio.zgclcapp.fragments.managefinancesFragment;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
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

import com.lanterio.zgclcapp.LoginState.CompanyLoginedIn;
import com.lanterio.zgclcapp.LoginState.UnLoggedIn;
import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.activity.PersonAuctionInvestActivity;
import com.lanterio.zgclcapp.activity.RegisterPersonal;
import com.lanterio.zgclcapp.activity.VerifyPersonalNewActivity;
import com.lanterio.zgclcapp.activity.information.InformationDetailActivity;
import com.lanterio.zgclcapp.base.App;
import com.lanterio.zgclcapp.base.BaseUIFragment;
import com.lanterio.zgclcapp.bean.ProductNotifyEntity;
import com.lanterio.zgclcapp.mvp.presenter.MFPresenter.PersonalShortMFPresenter;
import com.lanterio.zgclcapp.mvp.view.PersonalAuctionView;
import com.lanterio.zgclcapp.utils.DateUtil;
import com.lanterio.zgclcapp.utils.DialogUtils;
import com.lanterio.zgclcapp.utils.HttpHelper;
import com.lanterio.zgclcapp.utils.LogUtils;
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
 * Acts as the PersonalAuctionView for its presenter, so getDataSuccess and getDataFail are the
 * only ways results come back into the list.
 */
public class PersonalShortMFFragment extends BaseUIFragment<PersonalAuctionView,PersonalShortMFPresenter> implements PersonalAuctionView {
    /**
     * 默认服务器时间
     */
    private long serviceCurrentTime = 0;
    /**
     * SystemClock.elapsedRealtime reading taken at the moment serviceCurrentTime was set.
     * ViewHolderPreheat adds the time elapsed since this reading to serviceCurrentTime to estimate
     * the current server time. elapsedRealtime is monotonic, so the estimate does not jump if the
     * user changes the device clock.
     */
    private long serviceTimeFetchedAt = 0;
    /**
     * Sent as "pageSize" on every request, both first loads and page appends.
     */
    private static final int PAGE_ITEM_COUNT = 10;
    private PullToRefreshRecyclerView recyclerView;
    private Adapter adapter;
    /**
     * Page number of the most recently loaded page. loadMore requests currentPage + 1.
     * getDataSuccess resets it to 1 on a first load and takes it from the response on an append.
     */
    private int currentPage =1;
    /**
     * Tells the callbacks which request this response answers. True means the rows are replaced
     * and the pull-down indicator is closed. False means the rows are appended and the pull-up
     * indicator is closed.
     */
    private boolean isFirstLoad = true;
    private RelativeLayout orderByLayout,defaultLayout;
    /**
     * Toggled on every tap of the sort tab. While it is false, the next tap requests sort 2; while
     * it is true, the next tap requests sort 1.
     */
    private boolean isChange;
    /**
     * Value sent as "sort" by the sorted request variants; the listeners only ever assign 1 or 2.
     */
    private int sort =1;
    private ImageView rightLine , leftLine , arrow;
    private TextView defaultText;
    private TextView orderByTitle;
    /**
     * While true, refresh and paging call the variants that send no "sort" key at all, so pages
     * keep the same order as the first page.
     */
    private boolean isDefaultOrder = true;
    /**
     * Handles a page the presenter fetched. On a first load the list is refilled and pull-up is
     * enabled again. On a later page the rows are appended, and pull-up stays on only while
     * currentPage is below getTotalPage. Example: with totalPage 3, loading page 3 sets
     * currentPage to 3, and 3 >= 3 disables pull-up until the next first load.
     */
    @Override
    public void getDataSuccess(ProductNotifyEntity entity) {
        hideLoadingView();

        if(isFirstLoad) {
            currentPage = 1;
            // Clearing before adding means a pull-down or a sort change replaces the old rows
            // instead of showing them twice.
            adapter.getList().clear();
            adapter.getList().addAll(entity.getData().getRecords());
            recyclerView.setPullLoadEnabled(true);
            recyclerView.onPullDownRefreshComplete();

        } else {
            // The page number is taken from the response rather than incremented locally, so the
            // next loadMore asks for the page after the one that actually arrived.
            currentPage = entity.getData().getCurrentPage();
            adapter.getList().addAll(entity.getData().getRecords());
            if(currentPage >= entity.getData().getTotalPage()){
                recyclerView.setPullLoadEnabled(false);
            } else
                recyclerView.setPullLoadEnabled(true);
            recyclerView.onPullUpRefreshComplete();
        }
        // The rows were changed directly through getList, so the adapter has to be told; without
        // this call the RecyclerView keeps drawing the old rows.
        adapter.notifyDataSetChanged();
    }

    /**
     * Closes the loading view and the pull indicator that matches the request. currentPage and the
     * rows are left untouched, so after a failed loadMore the next pull-up asks for the same page
     * again.
     */
    @Override
    public void getDataFail() {
        hideLoadingView();
        if(isFirstLoad) {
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
        return LayoutInflater.from(getContext()).inflate(R.layout.personal_auction_mf_fragment, null);
    }

    @Override
    protected PersonalShortMFPresenter createPresenter() {
        return new PersonalShortMFPresenter();
    }
    /**
     * Highlights the default tab and sets isDefaultOrder so that later pulls also go without a
     * sort key. sort is reset to 1, but firstLoad() sends no "sort" key, so this first page uses
     * the server's default order.
     */
    private View.OnClickListener defaultClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            defaultText.setTextColor(ContextCompat.getColor(getContext(),R.color.primaryBlue));
            leftLine.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.primaryBlue));
            leftLine.setVisibility(View.VISIBLE);
            rightLine.setVisibility(View.GONE);
            orderByTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.bottom_text_true));
            sort = 1;
            firstLoad();

            isDefaultOrder =true;


        }
    };
    /**
     * Highlights the sort tab and flips the order on every tap. Trace: isChange starts false, so
     * the first tap sends sort 2 and shows ic_up, then sets isChange to true. The second tap sends
     * sort 1 with ic_down, and the third sends 2 again. Going back to the default tab does not
     * reset isChange, so the alternation continues from where it stopped.
     */
    private View.OnClickListener OrderByChangeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            isDefaultOrder = false;

            defaultText.setTextColor(ContextCompat.getColor(getContext(),R.color.bottom_text_true));
            orderByTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.primaryBlue));
            leftLine.setVisibility(View.GONE);
            rightLine.setVisibility(View.VISIBLE);
            rightLine.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.primaryBlue));
            if (isChange) {
               sort=1;
                arrow.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ic_down));

            } else {
                sort =2;
                arrow.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ic_up));

            }
            // The flip happens after the choice, so the value just sent is reversed on the next
            // tap.
            isChange = !isChange;

            firstLoad(sort);
        }
    };
    /**
     * Looks up the views and attaches the tab listeners and the adapter. The refresh listener
     * checks isDefaultOrder on each pull, so refreshed and appended pages use the same order that
     * is currently on screen. The list is first filled only from the server-time callbacks below.
     */
    @Override
    protected void initView() {
        super.initView();
        adapter = new Adapter(getContext());
        recyclerView = (PullToRefreshRecyclerView)findViewThroughId(R.id.recycler_view);
        orderByLayout = (RelativeLayout) findViewThroughId(R.id.change_order_layout);
        defaultLayout = (RelativeLayout) findViewThroughId(R.id.default_click);
        defaultText = (TextView) findViewThroughId(R.id.default_text);
        leftLine = (ImageView) findViewThroughId(R.id.left_line);
        rightLine = (ImageView) findViewThroughId(R.id.right_line);
        orderByTitle = (TextView) findViewThroughId(R.id.order_by_title);
        defaultLayout.setOnClickListener(defaultClick);
        orderByLayout.setOnClickListener(OrderByChangeListener);
        arrow = (ImageView) findViewThroughId(R.id.icon_arrow);

        // The pull-to-refresh wrapper holds the real RecyclerView. The adapter goes on that inner
        // view, and initRecyclerView gives it its layout manager.
        RecyclerView recyclerViewRefresh = recyclerView.getRefreshableView();
        initRecyclerView(recyclerView);
        recyclerViewRefresh.setAdapter(adapter);



        // Pull-down always restarts at page 1; pull-up asks for the next page. Each uses the
        // sorted or unsorted variant to match the current tab.
        recyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                if (isDefaultOrder) {
                    firstLoad();
                } else {
                    firstLoad(sort);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                if (isDefaultOrder) {
                    loadMore();
                } else {
                    loadMore(sort);
                }
            }
        });
        // Both outcomes call firstLoad, so the list loads whether or not the time request
        // succeeds. Both also record the elapsedRealtime reading needed for later countdown
        // calculations.
        DateUtil.getServiceTime(new DateUtil.ServiceTimeListener() {
            @Override
            public void getTimeSuccess(long time) {
                LogUtils.logHugh("success time:" + time);
                serviceCurrentTime = time;
                serviceTimeFetchedAt = SystemClock.elapsedRealtime();
                firstLoad();
            }

            @Override
            public void getTimeFailed(String msg) {
                LogUtils.logHugh("failed error:" + msg);
                // Falls back to the device wall clock, so countdowns then count against device
                // time instead of server time.
                serviceCurrentTime = System.currentTimeMillis();
                serviceTimeFetchedAt = SystemClock.elapsedRealtime();
                ToastUtils.showToast(getContext(), msg, Toast.LENGTH_SHORT);
                firstLoad();
            }
        });
    }

    /**
     * Enables both pull directions and sets a LinearLayoutManager, which lays rows out vertically
     * by default. The background is an ARGB color literal with full alpha.
     */
    private void initRecyclerView(final PullToRefreshRecyclerView mPtrRecyclerView) {
        mPtrRecyclerView.setPullRefreshEnabled(true);

        mPtrRecyclerView.setPullLoadEnabled(true);
        mPtrRecyclerView.setBackgroundColor(0xfff2f2f2);
        RecyclerView recyclerView = mPtrRecyclerView.getRefreshableView();
        LinearLayoutManager layoutManager = new LinearLayoutManager(null);
        recyclerView.setLayoutManager(layoutManager);
    }


    /**
     * Always asks for page 1 with the given sort value and shows the loading view. It then sets
     * isFirstLoad so the response replaces the list instead of being appended.
     */
    private void firstLoad(int sort){
        HashMap<String,String> params = new HashMap<>();
        params.put("currentPage","1");
        params.put("pageSize",String.valueOf(PAGE_ITEM_COUNT));
        params.put("sort",String.valueOf(sort));
        showLoadingView();
        mPresenter.getData(params);
        isFirstLoad = true;
    }
    /**
     * Same request as firstLoad(int) but without a "sort" key, so the server's default order
     * applies.
     */
    private void firstLoad(){
        HashMap<String,String> params = new HashMap<>();
        params.put("currentPage","1");
        params.put("pageSize",String.valueOf(PAGE_ITEM_COUNT));
        showLoadingView();
        mPresenter.getData(params);
        isFirstLoad = true;
    }
    /**
     * Asks for the page after currentPage with the given sort value. Example: with currentPage 2
     * the map holds currentPage "3", pageSize "10" and sort "2" when sort is 2.
     */
    private void loadMore(int sort){
        isFirstLoad = false;
        HashMap<String,String> params = new HashMap<>();
        params.put("currentPage",String.valueOf(currentPage+1));
        params.put("pageSize",String.valueOf(PAGE_ITEM_COUNT));
        params.put("sort",String.valueOf(sort));
        showLoadingView();
        mPresenter.getData(params);
    }
    /**
     * Same as loadMore(int) but without a "sort" key; this is used while the default tab is
     * selected.
     */
    private void loadMore(){
        isFirstLoad = false;
        HashMap<String,String> params = new HashMap<>();
        params.put("currentPage",String.valueOf(currentPage+1));
        params.put("pageSize",String.valueOf(PAGE_ITEM_COUNT));
        showLoadingView();
        mPresenter.getData(params);
    }

    /**
     * Maps each record's status to a view type in getItemViewType, then maps the view type to a
     * holder class in onCreateViewHolder. The list itself is owned by BaseAdapter and filled by
     * the fragment through getList.
     */
    class Adapter extends BaseAdapter<ProductNotifyEntity.DataBean.RecordsBean> {
        /**
         * View type ids; they only need to be distinct from each other and match between
         * getItemViewType and onCreateViewHolder.
         */
        private static final int PREHEART = 55;
        private static final int INVITED = 56;
        private static final int FULL = 57;
        private static final int REPAYMENT = 58;
        private static final int REPAY_SUCCESS = 69;
        private Context context;
        public  Adapter(Context context){
            this.context = context;
        }
        /**
         * FULL shares the default branch, so any view type other than the five constants gets the
         * invited-full layout. REPAYMENT and REPAY_SUCCESS inflate the same layout but bind it
         * through different holders.
         */
        @Override
        public BaseViewHolder<ProductNotifyEntity.DataBean.RecordsBean> onCreateViewHolder(ViewGroup parent, int viewType) {
            BaseViewHolder holder = null;
            switch (viewType){
                case PREHEART:
                    holder = new ViewHolderPreheat(LayoutInflater.from(context).inflate(R.layout.view_holder_preheat,parent,false));
                    break;
                case INVITED:
                    holder = new ViewHolderInvited(LayoutInflater.from(context).inflate(R.layout.view_holder_invited,parent,false));
                    break;
                case FULL:
                default:
                    holder = new ViewHoldernvitedFull(LayoutInflater.from(context).inflate(R.layout.view_holder_invited_full,parent,false));
                    break;
                case REPAYMENT:
                    holder = new ViewHolderRepayment(LayoutInflater.from(context).inflate(R.layout.view_holder_repayment,parent,false));
                    break;
                case REPAY_SUCCESS:
                    holder = new ViewHolderRepaymentSuccess(LayoutInflater.from(context).inflate(R.layout.view_holder_repayment,parent,false));
                    break;
            }
            return holder;
        }

        /**
         * Status 32 maps to PREHEART, 30 to INVITED, 60 and 80 both to FULL, 90 to REPAYMENT and
         * 100 to REPAY_SUCCESS. Any other status takes the base adapter's view type.
         */
        @Override
        public int getItemViewType(int position) {
            int type = 0;
            switch (getList().get(position).getStatus()){
                case 32:
                    type = PREHEART;
                    break;
                case 30:
                    type = INVITED;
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
            }
            return type;
        }
    }
    /**
     * Row for status 32. It shows a countdown to getTenderStart. Tapping the countdown runs the
     * investor eligibility checks, and tapping the rest of the row opens the product detail page.
     */
    class ViewHolderPreheat extends BaseViewHolder<ProductNotifyEntity.DataBean.RecordsBean>{


        private TextView noob;
        private ImageView icon;
        private TextView specialIcon;
        private TextView title,number,rate,bidRate,limitMonth,periodType;
        /**
         * 30 × 60 × 1000 = 1,800,000 ms; starts closer than this get the "即将开始" title instead of
         * "预热中".
         */
        private static final long HALF_HOUR = 30*60*1000;
        private TimerTextView date;
        private ProgressBar progressBar;
        private TextView prepareTitle;
        ViewHolderPreheat(View itemView) {
            super(itemView);
            noob = (TextView) itemView.findViewById(R.id.noob_icon);
            icon = (ImageView) itemView.findViewById(R.id.title_icon);
            specialIcon = (TextView) itemView.findViewById(R.id.special_icon);
            title = (TextView)itemView.findViewById(R.id.title);
            number = (TextView)itemView.findViewById(R.id.number);
            rate = (TextView)itemView.findViewById(R.id.rate);
            bidRate = (TextView)itemView.findViewById(R.id.bid_rate);
            limitMonth = (TextView) itemView.findViewById(R.id.limit_date);
            periodType = (TextView)itemView.findViewById(R.id.date_title);
            date = (TimerTextView)itemView.findViewById(R.id.date);
            progressBar = (ProgressBar)itemView.findViewById(R.id.progressBar);
            prepareTitle = (TextView) itemView.findViewById(R.id.title_3);
        }

        /**
         * Sets every field on each bind, because holders are recycled and would otherwise keep the
         * text and visibility of an earlier record.
         */
        @Override
        public void onBind(final ProductNotifyEntity.DataBean.RecordsBean recordsBean, int position) {
            super.onBind(recordsBean, position);
            title.setText(recordsBean.getProductNm());
            number.setText(MoneyFormat.formatToShort(recordsBean.getAmount()));
            // The base rate is shown without the award part, as a percentage. Example: rate 0.085
            // and awardRate 0.01 give (0.075 × 100) formatted as "7.50", and the award line reads
            // "+1.00%".
            rate.setText(String.format("%.2f",(recordsBean.getRate()-recordsBean.getAwardRate())*100));
            // The award line is set only when the award is positive; otherwise it is cleared so a
            // recycled row shows no stale bonus.
            if(recordsBean.getAwardRate()>0) {
                bidRate.setText("+" + String.format("%.2f", recordsBean.getAwardRate() * 100) + "%");
            }
            else bidRate.setText("");
            limitMonth.setText(String.valueOf(recordsBean.getPeriod()));
            // periodType 1 shows 天 and 2 shows 月; every other value, including 0, shows 年.
            if(recordsBean.getPeriodType() == 1){
                periodType.setText("天");
            } else if(recordsBean.getPeriodType() == 2){
                periodType.setText("月");
            } else {
                periodType.setText("年");
            }
            // Estimates the server time now. Example: server time 1,000,000 ms fetched at elapsed
            // 5,000 ms, bound at elapsed 65,000 ms, gives 1,000,000 + 65,000 − 5,000 = 1,060,000
            // ms.
            final long currentTime = serviceCurrentTime + SystemClock.elapsedRealtime() - serviceTimeFetchedAt;
            // Only a start time still in the future gets a countdown and a click listener; a start
            // equal to the estimate counts as already passed.
            if(recordsBean.getTenderStart()-currentTime>0) {
                // Example: a start 1,000,000 ms ahead is under HALF_HOUR and shows "即将开始"; a start
                // 2,000,000 ms ahead shows "预热中".
                if (recordsBean.getTenderStart() - currentTime < HALF_HOUR) {
                    prepareTitle.setText("即将开始");
                } else {
                    prepareTitle.setText("预热中");
                }
                // The listener checks eligibility in a fixed order: logged out, company login,
                // identity not verified, card not bound, then a novice-only product for a non-new
                // user. The first check that fails shows its dialog and stops there; only a user
                // passing all five reaches the password step.
                date.setData(currentTime,recordsBean.getTenderStart(),new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(App.getUserState().getLoginStrategy() instanceof UnLoggedIn){
                            //弹出注册框
                            RegisterDialog.Builder builder = new RegisterDialog.Builder(getActivity());
                            RegisterDialog dialog= builder.create(getActivity());
                            dialog.show();
                        } else if(App.getUserState().getLoginStrategy() instanceof CompanyLoginedIn){
                            DialogUtils.showWarmingDialog(getActivity(), "亲，本标仅面向个人用户", "我知道了", "注册个人用户", new DialogUtils.WarningDialogListener() {
                                @Override
                                public void onNegativeBtnClick() {

                                }

                                @Override
                                public void onPositiveBtnClick() {
                                    Intent intent=new Intent();
                                    intent.setClass(getActivity(), RegisterPersonal.class);
                                    startActivity(intent);
                                }
                            });
                        } else if (!App.getUserState().isIdVerify()) {
                            //去进行实名认证
                            //弹出对话框，去验证
                            DialogUtils.showWarmingDialog(getActivity(), "亲，您的账户尚未完成实名认证", "稍后再去", "去实名认证", new DialogUtils.WarningDialogListener() {
                                @Override
                                public void onNegativeBtnClick() {

                                }

                                @Override
                                public void onPositiveBtnClick() {
                                    Intent intent=new Intent();
                                    intent.setClass(getContext(), VerifyPersonalNewActivity.class);
                                    startActivity(intent);
                                }
                            });
                        }else if (!App.getUserState().isBind()) {
                            //去进行银行卡绑定
                            //弹出对话框，去绑定
                            DialogUtils.showWarmingDialog(getActivity(), "亲，您的账号尚未绑卡", "稍后再去", "去绑卡", new DialogUtils.WarningDialogListener() {
                                @Override
                                public void onNegativeBtnClick() {

                                }

                                @Override
                                public void onPositiveBtnClick() {
                                    Intent intent=new Intent();
                                    intent.setClass(getContext(), VerifyPersonalNewActivity.class);
                                    startActivity(intent);
                                }
                            });
                        }else if (!App.getUserState().isNew()&&recordsBean.getIsNovice()==1) {
                            DialogUtils.showWarmingDialog(getActivity(), "亲，本标仅面向新手小鲜肉哦", "我知道了", null, new DialogUtils.WarningDialogListener() {
                                @Override
                                public void onNegativeBtnClick() {

                                }

                                @Override
                                public void onPositiveBtnClick() {

                                }
                            });
                        }else if(StringUtil.isStrNull(recordsBean.getDirectPassword())){
                            // A product with no direct password opens the invest screen straight
                            // away with its name and id.
                            PersonAuctionInvestActivity.startActivityWithId(itemView.getContext(), recordsBean.getProductNm(), recordsBean.getProductId());
                        }else{
                            // A product with a direct password opens an input dialog that is
                            // checked against it; the invest screen starts only from validSuccess.
                            DialogUtils.showPswInputDialog(getContext(), recordsBean.getDirectPassword(), new PasswordInputDialog.PasswordListner() {
                                @Override
                                public void validSuccess() {
                                    PersonAuctionInvestActivity.startActivityWithId(itemView.getContext(),recordsBean.getProductNm(), recordsBean.getProductId());
                                }
                            });
                        }
                    }
                });

            }else {
                // Once the start time has passed, the title is cleared and the text is set to
                // "已结束". setData is not called here, so this branch attaches no countdown click
                // listener.
                prepareTitle.setText("");
                date.setText("已结束");
            }
            // tenderKind 1 and 2 each have their own icon; every other value falls back to ic_xin.
            if(1 == recordsBean.getTenderKind()){
                icon.setImageResource(R.drawable.ic_bao_green);
            }else if(2 == recordsBean.getTenderKind()){
                icon.setImageResource(R.drawable.diya);
            }else{
                icon.setImageResource(R.drawable.ic_xin);
            }
            if(1 == recordsBean.getIsNovice()){
                noob.setVisibility(View.VISIBLE);
            }else{
                noob.setVisibility(View.GONE);
            }
            if(1 == recordsBean.getIsForApp()){
                specialIcon.setVisibility(View.VISIBLE);
            }else{
                specialIcon.setVisibility(View.GONE);
            }
            // The bar is always drawn full for this status, whatever the record's quantities are.
            progressBar.setProgress(100);
            // A row tap opens the detail page with no eligibility checks; only the countdown tap
            // runs them.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InformationDetailActivity.startActivityWithId(getContext(),true,recordsBean.getProductId());
                }
            });
        }
    }
    /**
     * Row for status 30. It computes a funding progress bar from the record's quantities, shows
     * the amount still open, and its button runs the eligibility checks before investing.
     */
    class ViewHolderInvited extends BaseViewHolder<ProductNotifyEntity.DataBean.RecordsBean>{

        private TextView noob;
        private ImageView icon;
        private TextView specialIcon;
        private TextView title,number,rate,bidRate,limitMonth,periodType;
        private Button btn;
        private ProgressBar progressBar;
        ViewHolderInvited(View itemView) {
            super(itemView);
            noob = (TextView) itemView.findViewById(R.id.noob_icon);
            icon = (ImageView) itemView.findViewById(R.id.title_icon);
            specialIcon = (TextView) itemView.findViewById(R.id.special_icon);
            title = (TextView)itemView.findViewById(R.id.title);
            number = (TextView)itemView.findViewById(R.id.number);
            rate = (TextView)itemView.findViewById(R.id.rate);
            bidRate = (TextView)itemView.findViewById(R.id.bid_rate);
            limitMonth = (TextView) itemView.findViewById(R.id.limit_date);
            periodType = (TextView)itemView.findViewById(R.id.date_title);
            btn = (Button)itemView.findViewById(R.id.btn);
            progressBar = (ProgressBar)itemView.findViewById(R.id.progressBar);
        }

        @Override
        public void onBind(final ProductNotifyEntity.DataBean.RecordsBean recordsBean, int position) {

            super.onBind(recordsBean, position);
            // The bar and the number below come from the record's quantities. Example: amount
            // 100,000, quantity 1,000, castQuantity 250 and unitPrice 100 give surplus 750 and
            // castNumber 75,000. Progress is then (1 − 75,000 / 100,000) × 100 = 25.
            double quantity = recordsBean.getQuantity();
            double castQuantity = recordsBean.getCastQuantity();
            double surplus = quantity-castQuantity;
            double castNumber = surplus * recordsBean.getUnitPrice();
            double progressBarNumber = (1 - castNumber/recordsBean.getAmount())*100;
            // Values under 1, including the negative infinity produced when amount is 0 and
            // castNumber is positive, become 0. NaN from 0 / 0 fails this test, but the int cast
            // below turns NaN into 0 as well.
            if(progressBarNumber < 1){
                progressBarNumber = 0;
            }
            title.setText(recordsBean.getProductNm());
            // castNumber is surplus × unitPrice, so this shows the amount not yet taken, not the
            // amount taken.
            number.setText(MoneyFormat.formatAddZero(castNumber));
            rate.setText(String.format("%.2f",(recordsBean.getRate()-recordsBean.getAwardRate())*100));
            if(recordsBean.getAwardRate()>0) {
                bidRate.setText("+" + String.format("%.2f", recordsBean.getAwardRate() * 100) + "%");
            }
            else bidRate.setText("");
            limitMonth.setText(String.valueOf(recordsBean.getPeriod()));
            if(recordsBean.getPeriodType() == 1){
                periodType.setText("天");
            } else if(recordsBean.getPeriodType() == 2){
                periodType.setText("月");
            } else {
                periodType.setText("年");
            }
            if(1 == recordsBean.getTenderKind()){
                icon.setImageResource(R.drawable.ic_bao_green);
            }else if(2 == recordsBean.getTenderKind()){
                icon.setImageResource(R.drawable.diya);
            }else{
                icon.setImageResource(R.drawable.ic_xin);
            }
            if(1 == recordsBean.getIsNovice()){
                noob.setVisibility(View.VISIBLE);
            }else{
                noob.setVisibility(View.GONE);
            }
            if(1 == recordsBean.getIsForApp()){
                specialIcon.setVisibility(View.VISIBLE);
            }else{
                specialIcon.setVisibility(View.GONE);
            }
            // The int cast truncates, so 25.9 draws as 25.
            progressBar.setProgress((int)progressBarNumber);
            // Runs the same ordered eligibility checks as the preheat countdown. The last branch
            // first goes through HttpHelper.isSetPassword.
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(App.getUserState().getLoginStrategy() instanceof UnLoggedIn){
                        //弹出注册框
                        RegisterDialog.Builder builder = new RegisterDialog.Builder(getActivity());
                        RegisterDialog dialog= builder.create(getActivity());
                        dialog.show();
                    } else if(App.getUserState().getLoginStrategy() instanceof CompanyLoginedIn){
                        DialogUtils.showWarmingDialog(getActivity(), "亲，本标仅面向个人用户", "我知道了", "注册个人用户", new DialogUtils.WarningDialogListener() {
                            @Override
                            public void onNegativeBtnClick() {

                            }

                            @Override
                            public void onPositiveBtnClick() {
                                Intent intent=new Intent();
                                intent.setClass(getActivity(), RegisterPersonal.class);
                                startActivity(intent);
                            }
                        });
                    } else if (!App.getUserState().isIdVerify()) {
                        //去进行实名认证
                        //弹出对话框，去验证
                        DialogUtils.showWarmingDialog(getActivity(), "亲，您的账户尚未完成实名认证", "稍后再去", "去实名认证", new DialogUtils.WarningDialogListener() {
                            @Override
                            public void onNegativeBtnClick() {

                            }

                            @Override
                            public void onPositiveBtnClick() {
                                Intent intent=new Intent();
                                intent.setClass(getContext(), VerifyPersonalNewActivity.class);
                                startActivity(intent);
                            }
                        });
                    }else if (!App.getUserState().isBind()) {
                        //去进行银行卡绑定

                        //弹出对话框，去绑定
                        DialogUtils.showWarmingDialog(getActivity(), "亲，您的账号尚未绑卡", "稍后再去", "去绑卡", new DialogUtils.WarningDialogListener() {
                            @Override
                            public void onNegativeBtnClick() {

                            }

                            @Override
                            public void onPositiveBtnClick() {
                                Intent intent=new Intent();
                                intent.setClass(getContext(), VerifyPersonalNewActivity.class);
                                startActivity(intent);
                            }
                        });
                    }else if (!App.getUserState().isNew()&&recordsBean.getIsNovice()==1) {
                        DialogUtils.showWarmingDialog(getActivity(), "亲，本标仅面向新手小鲜肉哦", "我知道了", null, new DialogUtils.WarningDialogListener() {
                            @Override
                            public void onNegativeBtnClick() {

                            }

                            @Override
                            public void onPositiveBtnClick() {

                            }
                        });
                    }else{
                        // The listener here overrides only notSet, and both the direct-password
                        // check and the invest launch run inside it. The invest screen therefore
                        // opens only if that callback fires.
                        HttpHelper.isSetPassword(getActivity(), new HttpHelper.OnIsSetPasswordListener() {
                            @Override
                            public void notSet() {

                                // As in the preheat row, an empty direct password goes straight to
                                // investing; otherwise the dialog must validate first.
                                if(StringUtil.isStrNull(recordsBean.getDirectPassword())){
                                    PersonAuctionInvestActivity.startActivityWithId(itemView.getContext(), recordsBean.getProductNm(), recordsBean.getProductId());
                                }else{
                                    DialogUtils.showPswInputDialog(getContext(), recordsBean.getDirectPassword(), new PasswordInputDialog.PasswordListner() {
                                        @Override
                                        public void validSuccess() {
                                            PersonAuctionInvestActivity.startActivityWithId(itemView.getContext(), recordsBean.getProductNm(), recordsBean.getProductId());
                                        }
                                    });
                                }
                            }
                        });
                    }

                }
            });
            // The row tap opens the detail page independently of the button's checks.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InformationDetailActivity.startActivityWithId(getContext(),true,recordsBean.getProductId());
                }
            });
        }
    }
    /**
     * Row for statuses 60 and 80, and for any view type with no case of its own. It shows the full
     * amount and a full bar, and its only click action is the row tap that opens the detail page.
     */
    class ViewHoldernvitedFull extends BaseViewHolder<ProductNotifyEntity.DataBean.RecordsBean>{


        private TextView noob;
        private ImageView icon;
        private TextView specialIcon;
        private TextView title,number,rate,bidRate,limitMonth,periodType;
        private Button btn;
        private ProgressBar progressBar;
        ViewHoldernvitedFull(View itemView) {
            super(itemView);
            noob = (TextView) itemView.findViewById(R.id.noob_icon);
            icon = (ImageView) itemView.findViewById(R.id.title_icon);
            specialIcon = (TextView) itemView.findViewById(R.id.special_icon);
            title = (TextView)itemView.findViewById(R.id.title);
            number = (TextView)itemView.findViewById(R.id.number);
            rate = (TextView)itemView.findViewById(R.id.rate);
            bidRate = (TextView)itemView.findViewById(R.id.bid_rate);
            limitMonth = (TextView) itemView.findViewById(R.id.limit_date);
            periodType = (TextView)itemView.findViewById(R.id.date_title);
            btn = (Button)itemView.findViewById(R.id.btn);
            progressBar = (ProgressBar)itemView.findViewById(R.id.progressBar);
        }

        /**
         * Binds the same fields as the other rows, but with no button handler, because for these
         * statuses the row only displays data.
         */
        @Override
        public void onBind(final ProductNotifyEntity.DataBean.RecordsBean recordsBean, int position) {
            super.onBind(recordsBean, position);
            title.setText(recordsBean.getProductNm());
            number.setText(MoneyFormat.formatToShort(recordsBean.getAmount()));
            rate.setText(String.format("%.2f",(recordsBean.getRate()-recordsBean.getAwardRate())*100));
            if(recordsBean.getAwardRate()>0) {
                bidRate.setText("+" + String.format("%.2f", recordsBean.getAwardRate() * 100) + "%");
            }
            else bidRate.setText("");
            limitMonth.setText(String.valueOf(recordsBean.getPeriod()));
            if(recordsBean.getPeriodType() == 1){
                periodType.setText("天");
            } else if(recordsBean.getPeriodType() == 2){
                periodType.setText("月");
            } else {
                periodType.setText("年");
            }
            if(1 == recordsBean.getTenderKind()){
                icon.setImageResource(R.drawable.ic_bao_green);
            }else if(2 == recordsBean.getTenderKind()){
                icon.setImageResource(R.drawable.diya);
            }else{
                icon.setImageResource(R.drawable.ic_xin);
            }
            if(1 == recordsBean.getIsNovice()){
                noob.setVisibility(View.VISIBLE);
            }else{
                noob.setVisibility(View.GONE);
            }
            if(1 == recordsBean.getIsForApp()){
                specialIcon.setVisibility(View.VISIBLE);
            }else{
                specialIcon.setVisibility(View.GONE);
            }
            progressBar.setProgress(100);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InformationDetailActivity.startActivityWithId(getContext(),true,recordsBean.getProductId());
                }
            });
        }
    }
    /**
     * Row for status 90. It shows the full amount and a full bar, and labels the button "还款中".
     */
    class ViewHolderRepayment extends BaseViewHolder<ProductNotifyEntity.DataBean.RecordsBean>{

        private TextView noob;
        private ImageView icon;
        private TextView specialIcon;
        private TextView title,number,rate,bidRate,limitMonth,periodType;
        private Button btn;
        private ProgressBar progressBar;
        ViewHolderRepayment(View itemView) {
            super(itemView);
            noob = (TextView) itemView.findViewById(R.id.noob_icon);
            icon = (ImageView) itemView.findViewById(R.id.title_icon);
            specialIcon = (TextView) itemView.findViewById(R.id.special_icon);
            title = (TextView)itemView.findViewById(R.id.title);
            number = (TextView)itemView.findViewById(R.id.number);
            rate = (TextView)itemView.findViewById(R.id.rate);
            bidRate = (TextView)itemView.findViewById(R.id.bid_rate);
            limitMonth = (TextView) itemView.findViewById(R.id.limit_date);
            periodType = (TextView)itemView.findViewById(R.id.date_title);
            btn = (Button)itemView.findViewById(R.id.btn);
            progressBar = (ProgressBar)itemView.findViewById(R.id.progressBar);
        }

        /**
         * Uses the same per-field rules as the other holders; only the button label is specific to
         * this status.
         */
        @Override
        public void onBind(final ProductNotifyEntity.DataBean.RecordsBean recordsBean, int position) {
            super.onBind(recordsBean, position);
            title.setText(recordsBean.getProductNm());
            number.setText(MoneyFormat.formatToShort(recordsBean.getAmount()));
            rate.setText(String.format("%.2f",(recordsBean.getRate()-recordsBean.getAwardRate())*100));
            if(recordsBean.getAwardRate()>0) {
                bidRate.setText("+" + String.format("%.2f", recordsBean.getAwardRate() * 100) + "%");
            }
            else bidRate.setText("");
            limitMonth.setText(String.valueOf(recordsBean.getPeriod()));
            if(recordsBean.getPeriodType() == 1){
                periodType.setText("天");
            } else if(recordsBean.getPeriodType() == 2){
                periodType.setText("月");
            } else {
                periodType.setText("年");
            }
            // The label is set on every bind because this layout is shared with
            // ViewHolderRepaymentSuccess. The two holders never swap views, though, since they
            // have different view types.
            btn.setText("还款中");
            if(1 == recordsBean.getTenderKind()){
                icon.setImageResource(R.drawable.ic_bao_green);
            }else if(2 == recordsBean.getTenderKind()){
                icon.setImageResource(R.drawable.diya);
            }else{
                icon.setImageResource(R.drawable.ic_xin);
            }
            if(1 == recordsBean.getIsNovice()){
                noob.setVisibility(View.VISIBLE);
            }else{
                noob.setVisibility(View.GONE);
            }
            if(1 == recordsBean.getIsForApp()){
                specialIcon.setVisibility(View.VISIBLE);
            }else{
                specialIcon.setVisibility(View.GONE);
            }
            progressBar.setProgress(100);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InformationDetailActivity.startActivityWithId(getContext(),true,recordsBean.getProductId());
                }
            });
        }
    }
    /**
     * Row for status 100. It shares view_holder_repayment with ViewHolderRepayment but restyles
     * the button and progress bar gray. Because it has its own view type, the RecyclerView
     * recycles these views only into this holder, so the gray styling never carries over into
     * status 90 rows.
     */
    class ViewHolderRepaymentSuccess extends BaseViewHolder<ProductNotifyEntity.DataBean.RecordsBean>{


        private TextView noob;
        private ImageView icon;
        private TextView specialIcon;
        private TextView title,number,rate,bidRate,limitMonth,periodType;
        private Button btn;
        private ProgressBar progressBar;
        ViewHolderRepaymentSuccess(View itemView) {
            super(itemView);
            noob = (TextView) itemView.findViewById(R.id.noob_icon);
            icon = (ImageView) itemView.findViewById(R.id.title_icon);
            specialIcon = (TextView) itemView.findViewById(R.id.special_icon);
            title = (TextView)itemView.findViewById(R.id.title);
            number = (TextView)itemView.findViewById(R.id.number);
            rate = (TextView)itemView.findViewById(R.id.rate);
            bidRate = (TextView)itemView.findViewById(R.id.bid_rate);
            limitMonth = (TextView) itemView.findViewById(R.id.limit_date);
            periodType = (TextView)itemView.findViewById(R.id.date_title);
            btn = (Button)itemView.findViewById(R.id.btn);
            progressBar = (ProgressBar)itemView.findViewById(R.id.progressBar);
        }

        /**
         * Same field rules as the repayment row, plus the restyling below, which makes this row
         * look finished and not actionable.
         */
        @Override
        public void onBind(final ProductNotifyEntity.DataBean.RecordsBean recordsBean, int position) {
            super.onBind(recordsBean, position);
            title.setText(recordsBean.getProductNm());
            number.setText(MoneyFormat.formatToShort(recordsBean.getAmount()));
            rate.setText(String.format("%.2f",(recordsBean.getRate()-recordsBean.getAwardRate())*100));
            if(recordsBean.getAwardRate()>0) {
                bidRate.setText("+" + String.format("%.2f", recordsBean.getAwardRate() * 100) + "%");
            }
            else bidRate.setText("");
            limitMonth.setText(String.valueOf(recordsBean.getPeriod()));
            if(recordsBean.getPeriodType() == 1){
                periodType.setText("天");
            } else if(recordsBean.getPeriodType() == 2){
                periodType.setText("月");
            } else {
                periodType.setText("年");
            }
            btn.setText("已还完");
            btn.setTextColor(getResources().getColor(R.color.dark_text_color_1));
            btn.setBackgroundResource(R.drawable.default_btn_background_gray);
            // Disabling the button makes it ignore taps; the row tap below still opens the detail
            // page.
            btn.setEnabled(false);
            // The drawable is swapped before setProgress so the full bar is drawn with the gray
            // style.
            progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_gray));
            progressBar.setProgress(100);
            if(1 == recordsBean.getTenderKind()){
                icon.setImageResource(R.drawable.ic_bao_green);
            }else if(2 == recordsBean.getTenderKind()){
                icon.setImageResource(R.drawable.diya);
            }else{
                icon.setImageResource(R.drawable.ic_xin);
            }
            if(1 == recordsBean.getIsNovice()){
                noob.setVisibility(View.VISIBLE);
            }else{
                noob.setVisibility(View.GONE);
            }
            if(1 == recordsBean.getIsForApp()){
                specialIcon.setVisibility(View.VISIBLE);
            }else{
                specialIcon.setVisibility(View.GONE);
            }
            // Like every other row, a tap on the item opens the detail page for its product id.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InformationDetailActivity.startActivityWithId(getContext(),true,recordsBean.getProductId());
                }
            });
        }
    }

}
