/*
 * Serves an investment-finished screen with two independent lookups for InvestFinishView. getData
 * loads an order and delivers an AuctionInvestSuccessEntity, while getTransData loads a transfer
 * record and delivers a TransOrderBean. Each lookup has its own success and failure methods on the
 * view, so the two requests can run together without their results being confused.
 */
package com.lanterio.zgclcapp.mvp.presenter.MFPresenter;

import com.google.gson.Gson;
import com.lanterio.zgclcapp.bean.MFEntity.AuctionInvestSuccessEntity;
import com.lanterio.zgclcapp.bean.TransOrderBean;
import com.lanterio.zgclcapp.listener.OnHandleNetwork;
import com.lanterio.zgclcapp.mvp.presenter.BasePresenter;
import com.lanterio.zgclcapp.mvp.view.InvestFinishView;
import com.lanterio.zgclcapp.utils.ClientUtils;

import java.util.Map;

public class InvestFinishPresenter extends BasePresenter<InvestFinishView> {

    @Override
    public void getData(Map<String, String> params) {
        ClientUtils.okGetWithMap("https://app.fundhub.example/proxy/android//mobile/project/order", params, new OnHandleNetwork() {
            @Override
            public void onSuccess(String result) {
                // The order response is parsed before the attachment check, and only a transport
                // failure reaches the view, as getDataFail.
                Gson gson=new Gson();
                AuctionInvestSuccessEntity mAuctionInvestSuccessEntity=gson.fromJson(result,AuctionInvestSuccessEntity.class);
                if (isViewAttached()){
                    getView().getDataSuccess(mAuctionInvestSuccessEntity);
                }
            }

            @Override
            public void onDataError(String result) {

            }

            @Override
            public void onFailed() {
                if (isViewAttached()){
                    getView().getDataFail();
                }
            }
        });
    }

    /**
     * Works like getData but for transfer records: it parses into TransOrderBean and reports a
     * transport failure through getTransDataFail rather than getDataFail.
     */
    public void getTransData(Map<String, String> params) {
        ClientUtils.okGetWithMap("https://app.fundhub.example/proxy/android//mobile/credit/transferRecord", params, new OnHandleNetwork() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                // Gson fills TransOrderBean by field name, so JSON keys without a matching field
                // are ignored.
                TransOrderBean transOrderBean = gson.fromJson(result, TransOrderBean.class);
                if (isViewAttached()) {
                    getView().getTransDataSuccess(transOrderBean);
                }
            }

            @Override
            public void onDataError(String result) {

            }

            @Override
            public void onFailed() {
                if (isViewAttached()){
                    getView().getTransDataFail();
                }
            }
        });
    }
}
