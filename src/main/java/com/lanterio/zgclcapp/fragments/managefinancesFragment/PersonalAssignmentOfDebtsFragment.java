/*
 * Shows a paged, pull-to-refresh list of debt-transfer records with three ordering tabs: default,
 * by term and by amount. Each tab click or pull-down asks the presenter for page 1, and each
 * pull-up asks for the page after currentPage. The presenter answers through getDataSuccess or
 * getDataFail. The shared isFirstLoad flag, set by whichever loader ran last, tells those
 * callbacks whether to replace or append the adapter's list and which pull gesture to finish,
 * while isDefaultOrder picks which pair of loaders the pull gestures use. Each row binds one
 * record and puts its subscribe button behind login, account-type, verification and card checks.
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

import com.lanterio.zgclcapp.LoginState.CompanyLoginedIn;
import com.lanterio.zgclcapp.LoginState.UnLoggedIn;
import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.activity.MFActivity.PersonalAssignmentOfDebtsInvestActivity;
import com.lanterio.zgclcapp.activity.RegisterPersonal;
import com.lanterio.zgclcapp.activity.VerifyPersonalNewActivity;
import com.lanterio.zgclcapp.activity.information.TransferProductDetailActivity;
import com.lanterio.zgclcapp.base.App;
import com.lanterio.zgclcapp.base.BaseUIFragment;
import com.lanterio.zgclcapp.bean.MFEntity.PersonalAssignmentOfDebtsEntity;
import com.lanterio.zgclcapp.mvp.presenter.MFPresenter.PersonalAssignmentOfDebtsPresenter;
import com.lanterio.zgclcapp.mvp.view.PersonalAssignmentOfDebtsView;
import com.lanterio.zgclcapp.utils.DialogUtils;
import com.lanterio.zgclcapp.utils.HttpHelper;
import com.lanterio.zgclcapp.utils.MoneyFormat;
import com.lanterio.zgclcapp.views.RegisterDialog;
import com.lanterio.zgclcapp.views.pullrefresh.PullToRefreshBase;
import com.lanterio.zgclcapp.views.pullrefresh.PullToRefreshRecyclerView;
import com.lanterio.zgclcapp.views.recycler.BaseAdapter;
import com.lanterio.zgclcapp.views.recycler.BaseViewHolder;

import java.util.HashMap;

public class PersonalAssignmentOfDebtsFragment
        extends BaseUIFragment<PersonalAssignmentOfDebtsView, PersonalAssignmentOfDebtsPresenter>
        implements PersonalAssignmentOfDebtsView {

    /**
     * Sent as pageSize with every request, so each page holds at most ten records.
     */
    private static final int PAGE_ITEM_COUNT = 10;

    private RelativeLayout defaultLayout;
    private TextView defaultOrderText;
    private ImageView defaultLine;
    private RelativeLayout orderByLimit;
    private RelativeLayout orderByMoney;
    /**
     * Last page merged into the list. It is reset to 1 on a first-page response and taken from the
     * server's currentPage on a later-page response, so pull-up asks for currentPage+1. A failed
     * request leaves it unchanged, so the next pull-up retries the same page.
     */
    private int currentPage=1;
    private TextView orderByLimitText;
    private TextView orderByMoneyText;
    private ImageView arrowOne;
    private ImageView arrowTwo;
    /**
     * Sort code sent as the sort parameter: the term tab sets 1 (down arrow) or 2 (up arrow), the
     * amount tab sets 3 (down) or 4 (up), and the default tab resets it to 1.
     */
    private int sort=1;
    private ImageView line2;
    private ImageView line3;
    private PullToRefreshRecyclerView pullToRefreshRecyclerView;
    /**
     * Direction for the next term-tab click: true picks sort 1 and false picks sort 2, and each
     * click flips it after loading. Example: the first click sends 1, the second sends 2 and the
     * third sends 1 again.
     */
    private boolean orderByLimitFlag=true;
    /**
     * Same toggle as orderByLimitFlag for the amount tab, choosing between sort 3 and 4.
     */
    private boolean orderByMoneyFlag=true;
    /**
     * Set by each loader before it calls the presenter and read when the response arrives: true
     * replaces the list and ends a pull-down, false appends and ends a pull-up. Because it is a
     * single field, the most recently started request decides how any response is handled.
     */
    private boolean isFirstLoad=true;
    /**
     * True while the default tab is selected, and the pull gestures then use firstLoadDefault and
     * loadMoreDefault instead of firstLoad and loadMore. Whenever it is true, sort is 1, since
     * both the initial value and the default tab's handler set it so.
     */
    private boolean isDefaultOrder=true;

    @Override
    protected View setMyActionBarView() {
        // Supplies no action-bar view.
        return null;
    }

    @Override
    protected View setMyContentView() {
        // Inflated with a null root, so no parent layout params are applied to the returned view.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.personal_assignment_of_debts_fragment,null);
        return view;
    }

    @Override
    protected PersonalAssignmentOfDebtsPresenter createPresenter() {
        return new PersonalAssignmentOfDebtsPresenter();
    }

    @Override
    protected void initView() {
        super.initView();

        // Created before it is attached below and before the first load, because getDataSuccess
        // writes into its list.
        adapter =new Adapter();

        // Views are looked up here before the click listeners and the first load below use them.
        orderByLimit=(RelativeLayout)findViewThroughId(R.id.order_by_limit_layout);
        orderByMoney=(RelativeLayout)findViewThroughId(R.id.order_by_money_layout);
        defaultLayout=(RelativeLayout) findViewThroughId(R.id.default_layout);
        //设置点击事件
        defaultLayout.setOnClickListener(defaultLayoutClick);
        defaultOrderText=(TextView)findViewThroughId(R.id.default_order_text);
        orderByLimitText=(TextView)findViewThroughId(R.id.order_by_limit);
        orderByMoneyText=(TextView)findViewThroughId(R.id.order_by_money);
        defaultLine=(ImageView)findViewThroughId(R.id.default_order_line);
        arrowOne=(ImageView)findViewThroughId(R.id.icon_center);
        arrowTwo=(ImageView)findViewThroughId(R.id.icon_center_two);
        pullToRefreshRecyclerView =(PullToRefreshRecyclerView) findViewThroughId(R.id.recycler_view);
        line2=(ImageView)findViewThroughId(R.id.line_2);
        line3=(ImageView)findViewThroughId(R.id.line_3);
        RecyclerView recyclerView= pullToRefreshRecyclerView.getRefreshableView();
        // Pull-down, pull-up and the layout manager are configured before the adapter is attached.
        initRecyclerView(pullToRefreshRecyclerView);
        recyclerView.setAdapter(adapter);


        pullToRefreshRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Pull-down reloads page 1 in whichever ordering is active.
                if(isDefaultOrder==true) {
                    firstLoadDefault();
                }
                else
                {
                    firstLoad();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Pull-up asks for the page after currentPage in the active ordering.
                if(isDefaultOrder==true)
                {
                    loadMoreDefault();
                }
                else
                {
                    loadMore();
                }
            }
        });
        orderByLimit.setOnClickListener(orderByLimitOnclick);
        orderByMoney.setOnClickListener(orderByMoneyOnclick);
        // The first request runs last, after the adapter and listeners are in place, and uses the
        // default ordering to match the initial isDefaultOrder and sort values.
        firstLoadDefault();


    }

    private void initRecyclerView(PullToRefreshRecyclerView pullToRefreshRecyclerView) {
        pullToRefreshRecyclerView.setPullRefreshEnabled(true);
        pullToRefreshRecyclerView.setPullLoadEnabled(true);
        // Opaque light grey, written as ARGB, behind the list.
        pullToRefreshRecyclerView.setBackgroundColor(0xfff2f2f2);
        RecyclerView recyclerView= pullToRefreshRecyclerView.getRefreshableView();

        recyclerView.setLayoutManager(new LinearLayoutManager(null));
    }

    //期限排序的点击事件
    private View.OnClickListener orderByLimitOnclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            isFirstLoad=true;
            // Highlights the term tab: its text turns blue, the others turn grey, and only its
            // underline line2 is shown.
            orderByMoneyText.setTextColor(getResources().getColor(R.color.light_text_color));
            defaultOrderText.setTextColor(getResources().getColor(R.color.light_text_color));
            orderByLimitText.setTextColor(getResources().getColor(R.color.primaryBlue));
            line2.setVisibility(View.VISIBLE);
            line3.setVisibility(View.GONE);
            defaultLine.setVisibility(View.GONE);
            // The flag value from before this click sets the direction. It is flipped only after
            // the request, so the next click reverses it.
            if(orderByLimitFlag==true) {
                sort=1;
                arrowOne.setBackground(getResources().getDrawable(R.drawable.ic_down));
            }
            else
            {
                sort=2;
                arrowOne.setBackground(getResources().getDrawable(R.drawable.ic_up));
            }
            // Reaching the last page under a previous ordering may have turned pull-up off, so a
            // new ordering turns it back on.
            pullToRefreshRecyclerView.setPullLoadEnabled(true);
            pullToRefreshRecyclerView.setScrollLoadEnabled(true);
            // firstLoad reads sort, so sort must already be set when this runs.
            firstLoad();
            orderByLimitFlag=orderByLimitFlag ? false : true;
            isDefaultOrder=false;

        }
    };
    //金额点击事件
    private View.OnClickListener orderByMoneyOnclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            isFirstLoad=true;
            orderByMoneyText.setTextColor(getResources().getColor(R.color.primaryBlue));
            defaultOrderText.setTextColor(getResources().getColor(R.color.light_text_color));
            orderByLimitText.setTextColor(getResources().getColor(R.color.light_text_color));
            line2.setVisibility(View.GONE);
            line3.setVisibility(View.VISIBLE);
            defaultLine.setVisibility(View.GONE);
            // Same toggle as the term tab, mapping to sort 3 with the down arrow or sort 4 with
            // the up arrow.
            if(orderByMoneyFlag==true)
            {
                sort=3;
                arrowTwo.setBackground(getResources().getDrawable(R.drawable.ic_down));
            }
            else
            {
                sort=4;
                arrowTwo.setBackground(getResources().getDrawable(R.drawable.ic_up));
            }
            pullToRefreshRecyclerView.setPullLoadEnabled(true);
            pullToRefreshRecyclerView.setScrollLoadEnabled(true);
            firstLoad();
            orderByMoneyFlag=orderByMoneyFlag?false:true;
            isDefaultOrder=false;
        }
    };

    private View.OnClickListener defaultLayoutClick=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            isFirstLoad=true;
            defaultOrderText.setTextColor(getResources().getColor(R.color.primaryBlue));
            orderByMoneyText.setTextColor(getResources().getColor(R.color.light_text_color));
            orderByLimitText.setTextColor(getResources().getColor(R.color.light_text_color));
            line2.setVisibility(View.GONE);
            line3.setVisibility(View.GONE);
            defaultLine.setVisibility(View.VISIBLE);
            // The two direction flags are not reset here, so returning to a tab later continues
            // its own toggle. loadMoreDefault sends this value, while firstLoadDefault sends no
            // sort at all.
            sort=1;
            pullToRefreshRecyclerView.setPullLoadEnabled(true);
            pullToRefreshRecyclerView.setScrollLoadEnabled(true);
            firstLoadDefault();
            isDefaultOrder=true;
        }
    };

    private Adapter adapter;

    /**
     * Requests page 1 with the current sort and shows the loading view; the list is replaced when
     * the answer arrives.
     */
    private void firstLoad() {
        isFirstLoad=true;
        showLoadingView();
        HashMap<String,String> params=new HashMap<>();
        params.put("currentPage", String.valueOf(1));
        params.put("pageSize",String.valueOf(PAGE_ITEM_COUNT));
        params.put("sort",String.valueOf(sort));
        mPresenter.getData(params);
    }

    /**
     * Same first-page request as firstLoad, but it carries only currentPage and pageSize, with no
     * sort parameter.
     */
    private void firstLoadDefault() {
        isFirstLoad=true;
        showLoadingView();
        HashMap<String,String> params=new HashMap<>();
        params.put("currentPage", String.valueOf(1));
        params.put("pageSize",String.valueOf(PAGE_ITEM_COUNT));

        mPresenter.getData(params);
    }

    /**
     * Asks for the page after the last one merged; for example, currentPage 2 sends currentPage=3.
     * No loading view is shown, and currentPage only advances once a successful response arrives.
     */
    private void loadMore() {
        isFirstLoad=false;
        HashMap<String,String> params=new HashMap<>();
        params.put("currentPage", String.valueOf(currentPage+1));
        params.put("pageSize",String.valueOf(PAGE_ITEM_COUNT));
        params.put("sort",String.valueOf(sort));
        mPresenter.getData(params);
    }

    /**
     * Next-page request for the default ordering. Unlike firstLoadDefault, it includes sort, which
     * is 1 whenever isDefaultOrder is true.
     */
    private void loadMoreDefault() {
        isFirstLoad=false;
        HashMap<String,String> params=new HashMap<>();
        params.put("currentPage", String.valueOf(currentPage+1));
        params.put("pageSize",String.valueOf(PAGE_ITEM_COUNT));
        params.put("sort",String.valueOf(sort));
        mPresenter.getData(params);
    }


    /**
     * Supplies row views for the record list. The records live in the base adapter's list, which
     * getDataSuccess edits directly before calling notifyDataSetChanged.
     */
    class Adapter extends BaseAdapter<PersonalAssignmentOfDebtsEntity.DataBean.RecordsBean> {
        @Override
        public BaseViewHolder<PersonalAssignmentOfDebtsEntity.DataBean.RecordsBean> onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated against the parent without attaching, so the RecyclerView adds the row
            // itself and the row keeps its layout params.
            return new ViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.personal_assognment_of_debts_item,parent,false));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void getDataSuccess(PersonalAssignmentOfDebtsEntity entity) {
        hideLoadingView();
        // A first-page response replaces the whole list and scrolls to the top. It re-enables
        // pull-up without checking totalPage.
        if(isFirstLoad)
        {

            currentPage=1;
            adapter.getList().clear();
            adapter.getList().addAll(entity.getData().getRecords());

            pullToRefreshRecyclerView.setPullLoadEnabled(true);
            pullToRefreshRecyclerView.onPullDownRefreshComplete();
            pullToRefreshRecyclerView.getRefreshableView().scrollToPosition(0);
        }
        else {
            // A later page takes its number from the server and is appended. Pull-up is turned off
            // once currentPage reaches totalPage; for example, with totalPage 3, loading page 3
            // disables it and loading page 2 leaves it on.
            currentPage= entity.getData().getCurrentPage();
            adapter.getList().addAll(entity.getData().getRecords());
            if(currentPage >= entity.getData().getTotalPage())
            {

                pullToRefreshRecyclerView.setPullLoadEnabled(false);
            }
            else
            {
                pullToRefreshRecyclerView.setPullLoadEnabled(true);
            }
            pullToRefreshRecyclerView.onPullUpRefreshComplete();

        }
        // One full refresh covers both the replaced and the appended case.
        adapter.notifyDataSetChanged();

    }

    @Override
    public void getDataFail() {
        // Only ends the pending pull gesture. The list and currentPage stay as they were, so a
        // retry asks for the same page.
        hideLoadingView();
        if(isFirstLoad==true)
        {
            pullToRefreshRecyclerView.onPullDownRefreshComplete();
        }
        else
        {
            pullToRefreshRecyclerView.onPullUpRefreshComplete();
        }
    }

    /**
     * Holds the views of one record row. onBind rewrites them for each record and replaces both
     * click listeners, so a recycled row acts on the record it currently shows.
     */
    class ViewHolder extends BaseViewHolder<PersonalAssignmentOfDebtsEntity.DataBean.RecordsBean>{
        private  TextView title;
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


        public ViewHolder(View itemView) {
            super(itemView);
            title=(TextView)itemView.findViewById(R.id.title);
            icon=(ImageView)itemView.findViewById(R.id.title_icon);
            money=(TextView)itemView.findViewById(R.id.number);
            rate=(TextView)itemView.findViewById(R.id.rate);
            bidRate=(TextView)itemView.findViewById(R.id.bid_rate);
            button=(Button)itemView.findViewById(R.id.btn);
            interest=(TextView)itemView.findViewById(R.id.interest);
            discount=(TextView)itemView.findViewById(R.id.discount);
            month=(TextView)itemView.findViewById(R.id.limit_date);
            dateTitle=(TextView) itemView.findViewById(R.id.date_title);
            progressBar=(ProgressBar)itemView.findViewById(R.id.progressBar);
            label1=(TextView)itemView.findViewById(R.id.text1);
            label2=(TextView)itemView.findViewById(R.id.text2);

        }
        @Override
        public void onBind(final PersonalAssignmentOfDebtsEntity.DataBean.RecordsBean recordsBean, int position) {
            super.onBind(recordsBean, position);
            title.setText(recordsBean.getProductNm());
            // tenderKind 1 and 2 get their own icons, and any other value falls back to ic_xin.
            if (1==recordsBean.getTenderKind()){
                icon.setImageResource(R.drawable.ic_bao_green);
            }else if (2==recordsBean.getTenderKind()){
                icon.setImageResource(R.drawable.diya);
            }else{
                icon.setImageResource(R.drawable.ic_xin);
            }
            money.setText(MoneyFormat.formatToShort(recordsBean.getSurplusAmount()));
            // The main rate leaves out the award part, which is shown separately in bidRate. For
            // example, rate 0.10 and awardRate 0.02 show 8.00 here and +2.00% there. A zero or
            // negative award sets bidRate to empty text.
            rate.setText(String.format("%.2f", (recordsBean.getRate()-recordsBean.getAwardRate())*100));
            if (recordsBean.getAwardRate()>0.0){
                bidRate.setText("+"+String.format("%.2f", recordsBean.getAwardRate()*100)+"%");
            }else{
                bidRate.setText("");
            }
            interest.setText(MoneyFormat.formatAddZero(recordsBean.getUnReceiveInterest()));
            discount.setText(MoneyFormat.formatAddZero(recordsBean.getDiscountAmount()));
            month.setText(String.valueOf(recordsBean.getResidueTime()));
            // Unit after residueTime: 1 is days, 2 is months and 4 is years. Other periodType
            // values leave the unit text as it was.
            if(recordsBean.getPeriodType()==1){
                dateTitle.setText("天");
            }else if(recordsBean.getPeriodType()==2){
                dateTitle.setText("月");
            }else if(recordsBean.getPeriodType()==4){
                dateTitle.setText("年");
            }
            // Tapping the row opens the transfer detail screen for this record's transferId.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TransferProductDetailActivity.startActivityWithId(itemView.getContext(),recordsBean.getTransferId(),true);

                }
            });
            // Only statuses 0 and 2 restyle the row; other values leave the progress bar, labels
            // and button as they were.
            switch (recordsBean.getTransferStatus()){
                case 0:
                    progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_blue));
                    // Sold share as a percentage of the transfer quantity; for example, quantity
                    // 200 with 150 still in stock gives 50*100/200 = 25. Values under 1, including
                    // negative ones when stock exceeds quantity, are shown as 0.
                    double progressBarNumber=((recordsBean.getTransferQuantity() - recordsBean.getNowStock()) * 100) / recordsBean.getTransferQuantity();
                    if(progressBarNumber<1)
                    {
                        progressBarNumber=0;
                    }
                    progressBar.setProgress((int) (progressBarNumber));
                    // Open for subscription: the amount and its labels are shown and the button is
                    // enabled.
                    label1.setVisibility(View.VISIBLE);
                    money.setVisibility(View.VISIBLE);
                    label2.setVisibility(View.VISIBLE);
                    button.setText("立即认购");
                    button.setTextColor(getResources().getColor(R.color.white));
                    button.setBackgroundResource(R.drawable.default_btn_background);
                    button.setEnabled(true);
                    break;
                case 2:
                    progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_green));
                    progressBar.setProgress(100);
                    // Transferred: the bar is full and green, and the amount row is hidden with
                    // INVISIBLE so the layout keeps its space. The button is disabled, so the
                    // listener set below does not fire.
                    label1.setVisibility(View.INVISIBLE);
                    money.setVisibility(View.INVISIBLE);
                    label2.setVisibility(View.INVISIBLE);
                    button.setText("已转让");
                    button.setTextColor(getResources().getColor(R.color.white));
                    button.setBackgroundResource(R.drawable.default_btn_background_green);
                    button.setEnabled(false);
                    break;
            }

            // Checks run in a fixed order, and each failed check shows one dialog and returns, so
            // only the first unmet requirement is reported. The order is: logged in, a personal
            // rather than company account, real-name verified, card bound, and, for a novice-only
            // record, a new user.
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //1.判断是否登录
                    if (App.getUserState().getLoginStrategy() instanceof UnLoggedIn) {
                        RegisterDialog.Builder builder=new RegisterDialog.Builder(getActivity());
                        RegisterDialog registerDialog=builder.create(getActivity());
                        registerDialog.show();
                        return;
                    } else if (App.getUserState().getLoginStrategy() instanceof CompanyLoginedIn) {
                        // Company accounts are offered a route to personal registration, and the
                        // other button does nothing.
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
                        return;
                    }
                    //判断是否实名认证
                    else if (!App.getUserState().isIdVerify()) {
                        // Unverified users are offered VerifyPersonalNewActivity.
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
                        return;
                    } else if (!App.getUserState().isBind()) {
                        // An unbound card sends the user to the same verification activity as the
                        // real-name step.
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
                        return;
                    } else if(App.getUserState().isNew()==false&&recordsBean.getIsNovice()==1){
                        DialogUtils.showWarmingDialog(getActivity(), "亲，本标仅面向新手小鲜肉哦", "我知道了", null, new DialogUtils.WarningDialogListener() {
                            @Override
                            public void onNegativeBtnClick() {
                            }

                            @Override
                            public void onPositiveBtnClick() {
                            }
                        });
                        return;
                    } else {
                        // With every check passed, HttpHelper.isSetPassword decides what happens
                        // next. The investment screen, given this record's product name and
                        // transferId, opens from its notSet callback.
                        HttpHelper.isSetPassword(getActivity(), new HttpHelper.OnIsSetPasswordListener() {
                            @Override
                            public void notSet() {
                                PersonalAssignmentOfDebtsInvestActivity.startActivityWithId(itemView.getContext(), recordsBean.getProductNm(),recordsBean.getTransferId());
                            }
                        });
                    }
                }
            });
        }
    }

}
