/*
 * Lists the member's transaction records in a pull-to-refresh RecyclerView, loading them page by
 * page through the presenter. Pulling down sends only the member id and resets the page counter,
 * and pulling up asks for the page after currentPage with pageSize. The presenter answers through
 * setData, which replaces the list, or setLoadMore, which appends and advances currentPage. Both
 * close their pull indicator and show a toast when the list size equals the reported total. Each
 * row shows a month divider when its month differs from the previous row's, a signed and colored
 * amount, and a label built from the trade type and status codes.
 */
package com.lanterio.zgclcapp.activity.DealDetail;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.base.BaseActionBarActivity;
import com.lanterio.zgclcapp.bean.DealDetailEntity;
import com.lanterio.zgclcapp.mvp.presenter.DealDetailListPresenter;
import com.lanterio.zgclcapp.mvp.view.DealDetailListView;
import com.lanterio.zgclcapp.utils.DateUtils;
import com.lanterio.zgclcapp.utils.LoginUtils;
import com.lanterio.zgclcapp.utils.MoneyFormat;
import com.lanterio.zgclcapp.views.pullrefresh.PullToRefreshBase;
import com.lanterio.zgclcapp.views.pullrefresh.PullToRefreshRecyclerView;
import com.lanterio.zgclcapp.views.recycler.BaseAdapter;
import com.lanterio.zgclcapp.views.recycler.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class DealDetailListActivity extends BaseActionBarActivity<DealDetailListView, DealDetailListPresenter> implements DealDetailListView {

    private Context mContext;
    private int mBlueColor;
    private int mGreenColor;

    private PullToRefreshRecyclerView recyclerview;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    private Adapter adapter;
    /**
     * This is the 1-based page last loaded. setLoadMore increments it when a page arrives, so a
     * failed load-more asks for the same page again.
     */
    private int currentPage = 1;
    /**
     * Sent only with load-more requests; the pull-down request carries just memberId.
     */
    private int pageSize = 10;


    @Override
    protected DealDetailListPresenter createPresenter() {
        return new DealDetailListPresenter();
    }

    @Override
    protected View setMyContentView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_deal_detail_list_activity,null);
    }

    @Override
    public void clickMyLeftView() {
        super.clickMyLeftView();
        finish();
    }

    @Override
    protected void initView() {
        super.initView();
        mContext = this;
        mBlueColor = getResources().getColor(R.color.propertyBlue);
        mGreenColor = getResources().getColor(R.color.money_green);
        setMyActionBarTitle("交易详情");

        recyclerview = (PullToRefreshRecyclerView) findViewById(R.id.recyclerview);
        recyclerview.setPullLoadEnabled(true);
        recyclerview.doPullRefreshing(true,100);
        recyclerview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                Map<String,String> refreshMap = new HashMap<>();
                refreshMap.put("memberId", LoginUtils.getMemberId());
                // Reset before the reply arrives, so a pull-up after the refresh asks for page 2
                // once setData has replaced the list.
                currentPage = 1;
                mPresenter.getData(refreshMap);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                Map<String,String> map = new HashMap<>();
                map.put("memberId", LoginUtils.getMemberId());
                // With currentPage at 3 this requests page 4, which with pageSize 10 means records
                // 31 to 40.
                map.put("currentPage",""+(currentPage + 1));
                map.put("pageSize",""+pageSize);
                mPresenter.loadMore(map);
            }
        });

        RecyclerView recyclerViewRefresh = recyclerview.getRefreshableView();
        adapter = new Adapter();
        recyclerViewRefresh.setAdapter(adapter);
        recyclerViewRefresh.setLayoutManager(new LinearLayoutManager(null));

    }

    /**
     * Replaces rather than appends, so a refresh discards any pages added by load-more. The toast
     * check is exact equality, e.g. 10 records with totalcount 10.
     */
    @Override
    public void setData(List<DealDetailEntity.DataEntity.RecordsEntity> data,int totalcount) {
        recyclerview.onPullDownRefreshComplete();
        adapter.getList().clear();
        adapter.getList().addAll(data);
        adapter.notifyDataSetChanged();
        if (adapter.getList().size() == totalcount){
            Toast.makeText(this,"已全部加载完成",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Appends to the shown list; with 20 records shown and a 10-record page the list reaches 30,
     * and the toast fires if totalcount is 30.
     */
    @Override
    public void setLoadMore(List<DealDetailEntity.DataEntity.RecordsEntity> data,int totalcount) {
        recyclerview.onPullUpRefreshComplete();
        currentPage++;
        adapter.getList().addAll(data);
        adapter.notifyDataSetChanged();

        if (adapter.getList().size() == totalcount){
            Toast.makeText(this,"已全部加载完成",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only creates rows; setData and setLoadMore edit the list returned by getList() in place and
     * then call notifyDataSetChanged.
     */
    class Adapter extends BaseAdapter<DealDetailEntity.DataEntity.RecordsEntity>{


        @Override
        public BaseViewHolder<DealDetailEntity.DataEntity.RecordsEntity> onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Viewholder(LayoutInflater.from(mContext).inflate(R.layout.dealdetail_item,parent,false));
        }
    }

    /**
     * onBind reads the previous record through the activity's adapter field, so rows must belong
     * to that adapter for the month comparison to see the right neighbor.
     */
    class Viewholder extends BaseViewHolder<DealDetailEntity.DataEntity.RecordsEntity>{
        public View rootView;
        public TextView tv_state;
        public TextView tv_name;
        public TextView tv_money;
        public TextView tv_time;
        public TextView tv_divider_time;
        public ImageView icon;
        public RelativeLayout item_container;



        public Viewholder(View itemView) {
            super(itemView);
            rootView = itemView;
            tv_state = (TextView) rootView.findViewById(R.id.tv_state);
            tv_name = (TextView) rootView.findViewById(R.id.tv_name);
            tv_money = (TextView) rootView.findViewById(R.id.tv_money);
            tv_time = (TextView) rootView.findViewById(R.id.tv_time);
            tv_divider_time = (TextView) rootView.findViewById(R.id.tv_divider_time);
            icon = rootView.findViewById(R.id.icon);
            item_container = rootView.findViewById(R.id.item_container);

        }

        @Override
        public void onBind(final DealDetailEntity.DataEntity.RecordsEntity data, int position) {
            super.onBind(data, position);

            // Month-level pattern with Locale.CHINA; two rows produce the same string when their
            // year and month match.
            final SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月",Locale.CHINA);

            // The first row always shows a divider, and later rows compare their month string with
            // the previous row's. If rows 0 and 1 fall in one month and row 2 in the next, rows 0
            // and 2 get dividers. Because holders are recycled, the else branch must set GONE
            // explicitly or a reused row would keep a stale divider.
            if (position == 0){
                tv_divider_time.setVisibility(View.VISIBLE);
                Date date = new Date(data.getTradeEndTime());
                tv_divider_time.setText(format.format(date));

            }else {

                Date date = new Date(data.getTradeEndTime());
                Date lastdate = new Date(adapter.getList().get(position -1 ).getTradeEndTime());

                String now_dates = format.format(date);
                String last_dates = format.format(lastdate);

                if (!now_dates.equals(last_dates)) {
                    tv_divider_time.setVisibility(View.VISIBLE);
                    tv_divider_time.setText(now_dates);
                }else {
                    tv_divider_time.setVisibility(View.GONE);
                }
            }
            // inOutFlag 0 gives a plus sign in blue, 1 a minus sign in green, and any other value
            // no sign in the dark text color.
            if (data.getInOutFlag() == 0){
                tv_money.setText("+"+MoneyFormat.formatAddZero(data.getTradeAmount())+"元");
                tv_money.setTextColor(ContextCompat.getColor(getBaseContext(),R.color.propertyBlue));
            }else if (data.getInOutFlag() == 1){
                tv_money.setText("-"+MoneyFormat.formatAddZero(data.getTradeAmount())+"元");
                tv_money.setTextColor(ContextCompat.getColor(getBaseContext(),R.color.money_green));
            }else {
                tv_money.setText(MoneyFormat.formatAddZero(data.getTradeAmount())+"元");
                tv_money.setTextColor(ContextCompat.getColor(getBaseContext(),R.color.dark_text_color));
            }
            String format_state = "";
            // Runs after the sign block, so trade types 0 and 3 replace the color chosen there
            // with the dark text color while keeping the sign. Unlisted codes such as 8 add no
            // label, and status 3 or any unlisted status adds nothing after it.
            switch (data.getTradeType()){
                case 0:
                    format_state = format_state+"出借";
                    tv_money.setTextColor(ContextCompat.getColor(getBaseContext(),R.color.dark_text_color));
                    break;
                case 1:
                    format_state = format_state+"借款";
                    break;
                case 2:
                    format_state = format_state+"还款";
                    break;
                case 3:
                    format_state = format_state+"收款";
                    tv_money.setTextColor(ContextCompat.getColor(getBaseContext(),R.color.dark_text_color));
                    break;
                case 4:
                    format_state = format_state+"逾期利息";
                    break;
                case 5:
                    format_state = format_state+"债权转让";
                    break;
                case 6:
                    format_state = format_state+"充值";
                    break;
                case 7:
                    format_state = format_state+"提现";
                    break;
                case 9:
                    format_state = format_state+"退款";
                    break;
                case 10:
                    format_state = format_state+"缴费";
                    break;
                case 11:
                    format_state = format_state+"红包";
                    break;
                case 12:
                    format_state = format_state+"提现手续费";
                    break;
            }
            switch (data.getStatus()){
                case 0:
                    format_state = format_state+"申请中";
                    break;
                case 1:
                    format_state = format_state+"成功";
                    break;
                case 2:
                    format_state = format_state+"取消";
                    break;
                case 3:
                    break;
            }
            // Formats the same getTradeEndTime value that drives the month divider, but through
            // DateUtils rather than the local pattern.
            tv_time.setText(DateUtils.unixTimestampToDate(data.getTradeEndTime()));
            tv_state.setText(format_state);
            // The name line shows the record's remark field, unlike the detail screen, which shows
            // the source name.
            tv_name.setText(data.getRemark());

        }
    }
}
