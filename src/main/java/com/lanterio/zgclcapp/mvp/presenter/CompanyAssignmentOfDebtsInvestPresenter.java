/*
 * Drives the screen for buying a transferred debt. Each public method issues one GET through
 * ClientUtils.okGetWithMap, parses the JSON body with Gson into a bean, and hands the bean or its
 * data to the attached CompanyAssignmentOfDebtsInvestView. getData loads the product detail,
 * getExceptMoney fetches an expected-profit figure for the supplied parameters, invest submits the
 * purchase, and getPhoneLlist collects the company's contact phones. The methods share no state
 * beyond the view held by BasePresenter, so they can be called in any order. Each callback checks
 * isViewAttached before touching the view, so a detached screen is skipped.
 */
package com.lanterio.zgclcapp.mvp.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.lanterio.zgclcapp.bean.MFEntity.AssignmentOfDebtsInvestSuccessEntity;
import com.lanterio.zgclcapp.bean.MFEntity.ExceptMoneyEntity;
import com.lanterio.zgclcapp.bean.ProductDetailEntity;
import com.lanterio.zgclcapp.bean.UserInfoEntity;
import com.lanterio.zgclcapp.listener.OnHandleNetwork;
import com.lanterio.zgclcapp.mvp.view.CompanyAssignmentOfDebtsInvestView;
import com.lanterio.zgclcapp.utils.ClientUtils;
import com.lanterio.zgclcapp.utils.LoginUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CompanyAssignmentOfDebtsInvestPresenter extends BasePresenter<CompanyAssignmentOfDebtsInvestView> {

    @Override
    public void getData(Map<String, String> map) {

        // The caller's map is sent unchanged as query parameters. A data error is ignored here, so
        // the view hears only getDataSuccess or getDataFail.
        ClientUtils.okGetWithMap("https://app.example/proxy/android//mobile/credit/detail", map,new OnHandleNetwork() {

            @Override
            public void onSuccess(String response) {
                Gson gson=new Gson();
                ProductDetailEntity productDetailEntity =gson.fromJson(response, ProductDetailEntity.class);
                if (isViewAttached()){
                    getView().getDataSuccess(productDetailEntity);
                }
            }
            @Override
            public void onDataError(String Message) {

            }
            @Override
            public void onFailed() {
                if (isViewAttached()) {
                    getView().getDataFail();
                }
            }


        });
    }
    /**
     * Submits the purchase with the caller's raw HashMap as parameters and reports one of three
     * outcomes: investSuccess with the parsed data, investError with the server's message, or
     * investFail when the request itself failed.
     */
    public void invest(HashMap request){
        ClientUtils.okGetWithMap("https://app.example/proxy/android//buyCredit.html", request, new OnHandleNetwork() {
            @Override
            public void onSuccess(String response) {
                Gson gson = new Gson();
                AssignmentOfDebtsInvestSuccessEntity entity = gson.fromJson(response, AssignmentOfDebtsInvestSuccessEntity.class);
                if (isViewAttached()) {
                    getView().investSuccess(entity.getData());
                }
            }

            @Override
            public void onDataError(String Message) {
                if (isViewAttached()) {
                    getView().investError(Message);
                }
            }

            @Override
            public void onFailed() {
                if (isViewAttached()) {
                    getView().investFail();
                }
            }
        });
    }

    /**
     * Builds its own request from the logged-in member id and leaves both error callbacks empty,
     * so on failure the view receives nothing.
     */
    public void getPhoneLlist() {
        Map<String, String> map = new HashMap<>();
        map.put("memberId", LoginUtils.getMemberId());
        ClientUtils.okGetWithMap("https://app.example/proxy/android//mobile/member/enterpriseInfo", map, new OnHandleNetwork() {
            @Override
            public void onSuccess(String response) {
                UserInfoEntity entity = new Gson().fromJson(response, UserInfoEntity.class);
                // The list always starts with the operator phone and then the first reviewer
                // phone. The second reviewer phone is added only when it is non-empty, giving two
                // or three entries.
                List<String> list = new ArrayList<>();
                list.add(entity.getData().getOperatorPhone());
                list.add(entity.getData().getReviewerPhone1());
                if (!TextUtils.isEmpty(entity.getData().getReviewerPhone2())){
                    list.add(entity.getData().getReviewerPhone2());
                }
                if (isViewAttached()) {
                    getView().getPhoneSuccess(list);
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

    /**
     * A server-reported message goes to getExceptMoneyFailed, while a failed request is left
     * silent.
     */
    public void getExceptMoney(HashMap map) {
        ClientUtils.okGetWithMap("https://app.example/proxy/android//expectProfit.html", map, new OnHandleNetwork() {
            @Override
            public void onSuccess(String response) {
                Gson gson = new Gson();
                ExceptMoneyEntity entity = gson.fromJson(response, ExceptMoneyEntity.class);
                if (isViewAttached()) {
                    getView().getExceptMoney(entity.getData());
                }
            }

            @Override
            public void onDataError(String Message) {
                if (isViewAttached()) {
                    getView().getExceptMoneyFailed(Message);
                }
            }

            @Override
            public void onFailed() {
            }
        });
    }
}
