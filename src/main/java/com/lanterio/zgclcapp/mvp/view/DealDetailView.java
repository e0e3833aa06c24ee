/*
 * One callback hands the implementer its data as a plain string.
 */
package com.lanterio.zgclcapp.mvp.view;

public interface DealDetailView {
    void setData(String data);
}
