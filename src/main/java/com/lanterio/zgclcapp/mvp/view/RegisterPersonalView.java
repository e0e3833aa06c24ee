/*
 * Declares paired success and failure callbacks for login, device binding, registration, phone
 * code, validation and a second phone validation, plus setCode for a code string. Unlike every
 * other failure callback here, validFailed carries no message.
 */
package com.lanterio.zgclcapp.mvp.view;

import com.lanterio.zgclcapp.bean.BindDeviceEntity;

public interface RegisterPersonalView {
    void setCode(String code);

    void loginFailed(String msg);

    void loginSuccess();

    void bindEquipmentFailed(String msg);

    void bindEquipmentSuccess(BindDeviceEntity entity);

    void onRegisterSuccess(String msg);

    void onRegisterFailed(String msg);

    void onPhoneCodeSuccess(String msg);

    void onPhoneCodefailed(String msg);

    void validSuccess();

    void validFailed();

    void validDoublePhoneSuccess();

    void validDoublePhoneFailed(String msg);

}
