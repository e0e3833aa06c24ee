/*
 * Fetches a list for AssignmentOfDebtsView. getData hands the caller's query map to
 * ClientUtils.okGetWithMap. The callback then either parses the JSON into a
 * PersonalAssignmentOfDebtsEntity for getDataSuccess or reports getDataFail on a transport
 * failure.
 */
package com.lanterio.zgclcapp.mvp.presenter.MFPresenter;

import com.google.gson.Gson;
import com.lanterio.zgclcapp.bean.MFEntity.PersonalAssignmentOfDebtsEntity;
import com.lanterio.zgclcapp.listener.OnHandleNetwork;
import com.lanterio.zgclcapp.mvp.presenter.BasePresenter;
import com.lanterio.zgclcapp.mvp.view.AssignmentOfDebtsView;
import com.lanterio.zgclcapp.utils.ClientUtils;

import java.util.Map;

public class AssignmentOfDebtsPresenter extends BasePresenter<AssignmentOfDebtsView> {
    @Override
    public void getData(Map map) {
        ClientUtils.okGetWithMap("https://app.fundhub.example/proxy/android//mobile/credit/enterprise/list", map, new OnHandleNetwork() {
            @Override
            public void onSuccess(String result) {
                // Parsing runs only while a view is attached, so a response that arrives after
                // detach is dropped without any Gson work.
                if (isViewAttached()) {
                    Gson gson = new Gson();
                    PersonalAssignmentOfDebtsEntity personalAssignmentOfDebtsEntity = gson.fromJson(result, PersonalAssignmentOfDebtsEntity.class);
                    if (isViewAttached()){
                        getView().getDataSuccess(personalAssignmentOfDebtsEntity);
                    }
                }
            }

            @Override
            public void onDataError(String result) {

            }

            // Only onFailed reaches the view as an error, and getDataFail carries no message about
            // the cause.
            @Override
            public void onFailed() {
                if (isViewAttached()){
                    getView().getDataFail();
                }
            }
        });
    }
}
