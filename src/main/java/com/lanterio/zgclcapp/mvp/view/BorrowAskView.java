/*
 * Callbacks deliver industry and qualification option lists, company details, and the outcomes of
 * a validation step and an apply step. Each failure carries a message string and each success
 * carries no data.
 */
package com.lanterio.zgclcapp.mvp.view;

import com.lanterio.zgclcapp.bean.CommonDataEntity;
import com.lanterio.zgclcapp.bean.UserInfoEntity;

import java.util.List;

public interface BorrowAskView {

    void setIndustry(List<CommonDataEntity.DataEntity> data);

    void setQualification(List<CommonDataEntity.DataEntity> data);

    void setCompanyData(UserInfoEntity.DataEntity data);

    void validSuccess();

    void validFailed(String msg);

    void applySuccess();

    void applyFailed(String msg);


}
