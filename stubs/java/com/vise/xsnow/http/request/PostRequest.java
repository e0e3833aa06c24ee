/*
 * Stand-in for the ViseHttp (XSnow) HTTP library (not served here): a POST request; the parameters
 * are sent as a form-encoded body.
 */
package com.vise.xsnow.http.request;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;

public class PostRequest extends BaseHttpRequest<PostRequest> {

    @Override
    protected Request buildRequest(HttpUrl url, Object tag) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (e.getValue() != null) {
                form.add(e.getKey(), e.getValue());
            }
        }
        return new Request.Builder().url(url).tag(tag).post(form.build()).build();
    }
}
