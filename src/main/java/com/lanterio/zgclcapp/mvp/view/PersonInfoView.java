/*
 * Declares callbacks that deliver a PersonDetailEntity's data, three lists of address entries,
 * three lists of common-data entries, and an update result as a message string for both success
 * and failure.
 */
package com.lanterio.zgclcapp.mvp.view;

import com.lanterio.zgclcapp.bean.AdressEntity;
import com.lanterio.zgclcapp.bean.CommonDataEntity;
import com.lanterio.zgclcapp.bean.PersonDetailEntity;

import java.util.List;

public interface PersonInfoView {
    void setData(PersonDetailEntity.DataEntity data);

    void setProvince(List<AdressEntity.DataEntity> data);

    void setCity(List<AdressEntity.DataEntity> data);

    void setArea(List<AdressEntity.DataEntity> data);

    void setEducationType(List<CommonDataEntity.DataEntity> data);

    void setIncomeType(List<CommonDataEntity.DataEntity> data);

    void setIndustryType(List<CommonDataEntity.DataEntity> data);

    void updateSuccess(String msg);

    void updateFailed(String msg);
}
