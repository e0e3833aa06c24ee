/*
 * Lists the devices that have logged in to the account and removes a device binding. getData sends
 * a GET for the login record list and passes its records to setData. delEquipMentBind sends a GET
 * for the removal and passes the parsed DeviceEntity2 to delEquipmentBindSuccess, or the server's
 * message to delEquipmentBindFailed. Both use the caller's map as query parameters and reach the
 * view only while it is attached.
 */
package com.lanterio.zgclcapp.mvp.presenter;

import com.google.gson.Gson;
import com.lanterio.zgclcapp.bean.DeviceEntity;
import com.lanterio.zgclcapp.bean.DeviceEntity2;
import com.lanterio.zgclcapp.listener.OnHandleNetwork;
import com.lanterio.zgclcapp.mvp.view.DeviceManageView;
import com.lanterio.zgclcapp.utils.ClientUtils;
import com.lanterio.zgclcapp.utils.LogUtils;

import java.util.Map;

public class DeviceManagePresenter extends BasePresenter<DeviceManageView> {
    @Override
    public void getData(Map<String, String> map) {
       String url="https://app.backend.example/proxy/android//mobile/device/equipmentLoginRecord.html";
       ClientUtils.okGetWithMap(url, map, new OnHandleNetwork() {
           @Override
           public void onSuccess(String json) {
               Gson gson=new Gson();
               DeviceEntity deviceEntity=gson.fromJson(json,DeviceEntity.class);
                if(isViewAttached()){
                    // The reply must contain a data object; without it, a NullPointerException is
                    // thrown here and setData is not reached.
                    getView().setData(deviceEntity.getData().getRecords());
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

    public void delEquipMentBind(Map<String,String> map){
        String url="https://app.backend.example/proxy/android//mobile/device/removeBindEquipment.html";
        ClientUtils.okGetWithMap(url, map, new OnHandleNetwork() {
            @Override
            public void onSuccess(String json) {
                // The raw removal reply is logged under the tag json_del_equipment before Gson
                // parses it.
                LogUtils.logI("json_del_equipment",json);
                Gson gson=new Gson();
                DeviceEntity2 deviceEntity2=gson.fromJson(json,DeviceEntity2.class);
                if(isViewAttached()){
                    getView().delEquipmentBindSuccess(deviceEntity2);
                }
            }

            @Override
            public void onDataError(String msg) {
                    if(isViewAttached()){
                        getView().delEquipmentBindFailed(msg);
                    }
            }

            @Override
            public void onFailed() {

            }
        });
    }
}
