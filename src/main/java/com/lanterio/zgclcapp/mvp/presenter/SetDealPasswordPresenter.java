/*
 * Sets the user's deal password by posting the caller's map to the server without spaceFilter.
 * Success calls setSuccess with "1", and a data error passes the server's message to setFailed.
 * Either call is made only while SetDealPasswordView is attached.
 */
package com.lanterio.zgclcapp.mvp.presenter;

import com.lanterio.zgclcapp.listener.OnHandleNetwork;
import com.lanterio.zgclcapp.mvp.view.SetDealPasswordView;
import com.lanterio.zgclcapp.utils.ClientUtils;

import java.util.Map;

public class SetDealPasswordPresenter extends BasePresenter<SetDealPasswordView> {
    @Override
    public void getData(Map<String, String> map) {
        ClientUtils.okPost("https://app.finance.example/proxy/android//setInvestPassword.html", map, new OnHandleNetwork() {
            @Override
            public void onSuccess(String t) {
                if (isViewAttached()) {
                    getView().setSuccess("1");
                }
            }

            @Override
            public void onDataError(String errorMsg) {
                if (isViewAttached()) {
                    getView().setFailed(errorMsg);
                }
            }

            @Override
            public void onFailed() {

            }
        });

    }
}
