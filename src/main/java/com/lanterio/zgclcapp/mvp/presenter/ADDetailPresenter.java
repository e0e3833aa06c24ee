/*
 * Presenter whose getData ignores the map it receives, so it starts no request.
 */
package com.lanterio.zgclcapp.mvp.presenter;

import java.util.Map;

public class ADDetailPresenter extends BasePresenter{
    public ADDetailPresenter() {
    }

    @Override
    public void getData(Map map) {

    }
}
