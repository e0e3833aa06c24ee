/*
 * Two success/failure pairs, set and valid, where only the failures carry a message.
 */
package com.lanterio.zgclcapp.mvp.view;

public interface ChangePwdView {
    void setSuccess();

    void setFailed(String msg);

    void validSuccess();

    void validFailed(String msg);
}
