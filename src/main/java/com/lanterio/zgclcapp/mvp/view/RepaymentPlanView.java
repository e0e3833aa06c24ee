/*
 * Reports one load: a RepayEntity on success, and no detail on failure.
 */
package com.lanterio.zgclcapp.mvp.view;

import com.lanterio.zgclcapp.bean.MFEntity.RepayEntity;

public interface RepaymentPlanView {
    void getDataSuccess(RepayEntity t);

    void getDataFail();
}
