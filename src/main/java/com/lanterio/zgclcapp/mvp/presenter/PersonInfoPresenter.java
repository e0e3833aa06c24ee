/*
 * Loads and saves a member's personal details and fills the pickers that the edit form uses. Each
 * public method sends one GET through ClientUtils, parses the JSON reply with Gson into an entity,
 * and passes that entity's data to PersonInfoView. The reply arrives in a callback after the
 * method returns, so every view call is guarded by isViewAttached. The three lookup methods share
 * one endpoint and differ only in the code parameter. The address methods chain by id: an id from
 * the province list feeds getCityList, and a city id feeds getAreaList. Only updateData reports
 * failures to the view.
 */
package com.lanterio.zgclcapp.mvp.presenter;

import com.google.gson.Gson;
import com.lanterio.zgclcapp.bean.AdressEntity;
import com.lanterio.zgclcapp.bean.CommonDataEntity;
import com.lanterio.zgclcapp.bean.PersonDetailEntity;
import com.lanterio.zgclcapp.listener.OnHandleNetwork;
import com.lanterio.zgclcapp.mvp.view.PersonInfoView;
import com.lanterio.zgclcapp.utils.ClientUtils;
import com.lanterio.zgclcapp.utils.LogUtils;
import com.lanterio.zgclcapp.utils.ToolUtils;

import java.util.HashMap;
import java.util.Map;

public class PersonInfoPresenter extends BasePresenter<PersonInfoView> {

    @Override
    public void getData(Map<String, String> map) {
        // The caller's map is sent unchanged as query parameters, and entity.getData() goes to
        // setData without further checks.
        ClientUtils.okGetWithMap("https://app.lender.example/proxy/android//mobile/member/personalDetail", map, new OnHandleNetwork() {
            @Override
            public void onSuccess(String responseStr) {
                LogUtils.logI("Personal_Detail", responseStr);
                Gson gson = new Gson();
                PersonDetailEntity entity = gson.fromJson(responseStr, PersonDetailEntity.class);
                // Parsing runs before the attachment check, so a reply that arrives after the view
                // has detached is still parsed, then dropped.
                if (isViewAttached())
                    getView().setData(entity.getData());
            }

            // Network failures and data errors are both ignored here, so the view keeps whatever
            // it showed before the request.
            @Override
            public void onFailed() {

            }

            @Override
            public void onDataError(String errorCode) {

            }
        });
    }

    /**
     * Sends the edited details as a GET with the map passed through ToolUtils.spaceFilter; a data
     * error or a network failure reaches the view through updateFailed.
     */
    public void updateData(Map<String, String> map) {
        ClientUtils.okGetWithMap("https://app.lender.example/proxy/android//mobile/member/updatePersonalDetail", ToolUtils.spaceFilter(map), new OnHandleNetwork() {
            @Override
            public void onSuccess(String responseStr) {
                if (isViewAttached()) {
                    // The reply body is not parsed; any success callback reports the fixed string
                    // "success" to the view.
                    getView().updateSuccess("success");
                }
            }

            @Override
            public void onFailed() {
                // A network failure sends a fixed message, while onDataError below forwards the
                // server's errorCode as the failure text.
                if (isViewAttached())
                    getView().updateFailed("服务器出错");
            }

            @Override
            public void onDataError(String errorCode) {
                if (isViewAttached())
                    getView().updateFailed(errorCode);
            }
        });

    }

    public void getIncomeType() {
        Map<String, String> map = new HashMap<>();
        // The value "monthIncome" selects which lookup list the common endpoint returns.
        // getEducationType and getIndustryType send "education" and "industry" to the same
        // endpoint.
        map.put("code", "monthIncome");
        ClientUtils.okGetWithMap("https://app.lender.example/proxy/android//mobile/common/getData", map, new OnHandleNetwork() {
            @Override
            public void onSuccess(String responseStr) {
                Gson gson = new Gson();
                CommonDataEntity entity = gson.fromJson(responseStr, CommonDataEntity.class);
                if (isViewAttached()) {
                    getView().setIncomeType(entity.getData());
                }
            }

            @Override
            public void onFailed() {

            }

            @Override
            public void onDataError(String errorCode) {

            }
        });
    }

