/*
 * Loads the help center's channel list with a GET that has no parameters, parses the reply into a
 * HelpListEntity, and passes its data to setData while the view is attached.
 */
package com.lanterio.zgclcapp.mvp.presenter;

import com.google.gson.Gson;
import com.lanterio.zgclcapp.bean.HelpListEntity;
import com.lanterio.zgclcapp.listener.OnHandleNetwork;
import com.lanterio.zgclcapp.mvp.view.HelpCenterView;
import com.lanterio.zgclcapp.utils.ClientUtils;

import java.util.Map;

public class HelpCenterPresenter extends BasePresenter<HelpCenterView> {
    @Override
    public void getData(Map<String, String> map) {
        String url="https://app.backend.example/proxy/android//mobile/member/help/channels";
        // okGet sends no parameters, so the map argument is never read and its contents, or a null
        // map, change nothing.
        ClientUtils.okGet(url, new OnHandleNetwork() {
            @Override
            public void onSuccess(String json) {
                Gson gson=new Gson();
                HelpListEntity helpListEntity=gson.fromJson(json,HelpListEntity.class);
                if(isViewAttached()){
                    getView().setData(helpListEntity.getData());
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
}
