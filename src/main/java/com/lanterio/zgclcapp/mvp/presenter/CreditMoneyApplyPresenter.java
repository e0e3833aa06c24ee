/*
 * Drives a credit cash application with two POST requests that both take the caller's map.
 * getStatus calls the init endpoint and delivers the parsed ApplyStatusEntity through
 * getStatusSuccess. getData submits the application and delivers the parsed ApplyResultEntity
 * through getDataSuccess. Both parse with Gson and reach the view only while it is attached.
 */
package com.lanterio.zgclcapp.mvp.presenter;

import com.google.gson.Gson;
import com.lanterio.zgclcapp.bean.ApplyResultEntity;
import com.lanterio.zgclcapp.bean.ApplyStatusEntity;
import com.lanterio.zgclcapp.listener.OnHandleNetwork;
import com.lanterio.zgclcapp.mvp.view.CreditMoneyApplyView;
import com.lanterio.zgclcapp.utils.ClientUtils;

import java.util.Map;

public class CreditMoneyApplyPresenter extends BasePresenter<CreditMoneyApplyView> {
    @Override
    public void getData(Map<String, String> map) {
        String url="https://app.backend.example/proxy/android//submitApply.html";
        ClientUtils.okPost(url, map, new OnHandleNetwork() {
            @Override
            public void onSuccess(String json) {
                Gson gson=new Gson();
                ApplyResultEntity applyResultEntity=gson.fromJson(json,ApplyResultEntity.class);
                if(isViewAttached()){
                    getView().getDataSuccess(applyResultEntity);
                }
            }

            @Override
            public void onDataError(String msg) {
                // The server's error text is passed to the view as it came, so the view can show
                // the reason; a transport failure sends a fixed literal message instead.
                if(isViewAttached()){
                    getView().getDataFail(msg);
                }
            }

            @Override
            public void onFailed() {
                if(isViewAttached()){
                    getView().getDataFail("网络链接失败");
                }
            }
        });
    }
    public void getStatus(Map<String,String> map){
        String url="https://app.backend.example/proxy/android//mobile/creditCash/init";
        ClientUtils.okPost(url, map, new OnHandleNetwork() {
            @Override
            public void onSuccess(String json) {
                Gson gson=new Gson();
                ApplyStatusEntity applyStatusEntity=gson.fromJson(json,ApplyStatusEntity.class);
                if(isViewAttached()){
                    getView().getStatusSuccess(applyStatusEntity);
                }
            }

            @Override
            public void onDataError(String msg) {
                if(isViewAttached()){
                    // Unlike in getData, both failure kinds here call the no-argument getDataFail,
                    // so the view cannot tell a server error from a transport failure, and the
                    // server's message is not passed on.
                    getView().getDataFail();
                }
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
