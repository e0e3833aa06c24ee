/*
 * Adapts PullListView's pull-to-refresh and load-more list to IXListViewListener callbacks and to
 * a labelled last-refresh time on its header.
 */
package com.lanterio.zgclcapp.views.xlistview;

import android.content.Context;
import android.util.AttributeSet;

import com.lanterio.zgclcapp.views.pulltorefresh.PullListView;

/**
 * 带下拉刷新和上拉加载更多的 ListView，刷新头下方可显示上次刷新时间。
 * 拉动、松手的处理与 PullListView 相同，监听接口为 IXListViewListener。
 */
public class XListView extends PullListView {

    /**
     * The two callbacks that setXListViewListener forwards from PullListView's own listener.
     */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    public XListView(Context context) {
        super(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Wraps the listener in an IListViewListener that only forwards both calls; a null listener
     * clears PullListView's listener instead, so no wrapper around null is ever installed.
     */
    public void setXListViewListener(final IXListViewListener listener) {
        if (listener == null) {
            setPullListener(null);
            return;
        }
        setPullListener(new IListViewListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh();
            }

            @Override
            public void onLoadMore() {
                listener.onLoadMore();
            }
        });
    }

    /**
     * 设置刷新头显示的上次刷新时间
     */
    public void setRefreshTime(String time) {
        // A null time is passed on as null with no label added; any other text gets the label
        // prefix.
        setHeaderTime(time == null ? null : "最近更新：" + time);
    }
}
