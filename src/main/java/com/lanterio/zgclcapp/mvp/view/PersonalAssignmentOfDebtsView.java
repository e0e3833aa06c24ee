/*
 * Reports one load: a PersonalAssignmentOfDebtsEntity on success, and no detail on failure.
 */
package com.lanterio.zgclcapp.mvp.view;

import com.lanterio.zgclcapp.bean.MFEntity.PersonalAssignmentOfDebtsEntity;

public interface PersonalAssignmentOfDebtsView {
    void getDataSuccess(PersonalAssignmentOfDebtsEntity t);

    void getDataFail();
}
