/*
 * Binds OriginalProductView to BasePresenter, and its getData override sends no request and passes
 * nothing to the view.
 */
package com.lanterio.zgclcapp.mvp.presenter.MFPresenter;

import com.lanterio.zgclcapp.mvp.presenter.BasePresenter;
import com.lanterio.zgclcapp.mvp.view.OriginalProductView;

import java.util.Map;

public class OriginalProductPresenter  extends BasePresenter<OriginalProductView> {

    @Override
    public void getData(Map<String, String> map) {

    }

}
