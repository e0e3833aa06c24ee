/*
 * Shows the signed-in member's borrow applications as an expandable list with pull-to-refresh and
 * paging of 10 records per page. getData loads page 1 and setData replaces the list; scrolling to
 * the bottom calls loadMore, and setMore appends the next page. canLoadmore and two footer views
 * coordinate paging. Each record is one group row, and its single child row is a detail panel
 * holding a nested ListView of the record's products. The adapters read mGroupEntities directly,
 * so every data change must be followed by adapter.notifyDataSetChanged().
 */
package com.lanterio.zgclcapp.fragments.myborrow;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanterio.zgclcapp.LoginState.CompanyLoginedIn;
import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.base.App;
import com.lanterio.zgclcapp.bean.BorrowAppliedEntity;
import com.lanterio.zgclcapp.bean.Event.BorrowNodata;
import com.lanterio.zgclcapp.bean.Event.RefreshEvent;
import com.lanterio.zgclcapp.fragments.MvpFragment;
import com.lanterio.zgclcapp.mvp.presenter.BorrowAppliedPresenter;
import com.lanterio.zgclcapp.mvp.view.BorrowAppliedView;
import com.lanterio.zgclcapp.utils.DialogUtils;
import com.lanterio.zgclcapp.utils.DpUtils;
import com.lanterio.zgclcapp.utils.LogUtils;
import com.lanterio.zgclcapp.utils.LoginUtils;
import com.lanterio.zgclcapp.utils.MoneyFormat;
import com.lanterio.zgclcapp.views.pulltorefresh.PullListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BorrowAppliedFragment extends MvpFragment<BorrowAppliedView, BorrowAppliedPresenter> implements BorrowAppliedView {
    private View rootView;
    private ExpandableListView listview;
    private PtrClassicFrameLayout ptr;
    private View footView;

    /**
     * Backing list for both adapters; setData replaces its contents and setMore appends to it.
     */
    private List<BorrowAppliedEntity.DataEntity.RecordsEntity> mGroupEntities = new ArrayList<>();
    /**
     * Nothing in this class reads or writes this list; product rows come from each record's
     * getProductList().
     */
    private List<BorrowAppliedEntity.DataEntity.RecordsEntity.ProductListEntity> mChildEntities = new ArrayList<>();

    private View canloadfootView;
    /**
     * True only when the last page received held exactly 10 records; onScroll clears it before
     * calling loadMore so one bottom hit triggers one request.
     */
    private boolean canLoadmore = false;
    /**
     * Page number of the last request; getData resets it to 1 and loadMore increments it before
     * building its request.
     */
    private int page = 1;
    /**
     * Becomes true after the first setData, so BorrowNodata is posted at most once per fragment
     * instance.
     */
    private boolean checked = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.applied_layout, container, false);
        initView(rootView);
        return rootView;
    }

    @Override
    protected BorrowAppliedPresenter createPresenter() {
        return new BorrowAppliedPresenter();
    }

    @Override
    public void onDestroyView() {
        // Undoes the EventBus registration made in initView, so the next onCreateView can register
        // again without a duplicate subscriber.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Wires list, adapter, refresh and scroll listeners; ptr.autoRefresh at the end starts the
     * first load through onRefreshBegin, so the adapter must already be set.
     */
    private void initView(View rootView) {
        EventBus.getDefault().register(this);
        // Footer shown while a next page is loading; setMore removes it again.
        canloadfootView = LayoutInflater.from(getContext()).inflate(R.layout.loadmore_view, null);
        // Footer added by setMore when a page returns fewer than 10 records, and removed by
        // getData on refresh.
        footView = LayoutInflater.from(getContext()).inflate(R.layout.cantloadmore_view, null);
        listview = (ExpandableListView) rootView.findViewById(R.id.listview);
        ptr = (PtrClassicFrameLayout) rootView.findViewById(R.id.ptr);

        // Removes the built-in group arrow; the group layout's own iv_indicator is switched by the
        // expand and collapse listeners instead.
        listview.setGroupIndicator(null);
        adapter = new Adapter();
        listview.setAdapter(adapter);
        listview.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Relies on getGroupView having already stored an ImageView for this group
                // position in the adapter's indicator map.
                adapter.setIndicatorState(groupPosition, true);
            }
        });
        listview.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
                adapter.setIndicatorState(groupPosition, false);
            }
        });
        ptr.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Always allows pulling, but onScroll disables ptr unless the list is scrolled to
                // its first row.
                return true;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                LogUtils.logHugh("in onRefreshBegin");
                getData();
            }
        });
        ptr.autoRefresh(true);
        listview.setOnScrollListener(new PullListView.OnXScrollListener() {
            @Override
            public void onXScrolling(View view) {

            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // totalItemCount counts expanded child rows and footers as well as groups. With 10
                // collapsed groups and 7 visible from row 3, 3 + 7 == 10, so the next page is
                // requested.
                if ((firstVisibleItem + visibleItemCount == totalItemCount) && canLoadmore) {//滑到最底部自动加载更多
                    canLoadmore = false;
                    listview.addFooterView(canloadfootView);
                    loadMore();
                }
                if (firstVisibleItem == 0) {//只有在最顶部才允许下拉刷新
                    ptr.setEnabled(true);
                } else {
                    ptr.setEnabled(false);
                }
            }
        });
    }

    /**
     * Any RefreshEvent on the bus reloads from page 1, the same path as a pull-to-refresh.
     */
    @Subscribe
    public void onEvent(RefreshEvent event) {
        LogUtils.logHugh("in onEvent");
        getData();
    }

    /**
     * Requests the next page; page 1 becomes 2 on the first call. The request's memberId comes
     * from LoginUtils and pageSize is fixed at "10", matching the checks against 10 in setData and
     * setMore.
     */
    public void loadMore() {
        page++;
        Map<String, String> map = new HashMap<>();
        map.put("memberId", LoginUtils.getMemberId());
        map.put("pageSize", "10");
        map.put("currentPage", "" + page);
        mPresenter.loadMore(map);
    }

    /**
     * Full reload of the first page; called from pull-to-refresh, the initial autoRefresh and
     * RefreshEvent.
     */
    public void getData() {
        LogUtils.logHugh("in getData");
        page = 1;
        Map<String, String> map = new HashMap<>();
        map.put("memberId", LoginUtils.getMemberId());
        map.put("pageSize", "10");
        map.put("currentPage", "1");
        // The no-more footer exists only after setMore got a short page, which also left
        // canLoadmore false; removing it here lets paging resume from a clean list.
        if (!canLoadmore && listview.getFooterViewsCount() != 0) {//把“没有更多”底部去掉
            listview.removeFooterView(footView);
        }
        mPresenter.getData(map);
        // The wait dialog opened here is closed in setData.
        DialogUtils.showWaitDialog(getContext());
    }

    @Override
    public void setData(BorrowAppliedEntity.DataEntity entity) {

        DialogUtils.cancelWaitDialog();
        ptr.refreshComplete();
        // An empty result posts BorrowNodata only before any data has arrived; a later refresh
        // that comes back empty just shows an empty list.
        if (entity.getRecords().size() == 0 && !checked) {
            EventBus.getDefault().post(new BorrowNodata());
        }
        checked = true;
        mGroupEntities.clear();
        mGroupEntities.addAll(entity.getRecords());
        // A full page suggests more records exist. For example, 10 records enable loading more,
        // while 7 disable it.
        if (mGroupEntities.size() == 10) {//只有够10个才赋值为true  否则不能上拉加载更多
            canLoadmore = true;
        } else {
            canLoadmore = false;
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setMore(BorrowAppliedEntity.DataEntity entity) {
        mGroupEntities.addAll(entity.getRecords());
        //修改canLoadMore标识
        listview.removeFooterView(canloadfootView);
        // For example, if page 3 returns 4 records, canLoadmore stays false and the no-more footer
        // is added, so scrolling to the bottom no longer requests data.
        if (entity.getRecords().size() == 10) {
            canLoadmore = true;
        } else {
            canLoadmore = false;
            listview.addFooterView(footView);
        }
        adapter.notifyDataSetChanged();
    }


    /**
     * Assigned in initView before any listener can use it; the expand and collapse listeners call
     * setIndicatorState on it.
     */
    Adapter adapter;

    /**
     * Adapter for the top-level list: each record in mGroupEntities is one group row with exactly
     * one detail child.
     */
    private class Adapter extends BaseExpandableListAdapter {
        /**
         * Maps group position to the indicator ImageView last bound for it; entries are written in
         * getGroupView and read in setIndicatorState.
         */
        private SparseArray<ImageView> mIndicators = new SparseArray<>();
        public Adapter() {
        }

        @Override
        public int getGroupCount() {
            return mGroupEntities.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // The one child is the whole detail panel built in getChildView, not one row per
            // product.
            return 1;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return groupPosition;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return groupPosition;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return groupPosition;
        }

        /**
         * IDs are the positions themselves, which stay stable only while records are appended; a
         * refresh that reorders records reuses the same IDs.
         */
        @Override
        public boolean hasStableIds() {
            return true;
        }

        /**
         * Binds one record's summary row, reusing a recycled view and its GroupVh tag when one is
         * given.
         */
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            GroupVh vh;
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.borrow_applied_group, parent, false);
                vh = new GroupVh(convertView);
                convertView.setTag(vh);
            } else {
                vh = (GroupVh) convertView.getTag();
            }

            // Registers this row's indicator so expand and collapse can swap its icon; a recycled
            // view gets re-registered under its new position.
            mIndicators.put(groupPosition, vh.iv_indicator);
            vh.tv_id.setText(mGroupEntities.get(groupPosition).getApplyCd());
            // Treats applyTime as epoch milliseconds and shows only the date part.
            vh.tv_time.setText(new SimpleDateFormat("yyyy-MM-dd").format(Long.valueOf(mGroupEntities.get(groupPosition).getApplyTime())));
            String unit;
            // periodType 1 labels the period in days; every other value uses months.
            if (mGroupEntities.get(groupPosition).getPeriodType() == 1) {
                unit = "天";
            } else {
                unit = "月";
            }
            vh.tv_limit_time.setText(mGroupEntities.get(groupPosition).getPeriod() + unit);
            vh.tv_applied_money.setText(MoneyFormat.formatAddZero(mGroupEntities.get(groupPosition).getApplyAmount()) + "元");
            vh.tv_collected_money.setText(MoneyFormat.formatAddZero(mGroupEntities.get(groupPosition).getLoanTradeAmount()) + "元");
            // Status codes 0 through 5 each set a label; any other code leaves tv_state as it was.
            switch (mGroupEntities.get(groupPosition).getStatus()) {
                case 0:
                    vh.tv_state.setText("申请中");
                    break;
                case 1:
                    vh.tv_state.setText("待分配");
                    break;
                case 2:
                    vh.tv_state.setText("审核驳回");
                    break;
                case 3:
                    vh.tv_state.setText("已分配");
                    break;
                case 4:
                    vh.tv_state.setText("经纪人确认");
                    break;
                case 5:
                    vh.tv_state.setText("经纪人驳回");
                    break;
            }
            // The product count is written only when the record has a product list.
            if (mGroupEntities.get(groupPosition).getProductList() != null) {
                vh.tv_state_count.setText(mGroupEntities.get(groupPosition).getProductList().size() + "");
            }
            return convertView;
        }

        public void setIndicatorState(int groupPosition, boolean isExpanded) {
            if (isExpanded) {
                mIndicators.get(groupPosition).setImageResource(R.drawable.ic_expand_more_grey_600_24dp);
            } else {
                mIndicators.get(groupPosition).setImageResource(R.drawable.ic_chevron_right_grey_600_24dp);
            }
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ChildVh vh;
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.borrow_applied_child, parent, false);
                vh = new ChildVh(convertView);
                convertView.setTag(vh);
            } else {
                vh = (ChildVh) convertView.getTag();
            }

            vh.tv_invite.setText(mGroupEntities.get(groupPosition).getPromotionId());
            vh.tv_guarantee_measure.setText(mGroupEntities.get(groupPosition).getSafeguard());
            // Company logins show the legal representative and mobile; other logins show the
            // contact name and phone.
            if (App.getUserState().getLoginStrategy() instanceof CompanyLoginedIn) {
                vh.tv_name.setText(mGroupEntities.get(groupPosition).getLegalRepresentative());
                vh.tv_phone.setText(mGroupEntities.get(groupPosition).getMobile());
            } else {
                vh.tv_name.setText(mGroupEntities.get(groupPosition).getContact());
                vh.tv_phone.setText(mGroupEntities.get(groupPosition).getContactPhone());
            }
            if (mGroupEntities.get(groupPosition).getProductList() != null) {
                ViewGroup.LayoutParams layoutParams = vh.child_listview.getLayoutParams();
                // Each product row gets 34dp, so the nested ListView is sized to show all rows
                // without scrolling. For example, 3 products give a height of 102dp in pixels.
                int i = DpUtils.Dp2Px(App.app, 34);
                layoutParams.height = i * mGroupEntities.get(groupPosition).getProductList().size();
                vh.child_listview.setLayoutParams(layoutParams);
                // A new ChildAdapter is created on every bind so it always points at the current
                // group position.
                vh.child_listview.setAdapter(new ChildAdapter(groupPosition));

                double totalfee=0;
                // Adds up each product's fee through MoneyFormat.add to get the total fee shown.
                for (BorrowAppliedEntity.DataEntity.RecordsEntity.ProductListEntity productListEntity:mGroupEntities.get(groupPosition).getProductList()){
                    totalfee=MoneyFormat.add(totalfee,productListEntity.getFeeTradeAmount());
                }
                vh.tv_total_fee.setText(MoneyFormat.formatAddZero(totalfee)+"元");
                // The total collected is the record-level loanTradeAmount, not a sum over
                // products.
                vh.tv_total_collected.setText(MoneyFormat.formatAddZero(mGroupEntities.get(groupPosition).getLoanTradeAmount())+"元");
            }
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }

    /**
     * Caches the summary row's views so recycled rows skip findViewById.
     */
    static class GroupVh {
        public TextView tv_id;
        public TextView tv_state;
        public TextView tv_time;
        public TextView tv_applied_money;
        public TextView tv_limit_time;
        public ImageView iv_indicator;
        public TextView tv_state_count;
        public TextView tv_collected_money;
        public View rootView;

        public GroupVh(View rootView) {
            this.rootView = rootView;
            tv_id = (TextView) rootView.findViewById(R.id.tv_id);
            iv_indicator = (ImageView) rootView.findViewById(R.id.iv_indicator);
            tv_state = (TextView) rootView.findViewById(R.id.tv_state);
            tv_state_count = (TextView) rootView.findViewById(R.id.tv_state_count);
            tv_time = (TextView) rootView.findViewById(R.id.tv_time);
            tv_applied_money = (TextView) rootView.findViewById(R.id.tv_applied_money);
            tv_limit_time = (TextView) rootView.findViewById(R.id.tv_limit_time);
            tv_collected_money = (TextView) rootView.findViewById(R.id.tv_collected_money);
        }
    }

    /**
     * Caches the detail panel's views, including the nested product ListView.
     */
    static class ChildVh {
        public View rootView;
        public TextView tv_name;
        public TextView tv_phone;
        public TextView tv_guarantee_measure;
        public TextView tv_invite;
        public ListView child_listview;
        public TextView tv_total_fee;
        public TextView tv_total_collected;


        public ChildVh(View rootView) {
            this.rootView = rootView;
            tv_name = (TextView) rootView.findViewById(R.id.tv_name);
            tv_phone = (TextView) rootView.findViewById(R.id.tv_phone);
            tv_guarantee_measure = (TextView) rootView.findViewById(R.id.tv_guarantee_measure);
            tv_invite = (TextView) rootView.findViewById(R.id.tv_invite);
            child_listview = (ListView) rootView.findViewById(R.id.child_listview);
            tv_total_collected = (TextView) rootView.findViewById(R.id.tv_total_collected);
            tv_total_fee = (TextView) rootView.findViewById(R.id.tv_total_fee);
        }
    }

    /**
     * Lists one group's products inside the detail panel. It reads mGroupEntities on every call
     * rather than keeping a copy, so it reflects the current list.
     */
    private class ChildAdapter extends BaseAdapter {
        private int groupposition;

        public ChildAdapter(int groupposition) {
            this.groupposition = groupposition;
        }

        @Override
        public int getCount() {
            // getChildView creates this adapter only when the product list is non-null, so the
            // list can be dereferenced directly here.
            return mGroupEntities.get(groupposition).getProductList().size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ChildItemVh ch;
            if (convertView==null){
                convertView=LayoutInflater.from(getContext()).inflate(R.layout.child_list_item, parent, false);
                ch=new ChildItemVh(convertView);
                convertView.setTag(ch);
            }else{
                ch= (ChildItemVh) convertView.getTag();
            }

            // Each product row shows its product code, collected amount and fee.
            ch.tv_id.setText(mGroupEntities.get(groupposition).getProductList().get(position).getProductCd());
            ch.tv_collected_money.setText(MoneyFormat.formatAddZero(mGroupEntities.get(groupposition).getProductList().get(position).getLoanTradeAmount())+"元");
            ch.tv_fee.setText(MoneyFormat.formatAddZero(mGroupEntities.get(groupposition).getProductList().get(position).getFeeTradeAmount())+"元");
            return convertView;
        }
    }

    /**
     * Caches one product row's three text views for reuse by ChildAdapter.
     */
    static class ChildItemVh {
        public View rootView;
        public TextView tv_id;
        public TextView tv_collected_money;
        public TextView tv_fee;

        public ChildItemVh(View rootView) {
            this.rootView = rootView;
            tv_id = (TextView) rootView.findViewById(R.id.tv_id);
            tv_collected_money = (TextView) rootView.findViewById(R.id.tv_collected_money);
            tv_fee = (TextView) rootView.findViewById(R.id.tv_fee);
        }
    }
}
