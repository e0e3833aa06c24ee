/*
 * Runs a password reset for an enterprise account. getData fetches the operator and reviewer phone
 * numbers for the view, sendCode requests an SMS code for each number at once, validCode checks
 * one entered code per list position, and setNewPwd posts the new password. sendCode and its two
 * helpers share sendCount, which each sendCode call resets before sending. Callbacks that reach
 * the view first check isViewAttached, so responses arriving after the view detaches are dropped.
 */
package com.lanterio.zgclcapp.mvp.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.lanterio.zgclcapp.base.App;
import com.lanterio.zgclcapp.bean.UserInfoEntity;
import com.lanterio.zgclcapp.listener.OnHandleNetwork;
import com.lanterio.zgclcapp.mvp.view.CompanyResetView;
import com.lanterio.zgclcapp.utils.ClientUtils;
import com.lanterio.zgclcapp.utils.LoginUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CompanyResetPresenter extends BasePresenter<CompanyResetView> {
    /**
     * Per-round counter: each successful SMS request adds one, and the first failure in a round
     * also adds one, so that later failures in the same round are not reported again.
     */
    private int sendCount=0;
    @Override
    public void getData(Map<String, String> map) {
        Map request=new HashMap();
        request.put("memberId", LoginUtils.getMemberId());
        ClientUtils.okGetWithMap("https://app.example/proxy/android//mobile/member/enterpriseInfo", request, new OnHandleNetwork() {
            @Override
            public void onSuccess(String response) {
                UserInfoEntity entity = new Gson().fromJson(response, UserInfoEntity.class);
                List<String> list = new ArrayList<>();
                // The list order is operator, reviewer 1, then reviewer 2 only when it is
                // non-empty, so the view gets two or three numbers. sendCode reads positions 0 and
                // 1 without checking and position 2 only if present.
                list.add(entity.getData().getOperatorPhone());
                list.add(entity.getData().getReviewerPhone1());
                if (!TextUtils.isEmpty(entity.getData().getReviewerPhone2())){
                    list.add(entity.getData().getReviewerPhone2());
                }
                if (isViewAttached()) {
                    getView().getPhoneSuccess(list);
                }
            }

            @Override
            public void onDataError(String Message) {

            }

            @Override
            public void onFailed() {

            }
        });
    }

    public void setNewPwd(String s) {
        Map request = new HashMap();
        // The member id here comes from App's user state, while getData takes it from LoginUtils.
        request.put("memberId", App.getUserState().getMemberId());
        request.put("newPwd", s);
        ClientUtils.okPost("https://app.example/proxy/android//mobile/findTradePwd.html", request, new OnHandleNetwork() {
            @Override
            public void onSuccess(String response) {
                if (isViewAttached()) {
                    getView().setSuccess();
                }
            }

            @Override
            public void onDataError(String Message) {
                if (isViewAttached()) {
                    getView().setFailed(Message);
                }
            }

            @Override
            public void onFailed() {

            }
        });
    }

    /**
     * The position is passed back unchanged on success and on failure, so the view can tell which
     * phone's code passed. The module value is the same one sendCode uses when requesting the
     * codes.
     */
    public void validCode(String phone, String code, final int position) {
        Map<String, String> request = new HashMap<>();
        request.put("mobile", phone);
        request.put("module", "reset.pwd.send.mCheckCode");
        request.put("mCheckCode", code);
        ClientUtils.okGetWithMap("https://app.example/proxy/android//validateSMSCode.html", request, new OnHandleNetwork() {
            @Override
            public void onSuccess(String response) {
                if (isViewAttached()) {
                    getView().validSuccess(position);
                }
            }

            @Override
            public void onDataError(String Message) {
                if (isViewAttached()) {
                    getView().validFailed(Message,position);
                }
            }

            @Override
            public void onFailed() {
                if (isViewAttached()) {
                    // A transport failure has no server message, so a fixed network-error text is
                    // sent instead.
                    getView().validFailed("网络错误",position);
                }
            }
        });
    }
    // Reports success once every code request has succeeded
    private void sendSuccess(int totalcount){
        // For example, with three phones total is 3: the first two successes raise sendCount to 1
        // and 2 without notifying the view, and the third raises it to 3 and triggers sendSuccess
        // exactly once.
        sendCount++;
        if (sendCount==totalcount&&isViewAttached()) {
            getView().sendSuccess();
        }
    }
    // Reports a failure only if nothing has been counted yet
    private void sendFailed(){
        // Only the first failure in a round passes this check, because sendCount is still 0 at
        // that point. Incrementing it here keeps a second failing request from calling sendFailed
        // on the view again.
        if (sendCount<=0){
            sendCount++;
            if (isViewAttached()){
                getView().sendFailed();
            }
        }
    }
    public void sendCode(List<String> mPhones) {
        // The counter must be reset before any request starts, or counts left from an earlier
        // round would meet total too early or block the failure report.
        sendCount=0;
        final int total=mPhones.size();
        String module="reset.pwd.send.mCheckCode";
        // The number and module are concatenated into the query string without URL encoding. With
        // fewer than two phones, get(1) on the next line throws before any request is sent.
        String requestUrl1="https://app.example/proxy/android//findSMSCode.html"+"?mobile="+mPhones.get(0)+"&module="+module;
        String requestUrl2="https://app.example/proxy/android//findSMSCode.html"+"?mobile="+mPhones.get(1)+"&module="+module;
        ClientUtils.okGet(requestUrl1, new OnHandleNetwork() {
            @Override
            public void onSuccess(String response) {
                sendSuccess(total);
            }

            @Override
            public void onDataError(String Message) {
                sendFailed();
            }

            @Override
            public void onFailed() {
                sendFailed();
            }
        });
        ClientUtils.okGet(requestUrl2, new OnHandleNetwork() {
            @Override
            public void onSuccess(String response) {
                sendSuccess(total);
            }

            @Override
            public void onDataError(String Message) {
                sendFailed();
            }

            @Override
            public void onFailed() {
                sendFailed();
            }
        });
        // A third request is made only when the optional second reviewer number was included in
        // the list.
        if (mPhones.size()>2){
            String requestUrl3="https://app.example/proxy/android//findSMSCode.html"+"?mobile="+mPhones.get(2)+"&module="+module;
            ClientUtils.okGet(requestUrl3, new OnHandleNetwork() {
                @Override
                public void onSuccess(String response) {
                    sendSuccess(total);
                }

                @Override
                public void onDataError(String Message) {
                    sendFailed();
                }

                @Override
                public void onFailed() {
                    sendFailed();
                }
            });
        }

    }


}
