/*
 * Drives an enterprise investment screen through four independent requests that all report to the
 * same CompanyInvestView. getData loads the project detail, invest places an investment,
 * getPhoneLlist builds the contact phone list and getExceptMoney fetches the expected profit. Each
 * call builds its own Gson instance and anonymous OnHandleNetwork callback, and the calls share no
 * state in this class, so they can be made in any order. Every view call is guarded by
 * isViewAttached, so results that arrive after the view detaches are discarded.
 */
package com.lanterio.zgclcapp.mvp.presenter.MFPresenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.lanterio.zgclcapp.bean.MFEntity.ExceptMoneyEntity;
import com.lanterio.zgclcapp.bean.MFEntity.InformationDetailEntity;
import com.lanterio.zgclcapp.bean.MFEntity.InvestSuccessEntity;
import com.lanterio.zgclcapp.bean.UserInfoEntity;
import com.lanterio.zgclcapp.listener.OnHandleNetwork;
import com.lanterio.zgclcapp.mvp.presenter.BasePresenter;
import com.lanterio.zgclcapp.mvp.view.CompanyInvestView;
import com.lanterio.zgclcapp.utils.ClientUtils;
import com.lanterio.zgclcapp.utils.LoginUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CompanyInvestPresenter extends BasePresenter<CompanyInvestView> {
    @Override
    public void getData(Map map) {
        ClientUtils.okGetWithMap("https://app.fundhub.example/proxy/android/mobile/project/detail", map, new OnHandleNetwork() {
            @Override
            public void onSuccess(String result) {
                // The detail response is parsed into InformationDetailEntity and passed whole, and
                // only a transport failure becomes getDataFail.
                Gson gson = new Gson();
                InformationDetailEntity informationDetailEntity = gson.fromJson(result, InformationDetailEntity.class);
                if (isViewAttached()) {
                    getView().getDataSuccess(informationDetailEntity);
                }
            }

            @Override
            public void onDataError(String result) {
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
     * Submits an investment with the caller's parameters, and each of the three outcomes maps to
     * its own view method. Success passes only the data part of InvestSuccessEntity, and a data
     * error passes the raw result string.
     */
    public void invest(HashMap<String, String> params){
        ClientUtils.okGetWithMap("https://app.fundhub.example/proxy/android//newInvest.html", params, new OnHandleNetwork() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                InvestSuccessEntity investSuccessEntity = gson.fromJson(result, InvestSuccessEntity.class);
                if (isViewAttached()){
                    getView().investSucces(investSuccessEntity.getData());
                }
            }

            @Override
            public void onDataError(String result) {
                if (isViewAttached()){
                    getView().investError(result);
                }
            }

            @Override
            public void onFailed() {
                if (isViewAttached()){
                    getView().investFail();
                }
            }
        });
    }

    public void getPhoneLlist(){
        // The member id is not supplied by the caller; it is read from LoginUtils.getMemberId at
        // call time.
        Map<String,String> hashMap = new HashMap<>();
        hashMap.put("memberId", LoginUtils.getMemberId());
        ClientUtils.okGetWithMap("https://app.fundhub.example/proxy/android//mobile/member/enterpriseInfo", hashMap, new OnHandleNetwork() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                UserInfoEntity userInfoEntity = gson.fromJson(result, UserInfoEntity.class);
                List<String> mList = new ArrayList<>();
                // The operator phone is always the first entry and is added even if empty, while
                // reviewer phones follow only when non-empty. For example, operator "A", reviewer1
                // "" and reviewer2 "C" give [A, C].
                mList.add(userInfoEntity.getData().getOperatorPhone());
                if (!TextUtils.isEmpty(userInfoEntity.getData().getReviewerPhone1())) {
                    mList.add(userInfoEntity.getData().getReviewerPhone1());
                }
                if (!TextUtils.isEmpty(userInfoEntity.getData().getReviewerPhone2())) {
                    mList.add(userInfoEntity.getData().getReviewerPhone2());
                }
                if (isViewAttached()){
                    getView().getPhoneSuccess(mList);
                }
            }

            @Override
            public void onDataError(String result) {
                // A data error on the phone request passes the raw result string to getPhoneFail.
                if (isViewAttached()){
                    getView().getPhoneFail(result);
                }
            }

            @Override
            public void onFailed() {

            }
        });
    }

    public void getExceptMoney(HashMap map){
        // Fetches the expected profit for the given map and passes only the entity's data part to
        // getExceptMoney.
        ClientUtils.okGetWithMap("https://app.fundhub.example/proxy/android//expectProfit.html", map, new OnHandleNetwork() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                ExceptMoneyEntity exceptMoneyEntity = gson.fromJson(result, ExceptMoneyEntity.class);
                if (isViewAttached()){
                    getView().getExceptMoney(exceptMoneyEntity.getData());
                }
            }

            @Override
            public void onDataError(String result) {

            }

            @Override
            public void onFailed() {

            }
        });
    }
}
