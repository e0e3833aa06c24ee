/*
 * Fetches the hot-event list for CompanyHotEventView with the caller's map, parses the response
 * into a HotEventEntity and shows it. When the server reports an error or the request fails, it
 * signals getDataFail instead.
 */
package com.lanterio.zgclcapp.mvp.presenter;

import com.google.gson.Gson;
import com.lanterio.zgclcapp.bean.HotEventEntity;
import com.lanterio.zgclcapp.listener.OnHandleNetwork;
import com.lanterio.zgclcapp.mvp.view.CompanyHotEventView;
import com.lanterio.zgclcapp.utils.ClientUtils;

import java.util.Map;

public class CompanyHotEventPresenter extends BasePresenter<CompanyHotEventView> {

    @Override
    public void getData(Map<String, String> map) {
        // This presenter sends its request with ClientUtils.okPost rather than okGetWithMap.
        ClientUtils.okPost("https://app.example/proxy/android//mobile/hotActivity.html", map, new OnHandleNetwork() {
            @Override
            public void onSuccess(String response) {
                if (isViewAttached()) {
                    getView().getDataSuccess(new Gson().fromJson(response, HotEventEntity.class));
                }
            }

            @Override
            public void onDataError(String Message) {
                getView().getDataFail();
            }

            @Override
            public void onFailed() {
                getView().getDataFail();
            }
        });
    }
}
