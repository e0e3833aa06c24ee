/*
 * Shows a pull-to-refresh news list for one channel, fetched ten records at a time through the
 * same presenter and view interface as the hot news list. A refresh resets to page 1 and replaces
 * the rows, while a load-more requests the next page and appends it. The isFirst flag set by each
 * request tells the shared result callbacks which case applies. The adapter gives the first row a
 * distinct lead layout and every later row the standard one, and the loading view is shown only
 * until the first successful response.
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

public class LcNewsFragment extends BaseUIFragment<HotNewsFragmentView, HotNewsFragmentPresenter> implements HotNewsFragmentView {
    /**
     * Backing list shared with the adapter; the adapter also reads its size to decide how the
     * first row is styled.
     */
    private ArrayList<HotNewsEntity.DataBean.RecordsBean> dataList;
    private PullListView listView;
    private Adapter adapter;
    /**
     * Page last requested. It is reset to 1 on refresh, advanced on load-more and stepped back
     * when a load-more fails.
     */
    private int currentPage = 1;
    /**
     * Set by the request methods and read by getDataSuccess and getDataFail to decide between
     * replacing and appending rows and which indicator to stop.
     */
    private boolean isFirst = true;
    private View header;
    /**
     * Cleared by the first successful load; after a failed first load it stays true, so the next
     * refresh shows the loading view again.
     */
    private boolean isFirstLoad = true;


    @Override
    protected View setMyActionBarView() {
        return null;
    }

    @Override
    protected View setMyContentView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_info_hot, null);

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
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        header = LayoutInflater.from(getContext()).inflate(R.layout.notice_list_view_header, null);
        // The first load uses the refresh path, so it starts from page 1 and marks the request as
        // a refresh.
        getDataFromServer();

    }

    private void getDataFromServer() {
        currentPage = 1;
        HashMap<String, String> params = new HashMap<>();
        params.put("currentPage", String.valueOf(currentPage));
        params.put("pageSize", "10");
        // This request differs from the hot news one only in that it filters by a channel code
        // instead of by type.
        params.put("channelCode", "5021");
        mPresenter.getData(params);
        isFirst = true;
        if (isFirstLoad) {
            showLoadingView();
        }
    }

    private void loadMore() {
        currentPage = currentPage + 1;
        HashMap<String, String> params = new HashMap<>();
        params.put("currentPage", String.valueOf(currentPage));
        params.put("pageSize", "10");
        params.put("channelCode", "5021");
        mPresenter.getData(params);
        isFirst = false;
    }

    @Override
    public void getDataSuccess(HotNewsEntity entity) {
        for (HotNewsEntity.DataBean.RecordsBean recordsBean : entity.getData().getRecords()) {
            LogUtils.logHugh("3 title:" + recordsBean.getTitle() + " picUrl:" + recordsBean.getPicURIs());
        }
        isFirstLoad = false;
        // Example: a refresh with 10 records leaves exactly those 10 rows, and a following
        // load-more with 4 records makes 14.
        if (isFirst) {
            dataList.clear();
            dataList.addAll(entity.getData().getRecords());
            listView.stopRefresh();
        } else {
            dataList.addAll(entity.getData().getRecords());
            listView.stopLoadMore();
        }
        // Load-more is switched off once the page received reaches the total page count; with
        // totalPage 1 it is disabled right after the first refresh.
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
        // A failed load-more steps currentPage back, so the next pull asks for the same page again.
        if (isFirst) {
            listView.stopRefresh();
        } else {
            currentPage = currentPage - 1;
            listView.stopLoadMore();
        }
        hideLoadingView();
        ToastUtils.showToast(getContext(), "网络异常", Toast.LENGTH_SHORT);
    }

    /**
     * Each row layout holds both a lead section and a standard section. convert shows one and
     * hides the other on every bind, because recycled views keep whatever visibility they had
     * before.
     */
    class Adapter extends CommonAdapter<HotNewsEntity.DataBean.RecordsBean> {
        public Adapter(Context context, int layoutId, ArrayList<HotNewsEntity.DataBean.RecordsBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder viewHolder, final HotNewsEntity.DataBean.RecordsBean item, int position) {
            LinearLayout llHContent = (LinearLayout) viewHolder.getView(R.id.ll_h_content);
            LinearLayout llContent = (LinearLayout) viewHolder.getView(R.id.ll_content);
            // Position 0 is the lead item, and every other position uses the standard section.
            if (position == 0) {
                llHContent.setVisibility(View.VISIBLE);
                llContent.setVisibility(View.GONE);
                ImageView ivHPic = (ImageView) viewHolder.getView(R.id.iv_h_pic);
                TextView tvHTitle = (TextView) viewHolder.getView(R.id.tv_h_title);
                TextView tvHTime = (TextView) viewHolder.getView(R.id.tv_h_time);
                ImageView ivHBlock = (ImageView) viewHolder.getView(R.id.iv_h_block);
                if (item.getPicURIs() != null && item.getPicURIs().size() > 0) {
                    ivHPic.setVisibility(View.VISIBLE);
                    String picUrl = "https://www.newsportal.example/upload/" + item.getPicURIs().get(0);
                    Picasso.with(getContext()).load(picUrl).into(ivHPic);
                } else {
                    ivHPic.setVisibility(View.GONE);
                }
                tvHTitle.setText(item.getTitle());
                tvHTime.setText(DateUtils.getDateSimple(item.getUpdateTime()));
                // The iv_h_block image shows only when more rows follow the lead item; with a
                // single record it is hidden.
                if (dataList.size() < 2) {
                    ivHBlock.setVisibility(View.GONE);
                } else {
                    ivHBlock.setVisibility(View.VISIBLE);
                }
                // The listener is rebound on every bind so that a recycled row opens the record it
                // now shows.
                llHContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WebViewActivity.startActivityWithEntity(getContext(), item);
                    }
                });
            } else {
                llHContent.setVisibility(View.GONE);
                llContent.setVisibility(View.VISIBLE);
                ImageView ivPic = (ImageView) viewHolder.getView(R.id.iv_pic);
                TextView tvTitle = (TextView) viewHolder.getView(R.id.tv_title);
                TextView tvTime = (TextView) viewHolder.getView(R.id.tv_time);
                // Unlike the lead row, standard rows also need the first picture path to be
                // non-empty before it is loaded; an empty path hides the image.
                if (item.getPicURIs() != null && item.getPicURIs().size() > 0 && !TextUtils.isEmpty(item.getPicURIs().get(0))) {
                    ivPic.setVisibility(View.VISIBLE);
                    String picUrl = "https://www.newsportal.example/upload/" + item.getPicURIs().get(0);
                    Picasso.with(getContext()).load(picUrl).into(ivPic);
                } else {
                    ivPic.setVisibility(View.GONE);
                }
                tvTitle.setText(item.getTitle());
                tvTime.setText(DateUtils.getDateSimple(item.getUpdateTime()));

                llContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WebViewActivity.startActivityWithEntity(getContext(), item);
                    }
                });
            }
        }
    }
}
