/*
 * Feeds a RecyclerView home list of HomeRecommendBean items. getItemViewType turns each bean's
 * dividerStatus and status into a view type, onCreateViewHolder builds the matching inner holder,
 * and each holder's onBind fills its views from the bean and sets fresh click listeners. Section
 * headers open listing screens, picked by whether a company account is logged in. Product rows
 * open detail screens, or run a chain of checks (login, account kind, identity verification, bank
 * card, sometimes novice) before an invest screen. The preheat row reads the adapter's server-time
 * estimate, which setServiceCurrentTime keeps anchored to SystemClock.elapsedRealtime.
 * setHeaderView must supply the header view before a dividerStatus-0 row is created.
 */
package com.lanterio.zgclcapp.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanterio.zgclcapp.LoginState.CompanyLoginedIn;
import com.lanterio.zgclcapp.LoginState.PersonalLoggedIn;
import com.lanterio.zgclcapp.LoginState.UnLoggedIn;
import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.activity.MFActivity.CompanyInvestActivity;
import com.lanterio.zgclcapp.activity.MFActivity.CompanyProductNotifyActivity;
import com.lanterio.zgclcapp.activity.MFActivity.InvestForRegularMoneyActivity;
import com.lanterio.zgclcapp.activity.MFActivity.PersonProductNotifyActivity;
import com.lanterio.zgclcapp.activity.MFActivity.PersonalAssignmentOfDebtsInvestActivity;
import com.lanterio.zgclcapp.activity.MainActivity2;
import com.lanterio.zgclcapp.activity.PersonAuctionInvestActivity;
import com.lanterio.zgclcapp.activity.RegisterCompany;
import com.lanterio.zgclcapp.activity.RegisterPersonal;
import com.lanterio.zgclcapp.activity.information.InformationDetailActivity;
import com.lanterio.zgclcapp.activity.information.RegularMoneyInformationActivity;
import com.lanterio.zgclcapp.activity.information.TransferProductDetailActivity;
import com.lanterio.zgclcapp.base.App;
import com.lanterio.zgclcapp.bean.HomeRecommendBean;
import com.lanterio.zgclcapp.utils.DialogUtils;
import com.lanterio.zgclcapp.utils.HttpHelper;
import com.lanterio.zgclcapp.utils.LoginUtils;
import com.lanterio.zgclcapp.utils.MoneyFormat;
import com.lanterio.zgclcapp.utils.StringUtil;
import com.lanterio.zgclcapp.utils.UiUtils;
import com.lanterio.zgclcapp.views.PasswordInputDialog;
import com.lanterio.zgclcapp.views.RegisterDialog;
import com.lanterio.zgclcapp.views.TimerTextView;
import com.lanterio.zgclcapp.views.recycler.BaseAdapter;
import com.lanterio.zgclcapp.views.recycler.BaseViewHolder;

/**
 * 首页推荐适配器
 * <p>
 * 各种状态的视图holder隶属于内部类
 **/

public class HomeRecommendAdapter extends BaseAdapter<HomeRecommendBean> {

    // 预热投标
    private static final int AUCTION_PREHEART = 10;
    //正在投标
    private static final int AUCTION_INVITED = 11;
    //满标
    private static final int AUCTION_FULL = 12;
    // 回款中
    private static final int AUCTION_REPAYMENT = 13;
    // 回款成功
    private static final int AUCTION_REPAY_SUCCESS = 14;

    /**
     * View type for transfer rows. getItemViewType returns it for dividerStatus 1 with status 0 or
     * 2, and for every dividerStatus 5 bean whatever its status.
     */
    private static final int ASSIGNMENT_OF_DEBTS = 20;

    /***************************************************************************************/
    // 投标分组头部
    private static final int TOP_HEADER = 291;
    /**
     * These header numbers only need to differ from each other and from the row types above.
     * getItemViewType returns them and onCreateViewHolder switches on them, so a changed value
     * must stay unique and be used the same way in both places.
     */
    private static final int DING_PRODUCT_HEADER = 564;
    private static final int SHORT_PRODUCT_HEADER  = 837;
    private static final int HOT_PRODUCTS = 1929;

    // 债权转让头部
    private static final int ASSIGNMENT_OF_DEBTS_HEADER = 1110;

    //bottom index
    private static final int BOTTOM_HEADER = 1383;

    /**
     * Used to inflate every row layout, to read colours and drawables, and as the starting point
     * for every activity and dialog opened from a click. HotHeaderHolder only reacts when this is
     * a MainActivity2.
     */
    private Context context;

    /**
     * Server time in milliseconds at the moment serviceTimeFetchedAt was taken. The constructor
     * seeds it with the device clock, so until setServiceCurrentTime is called, countdowns are
     * measured against local time.
     */
    private long serviceCurrentTime;
    /**
     * Uptime reading that pairs with serviceCurrentTime. elapsedRealtime keeps counting through
     * sleep and ignores changes to the wall clock, so the difference from now is true time elapsed
     * since the server time was recorded.
     */
    private long serviceTimeFetchedAt = SystemClock.elapsedRealtime();

    /**
     * The one view shown for the TOP_HEADER type. HeaderHolder wraps it directly rather than
     * inflating a layout, so it must be set before any bean with dividerStatus 0 is bound.
     */
    private View mHeaderView;

    private View mBottomView;


    /**
     * Keeps the context and takes the device clock as the first time estimate.
     * serviceTimeFetchedAt was already set by its field initializer just before this runs, so the
     * pair starts consistent.
     */
    public HomeRecommendAdapter(Context context) {
        this.context = context;
        serviceCurrentTime =System.currentTimeMillis();
    }

