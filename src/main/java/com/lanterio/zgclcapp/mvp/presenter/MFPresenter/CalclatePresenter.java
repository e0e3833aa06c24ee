/*
 * Requests a profit calculation with the caller's string parameters and passes the outcome to
 * CalclateView. Success gives a parsed CalclateEntity, and a data error gives the raw result
 * string through getDataFailed.
 */
package com.lanterio.zgclcapp.mvp.presenter.MFPresenter;

import com.google.gson.Gson;
import com.lanterio.zgclcapp.bean.MFEntity.CalclateEntity;
import com.lanterio.zgclcapp.listener.OnHandleNetwork;
import com.lanterio.zgclcapp.mvp.presenter.BasePresenter;
import com.lanterio.zgclcapp.mvp.view.CalclateView;
import com.lanterio.zgclcapp.utils.ClientUtils;

import java.util.Map;

public class CalclatePresenter extends BasePresenter<CalclateView> {
    @Override
    public void getData(Map<String, String> params) {
        ClientUtils.okGetWithMap("https://app.fundhub.example/proxy/android//profitCalculator.html", params, new OnHandleNetwork() {
            @Override
            public void onSuccess(String result) {
                // The attachment check comes before parsing, so no Gson work is done for a
                // detached view.
                if (isViewAttached()) {
                    Gson gson = new Gson();
                    CalclateEntity calclateEntity = gson.fromJson(result, CalclateEntity.class);
                    getView().getDataSuccess(calclateEntity);
                }
            }

            @Override
            public void onDataError(String result) {
                // The error string is forwarded unchanged so the view can show or inspect it.
                if (isViewAttached()) {
                    getView().getDataFailed(result);
                }
            }

            @Override
            public void onFailed() {

            }
        });
    }
}
