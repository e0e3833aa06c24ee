/*
 * setData takes a list of DeviceEntity records. The delEquipmentBind outcome reports success with
 * a DeviceEntity2 or failure with a message string.
 */
package com.lanterio.zgclcapp.mvp.view;

import com.lanterio.zgclcapp.bean.DeviceEntity;
import com.lanterio.zgclcapp.bean.DeviceEntity2;

import java.util.List;

public interface DeviceManageView {
    void setData(List<DeviceEntity.DataBean.RecordsBean> records);


    void delEquipmentBindSuccess(DeviceEntity2 entity);

    void delEquipmentBindFailed(String msg);

}
