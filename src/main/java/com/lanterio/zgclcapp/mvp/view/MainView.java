/*
 * Delivers a LeaveIncomeBean through setIncome, and the find-bound-equipment outcome as a
 * DeviceEntity2 or a message.
 */
package com.lanterio.zgclcapp.mvp.view;

import com.lanterio.zgclcapp.bean.DeviceEntity2;
import com.lanterio.zgclcapp.bean.LeaveIncomeBean;

public interface MainView {

    void setIncome(LeaveIncomeBean data);

    void findBindEquipmentSuccess(DeviceEntity2 bean);

    void findBindEquipmentFailed(String msg);

}
