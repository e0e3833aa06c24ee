/*
 * Lists the member's repayment instalments ten at a time with pull-to-refresh, totals what is
 * currently payable, and sends the member to the detail screen of the first payable instalment.
 * Pull gestures request pages from MyPaybackPresenter, which answers through setData (first page,
 * replaces rows) or setMore (next page, appends rows). Both of these run addNeedPay, which keeps
 * needPay and productIndex in step with mEntities. The available balance arrives separately as a
 * UserFundEntity EventBus event, so the activity registers in initView and unregisters in
 * onDestroy. The right action-bar text opens the repaid history, and the charge text starts a
 * top-up through the login state.
 */
package com.lanterio.zgclcapp.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.base.BaseActionBarActivity;
import com.lanterio.zgclcapp.bean.PaybackListEntity;
import com.lanterio.zgclcapp.bean.UserFundEntity;
import com.lanterio.zgclcapp.mvp.presenter.MyPaybackPresenter;
import com.lanterio.zgclcapp.mvp.view.MyPaybackView;
import com.lanterio.zgclcapp.utils.LoginUtils;
import com.lanterio.zgclcapp.utils.MoneyFormat;
import com.lanterio.zgclcapp.views.PersonalDealPwdDialog;
import com.lanterio.zgclcapp.views.WarningDialog;
import com.lanterio.zgclcapp.views.pullrefresh.PullToRefreshBase;
import com.lanterio.zgclcapp.views.pullrefresh.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@SuppressWarnings("ALL")
public class MyPaybackActivity extends BaseActionBarActivity<MyPaybackView, MyPaybackPresenter> implements MyPaybackView, View.OnClickListener {

    private TextView tv_nonpay, tv_available, tv_charge;
    private Button btn_payback;
    private PullToRefreshListView listview;

    private LinearLayout ll_bottom;
    private Adapter mAdapter;
    private List<String> mSelectedList = new ArrayList<String>();
    private List<ImageView> mSelectedImage = new ArrayList<ImageView>();
    private PersonalDealPwdDialog mPersonalDealPwdDialog;

    /**
     * The amount due of the payable rows loaded. Reset to 0 on every pull-down. payback() does
     * nothing while it is 0.
     */
    private double needPay = 0;

    /**
     * Number of the last page merged into mEntities. Pull-down resets it to 1, and only setMore
     * advances it.
     */
    private int page = 1;
    /**
     * All loaded instalment rows in display order. The adapter, the click handlers and
     * productIndex all index into this list.
     */
    private List<PaybackListEntity.DataEntity.RecordsEntity> mEntities = new ArrayList<>();

    @Override
    protected MyPaybackPresenter createPresenter() {
        return new MyPaybackPresenter();
    }

