/*
 * Loads one project's detail for the regular-money information screen and passes the parsed result
 * to the view. getData gives the caller's map to ClientUtils.okGetWithMap for the project detail
 * endpoint. On success the body is parsed into InformationDetailEntity and sent to getDataSuccess;
 * on failure getDataFail is called.
 */
package com.lanterio.zgclcapp.mvp.presenter.MFPresenter;

import com.google.gson.Gson;
import com.lanterio.zgclcapp.bean.MFEntity.InformationDetailEntity;
import com.lanterio.zgclcapp.listener.OnHandleNetwork;
import com.lanterio.zgclcapp.mvp.presenter.BasePresenter;
import com.lanterio.zgclcapp.mvp.view.RegularMoneyInformationView;
import com.lanterio.zgclcapp.utils.ClientUtils;

import java.util.Map;

public class RegularMoneyInformationPresenter extends BasePresenter<RegularMoneyInformationView> {


    @Override
    public void getData(Map<String, String> map) {

        ClientUtils.okGetWithMap("https://app.finance.example/proxy/android" +
                        "/mobile/project/detail", map,
                new OnHandleNetwork() {
                    @Override
                    public void onSuccess(String result) {
                        Gson gson = new Gson();
                        InformationDetailEntity entity = gson.fromJson(result, InformationDetailEntity.class);

                        // The view is called only while isViewAttached is true; otherwise the
                        // parsed entity is dropped.
                        if (isViewAttached()) {
                            getView().getDataSuccess(entity);
                        }
                    }

                    // A data error calls no view method, so in that case the view gets neither a
                    // success nor a failure callback.
                    @Override
                    public void onDataError(String data) {

                    }

                    @Override
                    public void onFailed() {
                        if (isViewAttached()) {
                            getView().getDataFail();
                        }
                    }
                });
    }
}
