/*
 * Callbacks cover loading a ProductDetailEntity, investing, fetching an expected-money string and
 * fetching a phone list. Investing reports through three methods: a success string, an error
 * message, or a fail with no detail.
 */
package com.lanterio.zgclcapp.mvp.view;

import com.lanterio.zgclcapp.bean.ProductDetailEntity;

import java.util.List;

public interface CompanyAssignmentOfDebtsInvestView {
    void getDataSuccess(ProductDetailEntity entity);

    void getDataFail();

    void investSuccess(String success);

    void investError(String msg);

    void investFail();

    void getExceptMoney(String data);

    void getExceptMoneyFailed(String msg);

    void getPhoneSuccess(List<String> data);

    void getPhoneFail();
}
