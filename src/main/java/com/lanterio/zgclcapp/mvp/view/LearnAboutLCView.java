/*
 * Single callback receiving a list of CompanyProductEntity.DataEntity items.
 */
package com.lanterio.zgclcapp.mvp.view;

import com.lanterio.zgclcapp.bean.CompanyProductEntity;

import java.util.List;

public interface LearnAboutLCView {
    void setData(List<CompanyProductEntity.DataEntity> data);

}
