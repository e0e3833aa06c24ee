/*
 * Looks up views inside one dialog content view and caches each result by id, so repeated getView
 * calls for the same id skip findViewById.
 */
package com.lanterio.zgclcapp.views.dialog;

import android.util.SparseArray;
import android.view.View;

/**
 * 对话框内容视图的控件查找，按 id 缓存
 */
public class ViewHolder {
    private SparseArray<View> views;
    private View convertView;

    private ViewHolder(View view) {
        convertView = view;
        views = new SparseArray<>();
    }

    public static ViewHolder create(View view) {
        return new ViewHolder(view);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        // An id that is not in the layout is looked up again on every call, because the null it
        // stores reads back as a cache miss.
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }
}
