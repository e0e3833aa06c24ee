/*
 * Checks and changes the current member's login and trade passwords through the remote service and
 * reports each result to the attached ChangePwdView. Each request builds a form map holding the
 * member id from App.getUserState(), sends it through ClientUtils, and handles the callback:
 * success calls the view's success method, and a data error passes the response text to its
 * failure method. Password checks report through validSuccess/validFailed, and updates report
 * through setSuccess/setFailed. View calls are skipped when no view is attached.
 */
package com.lanterio.zgclcapp.mvp.presenter;

import com.google.gson.Gson;
import com.lanterio.zgclcapp.base.App;
import com.lanterio.zgclcapp.bean.UserInfoEntity;
import com.lanterio.zgclcapp.listener.OnHandleNetwork;
import com.lanterio.zgclcapp.mvp.view.ChangePwdView;
import com.lanterio.zgclcapp.utils.ClientUtils;
import com.lanterio.zgclcapp.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class ChangePwdPresenter extends BasePresenter<ChangePwdView> {
    /**
     * Filled by getUserinfo from the member-info response and stays null until that request
     * succeeds.
     */
    private String phone;

    public ChangePwdPresenter() {
    }

    /**
     * The base data hook does nothing here, because each request is started by its own method.
     */
    @Override
    public void getData(Map<String, String> map) {

    }

    /*
     *老登录密码验证
     * */
    public void validLoginPwd(String pwd) {
        Map map = new HashMap();
        // The member id is read when the method is called, so the request goes out for whichever
        // member is current then.
        map.put("memberId", App.getUserState().getMemberId());
        map.put("oldPwd", pwd);
        ClientUtils.okPost("https://service.example/proxy/android//checkOldPassword.html", map, new OnHandleNetwork() {
            @Override
            public void onSuccess(String res) {
                LogUtils.logI("CHECK_OLD_PASSWORD", res);
                // The response can arrive after the view has detached, and this check keeps the
                // presenter from calling a missing view.
                if (isViewAttached())
                    getView().validSuccess();
            }

            @Override
            public void onDataError(String res) {
                if (isViewAttached())
                    getView().validFailed(res);
            }

            // Network failures call no view method, so the view gets no result for them.
            @Override
            public void onFailed() {

            }
        });
    }


    private void getUserinfo() {
        Map map = new HashMap();
        map.put("memberId", App.getUserState().getMemberId());
        ClientUtils.okGetWithMap("https://service.example/proxy/android//mobile/findMemberInfoByMId.html", map, new OnHandleNetwork() {
            @Override
            public void onSuccess(String res) {
                // The body is parsed into UserInfoEntity and the phone is read from its data part;
                // if data is absent, the getPhone call throws.
                UserInfoEntity info = new Gson().fromJson(res, UserInfoEntity.class);
                phone = info.getData().getPhone();
            }

            @Override
            public void onDataError(String res) {

            }

            @Override
            public void onFailed() {

            }
        });
    }

    /**
     * @param pwd
     * 交易密码验证
     */
    public void validDealPwd(String pwd) {
        Map map = new HashMap();
        map.put("memberId", App.getUserState().getMemberId());
        // This endpoint takes the password under payPwd, while the login check uses oldPwd.
        map.put("payPwd", pwd);
        ClientUtils.okPost("https://service.example/proxy/android//validPayPassword.html", map, new OnHandleNetwork() {
            @Override
            public void onSuccess(String res) {
                if (isViewAttached())
                    getView().validSuccess();
            }

            @Override
            public void onDataError(String res) {
                if (isViewAttached())
                    getView().validFailed(res);
            }

            @Override
            public void onFailed() {

            }
        });
    }


    public void setNewLoginpwd(String oldPwd,String pwd){
        Map map = new HashMap();
        map.put("newPwd",pwd);
        map.put("memberId",App.getUserState().getMemberId());
        map.put("oldPwd",oldPwd);
        // Both the old and the new password are sent, so the service can check the old one before
        // it updates.
        ClientUtils.okPost("https://service.example/proxy/android//updateLoginPwd.html", map, new OnHandleNetwork() {
            @Override
            public void onSuccess(String res) {
                if (isViewAttached())
                    getView().setSuccess();
            }

            @Override
            public void onDataError(String res) {
                if (isViewAttached())
                    getView().setFailed(res);
            }

            @Override
            public void onFailed() {

            }
        });
    }

    public void setDealPwd(String oldpwd,String pwd){
        Map map = new HashMap();
        map.put("oldPayPwd",oldpwd);
        map.put("newPayPwd",pwd);
        map.put("memberId",App.getUserState().getMemberId());
        ClientUtils.okPost("https://service.example/proxy/android//updatePayPwd.html", map, new OnHandleNetwork() {
            @Override
            public void onSuccess(String res) {
                // Login and trade updates share setSuccess/setFailed, so the view must track which
                // change it started.
                if (isViewAttached())
                    getView().setSuccess();
            }

            @Override
            public void onDataError(String res) {
                if (isViewAttached())
                    getView().setFailed(res);
            }

            @Override
            public void onFailed() {

            }
        });
    }

}
