/*
 * Stand-in for the ViseHttp (XSnow) library (not served here): the global settings returned by
 * ViseHttp.CONFIG() — the base URL that relative suffix URLs are resolved against and the OkHttp
 * client every request is sent through.
 */
package com.vise.xsnow.http.config;

import okhttp3.OkHttpClient;

public final class HttpGlobalConfig {

    private String baseUrl;
    private OkHttpClient okHttpClient;

    public HttpGlobalConfig baseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    /** The client every ViseHttp request uses; without one a plain new OkHttpClient() is used. */
    public HttpGlobalConfig okHttpClient(OkHttpClient client) {
        this.okHttpClient = client;
        return this;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }
}
