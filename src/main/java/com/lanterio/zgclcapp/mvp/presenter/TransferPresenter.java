/*
 * Backs the credit transfer screen: getData fetches transfer details for the caller's parameters,
 * and transfer posts the application. Both send the caller's map as given and touch TransferView
 * only while it is attached. transfer reports transferSuccess, or transferFailed with the server
 * message on a data error.
 */
package com.lanterio.zgclcapp.mvp.presenter;

import com.google.gson.Gson;
import com.lanterio.zgclcapp.bean.TransferApplyEntity;
import com.lanterio.zgclcapp.listener.OnHandleNetwork;
import com.lanterio.zgclcapp.mvp.view.TransferView;
import com.lanterio.zgclcapp.utils.ClientUtils;

import java.util.Map;

public class TransferPresenter extends BasePresenter<TransferView> {
    @Override
    public void getData(Map<String, String> map) {
        ClientUtils.okGetWithMap("https://app.finance.example/proxy/android//mobile/member/invest/transCreditInfo", map, new OnHandleNetwork() {
            @Override
            public void onSuccess(String t) {
                // getData() is unwrapped here, so setData receives the inner payload rather than
                // the whole response entity.
                TransferApplyEntity transferApplyEntity = new Gson().fromJson(t, TransferApplyEntity.class);
                if (isViewAttached()) {
                    getView().setData(transferApplyEntity.getData());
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

    public void transfer(Map map) {
        ClientUtils.okPost("https://app.finance.example/proxy/android//applyCredit.html", map, new OnHandleNetwork() {
            @Override
            public void onSuccess(String t) {
                if (isViewAttached()) {
                    getView().transferSuccess();
                }
            }

            @Override
            public void onDataError(String errorMsg) {
                if (isViewAttached()) {
                    getView().transferFailed(errorMsg);
                }
            }

            @Override
            public void onFailed() {

            }
        });
    }
}
