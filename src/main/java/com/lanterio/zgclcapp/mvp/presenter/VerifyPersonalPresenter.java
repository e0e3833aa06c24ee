/*
 * Backs the personal verification screen: an ID duplicate check, account opening, sending a
 * bind-card SMS code, binding the card, and validating a card number. Every method sends
 * caller-supplied params as a GET through ClientUtils and answers asynchronously through
 * VerifyPersonalView. The ID check is the only one that reads a value from the reply to choose
 * between success and failure. The others decide by which OnHandleNetwork callback fires. Several
 * requests use the same endpoints as VerifyPersonalConfirmPresenter and
 * VerifyPersonalBankPresenter.
 */
package com.lanterio.zgclcapp.mvp.presenter;

import com.google.gson.Gson;
import com.lanterio.zgclcapp.bean.BindCardSMSEntity;
import com.lanterio.zgclcapp.bean.IsDoubleEntity;
import com.lanterio.zgclcapp.bean.OpenAccountEntity;
import com.lanterio.zgclcapp.listener.OnHandleNetwork;
import com.lanterio.zgclcapp.mvp.view.VerifyPersonalView;
import com.lanterio.zgclcapp.utils.ClientUtils;

import java.util.Map;

public class VerifyPersonalPresenter extends BasePresenter<VerifyPersonalView> {

    @Override
    public void getData(Map<String, String> params) {

    }

    /*
    *  验证身份证
    */
    public void verifyIdCode(Map params) {
        ClientUtils.okGetWithMap("https://mobile.lending.example/proxy/android//isDouble.html", params, new OnHandleNetwork() {
            @Override
            public void onSuccess(String result) {
                IsDoubleEntity bean = new Gson().fromJson(result, IsDoubleEntity.class);
                // The reply's data num decides the outcome. 0 passes the raw JSON string to
                // verifyIdCodeSuccess, and any other value, such as 1, sends the server's msg to
                // verifyIdCodeFailed.
                if (bean.getData().getNum() == 0) {
                    if (isViewAttached()) {
                        getView().verifyIdCodeSuccess(result);
                    }
                } else {
                    if (isViewAttached()) {
                        // On a non-zero count the failure text comes from the reply itself, not
                        // from a fixed string.
                        getView().verifyIdCodeFailed(bean.getMsg());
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
     * 开户
     */
    public void openAccount(Map params) {
        ClientUtils.okGetWithMap("https://mobile.lending.example/proxy/android//openAccount.html", params, new OnHandleNetwork() {
            @Override
            public void onSuccess(String result) {
                OpenAccountEntity openAccountEntity = new Gson().fromJson(result, OpenAccountEntity.class);
                if (isViewAttached()) {
                    // This is the same request as the confirm presenter's openAccount; only the
                    // account code from the parsed reply reaches the view.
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


    /**
     * 绑卡
     */
    public void verify(Map params) {

        ClientUtils.okGetWithMap("https://mobile.lending.example/proxy/android//bindCard.html", params, new OnHandleNetwork() {
            @Override
            public void onSuccess(String result) {

                if (isViewAttached()) {
                    // Success carries the fixed string "1" rather than anything from the reply.
                    getView().verifySuccess("1");
                }
            }

            @Override
            public void onDataError(String errorMsg) {
                if (isViewAttached()) {
                    getView().verifyFailed(errorMsg);
                }
            }

            @Override
            public void onFailed() {

            }
        });
    }

    /*
    *  获取验证码
    */
    public void getCode(Map params) {
        ClientUtils.okGetWithMap("https://mobile.lending.example/proxy/android//bindCardSend.html", params, new OnHandleNetwork() {
            @Override
            public void onSuccess(String result) {

                BindCardSMSEntity bindCardSMSEntity = new Gson().fromJson(result, BindCardSMSEntity.class);
                if (isViewAttached()) {
                    // The view gets only the serial number from the reply's data object, not the
                    // whole entity.
                    getView().codeSuccess(bindCardSMSEntity.getData().getvSerialNo());
                }
            }

            @Override
            public void onDataError(String errorMsg) {
                if (isViewAttached()) {
                    getView().codeFailed(errorMsg);
                }
            }

            @Override
            public void onFailed() {

            }
        });
    }

    /*
    *  校验银行卡号
    */
    public void checkBank(Map params) {
        ClientUtils.okGetWithMap("https://mobile.lending.example/proxy/android//bankCardNoValidate.html", params, new OnHandleNetwork() {
            @Override
            public void onSuccess(String result) {

                // As with the bank presenter's card check, the reply body is unread and every
                // onSuccess reports "1".
                getView().checkBankSuccess("1");
            }

            @Override
            public void onDataError(String errorMsg) {
                getView().checkBankFailed(errorMsg);
            }

            @Override
            public void onFailed() {

            }
        });
    }


}
