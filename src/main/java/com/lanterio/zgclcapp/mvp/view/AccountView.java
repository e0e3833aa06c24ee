/*
 * Delivers a binding flag with the full UserInfoEntity, a company DataEntity, and risk type
 * through another UserInfoEntity.
 */
package com.lanterio.zgclcapp.mvp.view;

import com.lanterio.zgclcapp.bean.UserInfoEntity;

public interface AccountView {

    void setIsBind(boolean isBind, UserInfoEntity data);

    void setCompanyData(UserInfoEntity.DataEntity data);

    void setRiskType(UserInfoEntity data);
}
