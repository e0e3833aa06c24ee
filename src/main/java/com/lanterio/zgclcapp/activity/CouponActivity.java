/*
 * Shows the member's coupons in a pull-to-refresh list and lets the user act on them or, when
 * opened for selection, hand one back to the calling activity. Requests go through the presenter
 * with parameters from getRequestParams, and the setData and setMore callbacks fill the adapter's
 * list and track currentPage. VH.onBind draws each row and picks its click action from coupon
 * type, status and the selectable flag. Type 2 rows can be withdrawn through withdrawCoupon, and
 * type 4 rows open SeckillActivity, whose result can trigger a reload in onActivityResult.
 */
package com.lanterio.zgclcapp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.activity.account.SeckillActivity;
import com.lanterio.zgclcapp.base.BaseActionBarActivity;
import com.lanterio.zgclcapp.bean.CouponEntity;
import com.lanterio.zgclcapp.mvp.presenter.CouponPresenter;
import com.lanterio.zgclcapp.mvp.view.CouponView;
import com.lanterio.zgclcapp.utils.DateUtils;
import com.lanterio.zgclcapp.utils.HttpHelper;
import com.lanterio.zgclcapp.utils.LogUtils;
import com.lanterio.zgclcapp.utils.LoginUtils;
import com.lanterio.zgclcapp.utils.MoneyFormat;
import com.lanterio.zgclcapp.utils.StringUtil;
import com.lanterio.zgclcapp.utils.ToastUtils;
import com.lanterio.zgclcapp.views.DialogAuthorization;
import com.lanterio.zgclcapp.views.RedPackageDialog;
import com.lanterio.zgclcapp.views.pullrefresh.PullToRefreshBase;
import com.lanterio.zgclcapp.views.pullrefresh.PullToRefreshRecyclerView;
import com.lanterio.zgclcapp.views.recycler.BaseAdapter;
import com.lanterio.zgclcapp.views.recycler.BaseViewHolder;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the CouponView callbacks setData (first page) and setMore (later pages), which
 * receive rows together with the server's total count.
 */
public class CouponActivity extends BaseActionBarActivity<CouponView,CouponPresenter> implements CouponView {

    private PullToRefreshRecyclerView recyclerview;
    private Adapter mAdapter;
    /**
     * Last page held in the list, counting from 1. It is reset to 1 before every full reload and
     * advances only in setMore.
     */
    private int currentPage = 1;
    /**
     * Rows per request. The list counts as complete once its size equals the total passed to
     * setData or setMore.
     */
    private int pageSize = 10;
    private Context mContext;
    /**
     * Request code the callers pass to startActivityForResult. Picking a row returns RESULT_OK
     * with the coupon under "data". The cancel button returns RESULT_OK with no intent. The left
     * action-bar view returns RESULT_CANCELED.
     */
    public static final int REQUEST_CODE = 111;
    /**
     * These three colors are read once in initView and reused by every row bind, so initView must
     * run before any row is bound.
     */
    private int colorBlack;
    private int colorOrange;
    private int colorBlue;
    private TextView couponCancel;
    /**
     * Taken from the "select" extra. When true, every row click returns the coupon to the caller
     * instead of its usual action, and the cancel button is shown.
     */
    private boolean selectable = false;
    /**
     * Taken from the "withdraw" extra. It only changes the request type while selectable is also
     * true.
     */
    private boolean withdraw = false;
    @Override
    protected CouponPresenter createPresenter() {
        return new CouponPresenter();
    }

