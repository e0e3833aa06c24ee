/*
 * Drives the confirmation step of personal verification: opening an account, sending a bind-card
 * SMS code, and submitting the bind. Each method sends caller-built params as a GET through
 * ClientUtils and reports back to VerifyPersonalConfirmView from the asynchronous callback,
 * guarded by isViewAttached. Only single fields are pulled from the parsed replies: the account
 * code from the open-account reply and a serial number from the SMS reply.
 */
package com.lanterio.zgclcapp.mvp.presenter;

import com.google.gson.Gson;
import com.lanterio.zgclcapp.bean.BindCardSMSEntity;
import com.lanterio.zgclcapp.bean.OpenAccountEntity;
import com.lanterio.zgclcapp.listener.OnHandleNetwork;
import com.lanterio.zgclcapp.mvp.view.VerifyPersonalConfirmView;
import com.lanterio.zgclcapp.utils.ClientUtils;

import java.util.Map;

public class VerifyPersonalConfirmPresenter extends BasePresenter<VerifyPersonalConfirmView> {
    @Override
    public void getData(Map<String, String> params) {

    }

    /**
     * 开户
     */
    public void openAccount(Map params) {
        ClientUtils.okGetWithMap("https://mobile.lending.example/proxy/android//openAccount.html", params, new OnHandleNetwork() {
            @Override
            public void onSuccess(String result) {
                OpenAccountEntity openAccountEntity = new Gson().fromJson(result, OpenAccountEntity.class);
                if (isViewAttached()) {
                    // Only the account code is passed on; the rest of OpenAccountEntity goes
                    // unused here.
                    getView().opAccountSuccess(openAccountEntity.getData().getAccountCd());
                }
            }

            @Override
            public void onDataError(String errorMsg) {
                if (isViewAttached()) {
                    getView().opAccountFailed(errorMsg);
                }
            }

            @Override
            public void onFailed() {

            }
        });
    }

    /*
     *  绑定银行卡/验证码
     */
    public void getVerificationCode(Map params) {
        ClientUtils.okGetWithMap("https://mobile.lending.example/proxy/android//bindCardSend.html", params, new OnHandleNetwork() {
            @Override
            public void onSuccess(String result) {
                BindCardSMSEntity bindCardSMSEntity = new Gson().fromJson(result, BindCardSMSEntity.class);
                if (isViewAttached()) {
                    // Hands the view only the serial number read from the reply's data object.
                    getView().getVerificationCodeSuccess(bindCardSMSEntity.getData().getvSerialNo());
                }
            }

            @Override
            public void onDataError(String errorMsg) {
                if (isViewAttached()) {
                    getView().getVerificationCodeFailed(errorMsg);
                }
            }

            @Override
            public void onFailed() {
                if (isViewAttached()) {
                    // Unlike openAccount, this method sends a transport failure through the same
                    // failed callback as a data error, with a fixed message.
                    getView().getVerificationCodeFailed("onFailed");
                }
            }
        });
    }

    /*  绑定银行卡
     *
     */
    public void doVerification(Map params) {
        ClientUtils.okGetWithMap("https://mobile.lending.example/proxy/android//bindCard.html", params, new OnHandleNetwork() {
            @Override
            public void onSuccess(String result) {
                // The bind reply body is ignored; reaching onSuccess alone counts as a successful
                // verification.
                if (isViewAttached()) {
                    getView().verificationSuccess();
                }
            }

            @Override
            public void onDataError(String errorMsg) {
                if (isViewAttached()) {
                    getView().verificationFailed(errorMsg);
                }
            }

            @Override
            public void onFailed() {
                if (isViewAttached()) {
                    // A transport failure reports an empty message, so the view cannot tell it
                    // apart from a data error that carried no text.
                    getView().verificationFailed("");
                }
            }
        });
    }

}
