/*
 * Drives the repayment list and the repayment action. getData fetches one page of repayments and
 * routes it by the currentPage value in the same map. validDealpwd posts the payment password for
 * checking, and applyPayback submits the repayment with the caller's map. The password check and
 * the apply are independent requests; nothing here makes the apply wait for the check.
 */
package com.lanterio.zgclcapp.mvp.presenter;

import com.google.gson.Gson;
import com.lanterio.zgclcapp.bean.PaybackListEntity;
import com.lanterio.zgclcapp.listener.OnHandleNetwork;
import com.lanterio.zgclcapp.mvp.view.MyPaybackView;
import com.lanterio.zgclcapp.utils.ClientUtils;
import com.lanterio.zgclcapp.utils.LogUtils;
import com.lanterio.zgclcapp.utils.LoginUtils;

import java.util.HashMap;
import java.util.Map;

public class MyPaybackPresenter extends BasePresenter<MyPaybackView> {
    @Override
    public void getData(Map<String, String> map) {
        ClientUtils.okGetWithMap("https://app.lender.example/proxy/android//mobile/member/repay/repayList", map, new OnHandleNetwork() {
            @Override
            public void onSuccess(String json) {
                // Logs the raw reply together with the requested page, read from the captured map
                // after the request returns.
                LogUtils.logI("MY_REPAY_LIST", json + "size=" + map.get("currentPage"));
                PaybackListEntity entity = new Gson().fromJson(json, PaybackListEntity.class);
                if (isViewAttached()) {
                    // Page "1" goes to setData, and any other value, including a missing
                    // currentPage, goes to setMore. For example, currentPage "3" is routed to
                    // setMore.
                    if ("1".equals(map.get("currentPage"))) {
                        getView().setData(entity.getData().getRecords(), entity.getData().getTotalCount());
                    } else {
                        getView().setMore(entity.getData().getRecords(), entity.getData().getTotalCount());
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

    public void validDealpwd(String pwd) {
        // The caller passes only the password; memberId from LoginUtils is added, and both are
        // sent with okPost rather than the GET helper used elsewhere.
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
                // A server rejection passes its message to pwdFailed, while a transport failure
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
     * Sent as a GET with the caller's map; success, data errors and network failures reach the view.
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
                // A network failure uses the same paybackFailed path as a server error, but
                // carries a fixed message instead of one from the server.
                if (isViewAttached()) {
                    getView().paybackFailed("网络连接失败，请稍后重试");
                }
            }
        });
    }
}
