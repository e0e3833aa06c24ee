/*
 * Loads the member's fundraising-stage loan records for a paged borrow list. getData and loadmore
 * request the same endpoint with the caller's map and parse the body into MyborrowEntity. Each
 * passes the records and the total count to the view: getData through setData, loadmore through
 * setLoadmore. Data errors and failures call no view method.
 */
package com.lanterio.zgclcapp.mvp.presenter.MyInvestment;

import com.google.gson.Gson;
import com.lanterio.zgclcapp.bean.MyborrowEntity;
import com.lanterio.zgclcapp.listener.OnHandleNetwork;
import com.lanterio.zgclcapp.mvp.presenter.BasePresenter;
import com.lanterio.zgclcapp.mvp.view.Myborrowiew;
import com.lanterio.zgclcapp.utils.ClientUtils;
import com.lanterio.zgclcapp.utils.LogUtils;

import java.util.Map;

public class FundrasingBorrowPresenter extends BasePresenter<Myborrowiew> {

    /**
     * Next-page request. It differs from getData only in calling setLoadmore, so the page or
     * offset must come from the caller's map.
     */
    public void loadmore(Map map) {

        ClientUtils.okGetWithMap("https://app.finance.example/proxy/android" +
                "//mobile/member/loan/fundraising", map, new OnHandleNetwork() {
            @Override
            public void onSuccess(String result) {
                MyborrowEntity entity = new Gson().fromJson(result, MyborrowEntity.class);
                if (isViewAttached()) {
                    // The total count goes along with the records so the view can compare it with
                    // the rows it already holds.
                    getView().setLoadmore(entity.getData().getRecords(), entity.getData().getTotalCount());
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
     * First-page or refresh request; its records are handed to setData.
     */
    @Override
    public void getData(Map<String, String> map) {
        ClientUtils.okGetWithMap("https://app.finance.example/proxy/android" +
                "//mobile/member/loan/fundraising", map, new OnHandleNetwork() {
            @Override
            public void onSuccess(String result) {
                // The raw response body is logged under a fixed tag before it is parsed.
                LogUtils.logI("MYBORROW_FUNDRAISING", result);
                MyborrowEntity entity = new Gson().fromJson(result, MyborrowEntity.class);
                if (isViewAttached()) {
                    getView().setData(entity.getData().getRecords(), entity.getData().getTotalCount());
                }
            }

            @Override
            public void onDataError(String data) {

            }

            // On a network failure the view gets no callback from this presenter.
            @Override
            public void onFailed() {

            }
        });
    }
}
