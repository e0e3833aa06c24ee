/*
 * Loads an enterprise deposit project list and delivers it to CompanyAuctionMFView as a
 * ProductNotifyEntity. Both the data-error and failure callbacks collapse to the same getDataFail,
 * so the view cannot tell them apart.
 */
package com.lanterio.zgclcapp.mvp.presenter.MFPresenter;

import com.google.gson.Gson;
import com.lanterio.zgclcapp.bean.ProductNotifyEntity;
import com.lanterio.zgclcapp.listener.OnHandleNetwork;
import com.lanterio.zgclcapp.mvp.presenter.BasePresenter;
import com.lanterio.zgclcapp.mvp.view.CompanyAuctionMFView;
import com.lanterio.zgclcapp.utils.ClientUtils;

import java.util.Map;

public class CompanyDingMFPresenter extends BasePresenter<CompanyAuctionMFView> {
    @Override
    public void getData(Map map) {
        ClientUtils.okGetWithMap("https://app.fundhub.example/proxy/android//mobile/project/enterprise/deposit/list", map, new OnHandleNetwork() {
            @Override
            public void onSuccess(String result) {
                // The response is parsed before the attachment check, so Gson runs even when the
                // view has gone and only the delivery is skipped.
                Gson gson = new Gson();
                ProductNotifyEntity dingMFragmentEntity = gson.fromJson(result, ProductNotifyEntity.class);
                if (isViewAttached()){
                    getView().getDataSuccess(dingMFragmentEntity);
                }
            }

            @Override
            public void onDataError(String result) {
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
