/*
 * Fetches a product list parsed as CompanyProductEntity and passes its data to
 * LearnAboutLCView.setData.
 */
package com.lanterio.zgclcapp.mvp.presenter;

import com.google.gson.Gson;
import com.lanterio.zgclcapp.bean.CompanyProductEntity;
import com.lanterio.zgclcapp.listener.OnHandleNetwork;
import com.lanterio.zgclcapp.mvp.view.LearnAboutLCView;
import com.lanterio.zgclcapp.utils.ClientUtils;

import java.util.Map;

public class LearnAboutLCPresenter extends BasePresenter<LearnAboutLCView> {
    @Override
    public void getData(Map<String, String> params) {
        // okGet is used here, so the params given to getData are never sent.
        ClientUtils.okGet("https://app.lender.example/proxy/android//mobile/member/productLoanTypeList", new OnHandleNetwork() {
            @Override
            public void onSuccess(String json) {
                CompanyProductEntity entity = new Gson().fromJson(json, CompanyProductEntity.class);

                if (isViewAttached()) {
                    // Only entity.getData() reaches the view; any other fields of the response are
                    // dropped.
                    getView().setData(entity.getData());
                }
            }

            // Neither a data error nor a network failure is reported to the view.
            @Override
            public void onDataError(String msg) {

            }

            @Override
            public void onFailed() {

            }
        });
    }
}
