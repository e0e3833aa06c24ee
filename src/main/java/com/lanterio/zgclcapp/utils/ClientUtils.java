/*
 * Sends HTTP requests through two client stacks and reports outcomes to caller-supplied listeners.
 * The ok* methods use OkHttpUtils with an OnHandleNetwork; okGetWithMap, okGet and okPost read the
 * reply as JSON and let its "status" field choose between onSuccess with the raw text and
 * onDataError with "msg". The use* methods use ViseHttp with a ParseResponse: Gson reads a
 * BaseBean envelope, converts its data to the caller's TypeToken type, and both callbacks finish
 * by closing the wait dialog from DialogUtils. Several methods first run a checkParams overload
 * that stops requests whose memberId entry is empty.
 */
package com.lanterio.zgclcapp.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vise.log.ViseLog;
import com.vise.xsnow.http.ViseHttp;
import com.vise.xsnow.http.callback.ACallback;
import com.vise.xsnow.http.request.GetRequest;
import com.vise.xsnow.http.request.PostRequest;
import com.lanterio.zgclcapp.LoginState.CompanyLoginedIn;
import com.lanterio.zgclcapp.activity.DepositoryActivity;
import com.lanterio.zgclcapp.base.App;
import com.lanterio.zgclcapp.bean.BaseBean;
import com.lanterio.zgclcapp.bean.GatewayDataEntity;
import com.lanterio.zgclcapp.bean.WarmTip;
import com.lanterio.zgclcapp.listener.OnHandleNetwork;
import com.lanterio.zgclcapp.listener.ParseResponse;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ClientUtils {

    /**
     * A null map returns false without calling the handler, so the caller gets no callback; a
     * memberId value that is null or "" reports "请重新登录！" through onDataError and also stops the
     * request.
     */
    private static boolean checkParams(Map<String, String> params, OnHandleNetwork networkHandler) {
        if (params == null) {
            return false;
        }
        Set<String> paramsSet = params.keySet();
        for (String key : paramsSet) {
            if ("memberId".equals(key) && TextUtils.isEmpty(params.get(key))) {
                networkHandler.onDataError("请重新登录！");
                return false;
            }
        }
        return true;
    }

    /**
     * params is logged before checkParams runs, so it must be non-null here or toString throws
     * NullPointerException.
     */
    public static void okGetWithMap(String url, Map params, final OnHandleNetwork handleNetwork) {
        Log.d("json", "url :" + url);
        Log.d("json", "params: " + params.toString());

        if (!checkParams(params, handleNetwork)) {
            return;
        }

        OkHttpUtils.get()
                .url(url)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("json", "error:" + e.toString());
                        // onFailed carries no details; the exception text is only written to the
                        // log.
                        handleNetwork.onFailed();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("json", url + "\nresponse: " + response);
                        try {
                            JSONObject responseObj = new JSONObject(response);
                            // optString returns "" when status is missing, which counts as an
                            // error; only the exact string "0" means success, and onSuccess
                            // receives the whole raw body, not just a data field.
                            String code = responseObj.optString("status");
                            if (!"0".equals(code)) {
                                handleNetwork.onDataError(responseObj.optString("msg"));
                            } else {
                                handleNetwork.onSuccess(response);
                            }
                        } catch (JSONException e) {
                            // A body that is not JSON only prints the stack trace; neither
                            // onSuccess nor onDataError is called, so the handler is left without
                            // a callback.
                            e.printStackTrace();
                        }
                    }
                });

    }


    /**
     * Same status handling as okGetWithMap but with no parameter map and no checkParams, so any
     * query must already be part of url.
     */
    public static void okGet(String url, final OnHandleNetwork handleNetwork) {
        Log.d("json", "url :" + url);
        Log.d("json", "params: get ");
        OkHttpUtils.get()
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        //网络异常,获取数据失败
                        handleNetwork.onFailed();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("json", "response: " + response);
                        try {
                            JSONObject responseObj = new JSONObject(response);
                            String code = responseObj.optString("status");
                            if (!"0".equals(code)) {
                                handleNetwork.onDataError(responseObj.optString("msg"));
                            } else {
                                handleNetwork.onSuccess(response);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * Here checkParams runs before the map is logged; the reply is then handled like okGetWithMap,
     * with status "0" giving onSuccess and anything else onDataError with msg.
     */
    public static void okPost(String url, Map params, final OnHandleNetwork handleNetwork) {

        if (!checkParams(params, handleNetwork)) {
            return;
        }

        Log.d("json", "url :" + url);
        Log.d("json", "params: " + params.toString());
        OkHttpUtils.post()
                .url(url)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        //网络异常,获取数据失败
                        Log.e("json", "failed " + url);
                        handleNetwork.onFailed();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("json", url + ":\nresponse: " + response);
                        try {
                            JSONObject responseObj = new JSONObject(response);
                            String code = responseObj.optString("status");
                            if (!"0".equals(code)) {
                                handleNetwork.onDataError(responseObj.optString("msg"));
                            } else {
                                handleNetwork.onSuccess(response);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    public static void okPostForWeb(String url, Map<String, String> params, final OnHandleNetwork handleNetwork) {

        ViseLog.d("UrlLoading = "+url);

        if (!checkParams(params, handleNetwork)) {
            return;
        }

        Log.d("json", "url :" + url);
        Log.d("json", "params: " + params.toString());
        OkHttpUtils.post()
                .url(url)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        //网络异常,获取数据失败
                        Log.e("json", "failed " + url);
                        handleNetwork.onFailed();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        ViseLog.d(response);
                        // Unlike okPost, the reply is never inspected: any body that arrives,
                        // including one with a failing status, goes to onSuccess and the caller
                        // decides what it means.
                        handleNetwork.onSuccess(response);
                    }
                });
    }

    public static void okHttpDownload(String url, String dir, String fileName) {
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url)
                .build();
        okHttpClient.newCall(request);
    }

    /**
     * Writes the body to the file in 1 KB chunks on OkHttp's callback thread, then passes the
     * absolute path to onSuccess. A transport failure calls onFailed, while a read or write
     * error reports "下载失败".
     */
    public static void okDownload(String url, final OnHandleNetwork handleNetwork, final File file) {
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handleNetwork.onFailed();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                //用来保存文件的字节数组
                byte[] buf = new byte[1024];
                //写入到文件
                FileOutputStream fos = new FileOutputStream(file);
                try {
                    InputStream is = response.body().byteStream();
                    int len;
                    // read returns -1 at end of stream, which ends the loop, and each pass writes
                    // only the len bytes actually read into buf.
                    while ((len = is.read(buf)) > 0) {
                        fos.write(buf, 0, len);
                    }
                    fos.flush();
                    handleNetwork.onSuccess(file.getAbsolutePath());
                } catch (IOException e) {
                    handleNetwork.onDataError("下载失败");
                } finally {
                    // The file stream is closed before the response body, on both the success and
                    // the error path.
                    fos.close();
                    response.body().close();
                }
            }
        });
    }



    public static void post(final String url, Map params, final OnHandleNetwork handleNetwork){
        OkHttpClient okHttpClient = new OkHttpClient();
            Request request = new Request.Builder()
                    .url(url)
                    .build();
            Call call = okHttpClient.newCall(request);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

            }
        });

    }


    /**
     * Same rule as the OnHandleNetwork overload, but an empty memberId is reported as onError with
     * code -1; a null map again returns false with no callback.
     */
    private static boolean checkParams(Map<String, String> params, ParseResponse parser) {
        if (params == null) {
            return false;
        }
        Set<String> paramsSet = params.keySet();
        for (String key : paramsSet) {
            if ("memberId".equals(key) && TextUtils.isEmpty(params.get(key))) {
                parser.onError(-1, "请重新登录！");
                return false;
            }
        }
        return true;
    }

    /**
     * Resolves suffixUrl against ViseHttp's global base URL, and is the only use* variant that
     * treats status 0 with null data as success, passing null to onSuccess.
     */
    public static <T> void useGet(final String suffixUrl, Map<String, String> params, final ParseResponse<T> parser, final TypeToken<T> typeToken) {

        if (!checkParams(params, parser)) {
            return;
        }

        GetRequest request = ViseHttp.GET().suffixUrl(suffixUrl);
        if (params != null) {
            request.addParams(params);
        }

        final Gson gson = new Gson();
        request.request(App.app, new ACallback<String>() {
            @Override
            public void onSuccess(String response) {
                ViseLog.json(suffixUrl + "====>" + response);
                // The envelope is parsed with Object data because the generic T is erased at
                // runtime; the data is then written back to JSON and reparsed with typeToken to
                // get a real T.
                BaseBean<Object> baseResponse = gson.fromJson(response, new TypeToken<BaseBean<Object>>() {
                }.getType());
                int code = baseResponse.getStatus();
                if (code == 0) {
                    Object o = null;
                    if (baseResponse.getData() != null) {
                        String data = gson.toJson(baseResponse.getData());
                        o = gson.fromJson(data, typeToken.getType());
                    }
                    parser.onSuccess((T) o);
                } else {
                    ViseLog.d("数据失败！\nstatus = %d,msg = %s", code, baseResponse.getMsg());
                    // Status 400 and above replaces the server text with a generic network
                    // message, e.g. status 500 shows "网络异常，请稍后再试", while status 1 passes msg
                    // through.
                    if (code >= 400) {
                        parser.onError(code, "网络异常，请稍后再试");
                    } else {
                        parser.onError(code, baseResponse.getMsg());
                    }

                }
                // The wait dialog is closed after the parser has been called, whatever the status
                // was.
                DialogUtils.cancelWaitDialog();
            }

            @Override
            public void onFail(int i, String s) {
                ViseLog.d("请求失败\ncode = %d,message = %s", i, s);
                // Transport failures go to onFailed, kept apart from onError, which carries server
                // status errors.
                parser.onFailed(i, s);
                DialogUtils.cancelWaitDialog();
            }
        });
    }

    /**
     * Targets an explicit baseUrl instead of the global one and skips checkParams, so a null map
     * or an empty memberId is allowed; status 0 with null data is reported through onError with
     * code 0.
     */
    public static <T> void useGet(String baseUrl, final String suffixUrl, Map<String, String> params, final ParseResponse<T> parser, final TypeToken<T> typeToken) {
        GetRequest request = ViseHttp.GET().baseUrl(baseUrl).suffixUrl(suffixUrl);
        if (params != null) {
            request.addParams(params);
        }
        final Gson gson = new Gson();
        request.request(App.app, new ACallback<String>() {
            @Override
            public void onSuccess(String response) {
                ViseLog.json(response);
                BaseBean<Object> baseResponse = gson.fromJson(response, new TypeToken<BaseBean<Object>>() {
                }.getType());
                int code = baseResponse.getStatus();
                if (code == 0 && baseResponse.getData() != null) {
                    String data = gson.toJson(baseResponse.getData());
                    T baseBean = gson.fromJson(data, typeToken.getType());
                    parser.onSuccess(baseBean);
                } else {
                    ViseLog.d("数据失败！\nstatus = %d,msg = %s", code, baseResponse.getMsg());
                    parser.onError(code, baseResponse.getMsg());
                }
                DialogUtils.cancelWaitDialog();
            }

            @Override
            public void onFail(int i, String s) {
                ViseLog.d("请求失败\ncode = %d,message = %s", i, s);
                parser.onFailed(i, s);
                DialogUtils.cancelWaitDialog();
            }
        });
    }

    /**
     * Posts to the global base URL; the reply is handled like the baseUrl overload of useGet, so
     * status 0 without data is an error.
     */
    public static <T> void usePost(String suffixUrl, Map<String, String> params, final ParseResponse<T> parser, final TypeToken<T> typeToken) {

        if (!checkParams(params, parser)) {
            return;
        }

        PostRequest request = ViseHttp.POST().suffixUrl(suffixUrl);
        if (params != null) {
            request.addParams(params);
        }
        final Gson gson = new Gson();
        request.request(App.app, new ACallback<String>() {
            @Override
            public void onSuccess(String response) {
                ViseLog.json(response);
                BaseBean<Object> baseResponse = gson.fromJson(response, new TypeToken<BaseBean<Object>>() {
                }.getType());
                int code = baseResponse.getStatus();
                if (code == 0 && baseResponse.getData() != null) {
                    String data = gson.toJson(baseResponse.getData());
                    T baseBean = gson.fromJson(data, typeToken.getType());
                    parser.onSuccess(baseBean);
                } else {
                    ViseLog.d("数据失败！\nstatus = %d,msg = %s", code, baseResponse.getMsg());
                    parser.onError(code, baseResponse.getMsg());
                }
                DialogUtils.cancelWaitDialog();
            }

            @Override
            public void onFail(int i, String s) {
                ViseLog.d("请求失败\ncode = %d,message = %s", i, s);
                parser.onFailed(i, s);
                DialogUtils.cancelWaitDialog();
            }
        });
    }

    public static <T> void usePost(String baseUrl, String suffixUrl, Map<String, String> params, final ParseResponse<T> parser, final TypeToken<T> typeToken) {

        if (!checkParams(params, parser)) {
            return;
        }

        PostRequest request = ViseHttp.POST().baseUrl(baseUrl).suffixUrl(suffixUrl);
        // No null guard is needed because checkParams already returned false for a null map.
        request.addParams(params);
        final Gson gson = new Gson();
        request.request(App.app, new ACallback<String>() {
            @Override
            public void onSuccess(String response) {
                ViseLog.json(response);
                BaseBean<Object> baseResponse = gson.fromJson(response, new TypeToken<BaseBean<Object>>() {
                }.getType());
                int code = baseResponse.getStatus();
                if (code == 0 && baseResponse.getData() != null) {
                    String data = gson.toJson(baseResponse.getData());
                    T baseBean = gson.fromJson(data, typeToken.getType());
                    parser.onSuccess(baseBean);
                } else {
                    ViseLog.d("数据失败！\nstatus = %d,msg = %s", code, baseResponse.getMsg());
                    parser.onError(code, baseResponse.getMsg());
                }
                DialogUtils.cancelWaitDialog();
            }

            @Override
            public void onFail(int i, String s) {
                ViseLog.d("请求失败\ncode = %d,message = %s", i, s);
                parser.onFailed(i, s);
                DialogUtils.cancelWaitDialog();
            }
        });
    }

    /**
     * Shows the wait dialog, requests a transaction with fixed codes for the current member, and
     * hands the reply to handleResult; each of the three outcomes closes the dialog.
     */
    public static void resetPassword(final Context mContext){
        DialogUtils.showWaitDialog(mContext,"请稍后...");
        Map<String,String> params=new HashMap<>();
        params.put("transactionCode", "45104");
        // An empty or null member id makes checkParams call onDataError, which only closes the
        // dialog, so no screen is opened.
        params.put("memberId",LoginUtils.getMemberId());
        params.put("accountCd", LoginUtils.getInvestorAccountCd());
        params.put("callback","/member/myaccount.html");
        params.put("channelType","3");
        // okPostForWeb is used so the raw reply reaches handleResult even when its status is not
        // "0".
        okPostForWeb("https://www.portal.example/member/transaction/create", params, new OnHandleNetwork() {
            @Override
            public void onSuccess(String json) {
                DialogUtils.cancelWaitDialog();
                // The dialog is closed before handleResult starts the next activity.
                handleResult(mContext, json);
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

    public static void fetchWarmTips(String wptSortId,final ParseResponse<List<WarmTip>> parser){
        Map<String, String> params = new HashMap<String, String>();
        params.put("terminalId", "4");
        params.put("wptSortId", wptSortId);
        // A company login sends memberKind 1; any other login state sends 0.
        if (LoginUtils.getLoginState() instanceof CompanyLoginedIn) {//memberKind=1企业用户
            params.put("memberKind", "1");
        } else {//memberKind=0个人用户
            params.put("memberKind", "0");
        }
        // The anonymous TypeToken subclass keeps the List<WarmTip> type at runtime, so usePost can
        // build the list from the data field.
        ClientUtils.usePost("warmSweet.html", params, parser, new TypeToken<List<WarmTip>>() {
        });
    }

    /**
     * Expects the reply to parse as a GatewayDataEntity whose data holds the url to open in the
     * depository screen.
     */
    public static void handleResult(Context context,String result) {
        try {
            Gson gson=new Gson();
            GatewayDataEntity entity=gson.fromJson(result,GatewayDataEntity.class);
            // A null data object throws here and is caught below like unparsable JSON.
            String gatewayUrl = entity.getData().getUrl();
            entity.getData().getCiphertext();
            DepositoryActivity.startDepositoryActivity(context,gatewayUrl);
        } catch (Exception e) {
            // On any exception the depository screen is started with the raw reply text instead of
            // a url.
            DepositoryActivity.startDepositoryWithData(context, result);
        }
    }
}
