/*
 * Success callback delivers a CompanyRegularMoneyFragmentEntity, and the failure callback takes no
 * arguments.
 */
package com.lanterio.zgclcapp.mvp.view;

import com.lanterio.zgclcapp.bean.MFEntity.CompanyRegularMoneyFragmentEntity;

public interface CompanyRegularMoneyView {
    void getDataSuccess(CompanyRegularMoneyFragmentEntity entity);

    void getDataFail();
}
