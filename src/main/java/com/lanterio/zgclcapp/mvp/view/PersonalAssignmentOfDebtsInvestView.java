/*
 * Declares result callbacks for four separate operations: loading a ProductDetailEntity, an invest
 * action, fetching an ExceptMoneyEntity, and a code check. The invest action has two failure
 * forms, one with a message and one without.
 */
package com.lanterio.zgclcapp.mvp.view;

import com.lanterio.zgclcapp.bean.MFEntity.ExceptMoneyEntity;
import com.lanterio.zgclcapp.bean.ProductDetailEntity;

public interface PersonalAssignmentOfDebtsInvestView {
    void getDataSuccess(ProductDetailEntity t);

    void getDataFail();

    void investSuccess(String msg);

    void investError(String errorMsg);

    void investFail();

    void getExceptMoneySuccess(ExceptMoneyEntity t);

    void getExceptMoneyFail(String msg);

    void checkCodeSuccess();

    void checkCodeError(String msg);
}
