/*
 * Loads the member's personal information for the AcInfoView. getData forwards the caller's map
 * unchanged to the personal-info endpoint through ClientUtils.okGetWithMap. It parses the success
 * body with Gson into PersonInfoEntity and passes its data to the view.
 */
package com.lanterio.zgclcapp.mvp.presenter;

import com.google.gson.Gson;
import com.lanterio.zgclcapp.bean.PersonInfoEntity;
import com.lanterio.zgclcapp.listener.OnHandleNetwork;
import com.lanterio.zgclcapp.mvp.view.AcInfoView;
import com.lanterio.zgclcapp.utils.ClientUtils;

import java.util.Map;

public class AcInfoPresenter extends BasePresenter<AcInfoView>{
    public AcInfoPresenter() {
    }

    @Override
    public void getData(Map<String,String> map) {
        ClientUtils.okGetWithMap("https://service.example/proxy/android//mobile/member/personalInfo",map, new OnHandleNetwork() {
            @Override
            public void onSuccess(String res) {
                PersonInfoEntity infoEntity = new Gson().fromJson(res,PersonInfoEntity.class);
                // The view is checked inside the callback, not when the request starts; if none is
                // attached at that moment, the parsed result is simply dropped.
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
}
