/*
 * Callback that fills in a NiceDialog's content view.
 */
package com.lanterio.zgclcapp.views.dialog;

/**
 * 对话框显示时把内容视图交给调用方填充
 */
public abstract class ViewConvertListener {
    public abstract void convertView(ViewHolder holder, BaseNiceDialog dialog);
}
