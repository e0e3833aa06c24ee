/*
 * Loads a member's investment list and a single investment's detail for InvestmentView. getData
 * and loadmore send the same request and parse the same InvestListEntity; they differ only in
 * whether the records go to setData or to setMore. Which records come back is decided by the map
 * the caller passes, so paging state lives with the caller and the view. getDetail builds its own
 * parameters from an order id and the logged-in member id.
 */
package com.lanterio.zgclcapp.mvp.presenter;

import com.google.gson.Gson;
import com.lanterio.zgclcapp.bean.InvestDetailEntity;
import com.lanterio.zgclcapp.bean.InvestListEntity;
import com.lanterio.zgclcapp.listener.OnHandleNetwork;
import com.lanterio.zgclcapp.mvp.view.InvestmentView;
import com.lanterio.zgclcapp.utils.ClientUtils;
import com.lanterio.zgclcapp.utils.LoginUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 投资收益
 */

public class InvestmentPresenter extends BasePresenter<InvestmentView> {
    @Override
    public void getData(Map<String, String> params) {
        ClientUtils.okGetWithMap("https://app.lender.example/proxy/android//mobile/member/invest/proceeds", params, new OnHandleNetwork() {
            @Override
            public void onSuccess(String json) {
                InvestListEntity investListEntity = new Gson().fromJson(json, InvestListEntity.class);
                if (isViewAttached()) {
                    // The records and totalCount both come from the same data object, and the
                    // total is the server's figure, not the number of records on this page.
                    getView().setData(investListEntity.getData().getRecords(),investListEntity.getData().getTotalCount());
                }
            }

            @Override
            public void onDataError(String msg) {
            }

            @Override
            public void onFailed() {

            }
        });
    }

    /**
     * Sends the same request as getData. The caller's map selects which records come back, and
     * they go to setMore instead of setData.
     */
    public void loadmore(Map map) {
        ClientUtils.okGetWithMap("https://app.lender.example/proxy/android//mobile/member/invest/proceeds", map, new OnHandleNetwork() {
            @Override
            public void onSuccess(String json) {
                InvestListEntity investListEntity = new Gson().fromJson(json, InvestListEntity.class);
                if (isViewAttached()) {
                    getView().setMore(investListEntity.getData().getRecords(),investListEntity.getData().getTotalCount());
                }
            }

            @Override
            public void onDataError(String msg) {
            }

            @Override
            public void onFailed() {

            }
        });
    }

    /**
     * Builds a two-entry map from orderId and the member id that LoginUtils holds at call time.
     * Only a data error is reported, through setDetailFail with the server's message; a transport
     * failure gives no callback.
     */
    public void getDetail(String orderId) {
        Map<String,String> map = new HashMap<>();
        map.put("orderId",orderId);
        map.put("memberId",LoginUtils.getMemberId());
        ClientUtils.okGetWithMap("https://app.lender.example/proxy/android//mobile/member/invest/detail", map, new OnHandleNetwork() {
            @Override
            public void onSuccess(String json) {
                InvestDetailEntity investDetailEntity = new Gson().fromJson(json, InvestDetailEntity.class);
                if (isViewAttached()) {
                    getView().setDetail(investDetailEntity.getData());
                }
            }

            @Override
            public void onDataError(String msg) {
                if (isViewAttached()) {
                    getView().setDetailFail(msg);
                }
            }

            @Override
            public void onFailed() {

            }
        });
    }
}
