/*
 * Drives the company sign-up screen through RegisterCompanyView: login, a locally built
 * four-character picture code, checks that a username, organization code and company name are
 * free, registration and device binding. Each request goes through ClientUtils with an
 * OnHandleNetwork callback, and results reach the view only while isViewAttached reports one.
 * Successful login and registration both write the response's member id, member kind and realCd
 * into LoginUtils. validCompany chains its two server checks, starting the name check only after
 * the code check succeeds.
 */
package com.lanterio.zgclcapp.mvp.presenter;

import com.google.gson.Gson;
import com.lanterio.zgclcapp.bean.BindDeviceEntity;
import com.lanterio.zgclcapp.bean.IsDoubleEntity;
import com.lanterio.zgclcapp.bean.LoginEntity;
import com.lanterio.zgclcapp.bean.RegisterEntity;
import com.lanterio.zgclcapp.listener.OnHandleNetwork;
import com.lanterio.zgclcapp.mvp.view.RegisterCompanyView;
import com.lanterio.zgclcapp.utils.ClientUtils;
import com.lanterio.zgclcapp.utils.LogUtils;
import com.lanterio.zgclcapp.utils.LoginUtils;
import com.lanterio.zgclcapp.utils.ToolUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class RegisterCompanyPresenter extends BasePresenter<RegisterCompanyView> {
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
        // Each of the four positions draws uniformly from the 36 characters of table. For example,
        // nextInt(36) returns 0 to 35, so index 2 gives 'C' and index 27 gives '1'. That allows
        // 36^4 = 1,679,616 codes, and the code is made on the device and only handed to setCode.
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
     * Asks the server whether realCd is already taken. Only a count of exactly 1 is shown as
     * taken, with the already-registered message; any other value, such as 0, leads to
     * validSuccess.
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
                    if (isDoubleEntity.getData().getNum() == 1) {
                        getView().validFailed("该用户名已被注册");
                    } else {
                        getView().validSuccess();
                    }
                }
            }

            @Override
            public void onDataError(String errorMsg) {

            }

            @Override
            public void onFailed() {
            }
        });
    }


    /**
     * Checks the organization code first. The company name request is sent only from inside that
     * check's success callback, so validCompanySuccess means both checks passed, and a rejected
     * code ends the chain with the code message.
     */
    public void validCompany(String organizationCd, String companyname) {
        Map<String, String> map = new HashMap<>();
        map.put("organizationCd", organizationCd);
        map = ToolUtils.spaceFilter(map);

        ClientUtils.okGetWithMap("https://app.finance.example/proxy/android//checkCompanyCdValidate.html", map, new OnHandleNetwork() {
            @Override
            public void onSuccess(String t) {
                // A fresh map shadows the outer one, so the name request carries only companyNm.
                // Success of this check means the name is free, and a data error is reported as an
                // already-registered name.
                Map<String, String> map = new HashMap<>();
                map.put("companyNm", companyname);
                map = ToolUtils.spaceFilter(map);
                ClientUtils.okGetWithMap("https://app.finance.example/proxy/android//checkCompanyNmValidate.html", map, new OnHandleNetwork() {
                    @Override
                    public void onSuccess(String t) {
                        if (isViewAttached()) {
                            getView().validCompanySuccess();
                        }
                    }

                    @Override
                    public void onDataError(String errorMsg) {
                        if (isViewAttached()) {
                            getView().validFailed("该企业名称已注册");
                        }
                    }

                    @Override
                    public void onFailed() {
                    }
                });
            }

            @Override
            public void onDataError(String errorMsg) {
                if (isViewAttached()) {
                    getView().validFailed("该组织机构代码已注册");
                }
            }

            @Override
            public void onFailed() {
            }
        });
    }

    /**
     * Posts the company registration form. On success the login store is cleared and then filled
     * from the RegisterEntity member data before onRegisterSuccess is called with "1". A data
     * error passes the server's message to onRegisterFailed.
     */
    public void register(Map<String, String> map) {
        ClientUtils.okPost("https://app.finance.example/proxy/android//companyregister", ToolUtils.spaceFilter(map), new OnHandleNetwork() {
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

            }
        });
    }

    /**
     * Sends the filtered device fields as a GET and logs the raw JSON under the
     * json_bind_equipment tag. The whole parsed BindDeviceEntity goes to bindEquipmentSuccess, and
     * a data error forwards the message instead.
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
