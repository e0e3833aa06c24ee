/*
 * getDataSuccess carries a HotEventEntity, while getDataFail reports failure without any detail.
 */
package com.lanterio.zgclcapp.mvp.view;

import com.lanterio.zgclcapp.bean.HotEventEntity;

public interface CompanyHotEventView {
    void getDataSuccess(HotEventEntity data);

    void getDataFail();
}
