/*
 * Fetches data for the main screen through two GET requests built from the caller's parameter map:
 * getData loads income figures and findEquipMentID looks up a bound device. Each response is
 * parsed with Gson into its bean and handed to MainView only while isViewAttached() returns true.
 * Only the device lookup passes a server-side error message on to the view.
 */
package com.lanterio.zgclcapp.mvp.presenter;

import com.google.gson.Gson;
import com.lanterio.zgclcapp.bean.DeviceEntity2;
import com.lanterio.zgclcapp.bean.LeaveIncomeBean;
import com.lanterio.zgclcapp.listener.OnHandleNetwork;
import com.lanterio.zgclcapp.mvp.view.MainView;
import com.lanterio.zgclcapp.utils.ClientUtils;

import java.util.Map;

public class MainPresenter extends BasePresenter<MainView> {
    @Override
    public void getData(Map<String, String> params) {
        ClientUtils.okGetWithMap("https://app.lender.example/proxy/android//mobile/common/getLeaveIncome.html", params, new OnHandleNetwork() {
            @Override
            public void onSuccess(String json) {
                // Parsing happens before the attachment check, so the bean is built even when the
                // view is not attached, and the result is then dropped.
                LeaveIncomeBean entity = new Gson().fromJson(json, LeaveIncomeBean.class);
                if (isViewAttached()) {
                    getView().setIncome(entity);
                }
            }

            @Override
            public void onDataError(String msg) {

            }

            @Override
            public void onFailed() {

            }
        });
    }

    public void findEquipMentID(Map<String, String> params) {
        ClientUtils.okGetWithMap("https://app.lender.example/proxy/android//mobile/device/findEquipment.html", params, new OnHandleNetwork() {
            @Override
            public void onSuccess(String json) {
                DeviceEntity2 entity = new Gson().fromJson(json, DeviceEntity2.class);
                if (isViewAttached()) {
                    getView().findBindEquipmentSuccess(entity);
                }
            }

            @Override
            public void onDataError(String msg) {
                // A server-reported error reaches the view with its message through
                // findBindEquipmentFailed, while a transport failure produces no view call.
                if (isViewAttached()) {
                    getView().findBindEquipmentFailed(msg);
                }
            }

            @Override
            public void onFailed() {

            }
        });
    }


}
