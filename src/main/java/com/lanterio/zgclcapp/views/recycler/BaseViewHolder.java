/*
 * A RecyclerView row holder whose onBind, empty unless a subclass overrides it, fills the row's
 * view from one item.
 */
package com.lanterio.zgclcapp.views.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * BaseAdapter 使用的 ViewHolder，子类在 onBind 里把一条数据显示到 itemView 上。
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public void onBind(T t, int position) {
    }
}
