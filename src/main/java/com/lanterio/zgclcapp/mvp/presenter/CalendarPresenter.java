/*
 * Supplies the CalendarView with data from two separate endpoints. getData fetches dataForCalendar
 * into CalenderEntity for setData, and getCurdayData fetches dataForShow into CurdayDataEntity for
 * setCurdayData. Both forward the caller's map unchanged, and neither request depends on the
 * other.
 */
package com.lanterio.zgclcapp.mvp.presenter;

import com.google.gson.Gson;
import com.lanterio.zgclcapp.bean.CalenderEntity;
import com.lanterio.zgclcapp.bean.CurdayDataEntity;
import com.lanterio.zgclcapp.listener.OnHandleNetwork;
import com.lanterio.zgclcapp.mvp.view.CalendarView;
import com.lanterio.zgclcapp.utils.ClientUtils;

import java.util.Map;

public class CalendarPresenter extends BasePresenter<CalendarView>{
    public CalendarPresenter() {
    }

    @Override
    public void getData(Map<String,String> map) {
        // Nothing is added to the map, so the caller must supply every parameter the
        // dataForCalendar endpoint needs.
        ClientUtils.okGetWithMap("https://service.example/proxy/android//mobile/member/dataForCalendar",map, new OnHandleNetwork() {
            @Override
            public void onSuccess(String res) {
                CalenderEntity entity = new Gson().fromJson(res, CalenderEntity.class);
                if (isViewAttached())
                    getView().setData(entity.getData());
            }

            @Override
            public void onDataError(String res) {

            }

            @Override
            public void onFailed() {

            }
        });
    }

    public void getCurdayData(Map map){
        // The reply goes to setCurdayData, not setData, so calling this does not reload the
        // calendar data from getData.
        ClientUtils.okGetWithMap("https://service.example/proxy/android//mobile/member/dataForShow", map, new OnHandleNetwork() {
            @Override
            public void onSuccess(String res) {
                CurdayDataEntity entity = new Gson().fromJson(res,CurdayDataEntity.class);
                if (isViewAttached())
                    getView().setCurdayData(entity.getData());
            }

            @Override
            public void onDataError(String res) {

            }

            @Override
            public void onFailed() {

            }
        });
    }
}
