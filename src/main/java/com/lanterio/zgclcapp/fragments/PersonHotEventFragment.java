/*
 * Shows the user's hot events in a pull-to-refresh list grouped by status. initView sets up the
 * RecyclerView and its refresh listener, then sends the first request through the presenter, which
 * answers through getDataSuccess or getDataFail. getDataSuccess counts rows per status in three
 * counter fields, inserts a marker row before each non-empty group, and installs a fresh
 * MyAdapter. MyAdapter's getItemViewType turns each row's status into one of six holder types. The
 * refresh listener zeroes the counters and getDataSuccess adds to them, so they must be reset
 * before each fetch.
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
import com.lanterio.zgclcapp.mvp.presenter.PersonHotEventPresenter;
import com.lanterio.zgclcapp.mvp.view.PersonHotEventView;
import com.lanterio.zgclcapp.utils.ToastUtils;
import com.lanterio.zgclcapp.views.pullrefresh.PullToRefreshBase;
import com.lanterio.zgclcapp.views.pullrefresh.PullToRefreshRecyclerView;
import com.lanterio.zgclcapp.views.recycler.BaseAdapter;
import com.lanterio.zgclcapp.views.recycler.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 个人中心 -- 热点活动的fragment
 */

public class PersonHotEventFragment extends BaseUIFragment<PersonHotEventView, PersonHotEventPresenter> implements PersonHotEventView {

    /**
     * Wrapper around the real RecyclerView; getRefreshableView() reaches the inner list for the
     * layout manager and adapter.
     */
    private PullToRefreshRecyclerView recyclerView;
    /**
     * Per-status row counts from the latest response, which decide whether each marker row is
     * added and at what index. getDataSuccess only adds to these, so the pull-down listener zeroes
     * them before re-requesting; the first load relies on their initial 0.
     */
    private int goOnNumber = 0;//正在进行中的数量
    private int prepareNumber = 0;//准备中的数量
    private int passEdnumber = 0;//已结束的数量

    @Override
    protected PersonHotEventPresenter createPresenter() {
        return new PersonHotEventPresenter();
    }

    @Override
    protected View setMyContentView() {
        return View.inflate(getActivity(), R.layout.fragment_person_hot_event, null);
    }

    @Override
    protected View setMyActionBarView() {
        return null;
    }


