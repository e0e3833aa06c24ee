/*
 * Declares five success and failure pairs, for code, verify, account opening, bank check and
 * ID-code verification, and every callback in all of them takes a message string.
 */
package com.lanterio.zgclcapp.mvp.view;

public interface VerifyPersonalView {
    void codeSuccess(String msg);

    void codeFailed(String msg);

    void verifySuccess(String msg);

    void verifyFailed(String msg);

    void opAccountSuccess(String msg);

    void opAccountFailed(String msg);

    void checkBankSuccess(String msg);

    void checkBankFailed(String msg);

    void verifyIdCodeSuccess(String msg);

    void verifyIdCodeFailed(String msg);
}
