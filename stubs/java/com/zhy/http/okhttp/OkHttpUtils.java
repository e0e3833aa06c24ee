/*
 * Stand-in for the okhttputils library (not served here): builders of GET and form POST requests
 * that are sent asynchronously through one OkHttp client (the one given to initClient, else a
 * plain OkHttpClient), with the callbacks run on the main thread.
 */
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import okhttp3.OkHttpClient;

public class OkHttpUtils {

    private static volatile OkHttpUtils instance;

    private final OkHttpClient okHttpClient;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private OkHttpUtils(OkHttpClient client) {
        okHttpClient = client != null ? client : new OkHttpClient();
    }

    /** Sets the client every request goes through. */
    public static OkHttpUtils initClient(OkHttpClient client) {
        // Each call here replaces the shared instance; okhttputils builds it only while none
        // exists and ignores later clients.
        synchronized (OkHttpUtils.class) {
            instance = new OkHttpUtils(client);
        }
        return instance;
    }

    public static OkHttpUtils getInstance() {
        if (instance == null) {
            synchronized (OkHttpUtils.class) {
                if (instance == null) {
                    instance = new OkHttpUtils(null);
                }
            }
        }
        return instance;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /** Runs r on the main thread. */
    public void runOnMain(Runnable r) {
        mainHandler.post(r);
    }
}
