/*
 * Loads the personal investment overview as a chain of three requests that share one parameter
 * map. getData fetches the deposit list, its success starts getShortData, and that success starts
 * getAssignmentOfDebtsData, so the view receives the three result sets in this fixed order. A
 * network failure or data error at any step calls getDataFail and stops the chain, because each
 * next request starts only from onSuccess. The deposit and short lists parse into
 * ProductNotifyEntity, and the debt-transfer list parses into PersonalAssignmentOfDebtsEntity.
 * getBannerData runs on its own and ignores failures.
 */
package com.lanterio.zgclcapp.mvp.presenter;

import com.google.gson.Gson;
import com.lanterio.zgclcapp.bean.MFEntity.BannerEntity;
import com.lanterio.zgclcapp.bean.MFEntity.PersonalAssignmentOfDebtsEntity;
import com.lanterio.zgclcapp.bean.ProductNotifyEntity;
import com.lanterio.zgclcapp.listener.OnHandleNetwork;
import com.lanterio.zgclcapp.mvp.view.PersonalMFView;
import com.lanterio.zgclcapp.utils.ClientUtils;

import java.util.HashMap;
import java.util.Map;

public class PersonalMFPresenter extends BasePresenter<PersonalMFView> {


    @Override
    public void getData(Map params) {
        // The raw params map is passed on to both follow-up requests, so the same keys go to all
        // three endpoints.
        ClientUtils.okGetWithMap("https://app.lender.example/proxy/android//mobile/project/personal/deposit/list", params, new OnHandleNetwork() {
            @Override
            public void onSuccess(String responseStr) {
                Gson gson = new Gson();
                ProductNotifyEntity entity = gson.fromJson(responseStr, ProductNotifyEntity.class);
                // The deposit result reaches the view before the short-term request is sent, which
                // fixes the order of the view callbacks.
                getView().getDingDataSuccess(entity);
                getShortData(params);
            }

            @Override
            public void onDataError(String errorCode) {
                if (isViewAttached()) {
                    getView().getDataFail();
                }
            }

            @Override
            public void onFailed() {
                if (isViewAttached()) {
                    getView().getDataFail();
                }
            }
        });
    }


    private void getShortData(Map params) {
        ClientUtils.okGetWithMap("https://app.lender.example/proxy/android//mobile/project/personal/short/list", params, new OnHandleNetwork() {
            @Override
            public void onSuccess(String responseStr) {
                Gson gson = new Gson();
                ProductNotifyEntity entity = gson.fromJson(responseStr, ProductNotifyEntity.class);
                getView().getShortDataSuccess(entity);
                // Last link of the chain: it starts the debt-transfer request with the same
                // params.
                getAssignmentOfDebtsData(params);
            }

            @Override
            public void onDataError(String errorCode) {
                if (isViewAttached()) {
                    getView().getDataFail();
                }
            }

            @Override
            public void onFailed() {
                if (isViewAttached()) {
                    getView().getDataFail();
                }
            }
        });
    }

    private void getAssignmentOfDebtsData(Map params) {
        ClientUtils.okGetWithMap("https://app.lender.example/proxy/android//mobile/credit/personal/list", params, new OnHandleNetwork() {
            @Override
            public void onSuccess(String responseStr) {
                // Parsing sits inside the attachment check here, so a reply for a detached view is
                // never parsed.
                if (isViewAttached()) {
                    Gson gson = new Gson();
                    PersonalAssignmentOfDebtsEntity entity = gson.fromJson(responseStr, PersonalAssignmentOfDebtsEntity.class);
                    getView().getAssignmentOfDebtsDataSuccess(entity);
                }
            }

            @Override
            public void onDataError(String errorCode) {
                if (isViewAttached()) {
                    getView().getDataFail();
                }
            }

            @Override
            public void onFailed() {
                if (isViewAttached()) {
                    getView().getDataFail();
                }
            }
        });
    }

    //获取即将发售的产品的数量
    private void getProductNum() {
        // Requests page 1 with a page size of 2. Only the totalCount of the reply is handed to the
        // view, not the records.
        final HashMap<String, String> params = new HashMap<>();
        params.put("currentPage", String.valueOf(1));
        params.put("pageSize", String.valueOf(2));

        ClientUtils.okGetWithMap("https://app.lender.example/proxy/android//mobile/project/personal/forecast/list", params, new OnHandleNetwork() {
            @Override
            public void onSuccess(String responseStr) {
                if (isViewAttached()) {
                    Gson gson = new Gson();
                    ProductNotifyEntity entity = gson.fromJson(responseStr, ProductNotifyEntity.class);
                    getView().getProductNum(entity.getData().getTotalCount());
                }
            }

            @Override
            public void onFailed() {
                if (isViewAttached()) {
                    getView().getDataFail();
                }
            }

            @Override
            public void onDataError(String errorCode) {

            }
        });
    }

    //获取轮播图
    public void getBannerData(HashMap<String, String> map) {
        // The map is sent as given. A failure or data error leaves the banner unchanged.
        ClientUtils.okGetWithMap("https://app.lender.example/proxy/android//mobile/member/help/advertisement.html", map, new OnHandleNetwork() {
            @Override
            public void onSuccess(String responseStr) {
                if (isViewAttached()){
                    Gson gson = new Gson();
                    BannerEntity entity = gson.fromJson(responseStr, BannerEntity.class);
                    getView().getBanner(entity);
                }
            }

            @Override
            public void onFailed() {

            }

            @Override
            public void onDataError(String errorCode) {

            }
        });
    }
}
