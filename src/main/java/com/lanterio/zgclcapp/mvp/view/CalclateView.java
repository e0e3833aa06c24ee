/*
 * Success callback carries a CalclateEntity, while the failure callback carries only a message
 * string.
 */
package com.lanterio.zgclcapp.mvp.view;

import com.lanterio.zgclcapp.bean.MFEntity.CalclateEntity;

public interface CalclateView {

    void getDataSuccess(CalclateEntity calclateEntity);

    void getDataFailed(String msg);
}
