/*
 * Handles login for LoginView. getData posts the caller's params, stores the returned member data
 * in LoginUtils, and tells the view whether login succeeded; getCode makes a local four-character
 * code. Three device methods send the caller's map to bind a device, record a device login or look
 * up bound devices, each passing either the parsed bean or the server's message to its matching
 * view callbacks. LoginUtils is shared state: this handler writes it, and other presenters, such
 * as InvestmentPresenter.getDetail, read the member id from it.
 */
package com.lanterio.zgclcapp.mvp.presenter;

import com.google.gson.Gson;
import com.lanterio.zgclcapp.bean.BindDeviceEntity;
import com.lanterio.zgclcapp.bean.DeviceEntity2;
import com.lanterio.zgclcapp.bean.LoginEntity;
import com.lanterio.zgclcapp.listener.OnHandleNetwork;
import com.lanterio.zgclcapp.mvp.view.LoginView;
import com.lanterio.zgclcapp.utils.ClientUtils;
import com.lanterio.zgclcapp.utils.LogUtils;
import com.lanterio.zgclcapp.utils.LoginUtils;

import java.util.Map;
import java.util.Random;

/**
 * 登陆窗口
 */
public class LoginPresenter extends BasePresenter<LoginView> {

    @Override
    public void getData(Map<String, String> params) {
        // Transport failures are ignored; only a server-reported error reaches loginFailed, with
        // its message.
        ClientUtils.okPost("https://app.lender.example/proxy/android//login", params, new OnHandleNetwork() {
            @Override
            public void onSuccess(String json) {
                LoginEntity loginEntity = new Gson().fromJson(json, LoginEntity.class);

                LoginUtils.clear();
                LoginUtils.setLoginState(loginEntity.getData().getMemberId(),loginEntity.getData().getMemberKind(),loginEntity.getData().getRealCd());
                LoginUtils.setInvestorAccountCd(loginEntity.getData().getInvestorAccountCd());
                // Only the first account's type is stored, and only when the list is non-null and
                // non-empty; otherwise setAccountType is not called.
                if(loginEntity.getData().getAccounts()!=null && loginEntity.getData().getAccounts().size()>0) {
                    LoginUtils.setAccountType(loginEntity.getData().getAccounts().get(0).getAccountType());
                }
                if (loginEntity.getData().getMemberKind() == 1) {
                    LoginUtils.clear();
                }
                if (isViewAttached()) {
                    // Member kind 1 is told the login failed, and the login state saved above
                    // has already been cleared again.
                    if (loginEntity.getData().getMemberKind() == 1) {
                        //企业
                        getView().loginFailed("尊敬的企业用户，现已将APP端企业功能迁移至PC端，请您登录示例财富官网www.lender.example进行企业用户的注册、登录和查询");
                    } else {
                        // Any member kind other than 1 counts as a successful login.
                        getView().loginSuccess();
                    }
                }

            }

            @Override
            public void onDataError(String msg) {
                if (isViewAttached()) {
                    getView().loginFailed(msg);
                }
            }

            @Override
            public void onFailed() {

            }
        });
    }

    /**
     * Builds a four-character code locally, with no request. Each character is picked by
     * nextInt(36) from the 36 letters and digits: index 0 gives 'A' and index 26 gives '0', which
     * allows 36^4 = 1,679,616 possible codes. The view receives the code only if it is attached.
     */
    public void getCode() {
        String regex = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < 4; i++) {
            int number = random.nextInt(regex.length());
            sb.append(regex.charAt(number));
        }

        if (isViewAttached()) {
            getView().setCode(sb.toString());
        }
    }

    //绑定设备
    public void bindEquipMentID(Map<String, String> params) {
        // The raw JSON is logged before parsing. Data errors go to bindEquipmentFailed with the
        // server's message, while transport failures produce no callback.
        ClientUtils.okGetWithMap("https://app.lender.example/proxy/android//mobile/device/bindEquipment.html", params, new OnHandleNetwork() {
            @Override
            public void onSuccess(String json) {
                LogUtils.logI("json_bind_equipment", json);
                BindDeviceEntity bindDeviceEntity = new Gson().fromJson(json, BindDeviceEntity.class);
                if (isViewAttached()) {
                    getView().bindEquipmentSuccess(bindDeviceEntity);
                }
            }

            @Override
            public void onDataError(String msg) {
                if (isViewAttached()) {
                    getView().bindEquipmentFailed(msg);
                }
            }

            @Override
            public void onFailed() {

            }
        });
    }

    //记录设备登录
    public void recordUpdateEquipMentID(Map<String, String> params) {
        // Same shape as bindEquipMentID, but it parses into DeviceEntity2 and reports through the
        // add-record callbacks.
        ClientUtils.okGetWithMap("https://app.lender.example/proxy/android//mobile/device/addLoginRecord.html", params, new OnHandleNetwork() {
            @Override
            public void onSuccess(String json) {
                LogUtils.logI("json_record_equipment", json);
                DeviceEntity2 deviceEntity2 = new Gson().fromJson(json, DeviceEntity2.class);
                if (isViewAttached()) {
                    getView().addRecordEquipmentSuccess(deviceEntity2);
                }
            }

            @Override
            public void onDataError(String msg) {
                if (isViewAttached()) {
                    getView().addRecordEquipmentFailed(msg);
                }
            }

            @Override
            public void onFailed() {

            }
        });
    }

    //查找已绑定设备
    public void findEquipMentID(Map<String, String> params) {
        // Parses into the same DeviceEntity2 as recordUpdateEquipMentID but does not log the
        // response; results go to the find callbacks.
        ClientUtils.okGetWithMap("https://app.lender.example/proxy/android//mobile/device/findEquipment.html", params, new OnHandleNetwork() {
            @Override
            public void onSuccess(String json) {
                DeviceEntity2 deviceEntity2 = new Gson().fromJson(json, DeviceEntity2.class);
                if (isViewAttached()) {
                    getView().findBindEquipmentSuccess(deviceEntity2);
                }
            }

            @Override
            public void onDataError(String msg) {
                if (isViewAttached()) {
                    getView().findBindEquipmentFailed(msg);
                }
            }

            @Override
            public void onFailed() {

            }
        });
    }
}
