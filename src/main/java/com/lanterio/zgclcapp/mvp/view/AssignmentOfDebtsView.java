/*
 * Paired callbacks: getDataSuccess carries the loaded entity, while getDataFail reports failure
 * without any detail.
 */
package com.lanterio.zgclcapp.mvp.view;

import com.lanterio.zgclcapp.bean.MFEntity.PersonalAssignmentOfDebtsEntity;

public interface AssignmentOfDebtsView {
    void getDataSuccess(PersonalAssignmentOfDebtsEntity personalAssignmentOfDebtsEntity);

    void getDataFail();
}
