/*
 * Receives a UserInfoEntity.DataEntity and the outcome of an update, whose failure carries a
 * message.
 */
package com.lanterio.zgclcapp.mvp.view;

import com.lanterio.zgclcapp.bean.UserInfoEntity;

public interface CmpyRInfoView {
    void setData(UserInfoEntity.DataEntity data);

    void updateSuccess();

    void updateFailed(String msg);
}
