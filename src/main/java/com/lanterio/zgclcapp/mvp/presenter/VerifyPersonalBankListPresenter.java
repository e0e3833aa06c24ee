/*
 * Fetches the full bank list for VerifyPersonalBankListView through getBankList, a GET with no
 * parameters; getData does nothing. Data errors and network failures both call getBankListFailed.
 */
package com.lanterio.zgclcapp.mvp.presenter;

import com.google.gson.Gson;
import com.lanterio.zgclcapp.bean.BankEntity;
import com.lanterio.zgclcapp.listener.OnHandleNetwork;
import com.lanterio.zgclcapp.mvp.view.VerifyPersonalBankListView;
import com.lanterio.zgclcapp.utils.ClientUtils;

import java.util.Map;

public class VerifyPersonalBankListPresenter extends BasePresenter<VerifyPersonalBankListView> {
    @Override
    public void getData(Map map) {

    }
    public void getBankList() {
        ClientUtils.okGet("https://app.finance.example/proxy/android//findAllOfBank.html", new OnHandleNetwork() {
            @Override
            public void onSuccess(String t) {
                // The try also covers getBankListSuccess, so an exception from parsing or from the
                // view's own handling is only printed. In that case the view receives neither a
                // success nor a failure call.
                try {
                    BankEntity bankEntity = new Gson().fromJson(t, BankEntity.class);
                    if (isViewAttached()) {
                        getView().getBankListSuccess(bankEntity);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onDataError(String errorMsg) {
                if (isViewAttached()) {
                    getView().getBankListFailed();
                }
            }

            @Override
            public void onFailed() {
                if (isViewAttached()) {
                    getView().getBankListFailed();
                }
            }
        });
    }
}
