/*
 * Shows a pull-to-refresh list of news records fetched page by page through the presenter, with an
 * optional banner header loaded by a separate direct network request. A refresh resets to page 1
 * and reloads the banner, while a load-more advances the page, and both send the same parameters
 * apart from the page number. The presenter answers through getDataSuccess or getDataFail, which
 * read the isFirst flag set by the triggering call to decide whether to replace or append the rows
 * and which indicator to stop. The full-screen loading view appears only until the first
 * successful load.
 */
package com.lanterio.zgclcapp.fragments.info;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.activity.WebViewActivity;
import com.lanterio.zgclcapp.base.BaseUIFragment;
import com.lanterio.zgclcapp.base.listview.CommonAdapter;
import com.lanterio.zgclcapp.base.listview.ViewHolder;
import com.lanterio.zgclcapp.bean.HotNewsEntity;
import com.lanterio.zgclcapp.bean.MFEntity.BannerEntity;
import com.lanterio.zgclcapp.listener.OnHandleNetwork;
import com.lanterio.zgclcapp.mvp.presenter.MFPresenter.HotNewsFragmentPresenter;
import com.lanterio.zgclcapp.mvp.view.HotNewsFragmentView;
import com.lanterio.zgclcapp.utils.ClientUtils;
import com.lanterio.zgclcapp.utils.DateUtils;
import com.lanterio.zgclcapp.utils.LogUtils;
import com.lanterio.zgclcapp.utils.ToastUtils;
import com.lanterio.zgclcapp.utils.ToolUtils;
import com.lanterio.zgclcapp.views.BannerPageAdapter;
import com.lanterio.zgclcapp.views.BannerView;
import com.lanterio.zgclcapp.views.pulltorefresh.PullListView;

import java.util.ArrayList;
import java.util.HashMap;

