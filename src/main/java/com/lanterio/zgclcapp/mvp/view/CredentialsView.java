/*
 * getDataSuccess delivers an InformationDetailEntity, while getDataFail reports failure with no
 * detail.
 */
package com.lanterio.zgclcapp.mvp.view;

import com.lanterio.zgclcapp.bean.MFEntity.InformationDetailEntity;

public interface CredentialsView {
    void getDataSuccess(InformationDetailEntity entity);

    void getDataFail();
}
