/*
 * Loads the member's loan-application list for the BorrowAppliedView. getData and loadMore send
 * the caller's map to the same apply endpoint and parse the reply into BorrowAppliedEntity the
 * same way. They differ only in the view method they feed: setData for getData, setMore for
 * loadMore. Which records come back depends entirely on the map, since neither method adds or
 * changes a parameter.
 */
package com.lanterio.zgclcapp.mvp.presenter;

import com.google.gson.Gson;
import com.lanterio.zgclcapp.bean.BorrowAppliedEntity;
import com.lanterio.zgclcapp.listener.OnHandleNetwork;
import com.lanterio.zgclcapp.mvp.view.BorrowAppliedView;
import com.lanterio.zgclcapp.utils.ClientUtils;
import com.lanterio.zgclcapp.utils.LogUtils;

import java.util.Map;

public class BorrowAppliedPresenter extends BasePresenter<BorrowAppliedView> {
    public BorrowAppliedPresenter() {
    }

    @Override
    public void getData(Map<String,String> map) {
        ClientUtils.okGetWithMap("https://service.example/proxy/android//mobile/member/loan/apply", map, new OnHandleNetwork() {
            @Override
            public void onSuccess(String res) {
                // The raw response body is logged under the MYBORROW_APPLIED tag before parsing;
                // this happens only on the getData path, not in loadMore.
                LogUtils.logI("MYBORROW_APPLIED",res);
                BorrowAppliedEntity entity = new Gson().fromJson(res,BorrowAppliedEntity.class);
                if (isViewAttached())
                    getView().setData(entity.getData());
            }

            @Override
            public void onDataError(String res) {

            }

            @Override
            public void onFailed() {

            }
        });
    }

    public void loadMore(Map map){
        ClientUtils.okGetWithMap("https://service.example/proxy/android//mobile/member/loan/apply", map, new OnHandleNetwork() {
            @Override
            public void onSuccess(String res) {
                BorrowAppliedEntity entity = new Gson().fromJson(res, BorrowAppliedEntity.class);
                // Results go to setMore instead of setData, leaving it to the view to combine them
                // with what it already holds.
                if (isViewAttached()) {
                    getView().setMore(entity.getData());
                }}
            @Override
            public void onDataError(String res) {

            }

            @Override
            public void onFailed() {

            }
                    });
    }
}
