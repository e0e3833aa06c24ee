/*
 * Reports one load: a HotEventEntity on success, and no detail on failure.
 */
package com.lanterio.zgclcapp.mvp.view;

import com.lanterio.zgclcapp.bean.HotEventEntity;

public interface PersonHotEventView {
    void getDataSuccess(HotEventEntity t);
    void getDataFail();
}