    /**
     * Stores the header view and reports an insertion at position 0 so the RecyclerView refreshes
     * that slot. Which position actually shows the header is decided by the data list, through a
     * bean whose dividerStatus is 0.
     */
    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        notifyItemInserted(0);
    }

    public void setBottomView(View bottomView) {
        mBottomView = bottomView;
    }


    /**
     * Re-anchors the time estimate. Both fields must be updated together; the preheat row computes
     * now as serviceCurrentTime plus the uptime elapsed since serviceTimeFetchedAt, so updating
     * one without the other skews every countdown.
     */
    public void setServiceCurrentTime(long serviceCurrentTime) {
        this.serviceCurrentTime = serviceCurrentTime;
        serviceTimeFetchedAt = SystemClock.elapsedRealtime();
    }


    /**
     * Maps a view type from getItemViewType to a holder. Rows inflate with attachToRoot false, so
     * the RecyclerView can attach them itself while the parent still supplies
     * RecyclerView.LayoutParams.
     */
    @Override
    public BaseViewHolder<HomeRecommendBean> onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;

        switch (viewType) {
            case AUCTION_INVITED:
                holder = new ViewHolderInvited(LayoutInflater.from(context).inflate(R.layout.view_holder_invited, parent, false));
                break;

            case AUCTION_PREHEART:
                holder = new ViewHolderPreheat(LayoutInflater.from(context).inflate(R.layout.view_holder_preheat, parent, false));
                break;

            // The default shares this case, so any type not listed gets the full-bid holder. That
            // includes whatever super.getItemViewType returns, unless it happens to equal one of
            // the constants.
            case AUCTION_FULL:
            default:
                holder = new ViewHoldernvitedFull(LayoutInflater.from(context).inflate(R.layout.view_holder_invited_full, parent, false));
                break;

            case AUCTION_REPAYMENT:
                holder = new ViewHolderRepayment(LayoutInflater.from(context).inflate(R.layout.view_holder_repayment, parent, false));
                break;

            // Repay-success rows reuse the repayment layout; the two holders differ only in what
            // onBind does with the button and progress bar.
            case AUCTION_REPAY_SUCCESS:
                holder = new ViewHolderRepaymentSuccess(LayoutInflater.from(context).inflate(R.layout.view_holder_repayment, parent, false));
                break;

            case ASSIGNMENT_OF_DEBTS:
                holder = new AssignmentOfDebtsViewHolder(LayoutInflater.from(context).inflate(R.layout.personal_assognment_of_debts_item, parent, false));
                break;

            // No inflation here: the externally supplied header view is wrapped as it is.
            // RecyclerView.ViewHolder rejects a null itemView, so mHeaderView must already be set
            // when this type is first needed.
            case TOP_HEADER:
                holder = new HeaderHolder(mHeaderView);
                break;

            case DING_PRODUCT_HEADER:
                holder = new DingHeaderHolder(LayoutInflater.from(context).inflate(R.layout.ding_product_header, parent, false));
             break;

            case SHORT_PRODUCT_HEADER:
                holder = new ShortHeaderHolder(LayoutInflater.from(context).inflate(R.layout.short_product_header, parent, false));
                break;

            case HOT_PRODUCTS:
                holder = new HotHeaderHolder(LayoutInflater.from(context).inflate(R.layout.hot_product_header, parent, false));
                break;

            case ASSIGNMENT_OF_DEBTS_HEADER:
                holder = new TransforDebtHeaderHolder(LayoutInflater.from(context).inflate(R.layout.assigment_of_debts_header, parent, false));
                break;
        }
        // The switch always assigns a holder because of the shared default case, so null is never
        // returned.
        return holder;
    }

    /**
     * Picks a row type from dividerStatus first, then status for product rows. Example:
     * dividerStatus 1 and status 30 give AUCTION_INVITED; dividerStatus 3 and status 0 fall to
     * super.getItemViewType, which onCreateViewHolder then treats as a full-bid row.
     */
    @Override
    public int getItemViewType(int position) {
        // getList() must hold an item at this position; the adapter's item count is expected to
        // come from the same list.
        int dividerStatus = getList().get(position).getDividerStatus();
        switch (dividerStatus) {
            case 0: //首页header
                return TOP_HEADER;
            case 1:  //定期
                // Status codes 60 and 80 both map to AUCTION_FULL. Only this dividerStatus-1
                // branch sends status 0 and 2 to the transfer holder.
                int status = getList().get(position).getStatus();

                switch (status) {
                    case 32:
                        return AUCTION_PREHEART;
                    case 30:
                        return AUCTION_INVITED;
                    case 60:
                        return AUCTION_FULL;
                    case 80:
                        return AUCTION_FULL;
                    case 90:
                        return AUCTION_REPAYMENT;
                    case 100:
                        return AUCTION_REPAY_SUCCESS;
                    // Status 0 and 2 send the bean to AssignmentOfDebtsViewHolder, whose own
                    // status switch shows status 0 as open for subscription and status 2 as
                    // transferred.
                    case 0:  // 债权转让详情页显示的风格
                        return ASSIGNMENT_OF_DEBTS;
                    case 2: // 已转让，显示为已转让状态
                        return ASSIGNMENT_OF_DEBTS;
                    default:
                        return super.getItemViewType(position);
                }

            // Same status mapping as dividerStatus 1, minus the transfer codes 0 and 2, which fall
            // to the default here. ViewHolderInvited checks dividerStatus 3 to label the number as
            // the loan amount instead of the remainder.
            case 3: //预售
                int status2 = getList().get(position).getStatus();
                switch (status2) {
                    case 32:
                        return AUCTION_PREHEART;
                    case 30:
                        return AUCTION_INVITED;
                    case 60:
                        return AUCTION_FULL;
                    case 80:
                        return AUCTION_FULL;
                    case 90:
                        return AUCTION_REPAYMENT;
                    case 100:
                        return AUCTION_REPAY_SUCCESS;
                    default:
                        return super.getItemViewType(position);
                }

                // Despite the indentation, cases 2, 4, 5 and 6 belong to the outer switch on
                // dividerStatus. They are reached because the inner switches for 1 and 3 always
                // return and never fall through.
                case 2:
                    return DING_PRODUCT_HEADER;

                case 4:
                    return SHORT_PRODUCT_HEADER;

                // dividerStatus 5 always gives a transfer row, whatever the status value, so
                // AssignmentOfDebtsViewHolder can get status values other than 0 and 2.
                case 5:
                    return ASSIGNMENT_OF_DEBTS;

                case 6:
                    return ASSIGNMENT_OF_DEBTS_HEADER;

            case 8:
                return HOT_PRODUCTS;
        }
        // Reached for dividerStatus values with no case here. onCreateViewHolder then builds a
        // full-bid holder unless the returned value collides with one of the constants.
        return super.getItemViewType(position);
    }


    private class BottomHolder extends BaseViewHolder<HomeRecommendBean> {

        BottomHolder(View itemView) {
            super(itemView);
        }

    }

    /**
     * Header above the transfer section. Tapping it opens the transfer listing for company
     * accounts, or the personal transfer preview otherwise.
     */
    private class TransforDebtHeaderHolder extends BaseViewHolder<HomeRecommendBean> {

        private TextView textView;


        TransforDebtHeaderHolder(View itemView) {
            super(itemView);
            // The divider is hidden once at creation, because nothing in onBind touches it.
            itemView.findViewById(R.id.divider).setVisibility(View.GONE);
            // The cast holds because the row was inflated with the RecyclerView as parent, which
            // gives RecyclerView.LayoutParams. The params are changed in place, so the 40dp bottom
            // margin stays with this view whenever it is recycled.
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            lp.setMargins(0, 0, 0, UiUtils.dip2px(context,40)); // 设置Item之间的距离
            textView =(TextView)itemView.findViewById(R.id.content);
            // Login kind comes from LoginUtils.getLoginState here. Only CompanyLoginedIn selects
            // the company screen; logged-out users go to the personal screen like personal
            // accounts.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(LoginUtils.getLoginState() instanceof CompanyLoginedIn){
                        CompanyProductNotifyActivity.startForAssignment(context);
                    }else{
                        PersonProductNotifyActivity.startActivityForAssignOfDebtsPreview(context);
                    }
                }
            });
        }

        @Override
        public void onBind(HomeRecommendBean homeRecommendBean, int position) {
            super.onBind(homeRecommendBean, position);
            // Fixed tagline ("shorter term, higher rate"), set on every bind so the bean's content
            // is never shown.
            textView.setText("期限更短 利率更高");
        }
    }

    /**
     * Header for hot products. A tap calls showSecond on the hosting MainActivity2; when the
     * adapter was built with any other context, the tap does nothing.
     */
    private class HotHeaderHolder extends BaseViewHolder<HomeRecommendBean>{

        HotHeaderHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(context instanceof MainActivity2){
                        ((MainActivity2)context).showSecond();
                    }
                }
            });
        }

        @Override
        public void onBind(HomeRecommendBean homeRecommendBean, int position) {
            super.onBind(homeRecommendBean, position);
        }
    }

    /**
     * Short-term product header. It hides its divider at creation and routes by login kind the
     * same way as the transfer header.
     */
    private class ShortHeaderHolder extends BaseViewHolder<HomeRecommendBean>{

        ShortHeaderHolder(View itemView) {
            super(itemView);
            itemView.findViewById(R.id.divider).setVisibility(View.GONE);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(LoginUtils.getLoginState() instanceof CompanyLoginedIn){
                        CompanyProductNotifyActivity.startForShort(context);
                    }else{
                        PersonProductNotifyActivity.startActivityForPersonShortMF(context);
                    }
                }
            });
        }

        @Override
        public void onBind(HomeRecommendBean homeRecommendBean, int position) {
            super.onBind(homeRecommendBean, position);
        }
    }

    /**
     * Header for the fixed-term section. It keeps its divider and routes to the fixed-term listing
     * for company or personal users.
     */
    private class DingHeaderHolder extends  BaseViewHolder<HomeRecommendBean>{

        DingHeaderHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(LoginUtils.getLoginState() instanceof CompanyLoginedIn){
                        CompanyProductNotifyActivity.startForDing(context);
                    }else{
                        PersonProductNotifyActivity.startActivityForPersonDingMF(context);
                    }
                }
            });
        }

        @Override
        public void onBind(HomeRecommendBean homeRecommendBean, int position) {
            super.onBind(homeRecommendBean, position);
        }
    }

    /**
     * Wraps mHeaderView as is, and the base onBind is all that runs for it, so its content is
     * managed entirely by whoever supplied the view.
     */
    private class HeaderHolder extends BaseViewHolder<HomeRecommendBean> {
        HeaderHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Row for fully repaid bids. It shows the same product figures as the other bid rows with a
     * greyed, disabled button and a full grey progress bar, and only an item click to open the
     * detail page.
     */
    private class ViewHolderRepaymentSuccess extends BaseViewHolder<HomeRecommendBean> {

        private TextView noob;
        private TextView special_icon;
        private ImageView icon;
        private TextView title;
        private TextView number;
        private TextView rate;
        private TextView bidRate;
        private TextView limitMonth;
        private TextView dateTitle;
        private Button btn;
        private ProgressBar progressBar;
        private View vDivider;



        ViewHolderRepaymentSuccess(View itemView) {
            super(itemView);
            noob = (TextView) itemView.findViewById(R.id.noob_icon);
            special_icon = (TextView) itemView.findViewById(R.id.special_icon);
            icon = (ImageView) itemView.findViewById(R.id.title_icon);
            title = (TextView) itemView.findViewById(R.id.title);
            number = (TextView) itemView.findViewById(R.id.number);
            rate = (TextView) itemView.findViewById(R.id.rate);
            bidRate =(TextView)itemView.findViewById(R.id.bid_rate);
            limitMonth = (TextView) itemView.findViewById(R.id.limit_date);
            btn = (Button) itemView.findViewById(R.id.btn);
            dateTitle =(TextView)itemView.findViewById(R.id.date_title);
            progressBar =(ProgressBar)itemView.findViewById(R.id.progressBar);
            vDivider = itemView.findViewById(R.id.divider);
        }

        @Override
        public void onBind(final HomeRecommendBean recordsBean, int position) {
            super.onBind(recordsBean, position);

            // Every bid holder hides its own divider on each bind, because spacing between home
            // rows is not drawn by the row layout here.
            vDivider.setVisibility(View.GONE);
            //产品标题
            if (recordsBean.isPersonProduct()){
                // Personal products show the bare name. Company products get a "企业·" prefix, the
                // same convention every row holder uses.
                title.setText(recordsBean.getProductNm());
            }else {
                title.setText("企业·" + recordsBean.getProductNm());
            }
            // The total amount is shown with MoneyFormat.formatAddZero. The repayment, full and
            // preheat rows use formatToShort instead, so their formatting can differ.
            number.setText(MoneyFormat.formatAddZero(recordsBean.getAmount()));
            // Rate values are fractions. The main figure is the base rate without the award, and
            // the award is shown separately. Example: rate 0.12 and awardRate 0.02 give "10.00"
            // here and "+2.00%" below.
            rate.setText(String.format("%.2f", (recordsBean.getRate() -
                      recordsBean.getAwardRate()) * 100));
            // Zero or negative award rates clear the extra text, so a recycled row never keeps a
            // previous bean's bonus.
            if (recordsBean.getAwardRate()>0.0){
                bidRate.setText("+"+String.format("%.2f", (recordsBean.getAwardRate() * 100)) + "%");
            }else {
                bidRate.setText("");
            }
            // The bare period number; dateTitle below supplies its unit.
            limitMonth.setText(String.valueOf(recordsBean.getPeriod()));

            //置灰按钮
            btn.setText("已还完");
            // Colour, background, enabled flag and progress drawable are all set on every bind, so
            // a recycled view of this type always ends up greyed and full.
            btn.setTextColor(context.getResources().getColor(R.color.dark_text_color_1));
            btn.setBackgroundResource(R.drawable.default_btn_background_gray);
            btn.setEnabled(false);
            progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.progressbar_gray));
            progressBar.setProgress(100);

            //利差宝，抵押标
            if (1 == recordsBean.getTenderKind()) {
                // tenderKind 1 and 2 each have their own icon; every other value, including 0,
                // falls back to the ic_xin icon.
                icon.setImageResource(R.drawable.ic_bao_green);
            } else if (2 == recordsBean.getTenderKind()) {
                icon.setImageResource(R.drawable.diya);
            } else {
                icon.setImageResource(R.drawable.ic_xin);
            }

            //新手标
            if (1 == recordsBean.getIsNovice()) {
                noob.setVisibility(View.VISIBLE);
            } else {
                noob.setVisibility(View.GONE);
            }

            //app 专享
            if (1 == recordsBean.getIsForApp()) {
                special_icon.setVisibility(View.VISIBLE);
            } else {
                special_icon.setVisibility(View.GONE);
            }

            //标的期限单位
            if (recordsBean.getPeriodType() == 1) {
                dateTitle.setText("天");
            } else if (recordsBean.getPeriodType() == 2) {
                dateTitle.setText("月");
            } else if (recordsBean.getPeriodType() == 4) {
                dateTitle.setText("年");
            }


            //监听
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // financialType 4 products open RegularMoneyInformationActivity with only the
                    // product id. Everything else opens InformationDetailActivity, which also gets
                    // the personal or company flag.
                    if (recordsBean.getFinancialType() == 4) {

                        RegularMoneyInformationActivity.startActivityWithId(context, recordsBean.getProductId());
                    } else {

                        InformationDetailActivity.startActivityWithId(context, recordsBean.isPersonProduct(), recordsBean.getProductId());
                    }
                }
            });

        }
    }

    /**
     * Row for bids under repayment. Same figures as the other bid rows, with the button text fixed
     * to "还款中", a full progress bar and only an item click.
     */
    private class ViewHolderRepayment extends BaseViewHolder<HomeRecommendBean> {

        private TextView noob;
        private TextView special_icon;
        private ImageView icon;
        private TextView title;
        private TextView number;
        private TextView rate;
        private TextView bidRate;
        private TextView limitMonth;
        private TextView dateTitle;
        private Button btn;
        private ProgressBar progressBar;
        private View vDivider;


        ViewHolderRepayment(View itemView) {
            super(itemView);
            noob = (TextView) itemView.findViewById(R.id.noob_icon);
            special_icon = (TextView) itemView.findViewById(R.id.special_icon);
            icon = (ImageView) itemView.findViewById(R.id.title_icon);
            title = (TextView) itemView.findViewById(R.id.title);
            number = (TextView) itemView.findViewById(R.id.number);
            rate = (TextView) itemView.findViewById(R.id.rate);
            bidRate =(TextView)itemView.findViewById(R.id.bid_rate);
            limitMonth = (TextView) itemView.findViewById(R.id.limit_date);
            btn = (Button) itemView.findViewById(R.id.btn);
            dateTitle =(TextView)itemView.findViewById(R.id.date_title);
            progressBar =(ProgressBar)itemView.findViewById(R.id.progressBar);
            vDivider = itemView.findViewById(R.id.divider);
        }

        @Override
        public void onBind(final HomeRecommendBean recordsBean, int position) {
            super.onBind(recordsBean, position);

            vDivider.setVisibility(View.GONE);
            //产品标题
            if (recordsBean.isPersonProduct()){
                title.setText(recordsBean.getProductNm());
            }else {
                title.setText("企业·" + recordsBean.getProductNm());
            }
            // This button gets text but no click listener and no enabled change, so it keeps
            // whatever its layout gives it.
            number.setText(MoneyFormat.formatToShort(recordsBean.getAmount()));
            rate.setText(String.format("%.2f", (recordsBean.getRate() -
                    recordsBean.getAwardRate()) * 100));
            if (recordsBean.getAwardRate()>0.0){
                bidRate.setText("+"+String.format("%.2f", (recordsBean.getAwardRate() * 100)) + "%");
            }else {
                bidRate.setText("");
            }
            limitMonth.setText(String.valueOf(recordsBean.getPeriod()));

            btn.setText("还款中");

            //利差宝，抵押标
            if (1 == recordsBean.getTenderKind()) {
                icon.setImageResource(R.drawable.ic_bao_green);
            } else if (2 == recordsBean.getTenderKind()) {
                icon.setImageResource(R.drawable.diya);
            } else {
                icon.setImageResource(R.drawable.ic_xin);
            }

            // A bid in repayment is fully funded, so the bar is simply set to its maximum instead
            // of being computed from subscribed quantity.
            progressBar.setProgress(100);
            //新手标
            if (1 == recordsBean.getIsNovice()) {
                noob.setVisibility(View.VISIBLE);
            } else {
                noob.setVisibility(View.GONE);
            }

            //app 专享
            if (1 == recordsBean.getIsForApp()) {
                special_icon.setVisibility(View.VISIBLE);
            } else {
                special_icon.setVisibility(View.GONE);
            }

            //标的期限单位
            if (recordsBean.getPeriodType() == 1) {
                dateTitle.setText("天");
            } else if (recordsBean.getPeriodType() == 2) {
                dateTitle.setText("月");
            } else if (recordsBean.getPeriodType() == 4) {
                dateTitle.setText("年");
            }

            //监听
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (recordsBean.getFinancialType() == 4) {

                        RegularMoneyInformationActivity.startActivityWithId(context, recordsBean.getProductId());
                    } else {

                        InformationDetailActivity.startActivityWithId(context, recordsBean.isPersonProduct(), recordsBean.getProductId());
                    }
                }
            });

        }
    }

    /**
     * Row for full bids, used for status 60 and 80 and for any type onCreateViewHolder does not
     * recognise. The layout has no button here; the whole row opens the detail page.
     */
    private class ViewHoldernvitedFull extends BaseViewHolder<HomeRecommendBean> {

        private TextView noob;
        private TextView special_icon;
        private ImageView icon;
        private TextView title;
        private TextView number;
        private TextView rate;
        private TextView bidRate;
        private TextView limitMonth;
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
            bidRate =(TextView)itemView.findViewById(R.id.bid_rate);
            limitMonth = (TextView) itemView.findViewById(R.id.limit_date);
            dateTitle =(TextView)itemView.findViewById(R.id.date_title);
            progressBar =(ProgressBar)itemView.findViewById(R.id.progressBar);
            vDivider = itemView.findViewById(R.id.divider);
            jingIcon = (TextView) itemView.findViewById(R.id.jing_icon);
        }

        @Override
        public void onBind(final HomeRecommendBean recordsBean, int position) {
            super.onBind(recordsBean, position);

            vDivider.setVisibility(View.GONE);
            //产品标题
            if (recordsBean.isPersonProduct()){
                title.setText(recordsBean.getProductNm());
            }else {
                title.setText("企业·" + recordsBean.getProductNm());
            }
            // The amount shown is the bean's total amount, not a remainder, because nothing is
            // left to subscribe.
            number.setText(MoneyFormat.formatToShort(recordsBean.getAmount()));
            rate.setText(String.format("%.2f", (recordsBean.getRate() -
                    recordsBean.getAwardRate()) * 100));
            if (recordsBean.getAwardRate()>0.0){
                bidRate.setText("+"+String.format("%.2f", (recordsBean.getAwardRate() * 100)) + "%");
            }else {
                bidRate.setText("");
            }
            limitMonth.setText(String.valueOf(recordsBean.getPeriod()));


            //利差宝，抵押标
            if (1 == recordsBean.getTenderKind()) {
                icon.setImageResource(R.drawable.ic_bao_green);
            } else if (2 == recordsBean.getTenderKind()) {
                icon.setImageResource(R.drawable.diya);
            } else {
                icon.setImageResource(R.drawable.ic_xin);
            }

            //新手标
            if (1 == recordsBean.getIsNovice()) {
                noob.setVisibility(View.VISIBLE);
            } else {
                noob.setVisibility(View.GONE);
            }

            //app 专享
            if (1 == recordsBean.getIsForApp()) {
                special_icon.setVisibility(View.VISIBLE);
            } else {
                special_icon.setVisibility(View.GONE);
            }

            // The jing_icon badge is tied to financialType 4, the same value that sends clicks to
            // RegularMoneyInformationActivity.
            if (recordsBean.getFinancialType()==4){
                jingIcon.setVisibility(View.VISIBLE);
            }else {
                jingIcon.setVisibility(View.GONE);
            }

            //标的期限单位
            if (recordsBean.getPeriodType() == 1) {
                dateTitle.setText("天");
            } else if (recordsBean.getPeriodType() == 2) {
                dateTitle.setText("月");
            } else if (recordsBean.getPeriodType() == 4) {
                dateTitle.setText("年");
            }

            // Fixed at the maximum; no subscription ratio is computed for full bids.
            progressBar.setProgress(100);

            //监听
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is replaced on each bind and captures the final recordsBean, so
                    // a recycled row always opens the product it currently shows.
                    if (recordsBean.getFinancialType() == 4) {

                        RegularMoneyInformationActivity.startActivityWithId(context, recordsBean.getProductId());
                    } else {

                        InformationDetailActivity.startActivityWithId(context, recordsBean.isPersonProduct(), recordsBean.getProductId());
                    }
                }
            });

        }
    }

    /**
     * Row for bids still open to investment. It works out how much is already subscribed for the
     * progress bar and remaining amount, and its button runs the full eligibility chain before
     * routing to the right invest screen.
     */
    private class ViewHolderInvited extends BaseViewHolder<HomeRecommendBean> {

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
        private TextView label;// 剩余／借款金额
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
            bidRate =(TextView)itemView.findViewById(R.id.bid_rate);
            limitMonth = (TextView) itemView.findViewById(R.id.limit_date);
            btn = (Button) itemView.findViewById(R.id.btn);
            progressBar =(ProgressBar)itemView.findViewById(R.id.progressBar);
            dateTitle =(TextView)itemView.findViewById(R.id.date_title);
            label =(TextView) itemView.findViewById(R.id.label_one);
            vDivider = itemView.findViewById(R.id.divider);
            jingIcon = (TextView) itemView.findViewById(R.id.jing_icon);
        }

        @Override
        public void onBind(final HomeRecommendBean recordsBean, int position) {
            super.onBind(recordsBean, position);


            // Subscribed money is quantity times unit price. Example: 300 units at 100 give 30000.
            double castNumber = recordsBean.getCastQuantity() * recordsBean.getUnitPrice();
            // Percentage of the total already subscribed. With 30000 subscribed out of amount
            // 100000 this is 30. An amount of 0 gives Infinity or NaN in double arithmetic, and
            // the int cast below turns these into Integer.MAX_VALUE or 0.
            double progressBarNumber = (castNumber / recordsBean.getAmount()) * 100;

            vDivider.setVisibility(View.GONE);
            // This holder only gets beans with dividerStatus 1 or 3, because getItemViewType
            // returns AUCTION_INVITED only from those two branches, so the label is always set.
            if (recordsBean.getDividerStatus() == 3){
                label.setText("借款金额");
            }else if (recordsBean.getDividerStatus() == 1){
                label.setText("剩余");
            }
            //产品标题
            if (recordsBean.isPersonProduct()){
                title.setText(recordsBean.getProductNm());
            }else {
                title.setText("企业·" + recordsBean.getProductNm());
            }
            // Presale rows (dividerStatus 3) show the full amount to be borrowed. Other rows show
            // what is left. Example: amount 100000 with 30000 subscribed shows 70000.
            if (recordsBean.getDividerStatus() ==3){
                number.setText(MoneyFormat.formatAddZero(recordsBean.getAmount()));
            }else {
                number.setText(MoneyFormat.formatAddZero(recordsBean.getAmount() - castNumber));
            }
            if (recordsBean.getFinancialType()==4){
                jingIcon.setVisibility(View.VISIBLE);
            }else {
                jingIcon.setVisibility(View.GONE);
            }

            // Same rate split as the other rows: the base rate and the award rate are shown apart,
            // each times 100 with two decimals.
            rate.setText(String.format("%.2f", (recordsBean.getRate() -
                    recordsBean.getAwardRate()) * 100));
            if (recordsBean.getAwardRate()>0.0){
                bidRate.setText("+"+String.format("%.2f", (recordsBean.getAwardRate() * 100)) + "%");
            }else {
                bidRate.setText("");
            }
            limitMonth.setText(String.valueOf(recordsBean.getPeriod()));

            //利差宝，抵押标
            if (1 == recordsBean.getTenderKind()) {
                icon.setImageResource(R.drawable.ic_bao_green);
            } else if (2 == recordsBean.getTenderKind()) {
                icon.setImageResource(R.drawable.diya);
            } else {
                icon.setImageResource(R.drawable.ic_xin);
            }

            //新手标
            if (1 == recordsBean.getIsNovice()) {
                noob.setVisibility(View.VISIBLE);
            } else {
                noob.setVisibility(View.GONE);
            }

            //app 专享
            if (1 == recordsBean.getIsForApp()) {
                special_icon.setVisibility(View.VISIBLE);
            } else {
                special_icon.setVisibility(View.GONE);
            }

            // The cast drops the fraction, so 29.9 shows as 29. ProgressBar clamps values outside
            // 0 to its max, which keeps overflowing results on the bar's ends.
            progressBar.setProgress((int) progressBarNumber);

            //标的期限单位
            if (recordsBean.getPeriodType() == 1) {
                dateTitle.setText("天");
            } else if (recordsBean.getPeriodType() == 2) {
                dateTitle.setText("月");
            } else if (recordsBean.getPeriodType() == 4) {
                dateTitle.setText("年");
            }

            //加入按钮监听
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //判断是否登录
                    if (App.getUserState().getLoginStrategy() instanceof UnLoggedIn) {
                        // Checks run in a fixed order and stop at the first that fails: logged
                        // out, personal-only, company-only, identity, bank card. A logged-out user
                        // only ever sees the register dialog.
                        RegisterDialog.Builder builder = new RegisterDialog.Builder(context);
                        final RegisterDialog dialog = builder.create(context);
                        dialog.show();
                        //判断是否个人专享/企业专享
                    } else if (recordsBean.isPersonProduct() && App.getUserState().getLoginStrategy() instanceof CompanyLoginedIn && (recordsBean.getFinancialType() == 2 || recordsBean.getFinancialType() == 3 || recordsBean.getFinancialType() == 5)) {
                        // Personal-only warning fires only when a company account taps a personal
                        // product whose financialType is 2, 3 or 5. Other financial types let a
                        // company account continue to the later checks.
                        DialogUtils.showWarmingDialog(context, "亲，本标仅面向个人用户", "我知道了", "注册个人用户", new DialogUtils.WarningDialogListener() {
                            @Override
                            public void onPositiveBtnClick() {
                                Intent intent = new Intent();
                                intent.setClass(context, RegisterPersonal.class);
                                context.startActivity(intent);
                            }

                            @Override
                            public void onNegativeBtnClick() {

                            }
                        });
                        //判断是否个人专享/企业专享
                    } else if (!recordsBean.isPersonProduct() && App.getUserState().getLoginStrategy() instanceof PersonalLoggedIn && !isLeader(recordsBean)){
                        // Company products are refused for personal accounts unless isLeader
                        // matches the logged-in member to the bean's leader field; a matching
                        // member goes on as if the product were personal.
                        DialogUtils.showWarmingDialog(context, "亲，本标仅面向企业用户", "我知道了", "注册企业用户", new DialogUtils.WarningDialogListener() {
                            @Override
                            public void onPositiveBtnClick() {
                                Intent intent = new Intent();
                                intent.setClass(context, RegisterCompany.class);
                                context.startActivity(intent);
                            }

                            @Override
                            public void onNegativeBtnClick() {

                            }
                        });
                        //判断是否实名认证/是否绑卡
                    } else if (!App.getUserState().isIdVerify()) {
                        // Identity verification is checked before the bank card, so a user missing
                        // both sees only this message first. Both dialogs just inform: their
                        // callbacks do nothing.
                        DialogUtils.showWarmingDialog(context, "请先进行实名认证", "我知道了", null, new DialogUtils.WarningDialogListener() {
                            @Override
                            public void onPositiveBtnClick() {

                            }

                            @Override
                            public void onNegativeBtnClick() {

                            }
                        });
                    } else if (!App.getUserState().isBind()) {
                        DialogUtils.showWarmingDialog(context, "请先绑定银行卡", "我知道了", null, new DialogUtils.WarningDialogListener() {
                            @Override
                            public void onPositiveBtnClick() {

                            }

                            @Override
                            public void onNegativeBtnClick() {

                            }
                        });
                    } else if (recordsBean.getDividerStatus() == 1) {
                        // For dividerStatus 1 the invest screen opens only inside the notSet
                        // callback of HttpHelper.isSetPassword; no other outcome of that call is
                        // handled here.
                        HttpHelper.isSetPassword(context, new HttpHelper.OnIsSetPasswordListener() {
                            @Override
                            public void notSet() {
                                // financialType 4 goes straight to InvestForRegularMoneyActivity
                                // and skips the direct-password prompt that the branches below
                                // use.
                                if (recordsBean.getFinancialType() == 4) {
                                    InvestForRegularMoneyActivity.startActivityWithId(context, recordsBean.getProductNm(), recordsBean.getProductId());
                                } else {
                                    if (recordsBean.isPersonProduct()){
                                        //个人投标
                                        if (StringUtil.isStrNull(recordsBean.getDirectPassword())){
                                            // An empty direct password opens the invest screen at
                                            // once. Otherwise showPswInputDialog must report
                                            // validSuccess first, and the same screen is opened
                                            // from that callback.
                                            PersonAuctionInvestActivity.startActivityWithId(context, recordsBean.getProductNm(), recordsBean.getProductId());
                                        }else {
                                            //快捷投标
                                            DialogUtils.showPswInputDialog(context, recordsBean.getDirectPassword(), new PasswordInputDialog.PasswordListner() {
                                                @Override
                                                public void validSuccess() {
                                                    PersonAuctionInvestActivity.startActivityWithId(context, recordsBean.getProductNm(), recordsBean.getProductId());
                                                }
                                            });
                                        }
                                    }else if (isLeader(recordsBean)){
                                        //个人投标
                                        if (StringUtil.isStrNull(recordsBean.getDirectPassword())){
                                            // A leader investing in a company product uses the
                                            // personal invest screen, with the same
                                            // direct-password gate.
                                            PersonAuctionInvestActivity.startActivityWithId(context, recordsBean.getProductNm(), recordsBean.getProductId());
                                        }else {
                                            //快捷投标
                                            DialogUtils.showPswInputDialog(context, recordsBean.getDirectPassword(), new PasswordInputDialog.PasswordListner() {
                                                @Override
                                                public void validSuccess() {
                                                    PersonAuctionInvestActivity.startActivityWithId(context, recordsBean.getProductNm(), recordsBean.getProductId());
                                                }
                                            });
                                        }
                                    }else{
                                        //企业标投标
                                        if (StringUtil.isStrNull(recordsBean.getDirectPassword())){
                                            //企业投标
                                            CompanyInvestActivity.startActivityWithId(context, recordsBean.getProductNm(), recordsBean.getProductId());
                                        }else {
                                            //快捷投标
                                            DialogUtils.showPswInputDialog(context, recordsBean.getDirectPassword(), new PasswordInputDialog.PasswordListner() {
                                                // Every other company product goes to
                                                // CompanyInvestActivity, behind the same password
                                                // gate.
                                                @Override
                                                public void validSuccess() {
                                                    CompanyInvestActivity.startActivityWithId(context, recordsBean.getProductNm(), recordsBean.getProductId());
                                                }
                                            });
                                        }
                                    }
                                }
                            }
                        });
                    } else {
                        // Reached for dividerStatus 3, the only other value this holder gets. It
                        // always uses InvestForRegularMoneyActivity, still behind isSetPassword
                        // and the optional direct password.
                        HttpHelper.isSetPassword(context, new HttpHelper.OnIsSetPasswordListener() {
                            @Override
                            public void notSet() {
                                if (StringUtil.isStrNull(recordsBean.getDirectPassword())){
                                    InvestForRegularMoneyActivity.startActivityWithId(context, recordsBean.getProductNm(), recordsBean.getProductId());
                                }else {
                                    DialogUtils.showPswInputDialog(context, recordsBean.getDirectPassword(), new PasswordInputDialog.PasswordListner() {
                                        @Override
                                        public void validSuccess() {
                                            InvestForRegularMoneyActivity.startActivityWithId(context, recordsBean.getProductNm(), recordsBean.getProductId());
                                        }
                                    });
                                }
                            }
                        });
                    }
                }
            });

            //监听
            itemView.setOnClickListener(new View.OnClickListener() {
                // The row body only opens the detail page; investing is reached only through the
                // button's checks above.
                @Override
                public void onClick(View v) {
                    if (recordsBean.getFinancialType() == 4) {

                        RegularMoneyInformationActivity.startActivityWithId(context, recordsBean.getProductId());
                    } else {

                        InformationDetailActivity.startActivityWithId(context, recordsBean.isPersonProduct(), recordsBean.getProductId());
                    }
                }
            });

        }
    }

    /**
     * Row for bids whose tender has not started. It compares the bean's start time with the
     * adapter's server-time estimate to pick a title, passes the times to a TimerTextView, and
     * gives both that view and the row their own gated click paths.
     */
    private class ViewHolderPreheat extends BaseViewHolder<HomeRecommendBean> {
        //距开标不足半小时时显示"即将开始"
        private static final long HALF_HOUR = 30 * 60 * 1000;


        private TextView noob;


        private TextView special_icon;
        private ImageView icon;
        private TextView title;
        private TextView number;
        private TextView rate;
        private TextView bidRate;
        private TextView limitMonth;
        /**
         * Custom view that gets the estimated current time, the start time and an invest listener
         * through setData on each bind.
         */
        private TimerTextView date;
        private TextView dateTitle;
        private ProgressBar progressBar;
        private TextView prepareTitle;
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
            bidRate =(TextView)itemView.findViewById(R.id.bid_rate);
            limitMonth = (TextView) itemView.findViewById(R.id.limit_date);
            date = (TimerTextView) itemView.findViewById(R.id.date);
            dateTitle =(TextView)itemView.findViewById(R.id.date_title);
            progressBar =(ProgressBar)itemView.findViewById(R.id.progressBar);
            prepareTitle =(TextView)itemView.findViewById(R.id.title_3);
            vDivider = itemView.findViewById(R.id.divider);
            jingIcon = (TextView) itemView.findViewById(R.id.jing_icon);
        }

        @Override
        public void onBind(final HomeRecommendBean recordsBean, int position) {
            super.onBind(recordsBean, position);
            // From here down to the icons the figures are filled exactly as in the other bid rows,
            // so a layout change to these views affects every bid holder alike.
            vDivider.setVisibility(View.GONE);
            //产品标题
            if (recordsBean.isPersonProduct()){
                title.setText(recordsBean.getProductNm());
            }else {
                title.setText("企业·" + recordsBean.getProductNm());
            }
            number.setText(MoneyFormat.formatToShort(recordsBean.getAmount()));
            rate.setText(String.format("%.2f", (recordsBean.getRate() -
                    recordsBean.getAwardRate()) * 100));
            if (recordsBean.getAwardRate()>0.0){
                bidRate.setText("+"+String.format("%.2f", (recordsBean.getAwardRate() * 100)) + "%");
            }else {
                bidRate.setText("");
            }
            limitMonth.setText(String.valueOf(recordsBean.getPeriod()));//标的期限数字

            //invite time
            final long currentTime = serviceCurrentTime + SystemClock.elapsedRealtime() - serviceTimeFetchedAt;
            // Estimated server time now. Example: serviceCurrentTime 1,000,000 recorded at uptime
            // 5,000, with uptime now 65,000, gives 1,060,000. A start time equal to this counts as
            // already passed.
            if(recordsBean.getTenderStart() - currentTime > 0){
                // HALF_HOUR is 1,800,000 ms. With 1,200,000 ms left the title reads "即将开始"; with
                // 3,600,000 ms left it reads "预热中".
                if ((recordsBean.getTenderStart()-currentTime)<(HALF_HOUR	)){
                    prepareTitle.setText("即将开始");
                }else{
                    prepareTitle.setText("预热中");
                }
                // The listener handed to the timer view runs a shorter chain than the invited
                // row's button: it has no personal-only check for company accounts and does not
                // call HttpHelper.isSetPassword before opening an invest screen.
                date.setData(currentTime, recordsBean.getTenderStart(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //判断是否登录
                        if (App.getUserState().getLoginStrategy() instanceof UnLoggedIn) {
                            // Same first gate as everywhere else: a logged-out user only gets the
                            // register dialog.
                            RegisterDialog.Builder builder = new RegisterDialog.Builder(context);
                            final RegisterDialog dialog = builder.create(context);
                            dialog.show();
                            //判断是否是企业

                        } else if (!recordsBean.isPersonProduct() && App.getUserState().getLoginStrategy() instanceof PersonalLoggedIn && !isLeader(recordsBean)){
                            // Company products are refused for personal accounts unless isLeader
                            // matches them, the same rule as the invited button.
                            DialogUtils.showWarmingDialog(context, "亲，本标仅面向企业用户", "我知道了", "注册企业用户", new DialogUtils.WarningDialogListener() {
                                @Override
                                public void onPositiveBtnClick() {
                                    Intent intent = new Intent();
                                    intent.setClass(context, RegisterCompany.class);
                                    context.startActivity(intent);
                                }

                                @Override
                                public void onNegativeBtnClick() {

                                }
                            });
                            //判断是否实名认证/是否绑卡
                        } else if (!App.getUserState().isIdVerify()) {
                            DialogUtils.showWarmingDialog(context, "请先进行实名认证", "我知道了", null, new DialogUtils.WarningDialogListener() {
                                @Override
                                public void onPositiveBtnClick() {

                                }

                                @Override
                                public void onNegativeBtnClick() {

                                }
                            });
                        } else if (!App.getUserState().isBind()) {
                            DialogUtils.showWarmingDialog(context, "请先绑定银行卡", "我知道了", null, new DialogUtils.WarningDialogListener() {
                                @Override
                                public void onPositiveBtnClick() {

                                }

                                @Override
                                public void onNegativeBtnClick() {

                                }
                            });
                        } else {
                            //定期投标
                            if (recordsBean.getDividerStatus() == 1) {
                                // dividerStatus 1 routes by product kind: personal products and
                                // leaders use PersonAuctionInvestActivity, other company products
                                // CompanyInvestActivity. This branch has no financialType 4
                                // shortcut.
                                if (recordsBean.isPersonProduct()){
                                    //个人投标
                                    if (StringUtil.isStrNull(recordsBean.getDirectPassword())){
                                        PersonAuctionInvestActivity.startActivityWithId(context, recordsBean.getProductNm(), recordsBean.getProductId());
                                    }else {
                                        //快捷投标
                                        DialogUtils.showPswInputDialog(context, recordsBean.getDirectPassword(), new PasswordInputDialog.PasswordListner() {
                                            @Override
                                            public void validSuccess() {
                                                PersonAuctionInvestActivity.startActivityWithId(context, recordsBean.getProductNm(), recordsBean.getProductId());
                                            }
                                        });
                                    }
                                }else if (isLeader(recordsBean)){
                                    //个人投标
                                    if (StringUtil.isStrNull(recordsBean.getDirectPassword())){
                                        PersonAuctionInvestActivity.startActivityWithId(context, recordsBean.getProductNm(), recordsBean.getProductId());
                                    }else {
                                        //快捷投标
                                        DialogUtils.showPswInputDialog(context, recordsBean.getDirectPassword(), new PasswordInputDialog.PasswordListner() {
                                            @Override
                                            public void validSuccess() {
                                                PersonAuctionInvestActivity.startActivityWithId(context, recordsBean.getProductNm(), recordsBean.getProductId());
                                            }
                                        });
                                    }
                                }else{
                                    //企业标投标
                                    if (StringUtil.isStrNull(recordsBean.getDirectPassword())){
                                        //企业投标
                                        CompanyInvestActivity.startActivityWithId(context, recordsBean.getProductNm(), recordsBean.getProductId());
                                    }else {
                                        //快捷投标
                                        DialogUtils.showPswInputDialog(context, recordsBean.getDirectPassword(), new PasswordInputDialog.PasswordListner() {
                                            @Override
                                            public void validSuccess() {
                                                CompanyInvestActivity.startActivityWithId(context, recordsBean.getProductNm(), recordsBean.getProductId());
                                            }
                                        });
                                    }
                                }
                            } else {  //定期产品
                                // Any other dividerStatus, which for this holder means 3, goes to
                                // InvestForRegularMoneyActivity behind the optional direct
                                // password.
                                if (StringUtil.isStrNull(recordsBean.getDirectPassword())){
                                    InvestForRegularMoneyActivity.startActivityWithId(context, recordsBean.getProductNm(), recordsBean.getProductId());
                                }else {
                                    DialogUtils.showPswInputDialog(context, recordsBean.getDirectPassword(), new PasswordInputDialog.PasswordListner() {
                                        @Override
                                        public void validSuccess() {
                                            InvestForRegularMoneyActivity.startActivityWithId(context, recordsBean.getProductNm(), recordsBean.getProductId());
                                        }
                                    });
                                }
                            }
                        }
                    }
                });
            }else{
                // Once the start time is reached or passed, the title is cleared and the timer
                // view shows "已结束". setData is not called on this path.
                prepareTitle.setText("");
                date.setText("已结束");
            }


            //金标
            if (recordsBean.getFinancialType()==4){
                jingIcon.setVisibility(View.VISIBLE);
            }else {
                jingIcon.setVisibility(View.GONE);
            }


            // Preheat bids have no subscription yet, but the bar is set to its maximum, the same
            // as the repayment and full rows.
            progressBar.setProgress(100);
            //利差宝，抵押标
            if (1 == recordsBean.getTenderKind()) {
                icon.setImageResource(R.drawable.ic_bao_green);
            } else if (2 == recordsBean.getTenderKind()) {
                icon.setImageResource(R.drawable.diya);
            } else {
                icon.setImageResource(R.drawable.ic_xin);
            }

            //新手标
            if (1 == recordsBean.getIsNovice()) {
                noob.setVisibility(View.VISIBLE);
            } else {
                noob.setVisibility(View.GONE);
            }

            //app 专享
            if (1 == recordsBean.getIsForApp()) {
                special_icon.setVisibility(View.VISIBLE);
            } else {
                special_icon.setVisibility(View.GONE);
            }


            //标的期限单位
            if (recordsBean.getPeriodType() == 1) {
                dateTitle.setText("天");
            } else if (recordsBean.getPeriodType() == 2) {
                dateTitle.setText("月");
            } else if (recordsBean.getPeriodType() == 4) {
                dateTitle.setText("年");
            }


            //监听
            itemView.setOnClickListener(new View.OnClickListener() {
                // Unlike the other bid rows, tapping a preheat row runs the eligibility checks
                // before opening the detail page, and it adds a novice-only check at the end.
                @Override
                public void onClick(View v) {
                    //判断是否登录
                    if (App.getUserState().getLoginStrategy() instanceof UnLoggedIn) {
                        RegisterDialog.Builder builder = new RegisterDialog.Builder(context);
                        final RegisterDialog dialog = builder.create(context);
                        dialog.show();
                        //判断是否个人专享/企业专享
                    } else  if (!recordsBean.isPersonProduct() && App.getUserState().getLoginStrategy() instanceof PersonalLoggedIn && !isLeader(recordsBean)){
                        DialogUtils.showWarmingDialog(context, "亲，本标仅面向企业用户", "我知道了", "注册企业用户", new DialogUtils.WarningDialogListener() {
                            @Override
                            public void onPositiveBtnClick() {
                                Intent intent = new Intent();
                                intent.setClass(context, RegisterCompany.class);
                                context.startActivity(intent);
                            }

                            @Override
                            public void onNegativeBtnClick() {

                            }
                        });
                        //判断是否实名认证/是否绑卡/新手标
                    } else if (!App.getUserState().isIdVerify()) {
                        DialogUtils.showWarmingDialog(context, "请先进行实名认证", "我知道了", null, new DialogUtils.WarningDialogListener() {
                            @Override
                            public void onPositiveBtnClick() {

                            }

                            @Override
                            public void onNegativeBtnClick() {

                            }
                        });
                    } else if (!App.getUserState().isBind()) {
                        DialogUtils.showWarmingDialog(context, "请先绑定银行卡", "我知道了", null, new DialogUtils.WarningDialogListener() {
                            @Override
                            public void onPositiveBtnClick() {

                            }

                            @Override
                            public void onNegativeBtnClick() {

                            }
                        });
                    } else if (!App.getUserState().isNew()&&recordsBean.getIsNovice()==1){
                        // Novice-only bids (isNovice 1) are refused when the user state says isNew
                        // is false; this check comes after the identity and bank card checks.
                        DialogUtils.showWarmingDialog(context, "亲，本标仅面向新手小鲜肉哦", "我知道了", null, new DialogUtils.WarningDialogListener() {
                            @Override
                            public void onPositiveBtnClick() {

                            }

                            @Override
                            public void onNegativeBtnClick() {

                            }
                        });
                    } else {
                        // Only a user who passes every check reaches the detail page, using the
                        // same financialType 4 split as the other rows.
                        if (recordsBean.getFinancialType() == 4) {
                            RegularMoneyInformationActivity.startActivityWithId(context, recordsBean.getProductId());
                        } else {
                            InformationDetailActivity.startActivityWithId(context, recordsBean.isPersonProduct(), recordsBean.getProductId());
                        }
                    }
                }
            });

        }
    }


    /**
     * Row for transferred debts. It shows remaining principal, unreceived interest and discount
     * rate, draws the progress and button from the transfer status, and invests through the
     * transfer id rather than the product id.
     */
    private class AssignmentOfDebtsViewHolder extends BaseViewHolder<HomeRecommendBean> {

        private TextView title;
        private ImageView icon;
        private TextView money;
        private TextView rate;
        private TextView bidRate;
        private Button button;
        private TextView interest;//未获得利息
        private TextView discount;//折让率
        private TextView month;//剩余月份
        private TextView dateTitle;//日，月
        private ProgressBar progressBar;
        private TextView label1;
        private TextView label2;
        /**
         * Hidden on every bind in onBind, so the detail block is never shown in this list.
         */
        private LinearLayout llBottom;  // 如果需要在每个item显示详细数据，就把llBottom设置为显示。
        private View vDivider;
        private TextView unit;


        AssignmentOfDebtsViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            icon = (ImageView) itemView.findViewById(R.id.title_icon);
            money = (TextView) itemView.findViewById(R.id.number);
            rate = (TextView) itemView.findViewById(R.id.rate);
            bidRate =(TextView)itemView.findViewById(R.id.bid_rate);
            button = (Button) itemView.findViewById(R.id.btn);
            interest =(TextView)itemView.findViewById(R.id.interest);
            discount =(TextView)itemView.findViewById(R.id.discount);
            month=(TextView)itemView.findViewById(R.id.limit_date);
            dateTitle =(TextView)itemView.findViewById(R.id.date_title);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
            label1 =(TextView) itemView.findViewById(R.id.text1);
            label2 =(TextView) itemView.findViewById(R.id.text2);
            llBottom =(LinearLayout)itemView.findViewById(R.id.detail_layout);
            vDivider =itemView.findViewById(R.id.divider);
            unit =(TextView)itemView.findViewById(R.id.unit);
        }

        @Override
        public void onBind(final HomeRecommendBean recordsBean, int position) {
            super.onBind(recordsBean, position);

            //是否显示下方的债权状态image
            llBottom.setVisibility(View.GONE);
            // Hidden per bind like the other rows' dividers; the unit label is hidden further down
            // for the same list layout.
            vDivider.setVisibility(View.GONE);

            if (recordsBean.isPersonProduct()){
                title.setText(recordsBean.getProductNm());
            }else{
                title.setText("企业·" + recordsBean.getProductNm());
            }

            //利差宝，抵押标
            if (1 == recordsBean.getTenderKind()) {
                icon.setImageResource(R.drawable.ic_bao_green);
            } else if (2 == recordsBean.getTenderKind()) {
                icon.setImageResource(R.drawable.diya);
            } else {
                icon.setImageResource(R.drawable.ic_xin);
            }

            // Remaining time and remaining principal come from fields only this holder reads; the
            // period unit still comes from periodType below.
            month.setText(String.valueOf(recordsBean.getResidueTime()));//剩余时间
            money.setText(MoneyFormat.format(recordsBean.getSurplusAmount()));//剩余本金
            rate.setText(String.format("%.2f", (recordsBean.getRate() -
                    recordsBean.getAwardRate()) * 100));
            if (recordsBean.getAwardRate()>0.0){
                bidRate.setText("+"+String.format("%.2f", (recordsBean.getAwardRate() * 100)) + "%");
            }else {
                bidRate.setText("");
            }

            unit.setVisibility(View.GONE);
            // Unreceived interest is formatted with MoneyFormat.format. The discount is printed
            // with two decimals and a "%" appended, without the times-100 scaling used for rates,
            // so getTransferDiscount is shown as it stands.
            interest.setText(MoneyFormat.format(recordsBean.getUnReceiveInterest()));//未获得利息
            discount.setText(String.format("%.2f", recordsBean.getTransferDiscount()).concat("%"));//折让率

            //标的期限单位
            if (recordsBean.getPeriodType() == 1) {
                dateTitle.setText("天");
            } else if (recordsBean.getPeriodType() == 2) {
                dateTitle.setText("月");
            } else if (recordsBean.getPeriodType() == 4) {
                dateTitle.setText("年");
            }


            // Only status 0 and 2 restyle the row. Any other status, possible through
            // dividerStatus 5, leaves the progress bar, labels and button as the last bind left
            // them.
            switch (recordsBean.getStatus()) {  //债权转让的状态
                case 0 ://可认购

                    progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.progressbar_blue));
                    double progressBarNumber;

                    // Progress is the share already taken. Example: transferQuantity 50 with
                    // nowStock 20 gives 100 - 40 = 60.
                    progressBarNumber = 100 - (recordsBean.getNowStock() * 100 / recordsBean.getTransferQuantity());
                    // Anything under one percent shows as an empty bar, so 0.5 becomes 0.
                    if (progressBarNumber < 1) {
                        progressBarNumber = 0;
                    }

                    progressBar.setProgress((int) progressBarNumber);//债权进度条
                    label1.setVisibility(View.VISIBLE);
                    money.setVisibility(View.VISIBLE);
                    label2.setVisibility(View.VISIBLE);
                    button.setText("立即认购");//债权底部按钮文字
                    button.setBackgroundResource(R.drawable.default_btn_background);
                    button.setEnabled(true);
                    break;

                // Transferred debts show a full green bar, hide both labels and the remaining
                // amount, and disable the button, whose listener is still attached below.
                case 2://已转让

                    progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.progressbar_green));
                    progressBar.setProgress(100);
                    label1.setVisibility(View.INVISIBLE);
                    money.setVisibility(View.INVISIBLE);
                    label2.setVisibility(View.INVISIBLE);
                    button.setText("已转让");//条目按钮文字
                    button.setTextColor(context.getResources().getColor(R.color.white));
                    button.setBackgroundResource(R.drawable.default_btn_background_green);
                    button.setEnabled(false);//条目按钮是否可以监听
                    break;
            }

            // Tapping the row opens TransferProductDetailActivity with the transfer id and true,
            // using the row view's own context instead of the adapter's.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TransferProductDetailActivity.startActivityWithId(itemView.getContext(), recordsBean.getTransferId(), true);
                }
            });

            // The transfer button checks, in order: logged out, company-only, identity, bank card,
            // novice-only. There is no personal-only check for company accounts.
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    //判断是否登录
                    if (App.getUserState().getLoginStrategy() instanceof UnLoggedIn) {
                        RegisterDialog.Builder builder = new RegisterDialog.Builder(context);
                        final RegisterDialog dialog = builder.create(context);
                        dialog.show();
                        //判断是否是企业
                    } else if (App.getUserState().getLoginStrategy() instanceof PersonalLoggedIn && !recordsBean.isPersonProduct() && !isLeader(recordsBean)){
                        // The same company-only rule as the bid rows, with the two account checks
                        // written in the reverse order; isLeader still lets a matching member
                        // through.
                        DialogUtils.showWarmingDialog(context, "亲，本标仅面向企业用户", "我知道了", "注册企业用户", new DialogUtils.WarningDialogListener() {
                            @Override
                            public void onPositiveBtnClick() {
                                Intent intent = new Intent();
                                intent.setClass(context, RegisterCompany.class);
                                context.startActivity(intent);
                            }

                            @Override
                            public void onNegativeBtnClick() {

                            }
                        });
                        //判断是否实名认证/是否绑卡/新手标
                    } else if (!App.getUserState().isIdVerify()) {
                        DialogUtils.showWarmingDialog(context, "请先进行实名认证！", "我知道了", null, new DialogUtils.WarningDialogListener() {
                            @Override
                            public void onPositiveBtnClick() {

                            }

                            @Override
                            public void onNegativeBtnClick() {

                            }
                        });
                    } else if (!App.getUserState().isBind()) {
                        DialogUtils.showWarmingDialog(context, "请先绑定银行卡", "我知道了", null, new DialogUtils.WarningDialogListener() {
                            @Override
                            public void onPositiveBtnClick() {

                            }

                            @Override
                            public void onNegativeBtnClick() {

                            }
                        });
                    } else if (!App.getUserState().isNew()&&recordsBean.getIsNovice()==1){
                        // Novice-only transfers are refused when isNew is false; this is the last
                        // gate before the password step.
                        DialogUtils.showWarmingDialog(context, "亲，本标仅面向新手小鲜肉哦", "我知道了", null, new DialogUtils.WarningDialogListener() {
                            @Override
                            public void onPositiveBtnClick() {

                            }

                            @Override
                            public void onNegativeBtnClick() {

                            }
                        });
                    }else {
                        // The transfer invest screen gets the product name and the transfer id,
                        // and opens only from the notSet callback of HttpHelper.isSetPassword.
                        HttpHelper.isSetPassword(context, new HttpHelper.OnIsSetPasswordListener() {
                            @Override
                            public void notSet() {
                                PersonalAssignmentOfDebtsInvestActivity.startActivityWithId(itemView.getContext(), recordsBean.getProductNm(), recordsBean.getTransferId());
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * True only when the bean is non-null, both the logged-in member id and the bean's leader
     * field are non-empty per StringUtil.isStrNull, and the two strings are equal. The holders use
     * it to let a matching personal account act on a company product.
     */
    private boolean isLeader(final HomeRecommendBean entity){
        String memberId= LoginUtils.getMemberId();
        return entity!=null&& !StringUtil.isStrNull(entity.getLeader())&&  !StringUtil.isStrNull(memberId)&&memberId.equals(entity.getLeader());
    }
}
