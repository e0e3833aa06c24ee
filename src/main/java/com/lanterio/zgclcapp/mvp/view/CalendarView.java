/*
 * Delivers a list of CalenderEntity.DataEntity items through setData and a single
 * CurdayDataEntity.DataEntity through setCurdayData.
 */
package com.lanterio.zgclcapp.mvp.view;

import com.lanterio.zgclcapp.bean.CalenderEntity;
import com.lanterio.zgclcapp.bean.CurdayDataEntity;

import java.util.List;

public interface CalendarView {
    void setData(List<CalenderEntity.DataEntity> data);

    void setCurdayData(CurdayDataEntity.DataEntity data);
}