    @Override
    protected View setMyContentView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_my_payback, null);
    }

    @Override
    protected void initView() {
        super.initView();
        // Registers before LoginUtils.getUserFund() is called, so a UserFundEntity event posted
        // after that call can reach setUserfund.
        EventBus.getDefault().register(this);
        setMyActionBarTitle("我的还款");
        setMyTextViewRight("已还明细");
        listview = (PullToRefreshListView) findViewById(R.id.listview);
        tv_nonpay = (TextView) findViewById(R.id.tv_nonpay);
        tv_available = (TextView) findViewById(R.id.tv_available);
        tv_charge = (TextView) findViewById(R.id.tv_charge);
        tv_charge.setOnClickListener(this);
        btn_payback = (Button) findViewById(R.id.btn_payback);
        btn_payback.setOnClickListener(this);
        ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
        LoginUtils.getUserFund();

        setUplistview();
        // Called after setUplistview, so the refresh listener is already attached when this
        // pull-down begins.
        listview.doPullRefreshing(true, 400);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void setUplistview() {
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                Map<String, String> map = new HashMap<>();
                map.put("currentPage", "1");
                map.put("pageSize", "10");
                map.put("memberId", LoginUtils.getMemberId());
                mPresenter.getData(map);
                // Restarts the total so that the addNeedPay call in setData sums only the fresh
                // first page. The label shows 0 until that result arrives.
                needPay = 0;
                tv_nonpay.setText("0");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page advances only in setMore, which appends the result, so a failed
                // load-more asks for the same page again.
                Map<String, String> map = new HashMap<>();
                // Example: after pages 1 and 2 are loaded, page is 2, so this requests page 3.
                map.put("currentPage", (page + 1) + "");
                map.put("pageSize", "10");
                map.put("memberId", LoginUtils.getMemberId());
                mPresenter.getData(map);
            }
        });
        mAdapter = new Adapter();
        listview.getRefreshableView().setAdapter(mAdapter);
        listview.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent;
                // Taps on positions past the loaded rows are ignored. A tap on a row opens that
                // row's detail, passing its product id and track id.
                if (position < mEntities.size()) {
                    intent = new Intent(MyPaybackActivity.this, PaybackDetailActivity.class);

                    intent.putExtra("productId", mEntities.get(position).getProductId());
                    intent.putExtra("trackId", mEntities.get(position).getTrackId());
                    startActivity(intent);
                }
            }
        });
    }

    @Subscribe
    public void setUserfund(UserFundEntity entity) {
        // Formats the balance with MoneyFormat and appends the unit character.
        tv_available.setText(MoneyFormat.format(entity.getData().getBalance()) + "元");
    }

    @Override
    public void clickMyTextViewRight() {
        super.clickMyTextViewRight();
        // The right-hand action-bar text opens the list of instalments already repaid.
        startActivity(new Intent(MyPaybackActivity.this, PaybackHistoryListActivity.class));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_payback:
                payback();
                break;
            case R.id.tv_charge:
                // The charge action is delegated to the current login state object, which receives
                // this activity.
                LoginUtils.getLoginState().charge(MyPaybackActivity.this);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, so no further balance events reach this activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void payback() {
        // needPay becomes non-zero only after addNeedPay finds a payable row with a non-zero
        // amount, and that same pass sets productIndex. So the button opens that row's detail, and
        // with nothing payable the tap does nothing.
        if (needPay != 0) {
            Intent intent = new Intent(MyPaybackActivity.this, PaybackDetailActivity.class);
            intent.putExtra("productId", mEntities.get(productIndex).getProductId());
            intent.putExtra("trackId", mEntities.get(productIndex).getTrackId());
            startActivity(intent);
        }
    }

    public void showError(String msg) {
        // Shows a payback-failed warning with the server message as its reason. Its single confirm
        // button only closes the dialog.
        new WarningDialog.Builder(this)
                .setContent("还款失败").setReason(msg).showError()
                .setPositiveButton("确定", null).create().show();
    }

    //////////PaybackView/////////////////////////////////////////

    @Override
    public void pwdFailed(String msg) {
        mPersonalDealPwdDialog.setResult(false, msg);
    }


    @Override
    public void pwdSuccess() {
        mPersonalDealPwdDialog.setResult(true, "成功");
    }


    @Override
    public void paybackSuccess() {
        // Hides the loading view, then opens the result screen with the name, amount and period of
        // the row at productIndex.
        hideLoadingView();
        Intent intent = new Intent(MyPaybackActivity.this, PaybackResultActivity.class);
        intent.putExtra("name", mEntities.get(productIndex).getProductNm());
        intent.putExtra("money", mEntities.get(productIndex).getRepayAmount());
        intent.putExtra("period", mEntities.get(productIndex).getCurrentPeriod());
        startActivity(intent);
    }

    @Override
    public void paybackFailed(String msg) {

        hideLoadingView();
        showError(msg);
    }

    @Override
    public void setData(List<PaybackListEntity.DataEntity.RecordsEntity> entities, int totalCount) {
        // First-page result: closes the pull-down indicator and replaces all rows before
        // totalling, because addNeedPay looks rows up in mEntities.
        listview.onPullDownRefreshComplete();
        mEntities.clear();
        mEntities.addAll(entities);
        addNeedPay(entities);
        // Load-more stays enabled only while fewer rows than totalCount are held. For example, 7
        // rows with totalCount 7 disables it, while 10 rows with totalCount 25 enables it.
        if (entities.size() >= totalCount) {
            listview.setPullLoadEnabled(false);
        } else {
            listview.setPullLoadEnabled(true);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setMore(List<PaybackListEntity.DataEntity.RecordsEntity> entities, int totalCount) {
        listview.onPullUpRefreshComplete();
        // The page advances only here, after a successful load, which is what lets a failed
        // pull-up retry the same page.
        page++;
        // Rows are appended before addNeedPay runs so that indexOf can find them. needPay keeps
        // its running total across pages.
        mEntities.addAll(entities);
        addNeedPay(entities);
        // Compares the total number of rows held, not the size of this page. With totalCount 25, a
        // third page of 5 rows brings mEntities to 25 and turns load-more off.
        if (mEntities.size() >= totalCount) {
            listview.setPullLoadEnabled(false);
        } else {
            listview.setPullLoadEnabled(true);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Adds the payable rows (statusNum 0 and isOperate non-zero, shown in orange) to the amount
     * due, and points productIndex at the first of them.
     */
    private void addNeedPay(List<PaybackListEntity.DataEntity.RecordsEntity> entities) {
        for (PaybackListEntity.DataEntity.RecordsEntity entity : entities) {
            // Example: amounts 100 (not payable), 80 and 50 (both payable) give productIndex 1 and
            // needPay 130. A payable row with amount 0 leaves needPay at 0, so a later payable row
            // can still move productIndex.
            if (entity.getStatusNum() == 0 && entity.getIsOperate() != 0) {
                if (needPay == 0) {
                    productIndex = mEntities.indexOf(entity);
                }
                needPay += entity.getRepayAmount();
            }
        }
        // The label shows the running total, so after setMore it includes every page loaded since
        // the last pull-down.
        tv_nonpay.setText(MoneyFormat.format(needPay));
    }

    /**
     * Holds a row's child views in the row's tag, so recycled rows skip the findViewById lookups.
     */
    private class ViewHolder {
        public View rootView;
        public ImageView iv_checkicon;
        public TextView tv_money;
        public TextView iv_applied;
        public TextView tv_period;
        public TextView tv_name;
        public TextView tv_time;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.iv_checkicon = (ImageView) rootView.findViewById(R.id.iv_checkicon);
            this.tv_money = (TextView) rootView.findViewById(R.id.tv_money);
            this.iv_applied = (TextView) rootView.findViewById(R.id.iv_applied);
            this.tv_period = (TextView) rootView.findViewById(R.id.tv_period);
            this.tv_name = (TextView) rootView.findViewById(R.id.tv_name);
            this.tv_time = (TextView) rootView.findViewById(R.id.tv_time);
        }
    }

    /**
     * Index in mEntities of the first payable row found since needPay was last 0. payback and
     * paybackSuccess read it; it defaults to 0.
     */
    int productIndex;

    private class Adapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mEntities.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than a row, and getItemId does the same.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder vh;
            if (convertView == null) {
                convertView = LayoutInflater.from(MyPaybackActivity.this).inflate(R.layout.mypayback_item, parent, false);
                vh = new ViewHolder(convertView);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }

            // Uses the same payable test as addNeedPay. Payable rows hide the status label, show
            // the amount in orange and use the blue marker. Other rows show their status name,
            // with the amount in black and the grey marker.
            if (mEntities.get(position).getStatusNum() == 0 && mEntities.get(position).getIsOperate() != 0) {
                vh.iv_applied.setVisibility(View.GONE);
                vh.tv_money.setTextColor(getResources().getColor(R.color.propertyOrange));
                vh.iv_checkicon.setImageResource(R.drawable.ic_circle_blue);
            } else {
                vh.iv_applied.setVisibility(View.VISIBLE);
                vh.iv_applied.setText(mEntities.get(position).getStatusName());
                vh.tv_money.setTextColor(getResources().getColor(R.color.black));
                vh.iv_checkicon.setImageResource(R.drawable.ic_circle_grey);
            }
            // repayDate is read as epoch milliseconds and shown as year-month-day.
            vh.tv_time.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(mEntities.get(position).getRepayDate())));
            vh.tv_money.setText(mEntities.get(position).getRepayAmount() + "元");
            // Shows the instalment position as [current/total], for example [3/12].
            vh.tv_period.setText("[" + mEntities.get(position).getCurrentPeriod() + "/" + mEntities.get(position).getTotalPeriod() + "]期");
            vh.tv_name.setText(mEntities.get(position).getProductNm());
            return convertView;
        }
    }
}
