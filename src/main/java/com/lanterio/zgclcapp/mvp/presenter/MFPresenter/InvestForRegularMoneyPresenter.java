/*
 * Drives the invest screen for one product. Each public method sends one GET through
 * ClientUtils.okGetWithMap with a parameter map, parses the JSON reply with Gson into an entity,
 * and hands it to a matching callback on InvestForRegularMoneyView. The presenter keeps no state
 * between requests, so the view decides their order and combines the results. Every callback that
 * reaches the view first checks isViewAttached, so a reply that arrives after the view detaches is
 * dropped. getPhoneLlist is the one request that builds its own parameters, from the logged-in
 * member id.
 */
package com.lanterio.zgclcapp.mvp.presenter.MFPresenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.lanterio.zgclcapp.activity.MFActivity.CheckResultEntity;
import com.lanterio.zgclcapp.bean.MFEntity.CheckCodeEntity;
import com.lanterio.zgclcapp.bean.MFEntity.ExceptMoneyEntity;
import com.lanterio.zgclcapp.bean.MFEntity.InformationDetailEntity;
import com.lanterio.zgclcapp.bean.MFEntity.InvestSuccessEntity;
import com.lanterio.zgclcapp.bean.MFEntity.IsInvestEntity;
import com.lanterio.zgclcapp.bean.UserInfoEntity;
import com.lanterio.zgclcapp.listener.OnHandleNetwork;
import com.lanterio.zgclcapp.mvp.presenter.BasePresenter;
import com.lanterio.zgclcapp.mvp.view.InvestForRegularMoneyView;
import com.lanterio.zgclcapp.utils.ClientUtils;
import com.lanterio.zgclcapp.utils.LoginUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InvestForRegularMoneyPresenter extends BasePresenter<InvestForRegularMoneyView> {

    @Override
    public void getData(Map<String, String> map) {
        // getData delegates so the base-class entry point and the product-detail request share one
        // body, and the map is passed through unchanged.
        getProductData(map);
    }
    private void getProductData(Map<String, String> map){
        ClientUtils.okGetWithMap("https://app.lending.example/proxy/android/mobile/project/detail", map, new OnHandleNetwork() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                // Parsing runs before the attach check, so it happens even when the result is then
                // discarded.
                InformationDetailEntity investEntity = gson.fromJson(result, InformationDetailEntity.class);
                if (isViewAttached()) {
                    getView().getDataSuccess(investEntity);
                }
            }

            @Override
            public void onDataError(String message) {

            }

            @Override
            public void onFailed() {
                if (isViewAttached()) {
                    getView().getDataFail();
                }
            }
        });
    }

    public void getPhoneLlist(){
        // Takes no arguments because its only parameter, the member id, is read from LoginUtils at
        // call time.
        Map<String,String> map = new HashMap<>();
        map.put("memberId", LoginUtils.getMemberId());
        ClientUtils.okGetWithMap("https://app.lending.example/proxy/android//mobile/member/enterpriseInfo",map, new OnHandleNetwork() {
            @Override
            public void onSuccess(String result) {
                UserInfoEntity userInfoEntity = new Gson().fromJson(result, UserInfoEntity.class);
                // The list keeps a fixed order: operator phone, then first reviewer phone, each
                // added as returned, then the second reviewer phone only when TextUtils.isEmpty
                // says it is neither null nor empty. For example, with no second reviewer the view
                // gets two entries, otherwise three.
                List<String> listPhone = new ArrayList<>();
                listPhone.add(userInfoEntity.getData().getOperatorPhone());
                listPhone.add(userInfoEntity.getData().getReviewerPhone1());
                if (!TextUtils.isEmpty(userInfoEntity.getData().getReviewerPhone2())) {
                    listPhone.add(userInfoEntity.getData().getReviewerPhone2());
                }
                if (isViewAttached()) {
                    getView().getPhoneSuccess(listPhone);
                }
            }

            @Override
            public void onDataError(String message) {
                // A server refusal passes its message on through getPhoneFail.
                if (isViewAttached()) {
                    getView().getPhoneFail(message);
                }
            }

            @Override
            public void onFailed() {

            }
        });
    }

    /**
     * Submits the investment, and its three outcomes map to three view callbacks: the data part of
     * the parsed InvestSuccessEntity on success, the server message on a refusal, and investFail
     * with no details on a network failure.
     */
    public void invest(HashMap<String,String> map){
        ClientUtils.okGetWithMap("https://app.lending.example/proxy/android//newInvest.html", map, new OnHandleNetwork() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                InvestSuccessEntity investSuccessEntity = gson.fromJson(result, InvestSuccessEntity.class);
                if (isViewAttached()) {
                    getView().investSucces(investSuccessEntity.getData());
                }
            }

            @Override
            public void onDataError(String message) {
                if (isViewAttached()) {
                    getView().investError(message);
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
     * Fetches the expected profit for the values in map and passes only the data part of
     * ExceptMoneyEntity to the view.
     */
    public void getExceptMoney(HashMap map){
        ClientUtils.okGetWithMap("https://app.lending.example/proxy/android//expectProfit.html",map, new OnHandleNetwork() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                ExceptMoneyEntity exceptMoneyEntity = gson.fromJson(result, ExceptMoneyEntity.class);
                if (isViewAttached()) {
                    getView().getExceptMoney(exceptMoneyEntity.getData());
                }
            }

            @Override
            public void onDataError(String message) {

            }

            @Override
            public void onFailed() {

            }
        });
    }

    /**
     * Hands the whole parsed IsInvestEntity to getFlagSuccess, so the view reads the result fields
     * itself.
     */
    public void getIsInvest(HashMap map){
        ClientUtils.okGetWithMap("https://app.lending.example/proxy/android//mobile/project/bidValidInvestRecord.html", map, new OnHandleNetwork() {

            @Override
            public void onSuccess(String result) {
                if (isViewAttached()){
                    getView().getFlagSuccess(new Gson().fromJson(result, IsInvestEntity.class));
                }
            }

            @Override
            public void onDataError(String message) {

            }

            @Override
            public void onFailed() {

            }
        });
    }

    /**
     * Like getIsInvest, the full CheckCodeEntity goes to the view untouched, and the presenter
     * makes no decision on its contents.
     */
    public void getCheckCode(HashMap map){
        ClientUtils.okGetWithMap("https://app.lending.example/proxy/android//mobile/project/isInvestProduct.html", map, new OnHandleNetwork() {
            @Override
            public void onSuccess(String result) {
                if (isViewAttached()){
                    getView().getCodeFlagSuccess(new Gson().fromJson(result,CheckCodeEntity.class));
                }
            }

            @Override
            public void onDataError(String message) {

            }

            @Override
            public void onFailed() {

            }
        });
    }


    public void recallInvest(HashMap map){
        // The reply body is not parsed, so any successful reply just triggers checkSuccess.
        ClientUtils.okGetWithMap("https://app.lending.example/proxy/android//canclebidOrder.html",map, new OnHandleNetwork() {
            @Override
            public void onSuccess(String result) {
                if (isViewAttached()) {
                    getView().checkSuccess();
                }
            }

            @Override
            public void onDataError(String message) {
                if (isViewAttached()) {
                    getView().checkFail(message);
                }
            }

            @Override
            public void onFailed() {
                // A network failure reuses checkFail with a fixed message string, so the view
                // handles both failure kinds through one callback.
                if (isViewAttached()) {
                    getView().checkFail("网络异常，请稍后重试");
                }
            }
        });
    }


    public void recallPrepare(HashMap map){
        // Unlike recallInvest, this parses the reply into CheckResultEntity for
        // checkRecallInvestSuccess. Both failure kinds share checkFail with recallInvest, so the
        // view cannot tell from that callback alone which request failed.
        ClientUtils.okGetWithMap("https://app.lending.example/proxy/android//mobile/project/removeBidCheck.html",map,new OnHandleNetwork() {
            @Override
            public void onSuccess(String result) {
                if (isViewAttached()){
                    getView().checkRecallInvestSuccess(new Gson().fromJson(result, CheckResultEntity.class));
                }
            }

            @Override
            public void onDataError(String message) {
                // okGetWithMap hands a refusal (status not 0) here, not to onSuccess
                if (isViewAttached()) {
                    getView().checkFail(message);
                }
            }

            @Override
            public void onFailed() {
                if (isViewAttached()) {
                    getView().checkFail("网络异常，请稍后重试");
                }
            }
        });
    }

}
