/*
 * Callbacks report a send outcome, indexed validation outcomes, a set outcome with a failure
 * message, and a phone-list result.
 */
package com.lanterio.zgclcapp.mvp.view;

import java.util.List;

public interface CompanyResetView {
    void sendSuccess();

    void sendFailed();

    void validSuccess(int index);

    void validFailed(String msg, int index);


    void setSuccess();

    void setFailed(String msg);

    void getPhoneSuccess(List<String> data);//获取银行卡，手机号码
}
