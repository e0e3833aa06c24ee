/*
 * Callbacks cover loading an InformationDetailEntity, investing with three outcome forms, an
 * expected-money string, a phone list, and several checks. Check results arrive as
 * CheckCodeEntity, IsInvestEntity or CheckResultEntity objects, or as a bare checkSuccess.
 */
package com.lanterio.zgclcapp.mvp.view;

import com.lanterio.zgclcapp.activity.MFActivity.CheckResultEntity;
import com.lanterio.zgclcapp.bean.MFEntity.CheckCodeEntity;
import com.lanterio.zgclcapp.bean.MFEntity.InformationDetailEntity;
import com.lanterio.zgclcapp.bean.MFEntity.IsInvestEntity;

import java.util.List;

public interface InvestForRegularMoneyView {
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

    void getCodeFlagSuccess(CheckCodeEntity entity);

    void getFlagSuccess(IsInvestEntity entity);

    void checkRecallInvestSuccess(CheckResultEntity entity);

    /**
     * This is the only failure callback for the checks, and it carries a message rather than
     * saying which check failed.
     */
    void checkFail(String message);

    void checkSuccess();
}
