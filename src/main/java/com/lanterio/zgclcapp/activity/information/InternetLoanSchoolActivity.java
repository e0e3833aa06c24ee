/*
 * Drives a pull-to-refresh list screen in which the refresh and load-more gestures both go through
 * getDataFromServer, which owns the page counter. A refresh resets the counter before incrementing
 * it, so the first page is always 1, and each load-more advances it by one. The initial load in
 * initView is issued as a refresh.
 */
package com.lanterio.zgclcapp.activity.information;

import android.view.LayoutInflater;
import android.view.View;

import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.base.BaseActionBarActivity;
import com.lanterio.zgclcapp.mvp.presenter.BasePresenter;
import com.lanterio.zgclcapp.views.pulltorefresh.PullListView;

import java.util.HashMap;
import java.util.Map;

/**
 * 消费贷    校园贷
 */
public class InternetLoanSchoolActivity extends BaseActionBarActivity {
    private PullListView listView;
    /**
     * Page number of the latest request, shared by the refresh and load-more paths; it is 0 only
     * before the first request.
     */
    int currentPage = 0;

    @Override
    protected BasePresenter createPresenter() {
        return new BasePresenter() {
            @Override
            public void getData(Map map) {

            }
        };
    }

    @Override
    protected View setMyContentView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_internet_loan_school, null);
    }

    @Override
    protected void initView() {
        super.initView();
        listView = findViewById(R.id.list_view);

        // Both gestures call the same method, and only the flag differs, so any paging change made
        // there applies to both.
        listView.setPullListener(new PullListView.IListViewListener() {
            @Override
            public void onRefresh() {
                getDataFromServer(true);
            }

            @Override
            public void onLoadMore() {
                getDataFromServer(false);
            }
        });

        //设置上拉加载，下拉刷新
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);

        // Starting with a refresh makes the first request page 1 rather than continuing from a
        // stale counter.
        getDataFromServer(true);
    }

    /**
     * The counter is set to 0 on refresh and then incremented. For example, a refresh gives page
     * 1, and two load-mores after it give pages 2 and 3.
     */
    private void getDataFromServer(boolean isRefresh) {
        if (isRefresh) {
            currentPage = 0;
        }
        currentPage++;
        Map<String, Object> params = new HashMap<>();

    }
}
