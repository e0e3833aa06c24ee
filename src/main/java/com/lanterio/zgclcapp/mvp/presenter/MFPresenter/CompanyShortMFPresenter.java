/*
 * Loads a short-term enterprise project list and shows it on CompanyAuctionMFView. It uses the
 * same view type and ProductNotifyEntity as the deposit list presenter, with a different endpoint.
 */
package com.lanterio.zgclcapp.mvp.presenter.MFPresenter;

import com.google.gson.Gson;
import com.lanterio.zgclcapp.bean.ProductNotifyEntity;
import com.lanterio.zgclcapp.listener.OnHandleNetwork;
import com.lanterio.zgclcapp.mvp.presenter.BasePresenter;
import com.lanterio.zgclcapp.mvp.view.CompanyAuctionMFView;
import com.lanterio.zgclcapp.utils.ClientUtils;

import java.util.Map;

public class CompanyShortMFPresenter extends BasePresenter<CompanyAuctionMFView> {

    @Override
    public void getData(Map map) {
        ClientUtils.okGetWithMap("https://app.fundhub.example/proxy/android//mobile/project/enterprise/short/list", map, new OnHandleNetwork() {
            @Override
            public void onSuccess(String result) {
                // The entity is built before the view check, so if the view has detached the
                // parsed result is simply discarded.
                Gson gson = new Gson();
                ProductNotifyEntity aCompanyAuctionMFragmentEntity = gson.fromJson(result, ProductNotifyEntity.class);
                if (isViewAttached()){
                    getView().getDataSuccess(aCompanyAuctionMFragmentEntity);
                }
            }

            @Override
            public void onDataError(String result) {
                // Both a data error and a transport failure call getDataFail, so the view handles
                // them identically.
                if (isViewAttached()){
                    getView().getDataFail();
                }
            }

            @Override
            public void onFailed() {
                if (isViewAttached()){
                    getView().getDataFail();
                }
            }
        });
    }
}
