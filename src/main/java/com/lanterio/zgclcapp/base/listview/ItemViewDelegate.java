/*
 * Defines one list row type: its layout, which items it claims, and how it binds them.
 */
package com.lanterio.zgclcapp.base.listview;

public interface ItemViewDelegate<T>
{

    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);

}
