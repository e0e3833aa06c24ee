/*
 * Fetches pages of the member's coupon list for CouponView. getData and loadMore send the same GET
 * with the caller's parameters and parse the same CouponEntity. They differ only in which view
 * method receives the records and the total count: setData for getData and setMore for loadMore.
 * The presenter keeps no paging state, so the caller's map must carry any page parameters, and
 * errors are ignored in both methods.
 */
package com.lanterio.zgclcapp.mvp.presenter;

import com.google.gson.Gson;
import com.lanterio.zgclcapp.bean.CouponEntity;
import com.lanterio.zgclcapp.listener.OnHandleNetwork;
import com.lanterio.zgclcapp.mvp.view.CouponView;
import com.lanterio.zgclcapp.utils.ClientUtils;

import java.util.Map;

public class CouponPresenter extends BasePresenter<CouponView> {

    @Override
    public void getData(Map<String, String> map) {
        ClientUtils.okGetWithMap("https://app.example/proxy/android//mobile/member/couponList", map, new OnHandleNetwork() {
            @Override
            public void onSuccess(String result) {
                CouponEntity couponEntity = new Gson().fromJson(result, CouponEntity.class);
                if (isViewAttached()){
                    getView().setData(couponEntity.getData().getRecords(),couponEntity.getData().getTotalCount());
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

    /**
     * Same request and parsing as getData but takes a raw Map; only the receiving view method
     * differs.
     */
    public void loadMore(Map request) {
        ClientUtils.okGetWithMap("https://app.example/proxy/android//mobile/member/couponList", request, new OnHandleNetwork() {
            @Override
            public void onSuccess(String result) {
                CouponEntity couponEntity = new Gson().fromJson(result, CouponEntity.class);
                if (isViewAttached()){
                    getView().setMore(couponEntity.getData().getRecords(),couponEntity.getData().getTotalCount());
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
