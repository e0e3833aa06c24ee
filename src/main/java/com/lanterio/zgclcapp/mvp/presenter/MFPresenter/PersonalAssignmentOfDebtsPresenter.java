/*
 * Loads the personal credit-transfer list for PersonalAssignmentOfDebtsView with one GET built
 * from the caller's map. It delivers the parsed PersonalAssignmentOfDebtsEntity on success, or
 * getDataFail on a network failure.
 */
package com.lanterio.zgclcapp.mvp.presenter.MFPresenter;

import com.google.gson.Gson;
import com.lanterio.zgclcapp.bean.MFEntity.PersonalAssignmentOfDebtsEntity;
import com.lanterio.zgclcapp.listener.OnHandleNetwork;
import com.lanterio.zgclcapp.mvp.presenter.BasePresenter;
import com.lanterio.zgclcapp.mvp.view.PersonalAssignmentOfDebtsView;
import com.lanterio.zgclcapp.utils.ClientUtils;

import java.util.Map;

public class PersonalAssignmentOfDebtsPresenter extends BasePresenter<PersonalAssignmentOfDebtsView> {

    @Override
    public void getData(Map map) {
        ClientUtils.okGetWithMap("https://app.lending.example/proxy/android//mobile/credit/personal/list",map,new OnHandleNetwork(){
            @Override
            public void onSuccess(String result){
                if (isViewAttached()) {//判断View是否存在
                    // Parsing sits inside the attach check, so a reply that arrives after the view
                    // detaches is dropped without being parsed.
                    Gson gson = new Gson();
                    PersonalAssignmentOfDebtsEntity debtsEntity = gson.fromJson(result, PersonalAssignmentOfDebtsEntity.class);
                    getView().getDataSuccess(debtsEntity);
                }
            }

            @Override
            public void onDataError(String message){

            }

            @Override
            public void onFailed(){
                if (isViewAttached()) {//判断View是否存在
                    getView().getDataFail();
                }
            }
        });
    }

}
