/*
 * Runs the network work for the withdrawal and recharge screen. It fetches the user's bank cards,
 * fund balance and the company operator and reviewer phones. It also sends the withdraw request, a
 * recharge SMS code request, the quick recharge itself and a follow-up sync of a recharge order.
 * Most methods go through ClientUtils and its OnHandleNetwork callbacks. charge and refreshCharge
 * call OkHttpUtils directly so they can read the reply's numeric status and map it to success,
 * still-processing or failure on WithDrawalsView. getUserFund and requestCompanyPhoneNum build
 * their own params from the logged-in member id via LoginUtils; the other methods take
 * caller-built maps.
 */
package com.lanterio.zgclcapp.mvp.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.lanterio.zgclcapp.base.App;
import com.lanterio.zgclcapp.bean.BankCodeEntity;
import com.lanterio.zgclcapp.bean.ChargeRequestEntity;
import com.lanterio.zgclcapp.bean.UserFundEntity;
import com.lanterio.zgclcapp.bean.UserInfoEntity;
import com.lanterio.zgclcapp.listener.OnHandleNetwork;
import com.lanterio.zgclcapp.mvp.view.WithDrawalsView;
import com.lanterio.zgclcapp.utils.ClientUtils;
import com.lanterio.zgclcapp.utils.LogUtils;
import com.lanterio.zgclcapp.utils.LoginUtils;
import com.lanterio.zgclcapp.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class WithDrawalsPresenter extends BasePresenter<WithDrawalsView> {

    private final static int REQUEST_COMPANY_CODE = 2;
    private final static int REQUEST_PERSONAL = 4;

    @Override
    public void getData(Map<String, String> params) {
        // Fetches the member's bank cards and passes the parsed data straight to setBankCode.
        ClientUtils.okGetWithMap("https://mobile.lending.example/proxy/android//mobile/member/bankCards", params, new OnHandleNetwork() {
            @Override
            public void onSuccess(String result) {
                BankCodeEntity bean = new Gson().fromJson(result, BankCodeEntity.class);
                if (isViewAttached()) {
                    getView().setBankCode(bean.getData());
                }

            }

            @Override
            public void onDataError(String errorMsg) {
                // A data error on this lookup ends the screen: the server message is shown as a
                // toast and the view is closed.
                ToastUtils.showToast(App.app, errorMsg, 30000);
                getView().close();
            }

            @Override
            public void onFailed() {
                LogUtils.e("========>onFailed");
            }
        });
    }

    // 请求用户资金接口
    public void getUserFund() {
        // The params are built here from the logged-in member id, so callers pass nothing.
        Map<String, String> params = new HashMap<>();
        params.put("memberId", LoginUtils.getMemberId());
        ClientUtils.okGetWithMap("https://mobile.lending.example/proxy/android//mobile/member/fund", params, new OnHandleNetwork() {
            @Override
            public void onSuccess(String result) {
                UserFundEntity userFund = new Gson().fromJson(result, UserFundEntity.class);
                if (isViewAttached()) {
                    getView().setUserFund(userFund);
                }
            }

            @Override
            public void onDataError(String errorMsg) {

            }

            @Override
            public void onFailed() {

            }
        });
    }


    /**
     * 获取企业操作员及复核员电话
     */
    public void requestCompanyPhoneNum() {
        Map<String, String> params = new HashMap<>();
        params.put("memberId", LoginUtils.getMemberId());
        ClientUtils.okGetWithMap("https://mobile.lending.example/proxy/android//mobile/member/enterpriseInfo", params, new OnHandleNetwork() {
            @Override
            public void onSuccess(String result) {
                UserInfoEntity entity = new Gson().fromJson(result, UserInfoEntity.class);
                // Builds the contact list in a fixed order: operator phone, first reviewer, then
                // the second reviewer only when it is non-empty. The first two are added even if
                // empty, so the list always holds two items, or three when a second reviewer
                // exists.
                List<String> phoneList = new ArrayList<>();
                phoneList.add(entity.getData().getOperatorPhone());
                phoneList.add(entity.getData().getReviewerPhone1());
                if (!TextUtils.isEmpty(entity.getData().getReviewerPhone2())) {
                    phoneList.add(entity.getData().getReviewerPhone2());
                }
                if (isViewAttached()) {
                    getView().requestCompanyPhoneNumSuccess(phoneList);
                }
            }

            @Override
            public void onDataError(String errorMsg) {

            }

            @Override
            public void onFailed() {

            }
        });

    }

    /**
     * 验证提现密码是否通过
     */
    public void validWithdrawDealpwd(Map params) {
        // Sent as a POST, unlike the other ClientUtils calls here; the outcome goes to
        // validDealPwdResult as a flag plus a message.
        ClientUtils.okPost("https://mobile.lending.example/proxy/android//cash/withDraw", params, new OnHandleNetwork() {
            @Override
            public void onSuccess(String result) {
                try {
                    // Reaching onSuccess counts as passed, and only the reply's msg is read, which
                    // is empty if missing. A reply that is not a JSON object is only printed, and
                    // the view then hears nothing.
                    JSONObject rootJO = new JSONObject(result);
                    String msg = rootJO.optString("msg");
                    if (isViewAttached()) {
                        getView().validDealPwdResult(true, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onDataError(String s) {
                if (isViewAttached()) {
                    getView().validDealPwdResult(false, s);
                }
            }

            @Override
            public void onFailed() {
                // A transport failure reports false with a fixed withdrawal-failed message.
                getView().validDealPwdResult(false, "提现失败");
            }
        });
    }

    /**
     * 请求个人充值验证码
     */
    public void requestPersonalCharge(Map params) {
        ClientUtils.okGetWithMap("https://mobile.lending.example/proxy/android//cash/quickRechargeSendCode", params, new OnHandleNetwork() {
            @Override
            public void onSuccess(String result) {
                if (isViewAttached()) {
                    // Here parsing happens inside the attach check, so nothing is parsed once the
                    // view has gone.
                    ChargeRequestEntity chargeRequestBean = new Gson().fromJson(result, ChargeRequestEntity.class);
                    getView().requestPersonalChargeSuccess(chargeRequestBean);
                }
            }

            @Override
            public void onDataError(String errorMsg) {
                if (isViewAttached()) {
                    getView().requestChargeFailed(errorMsg);
                }
            }

            @Override
            public void onFailed() {
                LogUtils.e("===>onFailed");
            }
        });
    }


    /**
     * 快捷充值请求
     */
    public void charge(final Map<String, String> params) {

        // Logs the URL and every request param before sending.
        LogUtils.logHugh("https://mobile.lending.example/proxy/android//cash/quickRecharge");
        LogUtils.logHashMap(params);
        // Bypasses ClientUtils so the raw JSON arrives in onResponse and its status field can be
        // inspected directly.
        OkHttpUtils.get()
                .url("https://mobile.lending.example/proxy/android//cash/quickRecharge")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (isViewAttached()) {
                            // A connection error is reported through requestChargeFailed with a
                            // fixed could-not-reach-server message, not through chargeFailed.
                            getView().requestChargeFailed("连接服务器失败");
                        }
                    }

                    @Override
                    public void onResponse(String json, int id) {
                        LogUtils.logI("json", "response: " + json);
                        try {
                            JSONObject rootJO = new JSONObject(json);
                            // optInt returns 0 when status is missing or cannot be read as a
                            // number, so such a reply takes the success branch; optString gives an
                            // empty msg in the same case.
                            int status = rootJO.optInt("status");
                            String msg = rootJO.optString("msg");
                            // The status maps as follows: 0 is success, 1 is still processing with
                            // msg shown, and anything else, such as 2 or -1, is a failure carrying
                            // msg.
                            if (status == 0) {
                                if (isViewAttached()) {
                                    getView().chargeSuccess();
                                }
                            } else if (status == 1) {// 充值处理中
                                if (isViewAttached()) {
                                    getView().chargeHandling(msg);
                                }
                            } else {
                                if (isViewAttached()) {
                                    getView().chargeFailed(msg);
                                }
                            }
                        } catch (JSONException e) {
                            // A malformed body is only printed; the view gets no callback.
                            e.printStackTrace();
                        }

                    }
                });
    }

    /*
    * 充值后同步
    */
    public void refreshCharge(String orderId) {
        // Queries the sync endpoint for a single order id.
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        OkHttpUtils.get().url("https://mobile.lending.example/proxy/android//cash/rechargeSynchronise").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A timeout or other error is shown through chargeFailed, with the
                // recharge-processing text as its message.
                LogUtils.logI("", "超时");
                if (isViewAttached()) {
                    getView().chargeFailed("充值处理中");
                }
            }

            @Override
            public void onResponse(String json, int id) {
                LogUtils.logI("json", "response: " + json);
                try {
                    JSONObject rootJO = new JSONObject(json);
                    int status = rootJO.optInt("status");
                    String msg = rootJO.optString("msg");
                    // The codes differ from charge: here -1 means still processing, so a 1 from
                    // this endpoint falls through to chargeFailed. A 0 or a missing status counts
                    // as success.
                    if (status == 0) {
                        if (isViewAttached()) {
                            getView().chargeSuccess();
                        }
                    } else if (status == -1) {// 充值处理中
                        if (isViewAttached()) {
                            getView().chargeHandling(msg);
                        }
                    } else {
                        if (isViewAttached()) {
                            getView().chargeFailed(msg);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
