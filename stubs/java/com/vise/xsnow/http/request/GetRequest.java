/*
 * Stand-in for the ViseHttp (XSnow) HTTP library (not served here): a GET request; the parameters
 * are sent in the query string.
 */
package com.vise.xsnow.http.request;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class GetRequest extends BaseHttpRequest<GetRequest> {

    @Override
    protected Request buildRequest(HttpUrl url, Object tag) {
        HttpUrl.Builder builder = url.newBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (e.getValue() != null) {
                builder.addQueryParameter(e.getKey(), e.getValue());
            }
        }
        return new Request.Builder().url(builder.build()).tag(tag).get().build();
    }
}
