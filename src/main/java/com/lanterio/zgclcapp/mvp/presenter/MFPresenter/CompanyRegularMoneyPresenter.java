/*
 * Loads an enterprise compete project list for CompanyRegularMoneyView by sending the caller's map
 * through ClientUtils.okGetWithMap. A successful response becomes a
 * CompanyRegularMoneyFragmentEntity for getDataSuccess, and a transport failure becomes
 * getDataFail.
 */
package com.lanterio.zgclcapp.mvp.presenter.MFPresenter;

import com.google.gson.Gson;
import com.lanterio.zgclcapp.bean.MFEntity.CompanyRegularMoneyFragmentEntity;
import com.lanterio.zgclcapp.listener.OnHandleNetwork;
import com.lanterio.zgclcapp.mvp.presenter.BasePresenter;
import com.lanterio.zgclcapp.mvp.view.CompanyRegularMoneyView;
import com.lanterio.zgclcapp.utils.ClientUtils;

import java.util.Map;

public class CompanyRegularMoneyPresenter extends BasePresenter<CompanyRegularMoneyView> {
    @Override
    public void getData(Map map) {
        ClientUtils.okGetWithMap("https://app.fundhub.example/proxy/android//mobile/project/enterprise/compete/list", map, new OnHandleNetwork() {
            @Override
            public void onSuccess(String result) {
                // Parsing happens before the attachment check, so when the view is gone only the
                // delivery is skipped, not the Gson work.
                Gson gson = new Gson();
                CompanyRegularMoneyFragmentEntity aCompanyRegularMoneyFragmentEntity = gson.fromJson(result, CompanyRegularMoneyFragmentEntity.class);
                if (isViewAttached()){
                    getView().getDataSuccess(aCompanyRegularMoneyFragmentEntity);
                }
            }

            @Override
            public void onDataError(String result) {
            }

            @Override
            public void onFailed() {
                // getDataFail takes no argument, so the view gets no detail about why the request
                // failed.
                if (isViewAttached()){
                    getView().getDataFail();
                }
            }
        });
    }
}
