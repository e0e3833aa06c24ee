/*
 * Presenter for EmptyVIew whose getData ignores its map, so no request or view callback happens.
 */
package com.lanterio.zgclcapp.mvp.presenter.MFPresenter;

import com.lanterio.zgclcapp.mvp.presenter.BasePresenter;
import com.lanterio.zgclcapp.mvp.view.EmptyVIew;

import java.util.Map;

public class EmptyPresenter extends BasePresenter<EmptyVIew> {
    @Override
    public void getData(Map map) {

    }
}
