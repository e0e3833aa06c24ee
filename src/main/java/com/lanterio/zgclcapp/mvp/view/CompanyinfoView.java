/*
 * Single callback receiving a UserInfoEntity.DataEntity for the implementer to use.
 */
package com.lanterio.zgclcapp.mvp.view;

import com.lanterio.zgclcapp.bean.UserInfoEntity;

public interface CompanyinfoView {
    void setData(UserInfoEntity.DataEntity data);
}
