/*
 * Loads a detail entity and a banner entity for InformationDetailView, each through one GET with
 * the caller's map and a Gson-parsed bean. Both requests report failure only through getDataFail,
 * and only on transport failure; server-reported data errors reach the view in neither case.
 */
package com.lanterio.zgclcapp.mvp.presenter;

import com.google.gson.Gson;
import com.lanterio.zgclcapp.bean.MFEntity.BannerEntity;
import com.lanterio.zgclcapp.bean.MFEntity.InformationDetailEntity;
import com.lanterio.zgclcapp.listener.OnHandleNetwork;
import com.lanterio.zgclcapp.mvp.view.InformationDetailView;
import com.lanterio.zgclcapp.utils.ClientUtils;

import java.util.Map;

public class InformationDetailPresenter extends BasePresenter<InformationDetailView> {
    /**
     * params is a raw Map passed unchanged to okGetWithMap, so the caller decides which keys the
     * request carries.
     */
    @Override
    public void getData(Map params) {
        ClientUtils.okGetWithMap("https://app.lender.example/proxy/android/mobile/project/detail", params, new OnHandleNetwork() {
            @Override
            public void onSuccess(String json) {
                Gson gson = new Gson();
                InformationDetailEntity detailEntity = gson.fromJson(json, InformationDetailEntity.class);

                if(isViewAttached()) {
                    getView().getDataSuccess(detailEntity);
                }
            }

            // On a data error the view gets neither getDataSuccess nor getDataFail.
            @Override
            public void onDataError(String msg) {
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
     * Sends the same request as HomeFragmentPresenter.getBannerData but reports failure through
     * getDataFail, so the view cannot tell a banner failure from a detail failure.
     */
    public void getAD(Map params) {
        ClientUtils.okGetWithMap("https://app.lender.example/proxy/android//mobile/member/help/advertisement.html", params, new OnHandleNetwork() {
            @Override
            public void onSuccess(String json) {
                Gson gson = new Gson();
                if(isViewAttached()) {
                    BannerEntity bannerEntity = gson.fromJson(json, BannerEntity.class);
                    getView().getBannerSuccess(bannerEntity);
                }
            }

            @Override
            public void onDataError(String msg) {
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
