/*
 * Loads hot-activity events by posting the caller's map and parsing the reply into HotEventEntity
 * for the view. Server errors and network failures both end in getDataFail, so the view receives
 * no message text.
 */
package com.lanterio.zgclcapp.mvp.presenter;

import com.google.gson.Gson;
import com.lanterio.zgclcapp.bean.HotEventEntity;
import com.lanterio.zgclcapp.listener.OnHandleNetwork;
import com.lanterio.zgclcapp.mvp.view.PersonHotEventView;
import com.lanterio.zgclcapp.utils.ClientUtils;

import java.util.Map;

public class PersonHotEventPresenter extends BasePresenter<PersonHotEventView> {
    @Override
    public void getData(Map<String, String> params) {
        ClientUtils.okPost("https://app.lender.example/proxy/android//mobile/hotActivity.html", params, new OnHandleNetwork() {
            @Override
            public void onSuccess(String json) {
                if (isViewAttached()) {
                    getView().getDataSuccess(new Gson().fromJson(json, HotEventEntity.class));
                }
            }

            @Override
            public void onDataError(String msg) {
                // Both kinds of failure end in getDataFail, and the server's msg is not passed on.
                getView().getDataFail();
            }

            @Override
            public void onFailed() {
                getView().getDataFail();
            }
        });
    }
}
