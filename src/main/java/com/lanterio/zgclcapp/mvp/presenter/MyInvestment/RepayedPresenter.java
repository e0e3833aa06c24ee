/*
 * Loads the member's repaid investment records for a paged list. getData and loadmore call the
 * invest repayed endpoint with the caller's map and parse the body into MyInvestmentEntity.
 * getData delivers records and total count to setData, and loadmore delivers them to setLoadmore.
 * Data errors and network failures call no view method.
 */
package com.lanterio.zgclcapp.mvp.presenter.MyInvestment;

import com.google.gson.Gson;
import com.lanterio.zgclcapp.bean.MyInvestmentEntity;
import com.lanterio.zgclcapp.listener.OnHandleNetwork;
import com.lanterio.zgclcapp.mvp.presenter.BasePresenter;
import com.lanterio.zgclcapp.mvp.view.MyinvestView;
import com.lanterio.zgclcapp.utils.ClientUtils;
import com.lanterio.zgclcapp.utils.LogUtils;

import java.util.Map;

public class RepayedPresenter extends BasePresenter<MyinvestView> {
    /**
     * Fetches a further page. The endpoint is the same as getData's, and only the map decides
     * which page comes back.
     */
    public void loadmore(Map map){
        ClientUtils.okGetWithMap("https://app.finance.example/proxy/android" +
                "/mobile/member/invest/repayed", map, new OnHandleNetwork() {
            @Override
            public void onSuccess(String result) {
                MyInvestmentEntity entity=new Gson().fromJson(result, MyInvestmentEntity.class);
                if (isViewAttached()) {
                    // Records and total count both come from the entity's data object and go to
                    // the view in one call.
                    getView().setLoadmore(entity.getData().getRecords(),entity.getData().getTotalCount());
                }
            }

            @Override
            public void onDataError(String data) {

            }

            @Override
            public void onFailed() {

            }
        });
    }

    /**
     * First-page or refresh load. Unlike loadmore, it logs the response body before parsing it.
     */
    @Override
    public void getData(Map<String, String> map) {
        ClientUtils.okGetWithMap("https://app.finance.example/proxy/android" +
                "/mobile/member/invest/repayed", map, new OnHandleNetwork() {
            @Override
            public void onSuccess(String result) {
                // The raw body is logged under a fixed tag, and this happens whether or not the
                // view is still attached.
                LogUtils.logI("MYINVESTMENT_REPAYED",result);
                MyInvestmentEntity entity=new Gson().fromJson(result, MyInvestmentEntity.class);

                if (isViewAttached()) {
                    getView().setData(entity.getData().getRecords(),entity.getData().getTotalCount());
                }
            }

            @Override
            public void onDataError(String data) {

            }

            // On failure the view receives no callback.
            @Override
            public void onFailed() {

            }
        });
    }
}