    @Override
    protected View setMyContentView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_coupon,null);
    }

    /**
     * Opens the list with no "withdraw" extra, so a selectable list asks for type "2" and a
     * non-selectable one for type "1".
     */
    public static void start(Activity fromActivity,boolean isSelectable){
        Intent intent = new Intent(fromActivity,CouponActivity.class);
        intent.putExtra("select",isSelectable);
        fromActivity.startActivityForResult(intent,REQUEST_CODE);
    }

    /**
     * Same as start but also sets "withdraw". For example, startWithdraw(a, true) requests type
     * "5", while startWithdraw(a, false) still requests type "1" because selectable is false.
     */
    public static void startWithdraw(Activity fromActivity,boolean isSelectable){
        Intent intent = new Intent(fromActivity,CouponActivity.class);
        intent.putExtra("select",isSelectable);
        intent.putExtra("withdraw",true);
        fromActivity.startActivityForResult(intent,REQUEST_CODE);
    }


    @Override
    protected void initView() {
        super.initView();
        // Both flags are read before the refresh listener and the cancel button use them.
        selectable = getIntent().getBooleanExtra("select",false);
        withdraw = getIntent().getBooleanExtra("withdraw",false);
        // mContext must be set before the adapter inflates rows, because both Adapter and VH use
        // it.
        mContext = this;
        setMyActionBarTitle("我的优惠券");
        recyclerview = (PullToRefreshRecyclerView) findViewById(R.id.recyclerview);
        recyclerview.setPullLoadEnabled(true);
        // Asks the view for a pull-down refresh. The listener below answers it by resetting to
        // page 1 and requesting data, and so loads the first page.
        recyclerview.doPullRefreshing(true,100);
        recyclerview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // A pull-down always restarts from page 1, so the following setData replaces the
                // list rather than appending to it.
                currentPage = 1;
                mPresenter.getData(getRequestParams());
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // The request asks for the next page; the page number advances only when setMore
                // delivers it, so a failed load-more asks for the same page again.
                Map<String,String> map = getRequestParams();
                map.put("currentPage",""+(currentPage + 1));
                mPresenter.loadMore(map);
            }
        });
        RecyclerView recyclerViewRefresh = recyclerview.getRefreshableView();
        mAdapter = new Adapter();
        recyclerViewRefresh.setAdapter(mAdapter);
        recyclerViewRefresh.setLayoutManager(new LinearLayoutManager(null));
        colorBlack = mContext.getResources().getColor(R.color.dark_text_color);
        colorOrange = mContext.getResources().getColor(R.color.propertyOrange);
        colorBlue = mContext.getResources().getColor(R.color.primaryBlue);
        couponCancel = (TextView) findViewById(R.id.coupon_cancel);
        // The cancel button exists only in selection mode and lets the caller tell "no coupon
        // chosen" apart from a back press.
        if (selectable){
            couponCancel.setVisibility(View.VISIBLE);
            couponCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // RESULT_OK without an intent, so the caller finds no "data" extra here,
                    // unlike a row pick.
                    CouponActivity.this.setResult(RESULT_OK);
                    CouponActivity.this.finish();
                }
            });
        }else {
            couponCancel.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the parameters for every list request. Type is "1" when not selectable, "5" when
     * selectable with withdraw, and "2" when selectable without it. It sends currentPage as it
     * stands, so load-more overwrites that entry with the next page.
     */
    private Map<String,String> getRequestParams(){
        Map<String,String> map = new HashMap<>();
        map.put("memberId", LoginUtils.getMemberId());
        if (!selectable){
            map.put("type", "1");
        }else {
            if (withdraw){
                map.put("type", "5");
            }else {
                map.put("type", "2");
            }

        }
        map.put("pageSize",""+pageSize);
        map.put("currentPage",""+currentPage);
        return map;
    }

    /**
     * Back from the action bar ends with RESULT_CANCELED, separate from both outcomes of the
     * cancel button.
     */
    @Override
    public void clickMyLeftView() {
        super.clickMyLeftView();
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Replaces the whole list with a fresh first page and resets currentPage to 1, so later
     * load-more calls ask for page 2.
     */
    @Override
    public void setData(List<CouponEntity.DataEntity.RecordsEntity> coupons, int total) {
        currentPage = 1;
        recyclerview.onPullDownRefreshComplete();
        mAdapter.getList().clear();
        mAdapter.getList().addAll(coupons);
        // With total 7 and pageSize 10, the first page already holds all 7 rows, so load-more is
        // switched off and the toast appears at once.
        if (mAdapter.getList().size() == total){
            recyclerview.setPullLoadEnabled(false);
            Toast.makeText(this,"已经全部加载完成",Toast.LENGTH_SHORT).show();
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Appends a delivered page and only then advances currentPage. With total 23, the list grows
     * 10, 20, 23, and load-more is switched off after the third page.
     */
    @Override
    public void setMore(List<CouponEntity.DataEntity.RecordsEntity> coupons, int total) {
        recyclerview.onPullUpRefreshComplete();
        currentPage++;
        mAdapter.getList().addAll(coupons);
        mAdapter.notifyDataSetChanged();
        if (mAdapter.getList().size() == total){
            recyclerview.setPullLoadEnabled(false);
            Toast.makeText(this,"已经全部加载完成",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only request code 100 is handled: it is what the seckill row passes to SeckillActivity. A
     * reload runs only when that activity returns RESULT_OK with "refresh" set to true.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 100){
            if (resultCode == RESULT_OK){
                if (data.getBooleanExtra("refresh",false)){
                    recyclerview.doPullRefreshing(true,100);
                }
            }
        }
    }

    /**
     * Creates every row's holder from coupon_item. The list it fills is the one setData clears and
     * setMore appends to.
     */
    private class Adapter extends BaseAdapter<CouponEntity.DataEntity.RecordsEntity>{

        @Override
        public BaseViewHolder<CouponEntity.DataEntity.RecordsEntity> onCreateViewHolder(ViewGroup parent, int viewType) {
            return new VH(LayoutInflater.from(mContext).inflate(R.layout.coupon_item,parent,false));
        }
    }
    List<CouponEntity.DataEntity> entities = new ArrayList<>();

    /**
     * Holds one coupon row's views. onBind resets or overwrites every view and click listener on
     * each bind, because recycled holders keep state from their last row.
     */
    private class VH extends BaseViewHolder<CouponEntity.DataEntity.RecordsEntity>{
        public View rootView;
        public ImageView iv_bg;
        public TextView tv_value;
        public TextView tv_desp;
        public TextView tv_unit;
        public TextView tv_condition;
        public TextView tv_time;
        public TextView tv_category;
        public TextView tv_collection;
        public TextView tv_max_amount;

        /**
         * tv_collection is looked up by the id tv_collect.
         */
        public VH(View itemView) {
            super(itemView);
            rootView = itemView;
            iv_bg = (ImageView) rootView.findViewById(R.id.iv_bg);
            tv_value = (TextView) rootView.findViewById(R.id.tv_value);
            tv_desp = (TextView) rootView.findViewById(R.id.tv_desp);
            tv_unit = (TextView) rootView.findViewById(R.id.tv_unit);
            tv_condition = (TextView) rootView.findViewById(R.id.tv_condition);
            tv_time = (TextView) rootView.findViewById(R.id.tv_time);
            tv_category = (TextView) rootView.findViewById(R.id.tv_category);
            tv_collection = (TextView) rootView.findViewById(R.id.tv_collect);
            tv_max_amount = (TextView) rootView.findViewById(R.id.tv_max_amount);
        }

        @Override
        public void onBind(final CouponEntity.DataEntity.RecordsEntity dataEntity, int position) {
            // A null row returns before the base bind, leaving the recycled views as they were.
            if (dataEntity == null){
                return;
            }
            super.onBind(dataEntity,position);
            // Clears any listener left from a previously bound row. The branches below may set a
            // new one, and later assignments replace earlier ones.
            rootView.setOnClickListener(null);
            // The permanent-validity text is used only when limitDays is -1 and status is not 2.
            // Any other case formats expirationDate as a date.
            if (dataEntity.getStatus() != 2 && dataEntity.getLimitDays() == -1){
                tv_time.setText("到期时间:" + "永久有效");
            }else {
                tv_time.setText("到期时间:" + DateUtils.unixTimestampToDate(dataEntity.getExpirationDate()));
            }
            tv_value.setText(MoneyFormat.formatAddZero(dataEntity.getCouponAmount()));
            tv_value.setTextColor(colorBlack);
            // Coupon type drives the unit, the category label, the background, the click action
            // and the optional badges. Type 3 alone shows a percent unit.
            int type = dataEntity.getCouponType();
            if (type == 3){
                tv_unit.setText("%");
            }else {
                tv_unit.setText("元");
            }
            tv_desp.setText(dataEntity.getCouponNm());
            String categoty = "";
            // A type outside 0 to 5 leaves the category label empty.
            switch (type){
                case 0:
                    categoty = "现金体验券";
                    break;
                case 1:
                    categoty = "满减红包";
                    break;
                case 2:
                    categoty = "现金红包";
                    break;
                case 3:
                    categoty = "加息券";
                    break;
                case 4:
                    categoty = "秒杀券";
                    break;
                case 5:
                    categoty = "提现券";

            }
            tv_category.setText(categoty);
            // Type 4 rows start a password check when clicked. The listener's notSet callback then
            // checks authorization and either opens SeckillActivity or shows the authorization
            // dialog.
            if (type == 4){
                rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HttpHelper.isSetPassword(CouponActivity.this, new HttpHelper.OnIsSetPasswordListener() {
                            @Override
                            public void notSet() {
                                HttpHelper.getAuthorizationStatus(new HttpHelper.OnGetAuthorizationStatusListener() {
                                    @Override
                                    public void authorization(boolean aut) {
                                        if (aut){
                                            Intent intent = new Intent(CouponActivity.this,SeckillActivity.class);
                                            intent.putExtra("couponId",dataEntity.getCouponId());
                                            intent.putExtra("usableProType",dataEntity.getCouponType());
                                            intent.putExtra("status",dataEntity.getStatus());
                                            intent.putExtra("amount",dataEntity.getCouponAmount());
                                            // Request code 100 makes the result come back to
                                            // onActivityResult, which may reload the list.
                                            startActivityForResult(intent,100);
                                        }else {
                                            DialogAuthorization dialogAuthorization = new DialogAuthorization(CouponActivity.this);
                                            dialogAuthorization.show();
                                        }
                                    }
                                });
                            }
                        });

                    }
                });
            }
            // The condition text is built from three pieces so that the middle piece, the limit
            // amount with its unit, can be colored on its own.
            String conditionStr1 = "使用条件：单笔订单满";
            String conditionStr2 = MoneyFormat.formatAddZero(dataEntity.getLimitAmount()) + "元";
            String conditionStr3 = "可以使用";
            String conditionStr = conditionStr1 + conditionStr2 + conditionStr3;
            if (dataEntity.getStatus() == 0){
                if(type == 4) {
                    iv_bg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.seckill_bg));
                }else {
                    iv_bg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.coupon_background));
                }
                // Checked after the type 4 test, so a type 5 row at status 0 always ends with the
                // withdraw background.
                if (type == 5){
                    iv_bg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.withdraw_bg));
                }
                tv_value.setTextColor(colorOrange);
                tv_unit.setTextColor(colorOrange);
                tv_desp.setTextColor(colorBlue);
                // The colored span starts after the 10-character prefix. If the amount piece is 6
                // characters long, characters 10 to 16 are orange and the rest keeps its default
                // color.
                tv_condition.setText(StringUtil.changeTextColor(conditionStr,colorOrange,conditionStr1.length(),conditionStr1.length()+conditionStr2.length()));
            }else {
                if(type == 4){
                    iv_bg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.seckill_bg));
                    // A type 4 row at status 2 or 3 gets the plain background and loses the click
                    // listener set above, unless selectable replaces it below.
                    if (dataEntity.getStatus() == 2 || dataEntity.getStatus() == 3){
                        iv_bg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.coupon_background2));
                        rootView.setOnClickListener(null);
                    }
                }else{
                    if(dataEntity.getStatus() == 2){
                        iv_bg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.coupon_overdue));
                    }else {
                        iv_bg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.coupon_background2));
                    }
                }
                tv_value.setTextColor(colorBlack);
                tv_unit.setTextColor(colorBlack);
                tv_desp.setTextColor(colorBlack);
                tv_condition.setText(StringUtil.changeTextColor(conditionStr,colorBlack,conditionStr1.length(),conditionStr1.length()+conditionStr2.length()));
            }
            // In selection mode this replaces every listener set above, so any row, whatever its
            // type or status, can be returned to the caller.
            if (selectable){
                rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.putExtra("data",dataEntity);
                        CouponActivity.this.setResult(RESULT_OK,intent);
                        CouponActivity.this.finish();
                    }
                });
            }else{
                // Outside selection mode, only a type 2 coupon at status 0 opens the withdraw
                // dialog. The dialog shows the amount and the tax, each formatted by MoneyFormat.
                if (dataEntity.getCouponType() == 2 && dataEntity.getStatus() == 0){
                    rootView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HttpHelper.isSetPassword(CouponActivity.this, new HttpHelper.OnIsSetPasswordListener() {
                                @Override
                                public void notSet() {
                                    final RedPackageDialog redPackageDialog = new RedPackageDialog.Builder(CouponActivity.this)
                                            .setAmount("提现金额：" + MoneyFormat.formatAddZero(dataEntity.getCouponAmount()) + "元")
                                            .setTax("代扣税额：" + MoneyFormat.formatAddZero(dataEntity.getCouponTax()) + "元").create();
                                    redPackageDialog.setListener(new RedPackageDialog.ButtonClickListener() {
                                        @Override
                                        public void cancel() {
                                            redPackageDialog.dismiss();
                                        }

                                        @Override
                                        public void confirm() {
                                            // Confirm leads straight to the withdraw request, and
                                            // a successful response reloads the list.
                                            withdrawCoupon(dataEntity);
                                        }
                                    });
                                    redPackageDialog.show();
                                }
                            });
                        }
                    });
                }
            }

            // The collect label appears under exactly the same type and status test that enables
            // the withdraw click outside selection mode.
            if (dataEntity.getCouponType() == 2 && dataEntity.getStatus() == 0){
                tv_collection.setVisibility(View.VISIBLE);
            }else {
                tv_collection.setVisibility(View.GONE);
            }

            // Only type 3 rows show the maximum-income badge. It is orange at status 0 and black
            // otherwise, matching the row's other text colors.
            if (dataEntity.getCouponType() == 3){
                tv_max_amount.setVisibility(View.VISIBLE);
                tv_max_amount.setText("最高" + MoneyFormat.formatAddZero(dataEntity.getMaxIncomeLimit()) + "元");
                if (dataEntity.getStatus() == 0){
                    tv_max_amount.setTextColor(colorOrange);
                    tv_max_amount.setBackground(ContextCompat.getDrawable(CouponActivity.this,R.drawable.circle_orange));
                }else {
                    tv_max_amount.setTextColor(colorBlack);
                    tv_max_amount.setBackground(ContextCompat.getDrawable(CouponActivity.this,R.drawable.circle_black));
                }
            }else {
                tv_max_amount.setVisibility(View.GONE);
            }
            // Runs last, so for a type 2 coupon with a zero limit amount this plain text replaces
            // the colored condition set earlier.
            if (dataEntity.getCouponType() == 2 && dataEntity.getLimitAmount() == 0){
                tv_condition.setText("使用条件：无限制提现");
            }
        }
    }

    /**
     * Sends the withdraw request for one coupon while the loading view is shown. The loading view
     * is hidden on both error and response, and a successful response reloads the list from page
     * 1.
     */
    private void withdrawCoupon(final CouponEntity.DataEntity.RecordsEntity dataEntity){
        showLoadingView();
        Map<String,String> params = new HashMap<>();
        params.put("couponId",dataEntity.getCouponId());
        params.put("memberId", LoginUtils.getMemberId());
        params.put("accountType",LoginUtils.getAccountType());
        // channelType is always sent as "3", whatever the account.
        params.put("channelType","3");
        OkHttpUtils.get().url("https://app.lending.example/proxy/android//query/mycoupon/withDraw")
                .params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A network error only hides the loading view, with no toast and no reload.
                hideLoadingView();
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.logHugh(response);
                hideLoadingView();
                try {
                    JSONObject responseJO = new JSONObject(response);
                    int status = responseJO.optInt("status");
                    String msg = responseJO.optString("msg");
                    // Status 0 counts as success: the page resets to 1 and the first page is
                    // requested again, so the withdrawn coupon's new state is shown.
                    if (status == 0){
                        ToastUtils.showToast(CouponActivity.this,"红包提现成功",Toast.LENGTH_SHORT);
                        currentPage = 1;
                        mPresenter.getData(getRequestParams());
                    }else {
                        // Any other status shows the server's msg text after the failure prefix.
                        ToastUtils.showToast(CouponActivity.this,"红包提现失败：" + msg,Toast.LENGTH_SHORT);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
