/*
 * Single callback that receives one PersonInfoEntity.DataEntity for the implementer to use.
 */
package com.lanterio.zgclcapp.mvp.view;

import com.lanterio.zgclcapp.bean.PersonInfoEntity;

public interface AcInfoView {
    void setData(PersonInfoEntity.DataEntity data);

}
