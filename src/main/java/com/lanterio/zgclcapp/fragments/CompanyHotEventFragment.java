/*
 * Shows a pull-to-refresh list of events split into three sections, each with its own header row.
 * initView sets up the list and asks the presenter for data with activityKind 1, and the presenter
 * answers through getDataSuccess or getDataFail. getDataSuccess counts items per status, inserts
 * synthetic header items with status codes 4, 6 and 5, and installs a fresh adapter. That adapter
 * maps each status to a header or item holder. Item holders load the event image and, on tap, open
 * WebViewActivity with the event's content and title when that content is not empty.
 */
package com.lanterio.zgclcapp.fragments;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.activity.WebViewActivity;
import com.lanterio.zgclcapp.base.BaseUIFragment;
import com.lanterio.zgclcapp.bean.HotEventEntity;
import com.lanterio.zgclcapp.mvp.presenter.CompanyHotEventPresenter;
import com.lanterio.zgclcapp.mvp.view.CompanyHotEventView;
import com.lanterio.zgclcapp.utils.ToastUtils;
import com.lanterio.zgclcapp.views.pullrefresh.PullToRefreshBase;
import com.lanterio.zgclcapp.views.pullrefresh.PullToRefreshRecyclerView;
import com.lanterio.zgclcapp.views.recycler.BaseAdapter;
import com.lanterio.zgclcapp.views.recycler.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class CompanyHotEventFragment extends BaseUIFragment<CompanyHotEventView, CompanyHotEventPresenter> implements CompanyHotEventView {
    /**
     * Wraps the RecyclerView; getRefreshableView gives the inner list, which receives the layout
     * manager and the adapter.
     */
    private PullToRefreshRecyclerView recyclerView;

    @Override
    protected View setMyActionBarView() {
        return null;
    }

    @Override
    protected View setMyContentView() {
        return View.inflate(getActivity(), R.layout.fragment_company_hot_event, null);
    }

    @Override
    protected CompanyHotEventPresenter createPresenter() {
        return new CompanyHotEventPresenter();
    }

    @Override
    protected void initView() {
        super.initView();

        recyclerView = (PullToRefreshRecyclerView) findViewThroughId(R.id.recycler_view);
        recyclerView.getRefreshableView().setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Only pull-down refresh is enabled, so no pull gesture reaches the empty
        // onPullUpToRefresh below.
        recyclerView.setPullLoadEnabled(false);
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setBackgroundColor(0xFFF2F2F2);
        recyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // The three section counters are reset before reloading because getDataSuccess
                // adds to them rather than starting from zero.
                goOnNumber = 0;
                prepareNumber = 0;
                passEdnumber = 0;
                getDataFromServer();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {

            }
        });
        // First load when the view is created; the counters start at zero from their initializers.
        getDataFromServer();
    }

    /**
     * Builds the request map with activityKind set to 1 and hands it to the presenter. The result
     * arrives through getDataSuccess or getDataFail.
     */
    private void getDataFromServer() {
        HashMap<String, String> params = new HashMap<>();
        params.put("activityKind", "1");
        mPresenter.getData(params);
    }

    /**
     * Per-status counts from the latest load, used to work out where each section header is
     * inserted.
     */
    private int goOnNumber = 0;     //进行中个数
    private int prepareNumber = 0;      //筹备中个数
    private int passEdnumber = 0;     //已结束个数
    @Override
    public void getDataSuccess(HotEventEntity eventEntity) {
        // A null or empty result changes nothing: the old adapter stays. The refresh indicator
        // is stopped either way.
        if(eventEntity.getData() != null && eventEntity.getData().size() > 0) {
            // A new ArrayList is filled from the server list, so inserting headers does not change
            // the entity's own list.
            List<HotEventEntity.DataBean> newList = new ArrayList<>();
            newList.addAll(eventEntity.getData());

            for (int i = 0; i < newList.size(); i++) {
                // Statuses other than 0, 1 and 2 are not counted, which would shift the header
                // positions computed below.
                switch (newList.get(i).getActivityStatus()) {
                    case 0:     //进行中
                        goOnNumber++;
                        break;
                    case 1:     //筹备中
                        prepareNumber++;
                        break;
                    case 2:     //已结束
                        passEdnumber++;
                        break;
                }
            }
            // Header positions assume the server list is already grouped in the order status 0,
            // then 1, then 2. The insert indices come only from the counts, not from where items
            // actually sit.
            if (goOnNumber != 0) {
                HotEventEntity.DataBean headerDataBean = new HotEventEntity.DataBean();
                headerDataBean.setActivityStatus(4);
                newList.add(0, headerDataBean);
            }
            if (prepareNumber != 0) {
                HotEventEntity.DataBean headerDataBean = new HotEventEntity.DataBean();
                headerDataBean.setActivityStatus(6);
                // The index skips the going header, if there is one, and the going items. Example:
                // 2 going, 3 preparing and 1 passed put the going header at 0 and this header at 1
                // + 2 = 3.
                newList.add((goOnNumber == 0 ? 0 : 1) + goOnNumber, headerDataBean);
            }
            if (passEdnumber != 0) {
                HotEventEntity.DataBean headerDataBean = new HotEventEntity.DataBean();
                headerDataBean.setActivityStatus(5);
                // This index also skips the preparing header and its items. Continuing the
                // example, 1 + 2 + 1 + 3 = 7 places the passed header just before the single
                // passed item, for 9 rows in all.
                newList.add((goOnNumber == 0 ? 0 : 1) + goOnNumber + (prepareNumber == 0 ? 0 : 1) + prepareNumber, headerDataBean);
            }
            // A new adapter is built on each non-empty load and replaces the previous one, so old
            // rows are dropped rather than merged.
            MyAdapter adapter = new MyAdapter();
            adapter.getList().clear();
            adapter.getList().addAll(newList);

            recyclerView.getRefreshableView().setAdapter(adapter);
        }
        recyclerView.onPullDownRefreshComplete();
        recyclerView.onPullUpRefreshComplete();
    }

    @Override
    public void getDataFail() {
        // On failure the current adapter and counters stay as they were; only a toast is shown and
        // both refresh indicators are stopped.
        ToastUtils.showToast(getActivity(), "获取数据失败", Toast.LENGTH_SHORT);
        recyclerView.onPullDownRefreshComplete();
        recyclerView.onPullUpRefreshComplete();
    }

    /**
     * Maps each item's status code to a view type and builds the matching holder for it.
     */
    class MyAdapter extends BaseAdapter<HotEventEntity.DataBean> {
        /**
         * Header types 1 to 3 and item types 5 to 7 are all distinct, so RecyclerView never
         * recycles a holder of one class for a row of another.
         */
        private static final byte GOING_HEADER = 1;
        private static final byte PASSED_HEADER = 2;
        private static final byte PREPARE_HEADER = 3;

        private static final int GOING_ON = 6;
        private static final int PREPARE = 5;
        private static final int PASSED = 7;

        @Override
        public int getItemViewType(int position) {
            // Statuses 4, 5 and 6 mark the synthetic header rows added in getDataSuccess, and any
            // status not listed keeps type -1.
            int type = -1;
            switch (getList().get(position).getActivityStatus()) {
                case 0:     //进行中
                    type = GOING_ON;
                    break;
                case 1:     //筹备中
                    type = PREPARE;
                    break;
                case 2:     //已结束
                    type = PASSED;
                    break;
                case 4:     //进行中标头
                    type = GOING_HEADER;
                    break;
                case 5:     //已结束标头
                    type = PASSED_HEADER;
                    break;
                case 6:     //筹备中标头
                    type = PREPARE_HEADER;
                    break;
            }
            return type;
        }

        @Override
        public BaseViewHolder<HotEventEntity.DataBean> onCreateViewHolder(ViewGroup parent, int viewType) {
            // Layouts are inflated with no parent, so their root layout params are not applied;
            // the item holders set width and height themselves in onBind.
            BaseViewHolder viewHolder = null;
            switch (viewType) {
                case GOING_HEADER:
                    viewHolder = new ViewHolderGoingHeader(LayoutInflater.from(getActivity()).inflate(R.layout.going_on_event_header, null));
                    break;
                case GOING_ON:
                    viewHolder = new ViewHolderGoingOn(LayoutInflater.from(getActivity()).inflate(R.layout.hot_event_item, null));
                    break;
                case PASSED_HEADER:
                    viewHolder = new ViewHolderPassedHeader(LayoutInflater.from(getActivity()).inflate(R.layout.passed_event_header, null));
                    break;
                case PASSED:
                    viewHolder = new ViewHolderPassed(LayoutInflater.from(getActivity()).inflate(R.layout.hot_event_item_passed, null));
                    break;
                case PREPARE_HEADER:
                    viewHolder = new ViewHolderPrepareHeader(LayoutInflater.from(getActivity()).inflate(R.layout.prepare_event_header, null));
                    break;
                case PREPARE:
                    viewHolder = new ViewHolderPrepare(LayoutInflater.from(getActivity()).inflate(R.layout.hot_event_item_prepare, null));
                    break;
            }
            return viewHolder;
        }


    }
    //进行中 标头
    private class ViewHolderGoingHeader extends BaseViewHolder {
        /**
         * Header rows only show their inflated layout, and no data is bound to them.
         */
        public ViewHolderGoingHeader(View itemView) {
            super(itemView);
        }
    }
    //已结束 标头
    private class ViewHolderPassedHeader extends BaseViewHolder {
        public ViewHolderPassedHeader(View itemView) {
            super(itemView);
        }
    }

    //筹备中 标头
    private class ViewHolderPrepareHeader extends BaseViewHolder {
        public ViewHolderPrepareHeader(View itemView) {
            super(itemView);
        }
    }

    private class ViewHolderGoingOn extends BaseViewHolder<HotEventEntity.DataBean> {
        private ImageView imageView;
        private LinearLayout titlelayout;
        private LinearLayout rootLayout;

        public ViewHolderGoingOn(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.image);
            titlelayout = (LinearLayout) itemView.findViewById(R.id.title_layout);
            rootLayout = (LinearLayout) itemView.findViewById(R.id.root_layout);
        }
        @Override
        public void onBind(final HotEventEntity.DataBean eventEntity, int position) {
            super.onBind(eventEntity, position);
            // The title area in the shared item layout is hidden for this list.
            titlelayout.setVisibility(View.GONE);
            // Gives the row full width and a height taken from its content, since it has no params
            // of its own after inflation.
            rootLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Loads the event image with rounded corners (radius and margin of 10). A loading
            // drawable shows while it loads, and an error drawable replaces it if the load fails.
            Glide.with(getActivity())
                    .load(eventEntity.getActivityImgStr())
                    .bitmapTransform(new RoundedCornersTransformation(imageView.getContext(), 10, 10))
                    .placeholder(R.drawable.image_loading)
                    .error(R.drawable.image_error)
                    .into(imageView);
            rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps on events without content do nothing; otherwise the content and title
                    // are passed to WebViewActivity.
                    if(!TextUtils.isEmpty(eventEntity.getActivityContent())) {
                        WebViewActivity.startActivityWithContent(getActivity(), eventEntity.getActivityContent(), eventEntity.getActivityTitle());
                    }
                }
            });
        }
    }

    private class ViewHolderPrepare extends BaseViewHolder<HotEventEntity.DataBean> {
        private ImageView imageView;
        private FrameLayout rootLayout;

        public ViewHolderPrepare(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.image);
            rootLayout = (FrameLayout) itemView.findViewById(R.id.root_layout);
        }
        @Override
        public void onBind(final HotEventEntity.DataBean eventEntity, int position) {
            super.onBind(eventEntity, position);
            // The root here is a FrameLayout, but like the other holders it gets full width and
            // content height.
            rootLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            Glide.with(getActivity()).load(eventEntity.getActivityImgStr())
                    .placeholder(R.drawable.image_loading)
                    .error(R.drawable.image_error)
                    .bitmapTransform(new RoundedCornersTransformation(imageView.getContext(), 10, 10))
                    .into(imageView);
            rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same guard as the ongoing items: empty content means the tap is ignored.
                    if(!TextUtils.isEmpty(eventEntity.getActivityContent())) {
                        WebViewActivity.startActivityWithContent(getActivity(), eventEntity.getActivityContent(), eventEntity.getActivityTitle());
                    }
                }
            });
        }
    }

    private class ViewHolderPassed extends BaseViewHolder<HotEventEntity.DataBean> {
        private ImageView imageView;
        private LinearLayout rootLayout;

        public ViewHolderPassed(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.image);
            rootLayout = (LinearLayout) itemView.findViewById(R.id.root_layout);
        }
        @Override
        public void onBind(final HotEventEntity.DataBean eventEntity, int position) {
            super.onBind(eventEntity, position);
            // Ended events bind the same way: a sized row, a rounded image, and a tap that opens
            // the content only when it is present.
            rootLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            Glide.with(getActivity())
                    .load(eventEntity.getActivityImgStr())
                    .bitmapTransform(new RoundedCornersTransformation(imageView.getContext(), 10, 10))
                    .placeholder(R.drawable.image_loading)
                    .error(R.drawable.image_error)
                    .into(imageView);
            rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!TextUtils.isEmpty(eventEntity.getActivityContent())) {
                        WebViewActivity.startActivityWithContent(getActivity(), eventEntity.getActivityContent(), eventEntity.getActivityTitle());
                    }
                }
            });
        }
    }


}
