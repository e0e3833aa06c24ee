/*
 * Loads the member's investments still being repaid for a paged list. getData and loadmore call
 * the invest repaying endpoint with the caller's map and parse the body into MyInvestmentEntity.
 * getData passes records and total count to setData, and loadmore passes them to setLoadmore. Data
 * errors and network failures call no view method.
 */
package com.lanterio.zgclcapp.mvp.presenter.MyInvestment;

import com.google.gson.Gson;
import com.lanterio.zgclcapp.bean.MyInvestmentEntity;
import com.lanterio.zgclcapp.listener.OnHandleNetwork;
import com.lanterio.zgclcapp.mvp.presenter.BasePresenter;
import com.lanterio.zgclcapp.mvp.view.MyinvestView;
import com.lanterio.zgclcapp.utils.ClientUtils;

import java.util.Map;

public class RepayingPresenter extends BasePresenter<MyinvestView> {
    /**
     * Appends a further page. The request matches getData's, so the page requested depends only on
     * what the caller puts in the map.
     */
    public void loadmore(Map map){
        ClientUtils.okGetWithMap("https://app.finance.example/proxy/android" +
                "//mobile/member/invest/repaying", map, new OnHandleNetwork() {
            @Override
            public void onSuccess(String result) {
                MyInvestmentEntity entity=new Gson().fromJson(result, MyInvestmentEntity.class);

                if (isViewAttached()) {
                    // Records and total count come from the entity's data object and reach the
                    // view only while it is attached.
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
     * First-page or refresh load; its records replace the list through setData.
     */
    @Override
    public void getData(Map<String, String> map) {
        ClientUtils.okGetWithMap("https://app.finance.example/proxy/android" +
                "//mobile/member/invest/repaying", map, new OnHandleNetwork() {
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

            // Neither failure path calls the view.
            @Override
            public void onFailed() {

            }
        });
    }
}
