/*
 * Has the same two String callbacks as RepayedView, declared separately, with no failure callback.
 */
package com.lanterio.zgclcapp.mvp.view;

public interface RepayingView {
    void setData(String data);
    void setLoadmore(String data);
}
