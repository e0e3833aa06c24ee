/*
 * Stand-in for the okhttputils library (not served here): a built request; execute sends it
 * asynchronously and hands the outcome to the callback on the main thread.
 */
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {

    /** The id handed to the callbacks. */
    private static final int ID = 0;

    private final Request request;
    private final String buildError;

    /** request is null when it could not be built; buildError then says why. */
    public RequestCall(Request request, String buildError) {
        this.request = request;
        this.buildError = buildError;
    }

    /**
     * Callbacks always get id 0 here; okhttputils passes the value set with the builder's id(..),
     * 0 by default.
     */
    public <T> void execute(final Callback<T> callback) {
        final OkHttpUtils utils = OkHttpUtils.getInstance();
        if (request == null) {
            utils.runOnMain(new Runnable() {
                @Override
                public void run() {
                    callback.onError(null, new IOException(buildError), ID);
                }
            });
            return;
        }
        Call call = utils.getOkHttpClient().newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                error(utils, callback, call, e);
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        // A failing status is reported with an IOException worded "HTTP <code>
                        // <message>"; okhttputils words its exception differently.
                        error(utils, callback, call,
                                new IOException("HTTP " + response.code() + " " + response.message()));
                        return;
                    }
                    final T result = callback.parseNetworkResponse(response, ID);
                    utils.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result, ID);
                        }
                    });
                } catch (Exception e) {
                    error(utils, callback, call, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void error(OkHttpUtils utils, final Callback<?> callback, final Call call, final Exception e) {
        utils.runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, ID);
            }
        });
    }
}
