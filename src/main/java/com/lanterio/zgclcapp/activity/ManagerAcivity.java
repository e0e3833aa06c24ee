/*
 * Broker management screen: a pull-to-refresh list of loan applications under a header of
 * commission totals, with requests made through ManagerPresenter. A pull-down resets page and
 * calls getData with the memberId; setdata receives that first page, replaces the list and fills
 * the header. A pull-up calls loadmore for page + 1; setMore receives it, appends it and advances
 * page. Both callbacks compare the list size with the reported total to switch pull-up loading on
 * or off, and the adapter reads the shared mEntities list.
 */
package com.lanterio.zgclcapp.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.base.BaseActionBarActivity;
import com.lanterio.zgclcapp.bean.ManagerListEntity;
import com.lanterio.zgclcapp.mvp.presenter.ManagerPresenter;
import com.lanterio.zgclcapp.mvp.view.ManagerView;
import com.lanterio.zgclcapp.utils.DateUtils;
import com.lanterio.zgclcapp.utils.LoginUtils;
import com.lanterio.zgclcapp.utils.MoneyFormat;
import com.lanterio.zgclcapp.utils.StringUtil;
import com.lanterio.zgclcapp.views.pullrefresh.PullToRefreshBase;
import com.lanterio.zgclcapp.views.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ManagerAcivity extends BaseActionBarActivity<ManagerView, ManagerPresenter> implements ManagerView{

    private Button btn;
    private TextView tv_total;
    private TextView tv_unit;
    private TextView tv_unit2;
    private TextView tv_collected;
    private TextView tv_uncollected;
    private PullToRefreshListView listview;
    /**
     * Backing list for the adapter: setdata replaces its contents and setMore appends to it. It is
     * never reassigned, so the adapter always reads this same instance.
     */
    private List<ManagerListEntity.DataEntity.ApplyPageEntity.RecordsEntity> mEntities = new ArrayList<>();
    private Adapter mAdapter;
    /**
     * This is the last page loaded. A pull-down sets it to 1, and each page setMore delivers moves
     * it one page further.
     */
    private int page;

    @Override
    protected ManagerPresenter createPresenter() {
        return new ManagerPresenter();
    }

    @Override
    protected View setMyContentView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_manager_acivity, null);
    }

    @Override
    protected void initView() {
        super.initView();
        setMyActionBarTitle("经纪人管理");
        // The header scrolls with the list. It carries the request button, the uncollected-amount
        // row, and the five totals text views that setdata fills.
        View header = LayoutInflater.from(this).inflate(R.layout.manager_header, null);
        btn = (Button) header.findViewById(R.id.btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ManagerAcivity.this, BorrowAskActivity.class);
                i.putExtra("data", true);
                startActivity(i);
            }
        });

        LinearLayout ll_uncollectedMoney = (LinearLayout) header.findViewById(R.id.ll_uncollected_money);
        ll_uncollectedMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ManagerAcivity.this, CouponActivity.class);
                startActivity(intent);
            }
        });

        tv_total = (TextView) header.findViewById(R.id.tv_total);
        tv_unit = (TextView) header.findViewById(R.id.tv_unit);
        tv_unit2 = (TextView) header.findViewById(R.id.tv_unit2);
        tv_collected = (TextView) header.findViewById(R.id.tv_collected);
        tv_uncollected = (TextView) header.findViewById(R.id.tv_uncollected);

        listview = (PullToRefreshListView) findViewById(R.id.listview);
        mAdapter = new Adapter();
        listview.getRefreshableView().setAdapter(mAdapter);
        listview.doPullRefreshing(true, 200);
        listview.getRefreshableView().addHeaderView(header);
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Reset before the request, because setdata does not touch page; this is what
                // rewinds paging after a refresh.
                page = 1;
                Map<String, String> map = new HashMap<>();
                map.put("memberId", LoginUtils.getMemberId());
                mPresenter.getData(map);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The counter advances only when setMore delivers the page, so a failed load-more
                // asks for the same page again.
                Map<String, String> map = new HashMap<>();
                map.put("memberId", LoginUtils.getMemberId());
                // For example, after a pull-down and one delivered setMore page is 2, so this asks
                // for page 3.
                map.put("currentPage", (page + 1) + "");
                mPresenter.loadmore(map);
            }
        });
    }

    private class Adapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mEntities.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Inflates a new row on every call and fills it from mEntities at this position. The
         * position is final so that the click listener opens the matching application.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View inflate = LayoutInflater.from(ManagerAcivity.this).inflate(R.layout.manager_item, parent, false);

            TextView tv_time = (TextView) inflate.findViewById(R.id.tv_time);
            TextView tv_name = (TextView) inflate.findViewById(R.id.tv_name);
            TextView tv_money = (TextView) inflate.findViewById(R.id.tv_money);
            TextView tv_state = (TextView) inflate.findViewById(R.id.tv_state);

            tv_time.setText(DateUtils.getDateSimple(mEntities.get(position).getApplyTime()));

            // Shows the company name, or the borrower's name when StringUtil.isStrNull reports the
            // company name empty.
            if (StringUtil.isStrNull(mEntities.get(position).getCompanyNm())) {
                tv_name.setText(mEntities.get(position).getBorrowName());
            } else {
                tv_name.setText(mEntities.get(position).getCompanyNm());
            }

            // Dividing by 10000 puts the amount in ten-thousand-yuan units to match the label, so
            // 1500000 becomes 150 before formatting.
            tv_money.setText("借款"+MoneyFormat.formatAddZero(MoneyFormat.div(mEntities.get(position).getApplyAmount(), 10000.0, 2))+"(万元)");

            // Codes 2 and 4 share one label, as do 3 and 5; any other code leaves the state text
            // empty.
            switch (mEntities.get(position).getStatus()) {
                case 0:
                    tv_state.setText("申请中");
                    break;
                case 1:
                    tv_state.setText("审核中");
                    break;
                case 2:
                    tv_state.setText("已驳回");
                    break;
                case 3:
                    tv_state.setText("已通过");
                    break;
                case 4:
                    tv_state.setText("已驳回");
                    break;
                case 5:
                    tv_state.setText("已通过");
                    break;
                default:
                    tv_state.setText("");
                    break;
            }

            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(ManagerAcivity.this, RecommandDetailActivity.class);
                    // The row's applyCd is passed as data so that the detail screen opens that
                    // application.
                    i.putExtra("data", mEntities.get(position).getApplyCd());
                    startActivity(i);
                }
            });

            return inflate;
        }
    }


    @Override
    public void setdata(ManagerListEntity entity, int totalcount) {
        listview.onPullDownRefreshComplete();
        mEntities.clear();
        mEntities.addAll(entity.getData().getApplyPage().getRecords());
        if (mEntities.size() >= totalcount) {
            listview.setPullLoadEnabled(false);
        } else {
            listview.setPullLoadEnabled(true);
        }
        mAdapter.notifyDataSetChanged();

        // The header totals come from the same response; each amount is formatted by
        // MoneyFormat.format and paired with its count.
        tv_total.setText(MoneyFormat.format(entity.getData().getBroRecAmount()));
        tv_unit.setText("元/"+entity.getData().getBroRecCount()+"笔");
        tv_collected.setText(MoneyFormat.format(entity.getData().getWithdrawAmount())+"元/"+entity.getData().getWithdrawCount()+"笔");
        tv_uncollected.setText(MoneyFormat.format(entity.getData().getNonWithdrawAmount()));
        tv_unit2.setText("元/"+entity.getData().getNonWithdrawCount()+"笔");
    }

    @Override
    public void setMore(List<ManagerListEntity.DataEntity.ApplyPageEntity.RecordsEntity> entities, int totalcount) {
        listview.onPullUpRefreshComplete();
        page++;
        mEntities.addAll(entities);
        if (mEntities.size() >= totalcount) {
            listview.setPullLoadEnabled(false);
        } else {
            listview.setPullLoadEnabled(true);
        }
        mAdapter.notifyDataSetChanged();
    }
}
