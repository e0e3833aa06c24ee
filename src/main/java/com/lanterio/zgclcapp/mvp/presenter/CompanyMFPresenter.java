/*
 * Loads the company product page for CompanyMFView as a chain of GET requests that all reuse the
 * caller's map: success on the deposit list starts the short-term list, and success there starts
 * the credit list. Each step hands its parsed entity to the view before starting the next, so the
 * view is filled section by section in a fixed order. A failed request stops the chain and calls
 * getDataFail. getBannerData is independent of the chain and can be called at any time.
 */
package com.lanterio.zgclcapp.mvp.presenter;

import com.google.gson.Gson;
import com.lanterio.zgclcapp.bean.MFEntity.BannerEntity;
import com.lanterio.zgclcapp.bean.MFEntity.PersonalAssignmentOfDebtsEntity;
import com.lanterio.zgclcapp.bean.ProductNotifyEntity;
import com.lanterio.zgclcapp.listener.OnHandleNetwork;
import com.lanterio.zgclcapp.mvp.view.CompanyMFView;
import com.lanterio.zgclcapp.utils.ClientUtils;

import java.util.HashMap;
import java.util.Map;

public class CompanyMFPresenter extends BasePresenter<CompanyMFView> {

    // Loads the deposit, short-term and credit lists one after another
    @Override
    public void getData(Map<String, String> map) {
        // The cast requires callers to pass a HashMap; any other Map implementation throws
        // ClassCastException here.
        getDingData((HashMap<String, String>) map);
    }


    /**
     * Forecast-list step that shows its parsed entity and then continues with getDingData using
     * the same map.
     */
    private void getProductData(HashMap<String, String> map) {
        ClientUtils.okGetWithMap("https://app.example/proxy/android//mobile/project/enterprise/forecast/list", map, new OnHandleNetwork() {
            @Override
            public void onSuccess(String response) {
                Gson gson = new Gson();
                ProductNotifyEntity entity = gson.fromJson(response, ProductNotifyEntity.class);
                getView().getProductDataSuccess(entity);
                getDingData(map);
            }

            @Override
            public void onDataError(String Message) {

            }

            @Override
            public void onFailed() {
                if (isViewAttached()) {
                    getView().getDataFail();
                }
            }
        });
    }

    /**
     * First step of the chain: shows the deposit list, then starts getShortData with the same map.
     * A data error ends the chain without calling getDataFail.
     */
    private void getDingData(HashMap<String, String> map) {
        ClientUtils.okGetWithMap("https://app.example/proxy/android//mobile/project/enterprise/deposit/list", map, new OnHandleNetwork() {
            @Override
            public void onSuccess(String response) {
                Gson gson = new Gson();
                ProductNotifyEntity entity = gson.fromJson(response, ProductNotifyEntity.class);
                getView().getDingDataSuccess(entity);
                getShortData(map);
            }

            @Override
            public void onDataError(String Message) {

            }

            @Override
            public void onFailed() {
                if (isViewAttached()) {
                    getView().getDataFail();
                }
            }
        });
    }
    /**
     * Second step: shows the short-term list, then starts getAssignmentOfDebtsData.
     */
    private void getShortData(HashMap<String, String> map) {
        ClientUtils.okGetWithMap("https://app.example/proxy/android//mobile/project/enterprise/short/list", map, new OnHandleNetwork() {
            @Override
            public void onSuccess(String response) {
                Gson gson = new Gson();
                ProductNotifyEntity entity = gson.fromJson(response, ProductNotifyEntity.class);
                getView().getShortDataSuccess(entity);
                getAssignmentOfDebtsData(map);
            }

            @Override
            public void onDataError(String Message) {

            }

            @Override
            public void onFailed() {
                if (isViewAttached()) {
                    getView().getDataFail();
                }
            }
        });
    }
    /**
     * Last step: shows the credit list, parsed as PersonalAssignmentOfDebtsEntity, and starts
     * nothing further.
     */
    private void getAssignmentOfDebtsData(HashMap<String, String> map) {
        ClientUtils.okGetWithMap("https://app.example/proxy/android//mobile/credit/enterprise/list",map, new OnHandleNetwork() {
            @Override
            public void onSuccess(String response) {
                Gson gson = new Gson();
                PersonalAssignmentOfDebtsEntity entity = gson.fromJson(response, PersonalAssignmentOfDebtsEntity.class);
                getView().getAssignmentOfDebtsSuccess(entity);
            }

            @Override
            public void onDataError(String Message) {

            }

            @Override
            public void onFailed() {
                if (isViewAttached()) {
                    getView().getDataFail();
                }
            }
        });
    }

    /**
     * The banner response is parsed only while the view is attached, and both error paths are
     * ignored.
     */
    public void getBannerData(HashMap<String, String> request) {
        ClientUtils.okGetWithMap("https://app.example/proxy/android//mobile/member/help/advertisement.html", request, new OnHandleNetwork() {
            @Override
            public void onSuccess(String response) {
                if (isViewAttached()) {
                    BannerEntity bannerEntity = new Gson().fromJson(response, BannerEntity.class);
                    getView().getBanner(bannerEntity);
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
}
