/*
 * Presenter with no behavior: getData receives a map and does nothing with it.
 */
package com.lanterio.zgclcapp.mvp.presenter;

import java.util.Map;

public class SecurityGuaranteePresenter extends BasePresenter {
    @Override
    public void getData(Map map) {
    }
}
