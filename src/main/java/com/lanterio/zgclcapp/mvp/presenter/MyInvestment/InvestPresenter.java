/*
 * Drives the invest screen through five independent requests that the view can issue. They are:
 * project detail, an availability check before investing, a pay-password check, the invest action
 * itself, and the expected profit for an amount. GET-style calls use ClientUtils.okGetWithMap,
 * while the password check and the invest call go through ClientUtils.okPost. The checks and the
 * invest call report data errors and failures back to the view, but the expected-profit request
 * does not. Each callback reaches the view only while isViewAttached is true.
 */
package com.lanterio.zgclcapp.mvp.presenter.MyInvestment;

import com.google.gson.Gson;
import com.lanterio.zgclcapp.bean.MFEntity.ExceptMoneyEntity;
import com.lanterio.zgclcapp.bean.MFEntity.InformationDetailEntity;
import com.lanterio.zgclcapp.bean.MFEntity.InvestSuccessEntity;
import com.lanterio.zgclcapp.bean.MFEntity.checkInvestAvailableEntity;
import com.lanterio.zgclcapp.listener.OnHandleNetwork;
import com.lanterio.zgclcapp.mvp.presenter.BasePresenter;
import com.lanterio.zgclcapp.mvp.view.InvestView;
import com.lanterio.zgclcapp.utils.ClientUtils;

import java.util.HashMap;
import java.util.Map;

public class InvestPresenter extends BasePresenter<InvestView> {

    /**
     * Loads project detail with the caller's map. Success goes to getDataSuccess with the parsed
     * InformationDetailEntity, and failure goes to getDataFail.
     */
    @Override
    public void getData(Map map)
    {
        ClientUtils.okGetWithMap("https://app.finance.example/proxy/android" +
                        "/mobile/project/detail", map,
                new OnHandleNetwork() {
                    @Override
                    public void onSuccess(String result) {
                        Gson gson = new Gson();
                        InformationDetailEntity entity = gson.fromJson(result, InformationDetailEntity.class);

                        if (isViewAttached()) {
                            getView().getDataSuccess(entity);
                        }
                    }

                    @Override
                    public void onDataError(String data) {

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
     * Asks the server whether the investment described by the map is allowed. There are three
     * outcomes: a parsed checkInvestAvailableEntity goes to checkFinish, a data error's text goes
     * to checkError, and a network failure goes to checkFail.
     */
    public void checkInvestAvailable(HashMap map) {
        ClientUtils.okGetWithMap("https://app.finance.example/proxy/android" +
                        "//productAllValidate.html", map,

                new OnHandleNetwork() {
                    @Override
                    public void onSuccess(String result) {
                        checkInvestAvailableEntity entity=new Gson().fromJson(result,
                                checkInvestAvailableEntity.class);
                        if (isViewAttached()) {
                            getView().checkFinish(entity);
                        }
                    }

                    // The string the network layer supplies for a data error is passed on
                    // unchanged, so the view can show the server's own reason.
                    @Override
                    public void onDataError(String data) {
                        if (isViewAttached()) {
                            getView().checkError(data);
                        }
                    }

                    @Override
                    public void onFailed() {
                        if (isViewAttached()) {
                            getView().checkFail();
                        }
                    }
                });

    }


    /**
     * Posts the map to the pay-password validation endpoint. The success body is not parsed;
     * reaching onSuccess alone counts as a passed check.
     */
    public void checkCode(HashMap map) {

        ClientUtils.okPost("https://app.finance.example/proxy/android" +
                        "//validPayPassword.html", map,
                new OnHandleNetwork() {
                    // checkCodeSuccess takes no argument, so nothing from the response is passed
                    // to the view.
                    @Override
                    public void onSuccess(String result) {
                        if (isViewAttached()) {
                            getView().checkCodeSuccess();
                        }
                    }

                    @Override
                    public void onDataError(String data) {
                        if (isViewAttached()) {
                            getView().checkCodeError(data);
                        }
                    }

                    // A network failure here is reported to the view as a check error with a fixed
                    // text.
                    @Override
                    public void onFailed() {
                        if (isViewAttached()) {
                            getView().checkCodeError("服务器异常！");
                        }
                    }
                });

    }

    /**
     * Posts the investment. On success the data part of the parsed InvestSuccessEntity goes to
     * investSucces.
     */
    public void invest(HashMap map) {

        ClientUtils.okPost("https://app.finance.example/proxy/android" +
                "//newInvest.html", map, new OnHandleNetwork() {
            @Override
            public void onSuccess(String result) {
                Gson gson=new Gson();
                InvestSuccessEntity entity=gson.fromJson(result, InvestSuccessEntity.class);

                if (isViewAttached()) {
                    getView().investSucces(entity.getData());
                }
            }

            // Data errors and network failures both end in investFail; a failure passes a fixed
            // message in place of server text.
            @Override
            public void onDataError(String data) {
                if (isViewAttached()) {
                    getView().investFail(data);
                }
            }

            @Override
            public void onFailed() {
                if (isViewAttached()) {
                    getView().investFail("服务器异常！");
                }
            }
        });
    }

    /**
     * Fetches the expected profit for the parameters in the map and gives the entity's data to the
     * view's getExceptMoney.
     */
    public void getExceptMoney(HashMap map) {

        ClientUtils.okGetWithMap("https://app.finance.example/proxy/android" +
                "//expectProfit.html", map, new OnHandleNetwork() {
            @Override
            public void onSuccess(String result) {
                Gson gson=new Gson();
                ExceptMoneyEntity entity=gson.fromJson(result, ExceptMoneyEntity.class);
                if (isViewAttached()) {
                    getView().getExceptMoney(entity.getData());
                }
            }

            // For this request, neither a data error nor a failure calls the view.
            @Override
            public void onDataError(String data) {

            }

            @Override
            public void onFailed() {

            }
        });
    }


}
