/*
 * Fetches a credit product's detail and an advertisement banner for ProductDetailView. getData
 * parses its reply into ProductDetailEntity, and getAD parses its reply into BannerEntity. Each
 * passes the entity to the view only while the view is attached. A network failure in either call
 * reports getDataFail, while data errors are ignored.
 */
package com.lanterio.zgclcapp.mvp.presenter;

import com.google.gson.Gson;
import com.lanterio.zgclcapp.bean.MFEntity.BannerEntity;
import com.lanterio.zgclcapp.bean.ProductDetailEntity;
import com.lanterio.zgclcapp.listener.OnHandleNetwork;
import com.lanterio.zgclcapp.mvp.view.ProductDetailView;
import com.lanterio.zgclcapp.utils.ClientUtils;

import java.util.Map;

public class ProductDetailPresenter extends BasePresenter<ProductDetailView> {

    @Override
    public void getData(Map map) {
        // The caller's map is sent unchanged as query parameters.
        ClientUtils.okGetWithMap("https://app.lender.example/proxy/android//mobile/credit/detail", map, new OnHandleNetwork() {
            @Override
            public void onSuccess(String responseStr) {
                Gson gson = new Gson();
                // The entity is built before the attachment check, so a late reply is parsed even
                // if the view is gone.
                ProductDetailEntity productDetailEntity = gson.fromJson(responseStr, ProductDetailEntity.class);

                if (isViewAttached()) {
                    getView().getDataSuccess(productDetailEntity);
                }
            }

            @Override
            public void onFailed() {
                if (isViewAttached()) {
                    getView().getDataFail();
                }
            }

            @Override
            public void onDataError(String errorCode) {

            }
        });
    }

    private void getListData() {

    }

    public void getAD(Map map) {
        // Uses the same advertisement endpoint as PersonalMFPresenter.getBannerData but reports
        // network failures through getDataFail, so a failed banner and a failed detail reach the
        // view the same way.
        ClientUtils.okGetWithMap("https://app.lender.example/proxy/android//mobile/member/help/advertisement.html", map, new OnHandleNetwork() {
            @Override
            public void onSuccess(String responseStr) {
                Gson gson = new Gson();

                if (isViewAttached()) {
                    BannerEntity entity = gson.fromJson(responseStr, BannerEntity.class);
                    getView().getBannerSuccess(entity);
                }
            }

            @Override
            public void onFailed() {
                if (isViewAttached()) {
                    getView().getDataFail();
                }
            }

            @Override
            public void onDataError(String errorCode) {

            }
        });
    }
}
