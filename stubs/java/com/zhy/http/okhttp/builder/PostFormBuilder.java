/*
 * Stand-in for the okhttputils library (not served here): a POST request whose parameters are sent
 * as a form-encoded body.
 */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;

public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {

    @Override
    public RequestCall build() {
        HttpUrl parsed = url != null ? HttpUrl.parse(url) : null;
        // A missing or unparsable URL goes to onError in this stub; okhttputils throws
        // IllegalArgumentException.
        if (parsed == null) {
            return new RequestCall(null, "无效的请求地址：" + url);
        }
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            form.add(e.getKey(), e.getValue());
        }
        return new RequestCall(new Request.Builder().url(parsed).post(form.build()).build(), null);
    }
}
