/*
 * Fetches investment record lists for InvestmentRecordView from two requests that parse into the
 * same InvestListEntity and report to the same view methods. The caller picks the list by calling
 * getData or getData1. Both send the caller's raw map unchanged, and both turn server errors and
 * transport failures alike into getDataFail.
 */
package com.lanterio.zgclcapp.mvp.presenter;

import com.google.gson.Gson;
import com.lanterio.zgclcapp.bean.MFEntity.InvestListEntity;
import com.lanterio.zgclcapp.listener.OnHandleNetwork;
import com.lanterio.zgclcapp.mvp.view.InvestmentRecordView;
import com.lanterio.zgclcapp.utils.ClientUtils;

import java.util.Map;

/**
 * 投资记录
 */

public class InvestmentRecordPresenter extends BasePresenter<InvestmentRecordView> {
    /**
     * Both this method and getData1 call getDataSuccess, so a view that triggers both cannot tell
     * which response it received.
     */
    @Override
    public void getData(Map map) {
        ClientUtils.okGetWithMap("https://app.lender.example/proxy/android//mobile/project/investRecord/list", map, new OnHandleNetwork() {
            @Override
            public void onSuccess(String json) {
                Gson gson = new Gson();
                InvestListEntity investListEntity = gson.fromJson(json, InvestListEntity.class);
                if (isViewAttached()) {
                    getView().getDataSuccess(investListEntity);
                }
            }

            @Override
            public void onDataError(String msg) {
                if (isViewAttached()) {
                    getView().getDataFail();
                }
            }

            @Override
            public void onFailed() {
                if(isViewAttached()) {
                    getView().getDataFail();
                }
            }
        });
    }

    /**
     * Differs from getData only in the request it sends. The handlers are copies of each other, so
     * a change to one usually has to be repeated in the other.
     */
    public void getData1(Map map) {
        ClientUtils.okGetWithMap("https://app.lender.example/proxy/android//mobile/project/bidInvestRecord/list", map, new OnHandleNetwork() {
            @Override
            public void onSuccess(String json) {
                Gson gson = new Gson();
                InvestListEntity investListEntity = gson.fromJson(json, InvestListEntity.class);
                if (isViewAttached()) {
                    getView().getDataSuccess(investListEntity);
                }
            }

            @Override
            public void onDataError(String msg) {
                if (isViewAttached()) {
                    getView().getDataFail();
                }
            }

            @Override
            public void onFailed() {
                if(isViewAttached()) {
                    getView().getDataFail();
                }
            }
        });
    }
}
