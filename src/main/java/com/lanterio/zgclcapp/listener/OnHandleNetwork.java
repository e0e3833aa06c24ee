/*
 * Callback for a network request with three outcomes: onSuccess and onDataError both receive the
 * response body as a string, while onFailed carries nothing.
 */
package com.lanterio.zgclcapp.listener;

public interface OnHandleNetwork {

    void onSuccess(String res);

    void onDataError(String res);

    void onFailed();
}
