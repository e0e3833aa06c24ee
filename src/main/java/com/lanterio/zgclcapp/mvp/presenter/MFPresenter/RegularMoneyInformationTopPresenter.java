/*
 * Feeds the top part of the regular-money information screen from four endpoints: project detail,
 * invest-record count, invest-record list and advertisement banner. getData starts a chain in
 * which the count request runs first and, only on success, requests the list with the same map.
 * getProduct and getAD are separate requests with their own callbacks. Every handler parses the
 * body with Gson and reaches the view only while it is attached. Data errors call no view method.
 */
package com.lanterio.zgclcapp.mvp.presenter.MFPresenter;

import com.google.gson.Gson;
import com.lanterio.zgclcapp.bean.MFEntity.BannerEntity;
import com.lanterio.zgclcapp.bean.MFEntity.CountEntity;
import com.lanterio.zgclcapp.bean.MFEntity.InformationDetailEntity;
import com.lanterio.zgclcapp.bean.MFEntity.RegularMoneyListEntity;
import com.lanterio.zgclcapp.listener.OnHandleNetwork;
import com.lanterio.zgclcapp.mvp.presenter.BasePresenter;
import com.lanterio.zgclcapp.mvp.view.RegularMoneyInformationTopView;
import com.lanterio.zgclcapp.utils.ClientUtils;

import java.util.Map;

public class RegularMoneyInformationTopPresenter extends BasePresenter<RegularMoneyInformationTopView> {


    /**
     * Entry point for the invest-record data. It only calls getCount, and getCount triggers the
     * list request.
     */
    @Override
    public void getData(Map map) {

        getCount(map);
    }


    /**
     * Requests the project detail with the caller's map and sends the InformationDetailEntity to
     * getDataSuccess. Failure goes to getDataFail, the same callback the list and banner requests
     * use.
     */
    public void getProduct(Map<String, String> map) {

        ClientUtils.okGetWithMap("https://app.finance.example/proxy/android" +
                        "/mobile/project/detail", map,
                new OnHandleNetwork() {
                    @Override
                    public void onSuccess(String result) {
                        Gson gson = new Gson();
                        InformationDetailEntity entity = gson.fromJson(result, InformationDetailEntity.class);

                        if (isViewAttached()) {
                            getView().getDataSuccess(entity);
                        }
                    }

                    @Override
                    public void onDataError(String data) {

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
     * First step of the count-then-list chain. The raw Map is reused unchanged for the list
     * request, so the caller's map must already hold the parameters both endpoints need.
     */
    private void getCount(Map map) {

        ClientUtils.okGetWithMap("https://app.finance.example/proxy/android" +
                        "//mobile/project/bidInvestRecord/count", map,
                new OnHandleNetwork() {
                    @Override
                    public void onSuccess(String result) {
                        Gson gson = new Gson();
                        CountEntity countEntity = gson.fromJson(result, CountEntity.class);
                        // The list is requested only after the count was delivered and while the
                        // view is still attached. If the view has detached, or the count call
                        // fails, no list request is made.
                        if (isViewAttached()) {
                            getView().getCountSuccess(countEntity);
                            getListData(map);
                        }
                    }

                    @Override
                    public void onDataError(String data) {

                    }

                    // Only a count failure uses getCountFail. A failure of the later list request
                    // reports through getDataFail instead.
                    @Override
                    public void onFailed() {
                        if (isViewAttached()) {
                            getView().getCountFail();
                        }

                    }
                });
    }

    /**
     * Second step of the chain, reached only from getCount's success path. It sends the parsed
     * RegularMoneyListEntity to getListDataSuccess.
     */
    private void getListData(Map map) {
        ClientUtils.okGetWithMap("https://app.finance.example/proxy/android" +
                        "//mobile/project/bidInvestRecord/list", map,
                new OnHandleNetwork() {
                    @Override
                    public void onSuccess(String result) {
                        Gson gson = new Gson();
                        RegularMoneyListEntity entity = gson.fromJson(result, RegularMoneyListEntity.class);
                        if (isViewAttached()) {
                            getView().getListDataSuccess(entity);
                        }
                    }

                    @Override
                    public void onDataError(String data) {

                    }

                    // The view cannot tell a list failure from a detail or banner failure, because
                    // all three call getDataFail.
                    @Override
                    public void onFailed() {
                        if (isViewAttached()) {
                            getView().getDataFail();
                        }
                    }
                });
    }


    /**
     * Loads the advertisement banner with the caller's map. The body is parsed into BannerEntity
     * inside the attached-view check, so nothing is parsed once the view is gone.
     */
    public void getAD(Map map) {
        ClientUtils.okGetWithMap("https://app.finance.example/proxy/android" +
                        "//mobile/member/help/advertisement.html", map,
                new OnHandleNetwork() {
                    @Override
                    public void onSuccess(String result) {
                        Gson gson = new Gson();

                        if (isViewAttached()) {
                            getView().getBannerSuccess(gson.fromJson(result, BannerEntity.class));
                        }
                    }

                    @Override
                    public void onDataError(String data) {

                    }

                    @Override
                    public void onFailed() {
                        if (isViewAttached()) {
                            getView().getDataFail();
                        }
                    }
                });
    }

}
