/*
 * Shows a pull-to-refresh, paged list of notices from channel codes 5022 and 5024, ten per page.
 * initView binds the adapter and the pull listener, then starts the first load. A refresh goes
 * through getDataFromServer, which resets to page 1, and a load-more goes through loadMore, which
 * advances the page; both send the same parameters to the presenter. The presenter answers through
 * getDataSuccess or getDataFail, which read isFirst to choose between replacing and appending rows
 * and to pick which pull indicator to stop. These callbacks share currentPage and dataList with
 * the request methods.
 */
package com.lanterio.zgclcapp.fragments.info;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.activity.WebViewActivity;
import com.lanterio.zgclcapp.base.BaseUIFragment;
import com.lanterio.zgclcapp.base.listview.CommonAdapter;
import com.lanterio.zgclcapp.base.listview.ViewHolder;
import com.lanterio.zgclcapp.bean.HotNewsEntity;
import com.lanterio.zgclcapp.mvp.presenter.MFPresenter.HotNewsFragmentPresenter;
import com.lanterio.zgclcapp.mvp.view.HotNewsFragmentView;
import com.lanterio.zgclcapp.utils.DateUtils;
import com.lanterio.zgclcapp.utils.LogUtils;
import com.lanterio.zgclcapp.utils.ToastUtils;
import com.lanterio.zgclcapp.views.pulltorefresh.PullListView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 兑付公告
 */

public class RepayNoticeFragment extends BaseUIFragment<HotNewsFragmentView, HotNewsFragmentPresenter> implements HotNewsFragmentView {

    private PullListView listView;
    /**
     * The adapter reads this same list instance, so clearing or appending here and then calling
     * notifyDataSetChanged updates the rows.
     */
    private ArrayList<HotNewsEntity.DataBean.RecordsBean> dataList;
    private Adapter adapter;

    /**
     * 1-based page sent as currentPage; loadMore advances it and a failed load-more steps it back.
     */
    private int currentPage = 1;
    /**
     * True while the latest request is a refresh and false for a load-more; the callbacks use it
     * to either replace or append rows.
     */
    private boolean isFirst = true;
    /**
     * Stays true until the first successful response, so the full-screen loading view shows only
     * for loads made before any data arrived, including retries after a failed first load.
     */
    private boolean isFirstLoad = true;

    @Override
    protected View setMyActionBarView() {
        return null;
    }

    @Override
    protected View setMyContentView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.fragment_info_hot, null);
    }

    @Override
    protected HotNewsFragmentPresenter createPresenter() {
        return new HotNewsFragmentPresenter();
    }

    @Override
    protected void initView() {
        super.initView();

        listView = findViewThroughId(R.id.list_view);

        dataList = new ArrayList<>();
        adapter = new Adapter(getContext(), R.layout.item_notice_news_list, dataList);

        listView.setAdapter(adapter);
        listView.setPullListener(new PullListView.IListViewListener() {
            @Override
            public void onRefresh() {
                getDataFromServer();
            }

            @Override
            public void onLoadMore() {
                loadMore();
            }
        });

        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        getDataFromServer();
    }

    private void getDataFromServer() {
        currentPage = 1;
        HashMap<String, String> params = new HashMap<>();
        params.put("currentPage", String.valueOf(currentPage));
        params.put("pageSize", "10");
        params.put("channelCode", "5022,5024");
        mPresenter.getData(params);
        isFirst = true;

        if (isFirstLoad) {
            showLoadingView();
        }
    }

    private void loadMore() {
        currentPage++;
        HashMap<String, String> params = new HashMap<>();
        params.put("currentPage", String.valueOf(currentPage));
        params.put("pageSize", "10");
        params.put("channelCode", "5022,5024");
        mPresenter.getData(params);
        isFirst = false;
    }

    @Override
    public void getDataSuccess(HotNewsEntity entity) {
        for (HotNewsEntity.DataBean.RecordsBean recordsBean : entity.getData().getRecords()) {
            // Logs the title and picture URIs of every record in each response.
            LogUtils.logHugh("4 title:" + recordsBean.getTitle() + " picUrl:" + recordsBean.getPicURIs());
        }
        isFirstLoad = false;
        // A refresh replaces the whole list, while a load-more appends the new page after the rows
        // already shown.
        if (isFirst) {
            dataList.clear();
            dataList.addAll(entity.getData().getRecords());
            listView.stopRefresh();
        } else {
            dataList.addAll(entity.getData().getRecords());
            listView.stopLoadMore();
        }
        // Load-more stays on only while pages remain. With totalPage 3, the response for page 3
        // gives 3 >= 3 and turns it off; an empty result with totalPage 0 turns it off at page 1.
        if (currentPage >= entity.getData().getTotalPage()) {
            listView.setPullLoadEnabled(false);
        } else {
            listView.setPullLoadEnabled(true);
        }
        hideLoadingView();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void getDataFail() {
        hideLoadingView();
        if (isFirst) {
            listView.stopRefresh();
        } else {
            // Undoes loadMore's increment so the next pull asks for the same page again: a failed
            // page 3 leaves currentPage at 2, and the retry requests 3.
            currentPage--;
            listView.stopLoadMore();
        }
        ToastUtils.showToast(getContext(), "网络异常", Toast.LENGTH_SHORT);
    }

    /**
     * Binds each notice record to an item_notice_news_list row through CommonAdapter's convert
     * callback.
     */
    class Adapter extends CommonAdapter<HotNewsEntity.DataBean.RecordsBean> {

        public Adapter(Context context, int layoutId, ArrayList<HotNewsEntity.DataBean.RecordsBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder viewHolder, final HotNewsEntity.DataBean.RecordsBean item, int position) {
            LinearLayout llContent = viewHolder.getView(R.id.ll_content);
            ImageView ivDot = viewHolder.getView(R.id.iv_innl_dot);
            TextView tvTitle = viewHolder.getView(R.id.tv_innl_title);
            TextView tvTime = viewHolder.getView(R.id.tv_innl_time);
            //点的显示
            if (item.getChannelCode().equals("5022")) { //平台公告 蓝色
                ivDot.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.dot_blue));
                tvTitle.setText("平台公告：" + item.getTitle());
            } else if (item.getChannelCode().equals("5024")) { //还款公告 绿色
                ivDot.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.dot_green));
                tvTitle.setText("还款公告：" + item.getTitle());
            }

            // updateTime is a Unix timestamp, which DateUtils turns into display text.
            tvTime.setText(DateUtils.unixTimestampToDate(item.getUpdateTime()));

            // Tapping a row hands the whole record to WebViewActivity, not only a link.
            llContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebViewActivity.startActivityWithEntity(getContext(), item);
                }
            });

        }
    }

}
