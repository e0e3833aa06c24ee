/*
 * Declares no methods, so implementing it places no requirement on a class.
 */
package com.lanterio.zgclcapp.mvp.view;

public interface ProductNotifyView {
}
