/*
 * Stand-in for the ViseHttp (XSnow) HTTP library (not served here): what GET and POST requests
 * share — the URL parts, the parameters, and sending the call through OkHttp with the result
 * handed to an ACallback on the main thread.
 */
package com.vise.xsnow.http.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.vise.xsnow.http.ViseHttp;
import com.vise.xsnow.http.callback.ACallback;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

@SuppressWarnings("unchecked")
public abstract class BaseHttpRequest<R extends BaseHttpRequest<R>> {

    /** Code passed to onFail when the call failed before any HTTP status was received. */
    static final int ERR_NETWORK = -1;
    /** Code passed to onFail when the body could not be turned into the callback's type. */
    static final int ERR_PARSE = -2;
    /** Code passed to onFail when no usable URL could be built. */
    static final int ERR_URL = -3;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Gson GSON = new Gson();

    protected String baseUrl;
    protected String suffixUrl;
    protected final Map<String, String> params = new LinkedHashMap<>();

    public R baseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return (R) this;
    }

    public R suffixUrl(String suffixUrl) {
        this.suffixUrl = suffixUrl;
        return (R) this;
    }

    public R addParam(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    public R addParams(Map<String, String> params) {
        if (params != null) {
            this.params.putAll(params);
        }
        return (R) this;
    }

    /** Builds the OkHttp request for the resolved URL (GET puts the parameters in the query, POST in a form body). */
    protected abstract Request buildRequest(HttpUrl url, Object tag);

    /**
     * Sends the request asynchronously. The body goes to callback.onSuccess (raw when the
     * callback's type is String, otherwise parsed with Gson), any failure to callback.onFail with
     * the HTTP status (or a negative code when there is none) and a message; both on the main
     * thread.
     */
    public <T> void request(Context context, final ACallback<T> callback) {
        HttpUrl url = resolveUrl();
        if (url == null) {
            fail(callback, ERR_URL, "无效的请求地址：" + baseUrl + " + " + suffixUrl);
            return;
        }
        Request request = buildRequest(url, context != null ? context : ViseHttp.getContext());
        ViseHttp.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(callback, ERR_NETWORK, message(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        fail(callback, response.code(), response.message());
                        return;
                    }
                    String body = response.body() != null ? response.body().string() : "";
                    final T data;
                    try {
                        data = convert(body, callback);
                    } catch (JsonParseException e) {
                        fail(callback, ERR_PARSE, message(e));
                        return;
                    }
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(data);
                        }
                    });
                } catch (IOException e) {
                    fail(callback, ERR_NETWORK, message(e));
                } finally {
                    response.close();
                }
            }
        });
    }

    private HttpUrl resolveUrl() {
        String suffix = suffixUrl != null ? suffixUrl : "";
        HttpUrl absolute = HttpUrl.parse(suffix);
        if (absolute != null) {
            return absolute;
        }
        String base = baseUrl != null ? baseUrl : ViseHttp.CONFIG().getBaseUrl();
        HttpUrl baseHttpUrl = base != null ? HttpUrl.parse(base) : null;
        if (baseHttpUrl == null) {
            return null;
        }
        return baseHttpUrl.resolve(suffix);
    }

    private static <T> T convert(String body, ACallback<T> callback) {
        Type type = callbackType(callback);
        if (type == null || type == String.class) {
            return (T) body;
        }
        return GSON.fromJson(body, type);
    }

    /** The type argument the callback's class gives ACallback, or null when it is not a concrete type. */
    private static Type callbackType(ACallback<?> callback) {
        Class<?> cls = callback.getClass();
        while (cls != null && cls != ACallback.class) {
            Type sup = cls.getGenericSuperclass();
            if (sup instanceof ParameterizedType && ((ParameterizedType) sup).getRawType() == ACallback.class) {
                Type arg = ((ParameterizedType) sup).getActualTypeArguments()[0];
                return (arg instanceof Class || arg instanceof ParameterizedType) ? arg : null;
            }
            cls = cls.getSuperclass();
        }
        return null;
    }

    private static void fail(final ACallback<?> callback, final int code, final String msg) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onFail(code, msg);
            }
        });
    }

    private static String message(Exception e) {
        return e.getMessage() != null ? e.getMessage() : e.getClass().getSimpleName();
    }
}