    public void getEducationType() {
        Map<String, String> map = new HashMap<>();
        map.put("code", "education");
        ClientUtils.okGetWithMap("https://app.lender.example/proxy/android//mobile/common/getData", map, new OnHandleNetwork() {
            @Override
            public void onSuccess(String responseStr) {
                Gson gson = new Gson();
                CommonDataEntity entity = gson.fromJson(responseStr, CommonDataEntity.class);

                if (isViewAttached()) {
                    getView().setEducationType(entity.getData());
                }
            }

            @Override
            public void onFailed() {

            }

            @Override
            public void onDataError(String errorCode) {

            }
        });
    }

    public void getIndustryType() {
        Map<String, String> map = new HashMap<>();
        map.put("code", "industry");
        ClientUtils.okGetWithMap("https://app.lender.example/proxy/android//mobile/common/getData", map, new OnHandleNetwork() {
            @Override
            public void onSuccess(String responseStr) {
                Gson gson = new Gson();
                CommonDataEntity entity = gson.fromJson(responseStr, CommonDataEntity.class);

                if (isViewAttached()) {
                    getView().setIndustryType(entity.getData());
                }
            }

            @Override
            public void onFailed() {

            }

            @Override
            public void onDataError(String errorCode) {

            }
        });

    }


    /**
     * The province id is sent under the key regionPcd, and the reply is parsed as an AdressEntity
     * like the other address lists.
     */
    public void getCityList(String provinceId) {
        Map<String, String> map = new HashMap<>();
        map.put("regionPcd", provinceId);

        ClientUtils.okGetWithMap("https://app.lender.example/proxy/android//mobile/common/cityList", map, new OnHandleNetwork() {
            @Override
            public void onSuccess(String responseStr) {
                Gson gson = new Gson();
                AdressEntity entity = gson.fromJson(responseStr, AdressEntity.class);
                if (isViewAttached()) {
                    getView().setCity(entity.getData());
                }
            }

            @Override
            public void onFailed() {

            }

            @Override
            public void onDataError(String errorCode) {

            }
        });

    }

    /**
     * The city id goes under the same regionPcd key as the province id in getCityList; the two
     * requests differ only in their endpoint path.
     */
    public void getAreaList(String cityId) {
        Map<String, String> map = new HashMap<>();
        map.put("regionPcd", cityId);

        ClientUtils.okGetWithMap("https://app.lender.example/proxy/android//mobile/common/countyList", map, new OnHandleNetwork() {
            @Override
            public void onSuccess(String responseStr) {
                Gson gson = new Gson();
                AdressEntity entity = gson.fromJson(responseStr, AdressEntity.class);
                if (isViewAttached()) {
                    getView().setArea(entity.getData());
                }
            }

            @Override
            public void onFailed() {

            }

            @Override
            public void onDataError(String errorCode) {

            }
        });

    }

    /**
     * Takes no parameters, so it calls okGet instead of okGetWithMap. Its results supply the ids
     * that start the province, city and county chain.
     */
    public void getProvinceList() {

        ClientUtils.okGet("https://app.lender.example/proxy/android//mobile/common/provinceList", new OnHandleNetwork() {
            @Override
            public void onSuccess(String responseStr) {
                Gson gson = new Gson();
                AdressEntity entity = gson.fromJson(responseStr, AdressEntity.class);
                if (isViewAttached()) {
                    getView().setProvince(entity.getData());
                }
            }

            @Override
            public void onFailed() {

            }

            @Override
            public void onDataError(String errorCode) {

            }
        });

    }
}
