/*
 * Declares success and failure callbacks for login, device binding, registration and validation,
 * plus setCode for a code string. validCompanySuccess has no matching failure method.
 */
package com.lanterio.zgclcapp.mvp.view;

import com.lanterio.zgclcapp.bean.BindDeviceEntity;

public interface RegisterCompanyView {
    void loginFailed(String msg);
    void loginSuccess();
    void bindEquipmentFailed(String msg);
    void bindEquipmentSuccess(BindDeviceEntity entity);
    void setCode(String code);
    void onRegisterSuccess(String msg);
    void onRegisterFailed(String msg);
    void validSuccess();
    void validFailed(String msg);
    void validCompanySuccess();
}
