/*
 * Loads the member's fundraising-stage investment records for a paged list. loadmore and getData
 * both call the invest fundraising endpoint with the caller's map and parse the body into
 * MyInvestmentEntity. getData passes records and total count to setData, and loadmore passes them
 * to setLoadmore. Data errors and network failures call no view method.
 */
package com.lanterio.zgclcapp.mvp.presenter.MyInvestment;

import com.google.gson.Gson;
import com.lanterio.zgclcapp.bean.MyInvestmentEntity;
import com.lanterio.zgclcapp.listener.OnHandleNetwork;
import com.lanterio.zgclcapp.mvp.presenter.BasePresenter;
import com.lanterio.zgclcapp.mvp.view.MyinvestView;
import com.lanterio.zgclcapp.utils.ClientUtils;

import java.util.Map;

public class FundrasingPresenter extends BasePresenter<MyinvestView> {

    /**
     * Appends a further page. The endpoint is the same as getData's, so which page is fetched
     * depends only on the map the caller builds.
     */
    public void loadmore(Map map){
        ClientUtils.okGetWithMap("https://app.finance.example/proxy/android" +
                "//mobile/member/invest/fundraising", map, new OnHandleNetwork() {
            @Override
            public void onSuccess(String result) {
                MyInvestmentEntity entity=new Gson().fromJson(result, MyInvestmentEntity.class);
                if (isViewAttached()) {
                    // Records and total count are read from the entity's data object and handed to
                    // the view together.
                    getView().setLoadmore(entity.getData().getRecords(),entity.getData().getTotalCount());
                }
            }

            @Override
            public void onDataError(String data) {

            }

            @Override
            public void onFailed() {

            }
        });
    }

    /**
     * Initial or refreshed load; the view's setData receives the first page.
     */
    @Override
    public void getData(Map<String, String> map) {
        ClientUtils.okGetWithMap("https://app.finance.example/proxy/android" +
                "//mobile/member/invest/fundraising", map, new OnHandleNetwork() {
            @Override
            public void onSuccess(String result) {
                MyInvestmentEntity entity=new Gson().fromJson(result, MyInvestmentEntity.class);
                if (isViewAttached()) {
                    getView().setData(entity.getData().getRecords(),entity.getData().getTotalCount());
                }
            }

            @Override
            public void onDataError(String data) {

            }

            // Neither failure path calls the view, so it gets no failure callback from these
            // requests.
            @Override
            public void onFailed() {

            }
        });
    }
}
