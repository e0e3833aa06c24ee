/*
 * Wraps several server calls made through ClientUtils and turns each outcome into a listener
 * callback or a dialog. isSetPassword chains onto checkTimeLate and sends its own request only
 * after that answer arrives. resetPassword and showWeb show the shared wait dialog, cancel it on
 * every outcome, and open DepositoryActivity with the raw response. Account and member ids are
 * read from LoginUtils at call time, and getAuthorizationStatus also stores its answer in SPUtils.
 */
package com.lanterio.zgclcapp.utils;

import android.content.Context;
import android.util.Log;

import com.lanterio.zgclcapp.activity.DepositoryActivity;
import com.lanterio.zgclcapp.base.App;
import com.lanterio.zgclcapp.listener.OnHandleNetwork;
import com.lanterio.zgclcapp.views.dialog.ChangePswDialog;
import com.lanterio.zgclcapp.views.dialog.TimeOutDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpHelper {

    /**
     * The response body is not read: success reports unAlready, a data error reports already, and
     * a network failure is only logged, so the listener gets no call.
     */
    public static void isDangerTest(final OnIsDangerTestResultListener listener) {
        Map<String, String> map = new HashMap<>();
        map.put("memberId", LoginUtils.getMemberId());
        ClientUtils.okGetWithMap("https://app.lending-platform.example/proxy/android//isDangerTest.html", map, new OnHandleNetwork() {
            @Override
            public void onSuccess(String json) {
                listener.unAlready();
            }

            @Override
            public void onDataError(String msg) {
                listener.already();
            }

            @Override
            public void onFailed() {
                LogUtils.e("onFailed");
            }
        });
    }


    public interface OnIsDangerTestResultListener {
        void already();

        void unAlready();
    }

    public static void resetPassword(final Context context) {
        // Shown before the request and cancelled in every callback, so the spinner does not
        // outlive the call.
        DialogUtils.showWaitDialog(context, "请稍后...");
        Map<String, String> params = new HashMap<>();
        // Fixed request fields; only the member and account ids vary.
        params.put("transactionCode", "45104");
        params.put("memberId", LoginUtils.getMemberId());
        params.put("accountCd", LoginUtils.getInvestorAccountCd());
        params.put("callback", "/member/myaccount.html");
        params.put("channelType", "3");
        ClientUtils.okPostForWeb("https://www.lending-platform.example/member/transaction/create", params, new OnHandleNetwork() {
            @Override
            public void onSuccess(String json) {
                DialogUtils.cancelWaitDialog();
                // The response body is passed unparsed to DepositoryActivity.
                DepositoryActivity.startDepositoryWithData(context, json);
            }

            @Override
            public void onDataError(String msg) {
                DialogUtils.cancelWaitDialog();
            }

            @Override
            public void onFailed() {
                DialogUtils.cancelWaitDialog();
            }
        });
    }

    public static void isSetPassword(final Context context, final OnIsSetPasswordListener listener) {
        // Runs only after checkTimeLate answers; if that request fails or its response cannot be
        // parsed, no callback comes and nothing below runs.
        checkTimeLate(new OnCheckTimeLateResultListener() {
            @Override
            public void isLate(boolean isLate) {
                if (!isLate) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("memberId", LoginUtils.getMemberId());
                    ClientUtils.okGetWithMap("https://app.lending-platform.example/proxy/android/isSetPassword", map, new OnHandleNetwork() {
                        @Override
                        public void onSuccess(String json) {
                            LogUtils.e("=>" + json);
                            try {
                                JSONObject jsonObject = new JSONObject(json);
                                String data = jsonObject.optString("data");
                                // optString yields "" when data is absent, so only an explicit "1"
                                // reaches notSet; any other value shows ChangePswDialog.
                                if (!"1".equals(data)) {
                                    new ChangePswDialog(context).show();
                                } else {
                                    if (listener != null) {
                                        listener.notSet();
                                    }
                                }
                            } catch (JSONException e) {
                                // A malformed body is treated like a non-"1" answer.
                                new ChangePswDialog(context).show();
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onDataError(String msg) {
                            new ChangePswDialog(context).show();
                        }

                        // A network failure here shows nothing and calls no listener.
                        @Override
                        public void onFailed() {

                        }
                    });
                } else {
                    // Reached when checkTimeLate reports late, which includes its data-error case.
                    new TimeOutDialog(context).show();
                }
            }
        });
    }
    public interface OnIsSetPasswordListener {
        void notSet();
    }

    public static void showWeb(final Context context, HashMap<String, String> params) {
        // An empty map skips both the wait dialog and the request.
        if (params.size() > 0) {
            DialogUtils.showWaitDialog(context, "请稍后...");
            ClientUtils.okPostForWeb("https://www.lending-platform.example/member/transaction/create", params, new OnHandleNetwork() {
                @Override
                public void onSuccess(String json) {
                    DialogUtils.cancelWaitDialog();
                    DepositoryActivity.startDepositoryWithData(context, json);
                }

                @Override
                public void onDataError(String msg) {
                    DialogUtils.cancelWaitDialog();
                }

                @Override
                public void onFailed() {
                    DialogUtils.cancelWaitDialog();
                }
            });
        }
    }

    public static void checkTimeLate(final OnCheckTimeLateResultListener listener) {
        Map<String, String> map = new HashMap<>();
        // Posts an empty parameter map; the answer is read from data.checking.
        ClientUtils.okPost("https://app.lending-platform.example/proxy/android/member/transaction/checking", map, new OnHandleNetwork() {
            @Override
            public void onSuccess(String json) {
                try {
                    JSONObject object = new JSONObject(json);
                    // If "data" is missing or not an object this throws a JSONException,
                    // which the catch below handles.
                    JSONObject data = object.getJSONObject("data");
                    // optBoolean gives false when checking is absent, so a missing flag counts as
                    // not late.
                    boolean isLate = data.optBoolean("checking");
                    listener.isLate(isLate);
                } catch (JSONException e) {
                    // On a parse failure the listener is not called.
                    e.printStackTrace();
                }
            }

            @Override
            public void onDataError(String msg) {
                // A data error is reported as late, which makes isSetPassword show TimeOutDialog.
                listener.isLate(true);
            }

            @Override
            public void onFailed() {
                // A network failure only logs, with no callback.
                LogUtils.e("onFailed");
            }
        });
    }

    public interface OnCheckTimeLateResultListener {
        void isLate(boolean isLate);
    }

    public static void getAuthorizationStatus(final OnGetAuthorizationStatusListener listener) {
        //判断账户类型，选择对应的交易类型编码
        String transactionTypeCode = "";
        // Account types "a" and "b" select different fixed codes, and any other type sends an
        // empty transactionTypeCode; getAccountType must not return null here.
        if (LoginUtils.getAccountType().equals("a")) {
            transactionTypeCode = "42703";
        } else if (LoginUtils.getAccountType().equals("b")) {
            transactionTypeCode = "42707";
        }

        Map<String, String> params = new HashMap<>();
        params.put("accountCd", LoginUtils.getInvestorAccountCd());
        params.put("transactionTypeCode", transactionTypeCode);

        ClientUtils.okPost("https://app.lending-platform.example/proxy/android/member/accountFreePwd/isFreePwd", params, new OnHandleNetwork() {
            @Override
            public void onSuccess(String json) {
                Log.d("json", "授权状态：" + json);

                try {
                    JSONObject object = new JSONObject(json);
                    // optBoolean accepts a JSON true or the string "true" in any case, and gives
                    // false when data is absent.
                    boolean isAuthorization = object.optBoolean("data");
                    // Only a parsed answer is saved to SPUtils; every failure path reports false
                    // without changing the stored value.
                    SPUtils.getInstance(App.app).setAuthorization(isAuthorization);
                    listener.authorization(isAuthorization);
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.authorization(false);
                }


            }

            @Override
            public void onDataError(String msg) {
                listener.authorization(false);
            }

            @Override
            public void onFailed() {
                listener.authorization(false);
            }
        });
    }

    public interface OnGetAuthorizationStatusListener {
        void authorization(boolean isAuthorization);
    }
}
