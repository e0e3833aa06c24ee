/*
 * Loading, investing and expected-money callbacks, plus two checks that each end in one of three
 * ways: an entity or a bare success, an error message, or a fail with no detail.
 */
package com.lanterio.zgclcapp.mvp.view;

import com.lanterio.zgclcapp.bean.MFEntity.InformationDetailEntity;
import com.lanterio.zgclcapp.bean.MFEntity.checkInvestAvailableEntity;

public interface InvestView {
    void getDataSuccess(InformationDetailEntity entity);

    void getDataFail();

    void investSucces(String message);

    void investFail(String message);

    void getExceptMoney(String data);

    void checkError(String message);

    void checkFail();

    void checkFinish(checkInvestAvailableEntity data);

    void checkCodeError(String message);

    void checkCodeFail();

    void checkCodeSuccess();
}
