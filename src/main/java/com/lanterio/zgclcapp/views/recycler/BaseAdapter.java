/*
 * Keeps its items in one list that it owns, takes the item count from that list's size, and passes
 * each bound holder the item at its position along with the position.
 */
package com.lanterio.zgclcapp.views.recycler;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView 适配器基类：数据放在 getList() 返回的列表里，调用方直接增删后 notify；
 * 绑定时把对应位置的数据交给 BaseViewHolder.onBind。子类只需实现 onCreateViewHolder。
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseViewHolder<T>> {

    /**
     * Always the same instance, so references from getList stay valid; changes made without a
     * notify call leave the RecyclerView out of step.
     */
    private final List<T> mList = new ArrayList<>();

    public List<T> getList() {
        return mList;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<T> holder, int position) {
        // The position indexes mList directly, with no offset for extra rows.
        holder.onBind(mList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
