/*
 * Generic callback that delivers a parsed value of type T on success, or an error code plus
 * message through either onFailed or onError.
 */
package com.lanterio.zgclcapp.listener;

public interface ParseResponse<T> {
    void onSuccess(T t);

    void onFailed(int error_code, String msg);

    void onError(int error_code, String msg);
}
