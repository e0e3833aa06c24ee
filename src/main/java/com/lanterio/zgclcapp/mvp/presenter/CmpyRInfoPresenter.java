/*
 * Loads and updates the member's enterprise information for the CmpyRInfoView. getData fetches the
 * company record for the logged-in member and hands its data to setData. updateData sends the
 * caller's map to the company update endpoint and reports the outcome through updateSuccess or
 * updateFailed. The two are separate requests with no shared state, and updateData does not reload
 * the record, so the view must call getData again to show saved values.
 */
package com.lanterio.zgclcapp.mvp.presenter;

import com.google.gson.Gson;
import com.lanterio.zgclcapp.bean.UserInfoEntity;
import com.lanterio.zgclcapp.listener.OnHandleNetwork;
import com.lanterio.zgclcapp.mvp.view.CmpyRInfoView;
import com.lanterio.zgclcapp.utils.ClientUtils;
import com.lanterio.zgclcapp.utils.LoginUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 企业信息
 */
public class CmpyRInfoPresenter extends BasePresenter<CmpyRInfoView>{
    public CmpyRInfoPresenter() {
    }

    @Override
    public void getData(Map<String,String> map) {
        // The map argument is ignored; the request always carries just the memberId from
        // LoginUtils, built in a fresh map.
        Map map1 = new HashMap();
        map1.put("memberId", LoginUtils.getMemberId());
        ClientUtils.okGetWithMap("https://service.example/proxy/android//mobile/member/enterpriseInfo", map1, new OnHandleNetwork() {
            @Override
            public void onSuccess(String res) {
                UserInfoEntity infoEntity = new Gson().fromJson(res,UserInfoEntity.class);
                if (isViewAttached())
                    getView().setData(infoEntity.getData());
            }

            @Override
            public void onDataError(String res) {

            }

            @Override
            public void onFailed() {

            }
        });
    }

    public void updateData(Map map){
        // The caller's map is sent unchanged, so every field to be saved, including any member id,
        // must already be in it.
        ClientUtils.okGetWithMap("https://service.example/proxy/android//companyupdate",map, new OnHandleNetwork() {
            @Override
            public void onSuccess(String res) {
                if (isViewAttached())
                    getView().updateSuccess();
            }

            @Override
            public void onDataError(String res) {
                if (isViewAttached())
                    getView().updateFailed(res);
            }

            @Override
            public void onFailed() {
                // Unlike the other presenters in this package, a transport failure also reaches
                // the view here. updateFailed receives the fixed text 服务器出错, while a data error
                // passes the raw body.
                if (isViewAttached())
                    getView().updateFailed("服务器出错");
            }
        });
    }
}
