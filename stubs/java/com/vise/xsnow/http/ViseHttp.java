/*
 * Stand-in for the ViseHttp (XSnow) HTTP library (not served here): the entry point. Requests are
 * sent with OkHttp through the client set with CONFIG().okHttpClient(..) (a plain OkHttpClient when
 * none was set); relative suffix URLs are resolved against CONFIG().baseUrl(..).
 */
package com.vise.xsnow.http;

import android.content.Context;

import com.vise.xsnow.http.config.HttpGlobalConfig;
import com.vise.xsnow.http.request.GetRequest;
import com.vise.xsnow.http.request.PostRequest;

import okhttp3.OkHttpClient;

public final class ViseHttp {

    private static final HttpGlobalConfig CONFIG = new HttpGlobalConfig();
    private static Context context;
    private static OkHttpClient defaultClient;

    private ViseHttp() {
    }

    public static void init(Context appContext) {
        context = appContext != null ? appContext.getApplicationContext() : null;
    }

    public static Context getContext() {
        return context;
    }

    public static HttpGlobalConfig CONFIG() {
        return CONFIG;
    }

    public static GetRequest GET() {
        return new GetRequest();
    }

    public static PostRequest POST() {
        return new PostRequest();
    }

    /** The client requests go through: the configured one, else one plain client for all. */
    public static synchronized OkHttpClient getOkHttpClient() {
        if (CONFIG.getOkHttpClient() != null) {
            return CONFIG.getOkHttpClient();
        }
        if (defaultClient == null) {
            defaultClient = new OkHttpClient();
        }
        return defaultClient;
    }
}
