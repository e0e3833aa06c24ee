/*
 * Loads a project's repayment plan for RepaymentPlanView. getData sends the caller's map as query
 * parameters without spaceFilter and parses the response into RepayEntity. While the view is
 * attached, the entity goes to getDataSuccess, and a network failure calls getDataFail instead.
 */
package com.lanterio.zgclcapp.mvp.presenter;

import com.google.gson.Gson;
import com.lanterio.zgclcapp.bean.MFEntity.RepayEntity;
import com.lanterio.zgclcapp.listener.OnHandleNetwork;
import com.lanterio.zgclcapp.mvp.view.RepaymentPlanView;
import com.lanterio.zgclcapp.utils.ClientUtils;

import java.util.Map;

public class RepaymentPlanPresenter extends BasePresenter<RepaymentPlanView> {
    @Override
    public void getData(Map map) {

        ClientUtils.okGetWithMap("https://app.finance.example/proxy/android//mobile/project/repayplan/list", map, new OnHandleNetwork() {
            @Override
            public void onSuccess(String t) {
                Gson gson = new Gson();
                RepayEntity repayEntity = gson.fromJson(t, RepayEntity.class);
                if (isViewAttached()) {
                    getView().getDataSuccess(repayEntity);
                }
            }

            @Override
            public void onDataError(String errorMsg) {

            }

            @Override
            public void onFailed() {
                if (isViewAttached()) {
                    getView().getDataFail();
                }
            }
        });
    }
}
