/*
 * Raw-typed presenter whose getData does nothing, so it sends no request and names no specific
 * view type.
 */
package com.lanterio.zgclcapp.mvp.presenter;

import java.util.Map;

public class DeviceNotMeLoginPresenter extends BasePresenter {
    @Override
    public void getData(Map map) {
    }

}
