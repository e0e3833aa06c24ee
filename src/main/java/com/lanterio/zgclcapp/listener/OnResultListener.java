/*
 * Payload-free callback that reports only whether an operation succeeded or failed.
 */
package com.lanterio.zgclcapp.listener;

public interface OnResultListener {
    void onSuccess();

    void onFailed();
}
