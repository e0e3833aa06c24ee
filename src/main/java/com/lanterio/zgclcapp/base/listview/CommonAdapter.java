/*
 * Adapts one row layout for a ListView. getView lets ViewHolder reuse or inflate the row, then
 * hands the holder, the item and the position to convert for binding. The count is read from the
 * caller's list, so edits to that list appear after notifyDataSetChanged.
 */
package com.lanterio.zgclcapp.base.listview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 单一布局的 ListView 通用适配器：子类只需在 convert 里把数据填进 ViewHolder。
 * 持有调用方传入的 list 本身，调用方改了 list 后 notifyDataSetChanged 即可。
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

    private final Context mContext;
    private final List<T> mDatas;

    private final int mLayoutId;

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        mContext = context;
        mLayoutId = layoutId;
        mDatas = datas;
    }

    @Override
    public int getCount() {
        // A null list reads as empty, so the view shows no rows instead of failing; getItem would
        // still throw on a null list.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = ViewHolder.get(mContext, convertView, parent, mLayoutId, position);
        convert(viewHolder, getItem(position), position);
        return viewHolder.getConvertView();
    }

    protected abstract void convert(ViewHolder viewHolder, T item, int position);
}
