/*
 * Success passes a type string, while failure passes a message string.
 */
package com.lanterio.zgclcapp.mvp.view;

public interface SetDealPasswordView {
    void setSuccess(String type);
    void setFailed(String msg);
}
