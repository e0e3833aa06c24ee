/*
 * Loads line-chart data for the signed-in member's property detail screen. getLineData builds its
 * own parameter map, sends a GET, and passes the parsed LineChartEntity to PropertyDetailView when
 * the view is attached. getData is empty, so getLineData is the only method here that loads
 * anything. Failures and data errors are ignored, which leaves the chart as it was.
 */
package com.lanterio.zgclcapp.mvp.presenter;

import com.google.gson.Gson;
import com.lanterio.zgclcapp.bean.LineChartEntity;
import com.lanterio.zgclcapp.listener.OnHandleNetwork;
import com.lanterio.zgclcapp.mvp.view.PropertyDetailView;
import com.lanterio.zgclcapp.utils.ClientUtils;
import com.lanterio.zgclcapp.utils.LoginUtils;

import java.util.HashMap;
import java.util.Map;

public class PropertyDetailPresenter extends BasePresenter<PropertyDetailView> {
    @Override
    public void getData(Map<String, String> map) {

    }

    public void getLineData(){
        Map<String,String> map=new HashMap<>();
        // The memberId is read from LoginUtils at call time rather than passed in, so the caller
        // supplies no parameters.
        map.put("memberId", LoginUtils.getMemberId());

        ClientUtils.okGetWithMap("https://app.lender.example/proxy/android//mobile/member/lineChart", map, new OnHandleNetwork() {
            @Override
            public void onSuccess(String responseStr) {
                Gson gson=new Gson();
                // The whole LineChartEntity goes to the view rather than an inner data field.
                LineChartEntity entity=gson.fromJson(responseStr,LineChartEntity.class);
                if (isViewAttached()){
                    getView().setLineChartData(entity);
                }
            }

            @Override
            public void onFailed() {

            }

            @Override
            public void onDataError(String errorCode) {

            }
        });


    }
}
