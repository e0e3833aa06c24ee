/*
 * setCode delivers a code string. Login and three equipment operations (bind, find bound and add
 * record) each pair a success with a message-bearing failure, and the equipment successes carry a
 * BindDeviceEntity or DeviceEntity2.
 */
package com.lanterio.zgclcapp.mvp.view;

import com.lanterio.zgclcapp.bean.BindDeviceEntity;
import com.lanterio.zgclcapp.bean.DeviceEntity2;

public interface LoginView {
    void setCode(String code);

    void loginSuccess();

    void loginFailed(String msg);

    void bindEquipmentSuccess(BindDeviceEntity entity);

    void bindEquipmentFailed(String msg);

    void findBindEquipmentSuccess(DeviceEntity2 bean);

    void findBindEquipmentFailed(String msg);

    void addRecordEquipmentSuccess(DeviceEntity2 bean);

    void addRecordEquipmentFailed(String msg);

}
