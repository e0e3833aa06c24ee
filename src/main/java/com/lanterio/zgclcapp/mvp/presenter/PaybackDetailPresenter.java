/*
 * Backs the repayment detail screen. getData loads one repayment's detail and passes its inner
 * data object to the view. validDealpwd posts the payment password with the logged-in memberId,
 * and applyPayback submits a repayment with the caller's map, reaching PaybackDetailView through
 * the same success and failure callbacks as the list presenter's methods of those names. Three
 * further calls send prepayment requests as GETs with the caller's map, and their callbacks make
 * no view calls.
 */
package com.lanterio.zgclcapp.mvp.presenter;

import com.google.gson.Gson;
import com.lanterio.zgclcapp.bean.PaybackDetailEntiy;
import com.lanterio.zgclcapp.listener.OnHandleNetwork;
import com.lanterio.zgclcapp.mvp.view.PaybackDetailView;
import com.lanterio.zgclcapp.utils.ClientUtils;
import com.lanterio.zgclcapp.utils.LoginUtils;

import java.util.HashMap;
import java.util.Map;

public class PaybackDetailPresenter extends BasePresenter<PaybackDetailView> {
    @Override
    public void getData(Map<String, String> map) {
        ClientUtils.okGetWithMap("https://app.lender.example/proxy/android//mobile/member/repay/repayDetail", map, new OnHandleNetwork() {
            @Override
            public void onSuccess(String json) {
                // The view receives just the inner data object, not the parsed wrapper.
                PaybackDetailEntiy entiy = new Gson().fromJson(json, PaybackDetailEntiy.class);
                if (isViewAttached()) {
                    getView().setData(entiy.getData());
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

    public void validDealpwd(String pwd) {
        // A fresh map is built on each call: memberId from LoginUtils plus the entered password as
        // payPwd, so the caller supplies only the password.
        Map<String, String> map = new HashMap<>();
        map.put("memberId", LoginUtils.getMemberId());
        map.put("payPwd", pwd);
        ClientUtils.okPost("https://app.lender.example/proxy/android//validPayPassword.html", map, new OnHandleNetwork() {
            @Override
            public void onSuccess(String json) {
                if (isViewAttached()) {
                    getView().pwdSuccess();
                }
            }

            @Override
            public void onDataError(String msg) {
                // A server rejection hands its message to pwdFailed, while a transport failure
                // produces no view call.
                if (isViewAttached()) {
                    getView().pwdFailed(msg);
                }
            }

            @Override
            public void onFailed() {

            }
        });
    }

    /**
     * GET with the caller's map; the view hears of success, a data error or a network failure.
     */
    public void applyPayback(Map map) {
        ClientUtils.okGetWithMap("https://app.lender.example/proxy/android//repayApply.html", map, new OnHandleNetwork() {
            @Override
            public void onSuccess(String json) {
                if (isViewAttached()) {
                    getView().paybackSuccess();
                }
            }

            @Override
            public void onDataError(String msg) {
                if (isViewAttached()) {
                    getView().paybackFailed(msg);
                }
            }

            @Override
            public void onFailed() {
                // A network failure shares paybackFailed with server errors, but passes a fixed
                // message instead of one from the server.
                if (isViewAttached()) {
                    getView().paybackFailed("网络连接失败，请稍后重试");
                }
            }
        });
    }

    /**
     * Sends the prepayment application as a GET with the caller's map unchanged; memberId is not
     * added here, unlike in validDealpwd.
     */
    public void prePaymentApply(Map<String, String> map) {
        ClientUtils.okGetWithMap("https://app.lender.example/proxy/android//prePaymentApply.html", map, new OnHandleNetwork() {
            @Override
            public void onSuccess(String json) {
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
     * Requests prepayment information as a GET with the caller's map unchanged.
     */
    public void preRepayInfo(Map<String, String> map) {
        ClientUtils.okGetWithMap("https://app.lender.example/proxy/android//preRepayInfo.html", map, new OnHandleNetwork() {
            @Override
            public void onSuccess(String json) {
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
     * Sends the prepayment itself as a GET with the caller's map; like the other two prepayment
     * calls, its outcome makes no view call.
     */
    public void preRepay(Map<String, String> map) {
        ClientUtils.okGetWithMap("https://app.lender.example/proxy/android//preRepay.html", map, new OnHandleNetwork() {
            @Override
            public void onSuccess(String json) {
            }

            @Override
            public void onDataError(String msg) {

            }

            @Override
            public void onFailed() {

            }
        });
    }
}
