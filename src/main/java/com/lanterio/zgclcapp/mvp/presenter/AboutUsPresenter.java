/*
 * Presenter whose getData is empty: the map is ignored and no request is made.
 */
package com.lanterio.zgclcapp.mvp.presenter;

import java.util.Map;

public class AboutUsPresenter extends BasePresenter {
    public AboutUsPresenter() {
    }

    @Override
    public void getData(Map map) {

    }
}
