/*
 * Loads the recommended-application list in pages from one endpoint, using whatever parameter map
 * the caller supplies. getData delivers the whole parsed entity, while loadmore hands over only
 * the page's records. Both also pass the total count read from the response. View calls happen
 * only while isViewAttached() is true.
 */
package com.lanterio.zgclcapp.mvp.presenter;

import com.google.gson.Gson;
import com.lanterio.zgclcapp.bean.ManagerListEntity;
import com.lanterio.zgclcapp.listener.OnHandleNetwork;
import com.lanterio.zgclcapp.mvp.view.ManagerView;
import com.lanterio.zgclcapp.utils.ClientUtils;

import java.util.Map;

public class ManagerPresenter extends BasePresenter<ManagerView> {
    @Override
    public void getData(Map<String, String> params) {
        ClientUtils.okGetWithMap("https://app.lender.example/proxy/android//mobile/member/recommandApplyList", params, new OnHandleNetwork() {
            @Override
            public void onSuccess(String json) {
                ManagerListEntity entity = new Gson().fromJson(json, ManagerListEntity.class);
                if (isViewAttached()) {
                    // The total count is read through data.applyPage, so the reply must contain
                    // both nested objects or this chain throws before the view is called.
                    getView().setdata(entity,entity.getData().getApplyPage().getTotalCount());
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
     * Sends the same request as getData and differs only in what reaches the view: the records
     * list and the total count go to setMore.
     */
    public void loadmore(Map params) {
        ClientUtils.okGetWithMap("https://app.lender.example/proxy/android//mobile/member/recommandApplyList", params, new OnHandleNetwork() {
            @Override
            public void onSuccess(String json) {
                ManagerListEntity entity = new Gson().fromJson(json, ManagerListEntity.class);
                if (isViewAttached()) {
                    getView().setMore(entity.getData().getApplyPage().getRecords(),entity.getData().getApplyPage().getTotalCount());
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
}
