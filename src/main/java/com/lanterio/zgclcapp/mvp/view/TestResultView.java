/*
 * Reports an update: success carries no data, and failure carries a message.
 */
package com.lanterio.zgclcapp.mvp.view;

public interface TestResultView {
    void updateSuccess();
    void updateFailed(String msg);
}
