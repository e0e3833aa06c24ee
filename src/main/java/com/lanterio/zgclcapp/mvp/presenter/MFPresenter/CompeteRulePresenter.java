/*
 * Presenter with no bound view type whose getData makes no request and does nothing.
 */
package com.lanterio.zgclcapp.mvp.presenter.MFPresenter;

import com.lanterio.zgclcapp.mvp.presenter.BasePresenter;

import java.util.Map;

public class CompeteRulePresenter extends BasePresenter{
    @Override
    public void getData(Map params) {

    }

}
