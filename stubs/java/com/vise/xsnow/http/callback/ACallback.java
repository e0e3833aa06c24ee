/*
 * Stand-in for the ViseHttp (XSnow) library (not served here): the callback of a request. The type
 * argument T given by the subclass decides how the body is handed over: as the raw text when T is
 * String, otherwise parsed from JSON into T with Gson. Both methods run on the main thread.
 */
package com.vise.xsnow.http.callback;

public abstract class ACallback<T> {

    public abstract void onSuccess(T data);

    public abstract void onFail(int errCode, String errMsg);
}
