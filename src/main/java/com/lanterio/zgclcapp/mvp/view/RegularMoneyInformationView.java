/*
 * Reports one load: an InformationDetailEntity on success, and no detail on failure.
 */
package com.lanterio.zgclcapp.mvp.view;

import com.lanterio.zgclcapp.bean.MFEntity.InformationDetailEntity;

public interface RegularMoneyInformationView {
    void getDataSuccess(InformationDetailEntity t);
    void getDataFail();
}
