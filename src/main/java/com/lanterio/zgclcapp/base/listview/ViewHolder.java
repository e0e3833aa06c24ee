/*
 * Pairs each inflated row with a cache of its child views. The constructor inflates the layout and
 * stores the holder as the row's tag, and get returns that tag for a recycled row after updating
 * its position. getView looks each child up by id once and keeps it in a SparseArray, so later
 * binds skip findViewById.
 */
package com.lanterio.zgclcapp.base.listview;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * ListView 通用 ViewHolder：item 布局只 inflate 一次，挂在 convertView 的 tag 上复用，
 * 子 view 按 id 查找后缓存。
 */
public class ViewHolder {

    private final SparseArray<View> mViews;
    private final View mConvertView;
    /**
     * Rewritten on every reuse, so it holds the row last bound, not the one first inflated.
     */
    private int mPosition;

    public ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        mViews = new SparseArray<View>();
        mPosition = position;
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // The tag is the only link from a row back to its holder, so nothing else may replace this
        // row's tag.
        mConvertView.setTag(this);
    }

    /**
     * convertView 为空时新建，否则取出它上面的 ViewHolder
     */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId, position);
        }
        // A recycled view is assumed to carry a ViewHolder tag; any other tag type throws
        // ClassCastException here.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.mPosition = position;
        return holder;
    }

    public View getConvertView() {
        return mConvertView;
    }

    public int getPosition() {
        return mPosition;
    }

    /**
     * 按 id 取子 view
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        // On a cache miss the view is searched; an id missing from the row stores null, so it is
        // searched again on the next call.
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public ViewHolder setText(int viewId, String text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        view.setOnClickListener(listener);
        return this;
    }
}
