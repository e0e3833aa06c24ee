/*
 * Declares callbacks for loading a UserFundEntity and bank codes, withdrawal results, charge
 * requests and charge outcomes. Charge requests have separate personal and company successes but
 * one shared failure, and charge outcomes add a handling state.
 */
package com.lanterio.zgclcapp.mvp.view;

import com.lanterio.zgclcapp.bean.BankCodeEntity;
import com.lanterio.zgclcapp.bean.ChargeRequestEntity;
import com.lanterio.zgclcapp.bean.UserFundEntity;

import java.util.List;

public interface WithDrawalsView {
    void setUserFund(UserFundEntity data);

    void setBankCode(List<BankCodeEntity.DataEntity> data);

    void withdrawalsSuccess(String msg);

    void withdrawalsFailed(String msg);

    void requestPersonalChargeSuccess(ChargeRequestEntity data);

    void requestCompanyPhoneNumSuccess(List<String> data);

    void requestChargeFailed(String msg);

    void chargeSuccess();

    void chargeFailed(String msg);

    void chargeHandling(String msg);

    void close();

    /**
     * Success and failure arrive through this one call, told apart by the boolean, with a message
     * in both cases.
     */
    void validDealPwdResult(boolean isSuccess, String msg);
}
