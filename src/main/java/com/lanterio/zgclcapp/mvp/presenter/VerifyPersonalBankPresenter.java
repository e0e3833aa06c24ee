/*
 * Issues the network calls behind a personal bank-card form: a province list, city and branch
 * lists keyed by caller-built params, bank details for a card, and a card-number check. Each
 * method fires one GET through ClientUtils and returns at once. The reply arrives later in an
 * OnHandleNetwork callback, where the JSON is parsed with Gson into an entity and passed to the
 * matching success or failure method of VerifyPersonalBankView. The presenter holds no state of
 * its own, so calls can overlap, and replies may come back in a different order than they were
 * sent.
 */
package com.lanterio.zgclcapp.mvp.presenter;

import com.google.gson.Gson;
import com.lanterio.zgclcapp.bean.BankSiteEntity;
import com.lanterio.zgclcapp.bean.CardBinEntity;
import com.lanterio.zgclcapp.bean.CityEntity;
import com.lanterio.zgclcapp.bean.ProvinceEntity;
import com.lanterio.zgclcapp.listener.OnHandleNetwork;
import com.lanterio.zgclcapp.mvp.view.VerifyPersonalBankView;
import com.lanterio.zgclcapp.utils.ClientUtils;

import java.util.Map;

public class VerifyPersonalBankPresenter extends BasePresenter<VerifyPersonalBankView> {
    /**
     * Left empty: this presenter's requests go through its named methods, and the caller builds
     * the params each one sends.
     */
    @Override
    public void getData(Map<String, String> params) {

    }

    /**
     * 获取银行卡省份信息
     */
    public void getProvinceData() {
        // Sends no params, so the request is the same on every call.
        ClientUtils.okGet("https://mobile.lending.example/proxy/android//findAllOfBankProvince.html", new OnHandleNetwork() {
            @Override
            public void onSuccess(String result) {
                ProvinceEntity provinceEntity = new Gson().fromJson(result, ProvinceEntity.class);
                // Parsing happens before the attach check, but the view is only touched if it is
                // still attached when the asynchronous reply lands.
                if (isViewAttached()) {
                    getView().getProvinceSuccess(provinceEntity);
                }
            }

            @Override
            public void onDataError(String errorMsg) {
                if (isViewAttached()) {
                    getView().getProvinceFailed(errorMsg);
                }
            }

            @Override
            public void onFailed() {
                if (isViewAttached()) {
                    // A transport failure reaches the view through the same failure method as a
                    // data error, with a fixed message in place of a server one.
                    getView().getProvinceFailed("onFialed");
                }
            }
        });
    }

    /**
     * 根据省份信息获取市信息
     */
    public void getCityData(Map params) {
        // The params map is raw and passed through unchanged; its keys must match what the
        // endpoint expects, as nothing here checks them.
        ClientUtils.okGetWithMap("https://mobile.lending.example/proxy/android//findBankCityByProvinceNo.html", params, new OnHandleNetwork() {
            @Override
            public void onSuccess(String result) {
                CityEntity cityEntity = new Gson().fromJson(result, CityEntity.class);
                if (isViewAttached()) {
                    getView().getCitySuccess(cityEntity);
                }
            }

            @Override
            public void onDataError(String errorMsg) {
                if (isViewAttached()) {
                    getView().getCityFailed(errorMsg);
                }
            }

            @Override
            public void onFailed() {

            }
        });
    }

    /**
     * 根据城市信息获取银行分行信息
     */
    public void getBankSiteData(Map params) {
        ClientUtils.okGetWithMap("https://mobile.lending.example/proxy/android//findBranchInfoByCityNoAndBankNo.html", params, new OnHandleNetwork() {
            @Override
            public void onSuccess(String result) {
                BankSiteEntity bankSiteEntity = new Gson().fromJson(result, BankSiteEntity.class);
                if (isViewAttached()) {
                    getView().getBankSiteSuccess(bankSiteEntity);
                }
            }

            @Override
            public void onDataError(String errorMsg) {
                if (isViewAttached()) {
                    getView().getBankSiteFailed(errorMsg);
                }
            }

            @Override
            public void onFailed() {
            }
        });
    }

    /**
     * 获取银行信息
     */
    public void getBankFromCardBin(Map params) {
        ClientUtils.okGetWithMap("https://mobile.lending.example/proxy/android//findBankCardByCardBin.html", params, new OnHandleNetwork() {
            @Override
            public void onSuccess(String result) {
                CardBinEntity cardBinEntity = new Gson().fromJson(result, CardBinEntity.class);
                if (isViewAttached()) {
                    getView().getBankFromCardBin(cardBinEntity);
                }
            }

            @Override
            public void onDataError(String errorMsg) {
                if (isViewAttached()) {
                    getView().getBankFromCardFailed(errorMsg);
                }
            }

            @Override
            public void onFailed() {
            }
        });
    }

    /**
     * 银行卡认证
     */
    public void checkBank(Map params) {
        ClientUtils.okGetWithMap("https://mobile.lending.example/proxy/android//bankCardNoValidate.html", params, new OnHandleNetwork() {
            @Override
            public void onSuccess(String result) {

                // The reply body is not read: any onSuccess reply is reported as the fixed string
                // "1".
                getView().checkBankSuccess("1");
            }

            @Override
            public void onDataError(String errorMsg) {
                getView().checkBankFailed(errorMsg);
            }

            @Override
            public void onFailed() {

            }
        });
    }

}
