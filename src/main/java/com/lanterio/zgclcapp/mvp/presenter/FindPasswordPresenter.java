/*
 * Runs the reset flows for the login password and the trade password. For a login reset, the
 * public verifyCode first looks up the account by phone. It checks that the account belongs to the
 * logged-in member, or that no member id is stored. It then chains into the private verifyCode
 * overload to check the SMS code. getCode sends that code, verifyBankCode and checkDealCode run
 * separate checks, and setNewPwd and setNewDealPwd submit the new passwords. Each result reaches
 * the view only while it is attached.
 */
package com.lanterio.zgclcapp.mvp.presenter;

import com.google.gson.Gson;
import com.lanterio.zgclcapp.bean.UserInfoEntity;
import com.lanterio.zgclcapp.listener.OnHandleNetwork;
import com.lanterio.zgclcapp.mvp.view.FindPasswordView;
import com.lanterio.zgclcapp.utils.ClientUtils;
import com.lanterio.zgclcapp.utils.LogUtils;
import com.lanterio.zgclcapp.utils.LoginUtils;
import com.lanterio.zgclcapp.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class FindPasswordPresenter extends BasePresenter<FindPasswordView> {

    @Override
    public void getData(Map<String, String> map) {
    }

    public void verifyCode(String phone, String code, boolean isPerson) {
        //step1:验证手机号,根据手机号获取账户的真实姓名
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        // memberKind is "0" when isPerson is true and "1" otherwise; it is sent with the phone so
        // the lookup targets an account of that kind.
        if (isPerson) {
            map.put("memberKind", "0");
        } else {
            map.put("memberKind", "1");
        }
        String url = "https://app.backend.example/proxy/android//mobile/findMemberInfoByPhone.html";
        ClientUtils.okGetWithMap(url, map, new OnHandleNetwork() {
            @Override
            public void onSuccess(String json) {
                LogUtils.logI("GET_USER_INFO_BYPHONE", json);
                Gson gson = new Gson();
                UserInfoEntity userInfoEntity = gson.fromJson(json, UserInfoEntity.class);
                // A null data object means no account matched the phone and kind, and the view
                // gets a fixed failure message instead of going on to step two.
                if (userInfoEntity.getData() != null) {
                    // The account passes when its memberId equals the stored one, or when
                    // StringUtil.isStrNull finds no stored id. The equals call runs first, so a
                    // reply whose memberId is null throws even when no id is stored.
                    if (userInfoEntity.getData().getMemberId().equals(LoginUtils.getMemberId()) || StringUtil.isStrNull(LoginUtils.getMemberId())) {

                        Map newmap = new HashMap<>();
                        // The phone is sent under the key mobile here, not phone as in the lookup,
                        // together with the account's realCd and the SMS code as mCheckCode.
                        newmap.put("mobile", phone);
                        newmap.put("realCd", userInfoEntity.getData().getRealCd());
                        newmap.put("mCheckCode", code);

                        // isbind is bit 2 of auditType. For example, auditType 6 (binary 110) & 2
                        // gives 2, so isbind is true; auditType 5 (binary 101) & 2 gives 0, so
                        // isbind is false. realCd is carried on to the view.
                        verifyCode(newmap, (userInfoEntity.getData().getAuditType() & 2) == 2, userInfoEntity.getData().getRealCd());
                    } else {
                        if (isViewAttached()) {
                            // Reached when the phone belongs to an account other than the stored
                            // member's; the view gets a fixed message and step two is skipped.
                            getView().phoneCodeVerifyFailed("请输入本账户的注册手机号");
                        }
                    }
                } else {
                    if (isViewAttached()) {
                        getView().phoneCodeVerifyFailed("用户未注册");
                    }
                }
            }

            @Override
            public void onDataError(String msg) {

            }

            @Override
            public void onFailed() {

            }
        });
    }

    /**
     * Step two runs only from the lookup above. The reply body is logged and not parsed, so
     * success depends only on which OnHandleNetwork callback ClientUtils calls. On success, the
     * view gets the literal "1" with isbind and realCd from step one.
     */
    private void verifyCode(Map map, boolean isbind, String realCd) {//step2:验证手机短信验证码
        String url = "https://app.backend.example/proxy/android//mobile/findLoginPwd.html";
        ClientUtils.okGetWithMap(url, map, new OnHandleNetwork() {
            @Override
            public void onSuccess(String json) {
                LogUtils.logI("RESET_LOGIN_PWD1", json);
                if (isViewAttached()) {
                    getView().phoneCodeVerifySuccess("1", isbind, realCd);
                }

            }

            @Override
            public void onDataError(String msg) {
                if (isViewAttached()) {
                    getView().phoneCodeVerifyFailed(msg);
                }
            }

            @Override
            public void onFailed() {

            }
        });
    }

    /**
     * Sends the caller's map as it was passed in; success is reported with the literal "success",
     * and the reply is not read.
     */
    public void verifyBankCode(Map map) { //验证银行卡
        String url = "https://app.backend.example/proxy/android//checkBankAccountAndPhone.html";
        ClientUtils.okGetWithMap(url, map, new OnHandleNetwork() {

            @Override
            public void onSuccess(String json) {
                if (isViewAttached()) {
                    getView().bankCodeVerifySuccess("success");
                }

            }

            @Override
            public void onDataError(String msg) {
                if (isViewAttached()) {
                    getView().bankCodeVerifyFailed(msg);
                }
            }

            @Override
            public void onFailed() {

            }
        });
    }

    public void getCode(String phone) {

        Map<String, String> map = new HashMap<>();
        map.put("mobile", phone);
        // The phone goes under the key mobile, with the module value reset.pwd.send.mCheckCode; on
        // success the view gets a fixed literal message.
        map.put("module", "reset.pwd.send.mCheckCode");
        String url = "https://app.backend.example/proxy/android//findSMSCode.html";
        ClientUtils.okGetWithMap(url, map, new OnHandleNetwork() {
            @Override
            public void onSuccess(String json) {
                if (isViewAttached()) {
                    getView().codeSuccess("发送成功");
                }
            }

            @Override
            public void onDataError(String msg) {
                if (isViewAttached()) {
                    getView().codeFailed(msg);
                }

            }

            @Override
            public void onFailed() {

            }
        });
    }

    /**
     * Sends the caller's map; the reply is only logged, and checkDealSuccess carries no data.
     */
    public void checkDealCode(Map map) {
        String url = "https://app.backend.example/proxy/android//mobile/checkPhoneAndIdCard.html";
        ClientUtils.okGetWithMap(url, map, new OnHandleNetwork() {
            @Override
            public void onSuccess(String json) {
                LogUtils.logI("RESET_DEAL_PASSWORD_CHECK", json);
                if (isViewAttached()) {
                    getView().checkDealSuccess();
                }

            }

            @Override
            public void onDataError(String msg) {
                if (isViewAttached()) {
                    getView().checkDealFailed(msg);
                }
            }

            @Override
            public void onFailed() {

            }
        });
    }

    /**
     * Submits the new login password by POST. It shares setNewPwdSuccess, with the same literal,
     * and setNewPwdFailed with setNewDealPwd, so the callback alone does not tell the view which
     * reset finished.
     */
    public void setNewPwd(Map map) {
        String url = "https://app.backend.example/proxy/android//mobile/findLoginPwdBybankno.html";
        ClientUtils.okPost(url, map, new OnHandleNetwork() {
            @Override
            public void onSuccess(String json) {

                LogUtils.logI("RESET_LOGIN_PWD2", json);
                if (isViewAttached()) {
                    getView().setNewPwdSuccess("设置成功");
                }
            }

            @Override
            public void onDataError(String msg) {
                if (isViewAttached()) {
                    getView().setNewPwdFailed(msg);
                }
            }

            @Override
            public void onFailed() {

            }
        });
    }

    /**
     * POSTs the trade password reset with the caller's map, reporting through the same two view
     * methods as setNewPwd.
     */
    public void setNewDealPwd(Map map) {
        String url = "https://app.backend.example/proxy/android//mobile/findTradePwd.html";
        ClientUtils.okPost(url, map, new OnHandleNetwork() {
            @Override
            public void onSuccess(String json) {
                if (isViewAttached()) {
                    getView().setNewPwdSuccess("设置成功");
                }
            }

            @Override
            public void onDataError(String msg) {
                if (isViewAttached()) {
                    getView().setNewPwdFailed(msg);
                }
            }

            @Override
            public void onFailed() {

            }
        });
    }
}
