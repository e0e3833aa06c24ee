/*
 * Extends the raw BasePresenter type with an empty getData, so calling it makes no request.
 */
package com.lanterio.zgclcapp.mvp.presenter;

import java.util.Map;

public class PreRepaymentRulePresenter extends BasePresenter {

    @Override
    public void getData(Map map) {

    }
}
