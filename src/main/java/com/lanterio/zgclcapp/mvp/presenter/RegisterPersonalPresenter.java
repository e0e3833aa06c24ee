/*
 * Drives the personal sign-up screen through RegisterPersonalView: login, a locally built
 * four-character picture code, availability checks for realCd and phone number, an SMS code
 * request, registration and device binding. Every request goes through ClientUtils with an
 * OnHandleNetwork callback, and results reach the view only while it is attached. Login and
 * registration store the response's member id, member kind and realCd in LoginUtils. Unlike the
 * company flow, the realCd and phone checks treat any nonzero count as taken.
 */
package com.lanterio.zgclcapp.mvp.presenter;

import com.google.gson.Gson;
import com.lanterio.zgclcapp.bean.BindDeviceEntity;
import com.lanterio.zgclcapp.bean.IsDoubleEntity;
import com.lanterio.zgclcapp.bean.LoginEntity;
import com.lanterio.zgclcapp.bean.RegisterEntity;
import com.lanterio.zgclcapp.listener.OnHandleNetwork;
import com.lanterio.zgclcapp.mvp.view.RegisterPersonalView;
import com.lanterio.zgclcapp.utils.ClientUtils;
import com.lanterio.zgclcapp.utils.DialogUtils;
import com.lanterio.zgclcapp.utils.LogUtils;
import com.lanterio.zgclcapp.utils.LoginUtils;
import com.lanterio.zgclcapp.utils.ToolUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class RegisterPersonalPresenter extends BasePresenter<RegisterPersonalView> {
    @Override
    public void getData(Map<String, String> map) {
        ClientUtils.okPost("https://app.finance.example/proxy/android//login", ToolUtils.spaceFilter(map), new OnHandleNetwork() {
            @Override
            public void onSuccess(String t) {
                LoginEntity loginEntity = new Gson().fromJson(t, LoginEntity.class);
                LoginUtils.setLoginState(loginEntity.getData().getMemberId(), loginEntity.getData().getMemberKind(), loginEntity.getData().getRealCd());
                if (isViewAttached()) {
                    getView().loginSuccess();
                }
            }

            @Override
            public void onDataError(String errorMsg) {
                if (isViewAttached()) {
                    getView().loginFailed(errorMsg);
                }
            }

            @Override
            public void onFailed() {
            }
        });

    }

    /**
     * 生成随机验证码并改变
     */
    public void getCode() {
        // Picks four characters at random from the 36 in table. For example, index 0 gives 'A' and
        // index 35 gives '9', for 36^4 possible codes, and the result goes straight to setCode.
        String table = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        Random random = new Random();
        StringBuilder sb = new StringBuilder();
        for(int i =0;i<4;i++){
            int number=random.nextInt(table.length());
            sb.append(table.charAt(number));
        }
        if (isViewAttached()) {
            getView().setCode(sb.toString());
        }
    }

    /**
     * Any count other than 0 means taken: 0 gives validSuccess, while 1 or 2 give validFailed.
     * Data errors and network failures also call validFailed, so each handled outcome gives the
     * screen an answer.
     */
    public void validDouble(String realCd) {
        Map<String, String> map = new HashMap<>();
        map.put("realCd", realCd);
        map = ToolUtils.spaceFilter(map);
        ClientUtils.okGetWithMap("https://app.finance.example/proxy/android//isDouble.html", map, new OnHandleNetwork() {
            @Override
            public void onSuccess(String t) {
                IsDoubleEntity isDoubleEntity = new Gson().fromJson(t, IsDoubleEntity.class);
                if (isViewAttached()) {
                    if (isDoubleEntity.getData().getNum() == 0) {
                        getView().validSuccess();
                    } else {
                        getView().validFailed();
                    }
                }
            }

            @Override
            public void onDataError(String errorMsg) {
                if (isViewAttached()) {
                    getView().validFailed();
                }
            }

            @Override
            public void onFailed() {
                if (isViewAttached()) {
                    getView().validFailed();
                }
            }
        });
    }


    /**
     * Calls the same duplicate endpoint keyed by phone instead of realCd, where 0 means the number
     * is free. The wait dialog is dismissed in all three callbacks and outside the attach check,
     * so it closes even when the view has already gone.
     */
    public void validDoublePhone(String phone) {
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map = ToolUtils.spaceFilter(map);
        ClientUtils.okGetWithMap("https://app.finance.example/proxy/android//isDouble.html", map, new OnHandleNetwork() {
            @Override
            public void onSuccess(String t) {
                IsDoubleEntity isDoubleEntity = new Gson().fromJson(t, IsDoubleEntity.class);
                if (isViewAttached()) {
                    if (isDoubleEntity.getData().getNum() == 0) {
                        getView().validDoublePhoneSuccess();
                    } else {
                        getView().validDoublePhoneFailed("该手机号已被使用");
                    }
                }
                DialogUtils.cancelWaitDialog();
            }

            @Override
            public void onDataError(String errorMsg) {
                if (isViewAttached()) {
                    getView().validDoublePhoneFailed(errorMsg);
                }
                DialogUtils.cancelWaitDialog();

            }

            @Override
            public void onFailed() {
                DialogUtils.cancelWaitDialog();
            }
        });
    }


    /**
     * Requests an SMS code for the number and tags the request with the before-register module
     * key. On success the raw response text, not a parsed entity, goes to onPhoneCodeSuccess.
     */
    public void getPhonecode(String phone) {
        Map<String, String> map = new HashMap<>();
        map.put("mobile", phone);
        map.put("module", "before.register.send.mCheckCode");
        map = ToolUtils.spaceFilter(map);
        ClientUtils.okGetWithMap("https://app.finance.example/proxy/android//findSMSCode.html", map, new OnHandleNetwork() {
            @Override
            public void onSuccess(String t) {
                if (isViewAttached()) {
                    getView().onPhoneCodeSuccess(t);
                }

            }

            @Override
            public void onDataError(String errorMsg) {
                if (isViewAttached()) {
                    getView().onPhoneCodefailed(errorMsg);
                }

            }

            @Override
            public void onFailed() {

            }
        });
    }

    /**
     * Posts the personal registration form. On success the login store is cleared and refilled
     * from RegisterEntity before onRegisterSuccess("1"). A data error passes the server's message
     * to onRegisterFailed, and a network failure passes an empty message.
     */
    public void register(Map<String, String> map) {
        ClientUtils.okPost("https://app.finance.example/proxy/android//personalReg", ToolUtils.spaceFilter(map), new OnHandleNetwork() {
            @Override
            public void onSuccess(String t) {
                RegisterEntity registerEntity = new Gson().fromJson(t, RegisterEntity.class);
                LoginUtils.clear();
                LoginUtils.setLoginState(registerEntity.getData().getMemberId(), registerEntity.getData().getMemberKind(), registerEntity.getData().getRealCd());
                if (isViewAttached()) {
                    getView().onRegisterSuccess("1");
                }
            }

            @Override
            public void onDataError(String errorMsg) {
                if (isViewAttached()) {
                    getView().onRegisterFailed(errorMsg);
                }
            }

            @Override
            public void onFailed() {
                if (isViewAttached()) {
                    getView().onRegisterFailed("");
                }
            }
        });
    }

    /**
     * Logs the raw bind response under json_bind_equipment, then hands the whole parsed
     * BindDeviceEntity to the view. A data error forwards the message to bindEquipmentFailed.
     */
    public void bindEquipMentID(Map<String, String> map) {
        ClientUtils.okGetWithMap("https://app.finance.example/proxy/android//mobile/device/bindEquipment.html", ToolUtils.spaceFilter(map), new OnHandleNetwork() {
            @Override
            public void onSuccess(String t) {
                LogUtils.logI("json_bind_equipment", t);
                BindDeviceEntity bindDeviceEntity = new Gson().fromJson(t, BindDeviceEntity.class);
                if (isViewAttached()) {
                    getView().bindEquipmentSuccess(bindDeviceEntity);
                }
            }

            @Override
            public void onDataError(String errorMsg) {
                if (isViewAttached()) {
                    getView().bindEquipmentFailed(errorMsg);
                }
            }

            @Override
            public void onFailed() {

            }
        });
    }
}
