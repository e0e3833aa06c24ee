/*
 * Callbacks cover loading an InformationDetailEntity, investing, receiving an expected-money
 * string and fetching a phone list. Invest outcomes split into investSucces and investError, both
 * with messages, and investFail without one.
 */
package com.lanterio.zgclcapp.mvp.view;

import com.lanterio.zgclcapp.bean.MFEntity.InformationDetailEntity;

import java.util.List;

public interface CompanyInvestView {
    void getDataSuccess(InformationDetailEntity entity);

    void getDataFail();

    void investSucces(String message);

    void investError(String message);

    void investFail();

    void getExceptMoney(String data);

    /**
     * 获取手机号码
     *
     * @param data 数据
     */
    void getPhoneSuccess(List<String> data);

    void getPhoneFail(String msg);
}
