/*
 * Loads the member's loans still being repaid for a paged borrow list. getData and loadmore both
 * call the loan repaying endpoint with the caller's map and parse the body into MyborrowEntity.
 * getData hands records and total count to setData, and loadmore hands them to setLoadmore. Data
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

public class RepayingBorrowPresenter extends BasePresenter<Myborrowiew> {

    /**
     * Next-page request. It matches getData except for the view callback, so the caller's map must
     * carry the paging parameters.
     */
    public void loadmore(Map map){

        ClientUtils.okGetWithMap("https://app.finance.example/proxy/android" +
                "//mobile/member/loan/repaying", map, new OnHandleNetwork() {
            @Override
            public void onSuccess(String result) {
                MyborrowEntity entity=new Gson().fromJson(result, MyborrowEntity.class);
                if (isViewAttached()) {
                    // The view receives this page's records and the server's total count together.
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
                "//mobile/member/loan/repaying", map, new OnHandleNetwork() {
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

            // A network failure is not reported to the view.
            @Override
            public void onFailed() {

            }
        });
    }

}
