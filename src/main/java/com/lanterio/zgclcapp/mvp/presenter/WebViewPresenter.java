/*
 * Binds a WebViewInterface screen to the presenter base; it makes no requests, and getData does
 * nothing.
 */
package com.lanterio.zgclcapp.mvp.presenter;

import com.lanterio.zgclcapp.mvp.view.WebViewInterface;

import java.util.Map;

public class WebViewPresenter extends BasePresenter<WebViewInterface> {


    @Override
    public void getData(Map<String, String> params) {

    }

}
