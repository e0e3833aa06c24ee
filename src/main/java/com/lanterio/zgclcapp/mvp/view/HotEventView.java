/*
 * Declares no methods, so implementing it requires no callbacks.
 */
package com.lanterio.zgclcapp.mvp.view;

public interface HotEventView {
}
