/*
 * Loads the personal product forecast list for PersonProductNotifyView from one GET built with the
 * caller's map. The parsed ProductNotifyEntity goes to getDataSuccess, and a network failure goes
 * to getDataFail.
 */
package com.lanterio.zgclcapp.mvp.presenter.MFPresenter;

import com.google.gson.Gson;
import com.lanterio.zgclcapp.bean.ProductNotifyEntity;
import com.lanterio.zgclcapp.listener.OnHandleNetwork;
import com.lanterio.zgclcapp.mvp.presenter.BasePresenter;
import com.lanterio.zgclcapp.mvp.view.PersonProductNotifyView;
import com.lanterio.zgclcapp.utils.ClientUtils;

import java.util.Map;

public class PersonalProductPreviewPresenter extends BasePresenter<PersonProductNotifyView> {

    @Override
    public void getData(Map map) {
        ClientUtils.okGetWithMap("https://app.lending.example/proxy/android//mobile/project/personal/forecast/list", map, new OnHandleNetwork() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                ProductNotifyEntity productNotifyEntity = gson.fromJson(result, ProductNotifyEntity.class);
                if (isViewAttached()) {
                    getView().getDataSuccess(productNotifyEntity);
                }
            }

            @Override
            public void onDataError(String message) {

            }

            @Override
            public void onFailed() {

                if (isViewAttached()) {//判断View是否存在
                    getView().getDataFail();
                }
            }
        });
    }

}
