/*
 * Extends the raw BasePresenter with an empty getData, so calling it makes no request.
 */
package com.lanterio.zgclcapp.mvp.presenter;

import java.util.Map;

public class ProductPresenter extends BasePresenter {


    @Override
    public void getData(Map map) {

    }
}
