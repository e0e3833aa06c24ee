/*
 * Reports a bank-list load: a BankEntity on success, and no detail on failure.
 */
package com.lanterio.zgclcapp.mvp.view;

import com.lanterio.zgclcapp.bean.BankEntity;

public interface VerifyPersonalBankListView {
    void getBankListSuccess(BankEntity data);

    void getBankListFailed();
}
