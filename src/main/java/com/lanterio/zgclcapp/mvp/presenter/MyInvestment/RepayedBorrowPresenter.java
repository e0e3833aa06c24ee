/*
 * Loads the member's repaid loan records for a paged borrow list. getData and loadmore both call
 * the loan repayed endpoint with the caller's map and parse the body into MyborrowEntity. getData
 * passes the records and total count to setData, and loadmore passes them to setLoadmore. Data
 * errors and network failures call no view method.
 */
package com.lanterio.zgclcapp.mvp.presenter.MyInvestment;

import com.google.gson.Gson;
import com.lanterio.zgclcapp.bean.MyborrowEntity;
import com.lanterio.zgclcapp.listener.OnHandleNetwork;
import com.lanterio.zgclcapp.mvp.presenter.BasePresenter;
import com.lanterio.zgclcapp.mvp.view.Myborrowiew;
import com.lanterio.zgclcapp.utils.ClientUtils;

import java.util.Map;

public class RepayedBorrowPresenter extends BasePresenter<Myborrowiew> {
    /**
     * Next-page request. It is identical to getData apart from the view callback, so paging
     * parameters must be set in the caller's map.
     */
    public void loadmore(Map map){
        ClientUtils.okGetWithMap("https://app.finance.example/proxy/android" +
                "//mobile/member/loan/repayed", map, new OnHandleNetwork() {
            @Override
            public void onSuccess(String result) {
                MyborrowEntity entity=new Gson().fromJson(result, MyborrowEntity.class);
                if (isViewAttached()) {
                    // The total count is handed over with each page so the view can compare it
                    // with the rows it already has.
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
     * First-page or refresh load, delivered through setData.
     */
    @Override
    public void getData(Map<String, String> map) {
        ClientUtils.okGetWithMap("https://app.finance.example/proxy/android" +
                "//mobile/member/loan/repayed", map, new OnHandleNetwork() {
            @Override
            public void onSuccess(String result) {
                MyborrowEntity entity=new Gson().fromJson(result, MyborrowEntity.class);

                if (isViewAttached()) {
                    getView().setData(entity.getData().getRecords(),entity.getData().getTotalCount());
                }
            }

            @Override
            public void onDataError(String data) {

            }

            // A network failure calls no view method here.
            @Override
            public void onFailed() {

            }
        });
    }
}
