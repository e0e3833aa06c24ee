/*
 * Presenter bound to a raw BasePresenter; its getData does nothing.
 */
package com.lanterio.zgclcapp.mvp.presenter;

import java.util.Map;

public class CompanyProductNotifyPresenter extends BasePresenter {

    @Override
    public void getData(Map map) {
    }

}