    @Override
    protected void initView() {
        super.initView();
        recyclerView = (PullToRefreshRecyclerView) findViewThroughId(R.id.recycler_view);
        recyclerView.getRefreshableView()
                .setLayoutManager(new LinearLayoutManager
                        (getActivity(), LinearLayoutManager.VERTICAL, false));
        // Only pull-down is active: the request sends no page parameter, so there is nothing to
        // load further.
        recyclerView.setPullLoadEnabled(false);
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Zero the counters before fetching, or the next getDataSuccess would add new
                // counts to old ones and insert marker rows at shifted indexes.
                goOnNumber = 0;
                prepareNumber = 0;
                passEdnumber = 0;
                getDataFromServer();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {

            }
        });
        // First load on view creation; the counters still hold their initial 0 here.
        getDataFromServer();

    }

    private void getDataFromServer() {
        HashMap<String, String> params = new HashMap<>();
        // The only request parameter; the presenter reports back through getDataSuccess or
        // getDataFail.
        params.put("activityKind", "0");
        mPresenter.getData(params);
    }

    /**
     * Builds the display list: server rows plus one marker row in front of each non-empty status
     * group. On null or empty data the method shows an empty list and ends the refresh.
     */
    @Override
    public void getDataSuccess(HotEventEntity eventEntity) {
        if (eventEntity.getData() == null || eventEntity.getData().size() <= 0) {
            // A new empty adapter replaces any earlier one, so rows from a previous load disappear
            // instead of staying on screen.
            recyclerView.getRefreshableView()
                    .setAdapter(new MyAdapter());
            recyclerView.onPullDownRefreshComplete();
            return;
        }
        //处理数据，添加组头
        List<HotEventEntity.DataBean> newList = new ArrayList<>();
        // Marker rows are inserted into this new ArrayList, not into the list returned by
        // getData().
        newList.addAll(eventEntity.getData());
        for (int i = 0; i < newList.size(); i++) {
            // Status 0 is in progress, 1 in preparation and 2 ended, as the counter comments say;
            // any other status is counted in no group but stays in the list.
            switch (newList.get(i).getActivityStatus()) {
                case 0:
                    goOnNumber++;
                    break;
                case 1:
                    prepareNumber++;
                    break;
                case 2:
                    passEdnumber++;
                    break;
                default:
                    break;
            }
        }
        // Marker indexes assume the server rows arrive ordered as all 0s, then 1s, then 2s.
        // Example: statuses [0,0,1,2,2,2] give counts 2, 1 and 3; the in-progress marker goes to
        // index 0 and pushes those two rows to 1-2.
        if (goOnNumber != 0) {//有正在进行中的活动
            HotEventEntity.DataBean goingHeader = new HotEventEntity.DataBean();
            // Marker statuses 4, 6 and 5 lie outside the server's 0-2, and MyAdapter maps them to
            // header view types.
            goingHeader.setActivityStatus(4);
            newList.add(0, goingHeader);
        }
        if (prepareNumber != 0) {//准备中的活动的头部
            HotEventEntity.DataBean prepareHeader = new HotEventEntity.DataBean();
            prepareHeader.setActivityStatus(6);
            // The index skips the in-progress rows plus their marker if present: in the example 1
            // + 2 = 3, just before the single preparation row, which moves to 4.
            newList.add((goOnNumber == 0 ? 0 : 1) + goOnNumber, prepareHeader);
        }
        if (passEdnumber != 0) {//已经结束的活动的头部
            HotEventEntity.DataBean passedHeader = new HotEventEntity.DataBean();
            passedHeader.setActivityStatus(5);
            // The index skips both earlier groups and their markers: in the example 1 + 2 + 1 + 1
            // = 5, so the three ended rows land at 6-8 in a list of 9.
            newList.add((goOnNumber == 0 ? 0 : 1) + prepareNumber + goOnNumber + (prepareNumber != 0 ? 1 : 0), passedHeader);
        }

        // A new adapter is built on every success rather than updating the old one; getList() is
        // its backing list, which getItemViewType reads by position.
        MyAdapter adapter = new MyAdapter();
        adapter.getList().clear();
        adapter.getList().addAll(newList);
        recyclerView.getRefreshableView()
                .setAdapter(adapter);
        // Stops the indicator started by the pull-down gesture once the new adapter is in place.
        recyclerView.onPullDownRefreshComplete();
        recyclerView.onPullUpRefreshComplete();


    }

    @Override
    public void getDataFail() {
        // The current adapter and its rows are kept; only the toast is shown and the pull-down
        // indicator stopped.
        ToastUtils.showToast(getActivity(), "获取数据失败", Toast.LENGTH_SHORT);
        recyclerView.onPullDownRefreshComplete();
    }


    /**
     * Maps row statuses to view types and creates the matching holder. Header types are 1-3 and
     * row types 5-7, so the two sets never overlap; any new status needs a case both in
     * getItemViewType and here.
     */
    class MyAdapter extends BaseAdapter<HotEventEntity.DataBean> {
        private static final byte GOING_HEADER = 1;
        private static final byte PASSED_HEADER = 2;
        private static final byte PREPARE_HEADER = 3;
        private static final int PREPARE = 5;
        private static final int GOING_ON = 6;
        private static final int PASSED = 7;

        @Override
        public BaseViewHolder<HotEventEntity.DataBean> onCreateViewHolder(ViewGroup parent, int viewType) {
            // Stays null for any view type not listed in the cases below.
            BaseViewHolder baseViewHolder = null;
            switch (viewType) {
                case GOING_ON:
                    baseViewHolder =
                            new ViewHolderGoingOn(LayoutInflater.from(getActivity()).inflate(R.layout.hot_event_item, null));
                    break;
                case PREPARE:
                    baseViewHolder =
                            new ViewHolderPrepare(LayoutInflater.from(getActivity()).inflate(R.layout.hot_event_item_prepare, null));
                    break;
                case PASSED:
                    baseViewHolder =
                            new ViewHolderPassed(LayoutInflater.from(getActivity()).inflate(R.layout.hot_event_item_passed, null));
                    break;
                case GOING_HEADER:
                    baseViewHolder =
                            new ViewHolderGoingHeader(LayoutInflater.from(getActivity()).inflate(R.layout.going_on_event_header, null));
                    break;
                case PASSED_HEADER:
                    baseViewHolder =
                            new ViewHolderPassedHeader(LayoutInflater.from(getActivity()).inflate(R.layout.passed_event_header, null));
                    break;
                case PREPARE_HEADER:
                    baseViewHolder =
                            new ViewHolderPrepareHeader(LayoutInflater.from(getActivity()).inflate(R.layout.prepare_event_header, null));
                    break;
            }

            return baseViewHolder;
        }

        @Override
        public int getItemViewType(int position) {
            // Statuses outside 0, 1, 2, 4, 5 and 6 keep -1, which matches no case in
            // onCreateViewHolder.
            int type = -1;
            switch (getList().get(position).getActivityStatus()) {
                // The constants cross over: status 0 maps to GOING_ON (6) and status 1 to PREPARE
                // (5), while marker status 5 maps to PASSED_HEADER (2) and 6 to PREPARE_HEADER
                // (3).
                case 0:
                    type = GOING_ON;
                    break;
                case 1:
                    type = PREPARE;
                    break;
                case 2:
                    type = PASSED;
                    break;
                case 4:
                    type = GOING_HEADER;
                    break;
                case 5:
                    type = PASSED_HEADER;
                    break;
                case 6:
                    type = PREPARE_HEADER;
                    break;
            }
            return type;
        }
    }


    /**
     * Binds an in-progress row: hides the title strip, loads the cover image with rounded corners
     * and opens the event content on tap.
     */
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
            titlelayout.setVisibility(View.GONE);
            // Resets root_layout to full width and content height on every bind, whatever params
            // the inflated layout gave it.
            rootLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Corner radius 10 with margin 0; the placeholder shows while loading and the error
            // drawable if the load fails.
            Glide.with(getActivity())
                    .load(eventEntity.getActivityImgStr())
                    .bitmapTransform(new RoundedCornersTransformation(imageView.getContext(), 10, 0))
                    .placeholder(R.drawable.image_loading)
                    .error(R.drawable.image_error)
                    .into(imageView);
            // A new listener is set on each bind so a recycled holder always opens the row it
            // currently shows.
            rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rows with empty content do nothing on tap; the title is passed along with
                    // the content to the web page.
                    if (!TextUtils.isEmpty(eventEntity.getActivityContent())) {
                        WebViewActivity.startActivityWithContent(getActivity(), eventEntity.getActivityContent(), eventEntity.getActivityTitle(), true);
                    }
                }
            });

        }
    }


    /**
     * Binds a preparation row like the in-progress holder, but on a FrameLayout root, with the
     * title strip left as laid out and a margin of 10 around the rounded image.
     */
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
            rootLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            Glide.with(imageView.getContext())
                    .load(eventEntity.getActivityImgStr())
                    .placeholder(R.drawable.image_loading)
                    .error(R.drawable.image_error)
                    .bitmapTransform(new RoundedCornersTransformation(imageView.getContext(), 10, 10))
                    .into(imageView);
            rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(eventEntity.getActivityContent())) {
                        WebViewActivity.startActivityWithContent(getActivity(), eventEntity.getActivityContent(), eventEntity.getActivityTitle(), true);
                    }
                }
            });
        }
    }


    /**
     * Binds an ended row the same way as the in-progress holder, except that the rest of its
     * layout is left as inflated.
     */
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
            rootLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            Glide.with(getActivity())
                    .load(eventEntity.getActivityImgStr())
                    .bitmapTransform(new RoundedCornersTransformation(imageView.getContext(), 10, 0))
                    .placeholder(R.drawable.image_loading)
                    .error(R.drawable.image_error)
                    .into(imageView);
            rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(eventEntity.getActivityContent())) {
                        WebViewActivity.startActivityWithContent(getActivity(), eventEntity.getActivityContent(), eventEntity.getActivityTitle(), true);
                    }
                }
            });

        }
    }


    /**
     * Marker holders show only a static layout; nothing is bound from their placeholder DataBean.
     */
    private class ViewHolderGoingHeader extends BaseViewHolder {

        public ViewHolderGoingHeader(View itemView) {
            super(itemView);
        }
    }

    private class ViewHolderPassedHeader extends BaseViewHolder {

        public ViewHolderPassedHeader(View itemView) {
            super(itemView);
        }
    }

    private class ViewHolderPrepareHeader extends BaseViewHolder {

        public ViewHolderPrepareHeader(View itemView) {
            super(itemView);
        }
    }
}
