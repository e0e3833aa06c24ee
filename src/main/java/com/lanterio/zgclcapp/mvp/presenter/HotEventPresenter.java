/*
 * Sends the caller's params as a POST through ClientUtils.okPost. All three callbacks are empty,
 * so the response and any error are discarded and HotEventView is never called.
 */
package com.lanterio.zgclcapp.mvp.presenter;

import com.lanterio.zgclcapp.listener.OnHandleNetwork;
import com.lanterio.zgclcapp.mvp.view.HotEventView;
import com.lanterio.zgclcapp.utils.ClientUtils;

import java.util.Map;

public class HotEventPresenter extends BasePresenter<HotEventView> {
    @Override
    public void getData(Map<String, String> params) {
        ClientUtils.okPost("https://app.lender.example/proxy/android//mobile/hotActivity.html", params, new OnHandleNetwork() {
            @Override
            public void onSuccess(String json) {
            }

            @Override
            public void onDataError(String msg) {

            }

            @Override
            public void onFailed() {

            }
        });
    }

}
