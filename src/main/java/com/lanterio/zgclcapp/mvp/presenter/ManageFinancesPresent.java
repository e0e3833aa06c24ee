/*
 * Extends the raw BasePresenter with an empty getData override, so it sends no requests.
 */
package com.lanterio.zgclcapp.mvp.presenter;

import java.util.Map;

public class ManageFinancesPresent extends BasePresenter {
    @Override
    public void getData(Map params) {
    }
}
