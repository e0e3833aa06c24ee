/*
 * Loads the logged-in company's profile for CompanyinfoView. getData ignores its argument,
 * requests the enterprise record by the member id from LoginUtils, parses it into UserInfoEntity
 * and passes its data to setData while the view is attached. Both error callbacks are empty, so a
 * failed load leaves the view unchanged.
 */
package com.lanterio.zgclcapp.mvp.presenter;

import com.google.gson.Gson;
import com.lanterio.zgclcapp.bean.UserInfoEntity;
import com.lanterio.zgclcapp.listener.OnHandleNetwork;
import com.lanterio.zgclcapp.mvp.view.CompanyinfoView;
import com.lanterio.zgclcapp.utils.ClientUtils;
import com.lanterio.zgclcapp.utils.LoginUtils;

import java.util.HashMap;
import java.util.Map;

public class CompanyinfoPresenter extends BasePresenter<CompanyinfoView> {

    @Override
    public void getData(Map<String, String> map) {
        Map<String, String> request=new HashMap<>();
        request.put("memberId", LoginUtils.getMemberId());
        ClientUtils.okGetWithMap("https://app.example/proxy/android//mobile/member/enterpriseInfo", request, new OnHandleNetwork() {
            @Override
            public void onSuccess(String response) {
                UserInfoEntity entity = new Gson().fromJson(response,UserInfoEntity.class);
                if (isViewAttached()){
                    getView().setData(entity.getData());
                }
            }

            @Override
            public void onDataError(String Message) {

            }

            @Override
            public void onFailed() {

            }
        });
    }
}
