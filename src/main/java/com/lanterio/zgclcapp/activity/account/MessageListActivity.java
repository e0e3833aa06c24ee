/*
 * Pages the member's notices through the presenter. Pull-down resets currentPage and calls
 * getData, whose answer arrives in setData and replaces the list. Pull-up asks loadMore for
 * currentPage + 1, whose answer arrives in setMore and is appended. After each answer,
 * checkAllLoaded compares the rows shown with the server's total and turns pull-up off once
 * nothing is left.
 */
package com.lanterio.zgclcapp.activity.account;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.base.BaseActionBarActivity;
import com.lanterio.zgclcapp.bean.MessageListEntity;
import com.lanterio.zgclcapp.mvp.presenter.MessageListPresenter;
import com.lanterio.zgclcapp.mvp.view.MessageListView;
import com.lanterio.zgclcapp.utils.LoginUtils;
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

/**
 * 消息中心: the member's notices, newest page first. Pull-down reloads page 1 and replaces the
 * list; pull-up appends the next page.
 */
public class MessageListActivity extends BaseActionBarActivity<MessageListView, MessageListPresenter> implements MessageListView {

    private PullToRefreshRecyclerView recyclerview;
    private Adapter adapter;
    /**
     * The 1-based page last loaded; setMore advances it when a pulled-up page arrives.
     */
    private int currentPage = 1;
    /**
     * Sent only with pull-up requests; the first page uses whatever size the presenter puts in its
     * own map.
     */
    private int pageSize = 10;

    @Override
    protected MessageListPresenter createPresenter() {
        return new MessageListPresenter();
    }

    @Override
    protected View setMyContentView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_message_list, null);
    }

    @Override
    protected void initView() {
        super.initView();
        setMyActionBarTitle("消息中心");
        recyclerview = (PullToRefreshRecyclerView) findViewById(R.id.message_recyclerview);
        // Enabled from the start; checkAllLoaded switches it after every answer.
        recyclerview.setPullLoadEnabled(true);
        // The first page loads through the same listener as a manual pull-down.
        recyclerview.doPullRefreshing(true, 100);
        recyclerview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // The presenter builds its own first-page map.
                currentPage = 1;
                mPresenter.getData(null);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                Map<String, String> map = new HashMap<>();
                map.put("memberId", LoginUtils.getMemberId());
                // The next page is requested without moving currentPage. It moves only in setMore,
                // so a load that never answers leaves the same page to be requested again.
                map.put("currentPage", "" + (currentPage + 1));
                map.put("pageSize", "" + pageSize);
                mPresenter.loadMore(map);
            }
        });
        RecyclerView recyclerView = recyclerview.getRefreshableView();
        adapter = new Adapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void setData(List<MessageListEntity.DataEntity.RecordsEntity> records, int pageCount) {
        recyclerview.onPullDownRefreshComplete();
        // Replaces rather than appends, so a refresh never duplicates rows.
        adapter.getList().clear();
        if (records != null) {
            adapter.getList().addAll(records);
        }
        adapter.notifyDataSetChanged();
        checkAllLoaded(pageCount);
    }

    @Override
    public void setMore(List<MessageListEntity.DataEntity.RecordsEntity> records, int pageCount) {
        recyclerview.onPullUpRefreshComplete();
        // Advances even when records is null, because the page was answered.
        currentPage++;
        if (records != null) {
            adapter.getList().addAll(records);
        }
        adapter.notifyDataSetChanged();
        checkAllLoaded(pageCount);
    }

    /**
     * The count is the server's total number of messages; once all are shown, pull-up stops.
     */
    private void checkAllLoaded(int totalCount) {
        // Trace with a total of 25 and pages of 10: after page 1 there are 10 rows and pull-up
        // stays on; after page 3 there are 25, "已全部加载完成" shows and pull-up is switched off. An
        // empty answer with a total of 0 shows "暂无消息" instead.
        if (adapter.getList().size() >= totalCount) {
            if (totalCount == 0) {
                Toast.makeText(this, "暂无消息", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "已全部加载完成", Toast.LENGTH_SHORT).show();
            }
            recyclerview.setPullLoadEnabled(false);
        } else {
            recyclerview.setPullLoadEnabled(true);
        }
    }

    /**
     * Rows live in BaseAdapter's list; setData and setMore change it through getList and then call
     * notifyDataSetChanged themselves.
     */
    class Adapter extends BaseAdapter<MessageListEntity.DataEntity.RecordsEntity> {
        @Override
        public BaseViewHolder<MessageListEntity.DataEntity.RecordsEntity> onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with the parent for its layout params but not attached; the RecyclerView
            // attaches it.
            return new ViewHolder(LayoutInflater.from(MessageListActivity.this).inflate(R.layout.message_item, parent, false));
        }
    }

    class ViewHolder extends BaseViewHolder<MessageListEntity.DataEntity.RecordsEntity> {
        private TextView tv_title;
        private TextView tv_time;
        private TextView tv_content;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_message_title);
            tv_time = (TextView) itemView.findViewById(R.id.tv_message_time);
            tv_content = (TextView) itemView.findViewById(R.id.tv_message_content);
        }

        @Override
        public void onBind(MessageListEntity.DataEntity.RecordsEntity entity, int position) {
            super.onBind(entity, position);
            tv_title.setText(entity.getNoticeTitle());
            tv_content.setText(entity.getNoticeContent());
            // createTime is taken as milliseconds since the epoch and shown to the minute in the
            // device's time zone.
            tv_time.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(entity.getCreateTime())));
        }
    }
}
