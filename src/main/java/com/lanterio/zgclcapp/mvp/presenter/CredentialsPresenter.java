/*
 * Fetches one detail record for the credentials screen. getData sends the caller's map as query
 * parameters on a GET request and parses the JSON reply with Gson into an InformationDetailEntity.
 * It then passes that entity to the view's getDataSuccess. A transport failure calls getDataFail
 * instead. Each callback checks isViewAttached first, so a view that has detached by the time the
 * reply arrives receives nothing.
 */
package com.lanterio.zgclcapp.mvp.presenter;

import com.google.gson.Gson;
import com.lanterio.zgclcapp.bean.MFEntity.InformationDetailEntity;
import com.lanterio.zgclcapp.listener.OnHandleNetwork;
import com.lanterio.zgclcapp.mvp.view.CredentialsView;
import com.lanterio.zgclcapp.utils.ClientUtils;

import java.util.Map;

public class CredentialsPresenter extends BasePresenter<CredentialsView> {
    @Override
    public void getData(Map map) {
        String url="https://app.backend.example/proxy/android/mobile/project/detail";

        ClientUtils.okGetWithMap(url, map, new OnHandleNetwork() {
            @Override
            public void onSuccess(String json) {
                Gson gson=new Gson();
                InformationDetailEntity informationDetailEntity=gson.fromJson(json,InformationDetailEntity.class);
                if(isViewAttached()){
                    getView().getDataSuccess(informationDetailEntity);
                }
            }

            @Override
            public void onDataError(String msg) {

            }

            @Override
            public void onFailed() {
                if(isViewAttached()){
                    getView().getDataFail();
                }
            }
        });
    }
}
