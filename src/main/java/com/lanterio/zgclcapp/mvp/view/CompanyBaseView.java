/*
 * Callbacks supply a UserInfoEntity.DataEntity, industry and qualification lists of
 * CommonDataEntity.DataEntity, and an update outcome whose failure carries a message string.
 */
package com.lanterio.zgclcapp.mvp.view;

import com.lanterio.zgclcapp.bean.CommonDataEntity;
import com.lanterio.zgclcapp.bean.UserInfoEntity;

import java.util.List;

public interface CompanyBaseView {

    void setData(UserInfoEntity.DataEntity data);

    void setIndustry(List<CommonDataEntity.DataEntity> data);

    void setQualification(List<CommonDataEntity.DataEntity> data);

    void updateSuccess();

    void updateFailed(String msg);
}
