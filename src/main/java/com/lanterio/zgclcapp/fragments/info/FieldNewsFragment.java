/*
 * Shows a paged news list for one fixed channel, with pull-to-refresh and load-more. A refresh and
 * a load-more both send a page request through the presenter and record in isFirst whether the
 * answer should replace or extend dataList. getDataSuccess and getDataFail read that flag to
 * update the list and stop the matching indicator. dataList is shared with the adapter, which
 * draws the first record as a large headline block and the rest as compact rows.
 */
package com.lanterio.zgclcapp.fragments.info;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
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
 * description： 现场新闻
 */

public class FieldNewsFragment extends BaseUIFragment<HotNewsFragmentView, HotNewsFragmentPresenter> implements
        HotNewsFragmentView {


    private View header;
    private PullListView listView;
    /**
     * Backing list handed to the adapter in initView; it is only changed in place and followed by
     * notifyDataSetChanged, never reassigned.
     */
    private ArrayList<HotNewsEntity.DataBean.RecordsBean> dataList;
    private Adapter adapter;
    // 分页,当前页码
    private int currentPage = 1;
    /**
     * True while the pending response belongs to a refresh, which replaces the list, and false for
     * a load-more, which appends to it.
     */
    private boolean isFirst = true;
    /**
     * Stays true until the first success, so the full-screen loading view appears only for
     * refreshes before then; a failure leaves it true.
     */
    private boolean isFirstLoad = true;


    @Override
    protected View setMyActionBarView() {
        return null;
    }

    @Override
    protected View setMyContentView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout
                .fragment_info_hot, null);
        return view;
    }

    @Override
    protected HotNewsFragmentPresenter createPresenter() {
        return new HotNewsFragmentPresenter();
    }

    @Override
    protected void initView() {
        super.initView();
        listView = (PullListView) findViewThroughId(R.id.list_view);
        dataList = new ArrayList<>();
        adapter = new Adapter(getContext(), R.layout.item_news_list, dataList);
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
        // Both gestures start enabled; getDataSuccess turns load-more off once the last page is
        // reached.
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        header = LayoutInflater.from(getContext()).inflate(R.layout
                .notice_list_view_header, null);
        getDataFromServer();
    }

    /**
     * 加载更多
     */
    private void loadMore() {
        // The page advances before the request is built, so it asks for the next page.
        currentPage++;
        HashMap<String, String> params = new HashMap<>();
        params.put("currentPage", String.valueOf(currentPage));
        // Page size and channel code are the same as in getDataFromServer; only the page number
        // differs.
        params.put("pageSize", "10");
        params.put("channelCode", "5023");
        mPresenter.getData(params);
        isFirst = false;
    }

    /**
     * 刷新，从第一页重新加载
     */
    private void getDataFromServer() {
        // Restarting at page 1 goes with isFirst = true, so the response replaces the list instead
        // of appending.
        currentPage = 1;
        HashMap<String, String> params = new HashMap<>();
        params.put("currentPage", String.valueOf(currentPage));
        params.put("pageSize", "10");
        params.put("channelCode", "5023");
        mPresenter.getData(params);
        isFirst = true;
        if (isFirstLoad) {
            showLoadingView();
        }
    }


    @Override
    public void getDataSuccess(HotNewsEntity entity) {
        // Records are only logged here; this and every step below need entity.getData() and its
        // records to be non-null.
        for (HotNewsEntity.DataBean.RecordsBean recordsBean : entity.getData()
                .getRecords
                        ()) {
            LogUtils.logHugh("2 title:" + recordsBean.getTitle() + " picUrl:"
                    + recordsBean.getPicURIs());
        }
        // Cleared on the first success, so later refreshes rely on the pull indicator alone.
        isFirstLoad = false;
        if (isFirst) {
            dataList.clear();
            dataList.addAll(entity.getData().getRecords());
            listView.stopRefresh();
        } else {
            dataList.addAll(entity.getData().getRecords());
            listView.stopLoadMore();
        }
        // 已到最后一页时禁止加载更多
        if (currentPage >= entity.getData().getTotalPage()) {
            // Example: with totalPage 3, loading page 3 gives 3 >= 3 and disables load-more; a
            // refresh back to page 1 enables it again.
            listView.setPullLoadEnabled(false);
        } else {
            listView.setPullLoadEnabled(true);
        }
        hideLoadingView();
        // The adapter reads dataList directly, so this call is what makes replaced or appended
        // rows appear.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void getDataFail() {
        // On failure the list is left as it is, and a failed load-more steps currentPage back.
        if (isFirst) {
            listView.stopRefresh();
        } else {
            currentPage--;
            listView.stopLoadMore();
        }
        hideLoadingView();
        ToastUtils.showToast(getContext(), "网络异常", Toast.LENGTH_SHORT);
    }

    /**
     * Lays out each record from item_news_list; position 0 uses the headline block and all others
     * the compact block. Each bind sets the visibility of both blocks because row views are
     * reused.
     */
    class Adapter extends CommonAdapter<HotNewsEntity.DataBean.RecordsBean> {

        public Adapter(Context context, int layoutId, ArrayList<HotNewsEntity
                .DataBean.RecordsBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder viewHolder, final
        HotNewsEntity.DataBean.RecordsBean item,
                               int position) {
            LinearLayout llHContent = (LinearLayout) viewHolder.getView(R.id
                    .ll_h_content);
            LinearLayout llContent = (LinearLayout) viewHolder.getView(R.id
                    .ll_content);
            // Only the first row is the headline, so after a refresh the newest first record takes
            // that layout.
            if (position == 0) {
                llHContent.setVisibility(View.VISIBLE);
                llContent.setVisibility(View.GONE);
                ImageView ivHPic = (ImageView) viewHolder.getView(R.id
                        .iv_h_pic);
                TextView tvHTitle = (TextView) viewHolder.getView(R.id
                        .tv_h_title);
                TextView tvHTime = (TextView) viewHolder.getView(R.id
                        .tv_h_time);
                ImageView ivHBlock = (ImageView) viewHolder.getView(R.id
                        .iv_h_block);
                // The headline checks only that a first picture entry exists; the compact rows
                // below also skip an empty first entry.
                if (item.getPicURIs() != null && item.getPicURIs().size() > 0) {
                    ivHPic.setVisibility(View.VISIBLE);
                    // The image address is a fixed upload base followed by the first picture path.
                    String picUrl = "https://www.news-portal.example/upload/" + item.getPicURIs().get(0);
                    Picasso.with(getContext()).load(picUrl).into(ivHPic);
                } else {
                    ivHPic.setVisibility(View.GONE);
                }
                tvHTitle.setText(item.getTitle());
                tvHTime.setText(DateUtils.getDateSimple(item.getUpdateTime()));
                // The block image under the headline shows only when at least one more record
                // follows it.
                if (dataList.size() < 2) {
                    ivHBlock.setVisibility(View.GONE);
                } else {
                    ivHBlock.setVisibility(View.VISIBLE);
                }
                // A tap opens the whole record in WebViewActivity; the listener is set again on
                // each bind to capture the current item.
                llHContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WebViewActivity.startActivityWithEntity(getContext(),
                                item);
                    }
                });
            } else {
                llHContent.setVisibility(View.GONE);
                llContent.setVisibility(View.VISIBLE);
                ImageView ivPic = (ImageView) viewHolder.getView(R.id.iv_pic);
                TextView tvTitle = (TextView) viewHolder.getView(R.id
                        .tv_title);
                TextView tvTime = (TextView) viewHolder.getView(R.id.tv_time);
                // Rows without a usable first picture hide the image so the text takes the full
                // width.
                if (item.getPicURIs() != null && item.getPicURIs().size() > 0
                        && !TextUtils.isEmpty(item.getPicURIs().get(0))) {
                    ivPic.setVisibility(View.VISIBLE);
                    String picUrl = "https://www.news-portal.example/upload/" + item.getPicURIs().get(0);
                    Picasso.with(getContext()).load(picUrl).into(ivPic);
                } else {
                    ivPic.setVisibility(View.GONE);
                }
                tvTitle.setText(item.getTitle());
                tvTime.setText(DateUtils.getDateSimple(item.getUpdateTime()));
                llContent.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        WebViewActivity.startActivityWithEntity(getContext(),
                                item);
                    }
                });
            }
        }
    }
}