public class HotNewsFragment extends BaseUIFragment<HotNewsFragmentView, HotNewsFragmentPresenter> implements HotNewsFragmentView {
    /**
     * Backing list shared with the adapter; it is cleared and refilled in place so the adapter
     * keeps the same reference, and each change must be followed by notifyDataSetChanged.
     */
    private ArrayList<HotNewsEntity.DataBean.RecordsBean> dataList;
    private PullListView listView;
    private Adapter adapter;
    /**
     * Page last requested. It starts at 1, is reset by a refresh, is incremented by load-more, and
     * is compared with the server's total page count to decide whether more can be loaded.
     */
    private int currentPage = 1;
    /**
     * True when the pending request came from a refresh and false when it came from load-more; the
     * result callbacks use it to choose between replacing and appending.
     */
    private boolean isFirst = true;
    private View headerView;
    /**
     * Stays true until the first successful response, so the full-screen loading view is shown for
     * that first load but not for later pull refreshes; a failed first load leaves it true.
     */
    private boolean isFirstLoad = true;
    private BannerView bannerView;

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
        listView = (PullListView) findViewThroughId(R.id.list_view);
        // The banner header is inflated here but only attached to the list later, once a banner
        // response with data arrives.
        headerView=LayoutInflater.from(getContext()).inflate(R.layout.fragment_info_hot_banner,null);
        bannerView=(BannerView) headerView.findViewById(R.id.banner_view);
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
        // The initial load goes through the same path as a pull refresh, so it also fetches the
        // banner and sets isFirst.
        getDataFromServer();

    }

    private void getDataFromServer() {

        // The banner request runs on its own and its outcome does not touch isFirst, currentPage
        // or dataList.
        getBanner();
        currentPage = 1;
        HashMap<String, String> params = new HashMap<>();
        params.put("currentPage", String.valueOf(currentPage));
        params.put("pageSize", "10");
        params.put("type", "hot");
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
        params.put("type", "hot");
        mPresenter.getData(params);
        isFirst = false;
    }

    @Override
    public void getDataSuccess(HotNewsEntity entity) {
        for (HotNewsEntity.DataBean.RecordsBean recordsBean : entity.getData().getRecords()) {
            LogUtils.logHugh("1 title:" + recordsBean.getTitle() + " picUrl:" + recordsBean.getPicURIs());
        }
        isFirstLoad = false;
        // Example: a refresh returning 10 records replaces the list with those 10; a following
        // load-more returning 10 more leaves 20 rows.
        if (isFirst) {
            dataList.clear();
            dataList.addAll(entity.getData().getRecords());
            listView.stopRefresh();
        } else {
            dataList.addAll(entity.getData().getRecords());
            listView.stopLoadMore();

        }
        // Once the page just received is the last one, pulling up to load more is turned off. With
        // totalPage 3, receiving page 3 disables it and page 2 keeps it on, and a later refresh
        // switches it back on when more than one page exists.
        if (currentPage >= entity.getData().getTotalPage()) {
            listView.setPullLoadEnabled(false);
        } else {
            listView.setPullLoadEnabled(true);
        }
        hideLoadingView();
        // Called last, so the list redraws with the updated rows after the indicators have been
        // stopped.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void getDataFail() {
        // Stops the matching indicator. After a failed load-more, currentPage is rolled back so
        // that the next one asks for the same page again.
        if (isFirst) {
            listView.stopRefresh();
        } else {
            listView.stopLoadMore();
            currentPage = currentPage - 1;
        }
        hideLoadingView();
        ToastUtils.showToast(getContext(), "网络异常", Toast.LENGTH_SHORT);
    }

    /**
     * Binds each record to the item_news_list layout, using the standard row section for every
     * position.
     */
    class Adapter extends CommonAdapter<HotNewsEntity.DataBean.RecordsBean> {
        public Adapter(Context context, int layoutId, ArrayList<HotNewsEntity.DataBean.RecordsBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder viewHolder, final HotNewsEntity.DataBean.RecordsBean item, int position) {
            LinearLayout llContent = (LinearLayout) viewHolder.getView(R.id.ll_content);
            llContent.setVisibility(View.VISIBLE);
            ImageView ivPic = (ImageView) viewHolder.getView(R.id.iv_pic);
            TextView tvTitle = (TextView) viewHolder.getView(R.id.tv_title);
            TextView tvTime = (TextView) viewHolder.getView(R.id.tv_time);

            // The image is hidden when a record has no picture paths; otherwise only the first
            // path is used, appended to a fixed upload base address.
            if (item.getPicURIs() != null && item.getPicURIs().size() > 0) {
                ivPic.setVisibility(View.VISIBLE);
                String picUrl = "https://www.newsportal.example/upload/" + item.getPicURIs().get(0);
                Picasso.with(getContext()).load(picUrl).into(ivPic);
            } else {
                ivPic.setVisibility(View.GONE);
            }


            tvTitle.setText(item.getTitle());
            tvTime.setText(DateUtils.getDateSimple(item.getUpdateTime()));
            // A new listener is set on each bind because rows are recycled and must open the
            // record currently bound to them, not an earlier one.
            llContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebViewActivity.startActivityWithEntity(getContext(), item);
                }
            });

        }
    }
    /**
     * Fetches the banner entries, then shows the banner as a list header when there are any and
     * removes that header when there are none.
     */
    private void getBanner(){
        HashMap<String, String> parmas = new HashMap<>();
        parmas.put("channelCode", "4307");
        ClientUtils.okGetWithMap("https://app.newsportal.example/proxy/android//mobile/member/help/advertisement.html", parmas, new OnHandleNetwork() {
            @Override
            public void onSuccess(String json) {
                final BannerEntity entity = new Gson().fromJson(json, BannerEntity.class);
                // A null entity, missing data or an empty list removes the header, but only when
                // the list reports more than one header, so a header that was never added is not
                // removed.
                if (entity == null || entity.getData() == null || entity.getData().size() == 0) {
                    if(listView.getHeaderViewsCount()>1){
                listView.removeHeaderView(headerView);
            }
                } else {
                    // The pager adapter is sized to the number of entries, and both image loading
                    // and clicks index back into the same parsed entity by position.
                    BannerPageAdapter adapter = new BannerPageAdapter(getContext(), entity.getData().size());
                    adapter.addImagePageAdapterListener(new BannerPageAdapter.ImagePageAdapterListener() {
                        @Override
                        public void displayImage(ImageView banner, int position) {
                            banner.setScaleType(ImageView.ScaleType.FIT_XY);
                            Picasso.with(getContext()).load(entity.getData().get(position).getImgUrl()).into(banner);
                        }

                        @Override
                        public void onClickBanner(int position) {
                            ToolUtils.dispatchUrl(getActivity(), entity.getData().get(position).getTargetUrl());
                        }
                    });
                    bannerView.setBannerAdapter(adapter);
                    bannerView.startAutoScroll();
                    // The header is added only while the list reports exactly one header, so
                    // another successful banner load on a later refresh does not add it a second
                    // time.
                    if (listView.getHeaderViewsCount() == 1) {
                        listView.addHeaderView(headerView);
                    }

                }
            }

            @Override
            public void onFailed() {

            }

            @Override
            public void onDataError(String msg) {
                ToastUtils.showToast(getContext(), msg, Toast.LENGTH_SHORT);
            }
        });
    }
}
