/*
 * Fetches the personal short product list for a PersonalAuctionView, the same view type the
 * deposit-list presenter feeds, and parses the reply into ProductNotifyEntity.
 */
package com.lanterio.zgclcapp.mvp.presenter.MFPresenter;

import com.google.gson.Gson;
import com.lanterio.zgclcapp.bean.ProductNotifyEntity;
import com.lanterio.zgclcapp.listener.OnHandleNetwork;
import com.lanterio.zgclcapp.mvp.presenter.BasePresenter;
import com.lanterio.zgclcapp.mvp.view.PersonalAuctionView;
import com.lanterio.zgclcapp.utils.ClientUtils;

import java.util.Map;

public class PersonalShortMFPresenter extends BasePresenter<PersonalAuctionView> {

    @Override
    public void getData(Map map) {
        ClientUtils.okGetWithMap("https://app.lending.example/proxy/android//mobile/project/personal/short/list", map, new OnHandleNetwork() {
            @Override
            public void onSuccess(String result) {
                // The reply is parsed before the attach check, so parsing also runs when the view
                // has gone.
                Gson gson = new Gson();
                ProductNotifyEntity productNotifyEntity = gson.fromJson(result, ProductNotifyEntity.class);
                if (isViewAttached()) {//判断View是否存在
                    getView().getDataSuccess(productNotifyEntity);
                }
            }

            @Override
            public void onDataError(String message) {
                // A server refusal is reported exactly like a network failure, through getDataFail
                // with no message, so the view cannot show the server's reason.
                if (isViewAttached()) {//判断View是否存在
                    getView().getDataFail();
                }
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
