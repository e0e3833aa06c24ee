/*
 * Declares three success and failure pairs, for verification, fetching a verification code and
 * opening an account; every failure carries a message.
 */
package com.lanterio.zgclcapp.mvp.view;

public interface VerifyPersonalConfirmView {

    void verificationSuccess();

    void verificationFailed(String msg);

    void getVerificationCodeSuccess(String msg);

    void getVerificationCodeFailed(String msg);

    void opAccountSuccess(String msg);

    void opAccountFailed(String msg);
}
