/*
 * Five success/failure pairs each report one step, and every failure carries a message string.
 */
package com.lanterio.zgclcapp.mvp.view;

public interface FindPasswordView {
    void checkDealSuccess();

    void checkDealFailed(String msg);

    /**
     * Success hands back a mobile token, a bank-binding flag and the code itself.
     */
    void phoneCodeVerifySuccess(String mobileToken, boolean hadBindBank, String code);

    void phoneCodeVerifyFailed(String msg);

    void codeSuccess(String mobileToken);

    void codeFailed(String msg);

    void bankCodeVerifySuccess(String msg);

    void bankCodeVerifyFailed(String msg);

    void setNewPwdSuccess(String msg);

    void setNewPwdFailed(String msg);
}
