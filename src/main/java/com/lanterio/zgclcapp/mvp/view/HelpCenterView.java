/*
 * Single callback receiving a list of HelpListEntity.DataEntity items.
 */
package com.lanterio.zgclcapp.mvp.view;

import com.lanterio.zgclcapp.bean.HelpListEntity;

import java.util.List;

public interface HelpCenterView {
    void setData(List<HelpListEntity.DataEntity> data);
}
