/*
 * Stand-in for the okhttputils library (not served here): what the GET and POST builders share —
 * the URL and the parameters.
 */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

@SuppressWarnings("unchecked")
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder<T>> {

    protected String url;
    protected final Map<String, String> params = new LinkedHashMap<>();

    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    /** Adds every entry of the map as a parameter (values sent as text; null values are left out). */
    public T params(Map<String, String> params) {
        // Here null entries drop and calls accumulate; okhttputils keeps the given map, replacing
        // any earlier one.
        if (params != null) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) params).entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    this.params.put(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
                }
            }
        }
        return (T) this;
    }

    public abstract RequestCall build();
}
