/*
 * Both callbacks take a plain String rather than a parsed entity, and no failure callback is
 * declared.
 */
package com.lanterio.zgclcapp.mvp.view;

public interface RepayedView {
    void setData(String data);
    void setLoadmore(String data);
}
