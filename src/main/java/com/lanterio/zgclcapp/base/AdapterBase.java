/*
 * Gives subclasses count, item and id from a list held by reference. getDataList returns that same
 * list, so callers can change it in place and then call notifyDataSetChanged. A null list counts
 * as empty.
 */
package com.lanterio.zgclcapp.base;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView 适配器基类：保存数据列表，子类自己实现 getView。
 */
public abstract class AdapterBase<T> extends BaseAdapter {

    private final List<T> mDataList;

    protected AdapterBase(List<T> dataList, Context context) {
        mDataList = dataList;
    }

    public List<T> getDataList() {
        return mDataList;
    }

    @Override
    public int getCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public T getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they change whenever rows are inserted or removed.
        return position;
    }
}
