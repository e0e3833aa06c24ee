/*
 * Presenter bound to CredentialsView whose getData accepts a string parameter map but sends no
 * request and notifies nothing.
 */
package com.lanterio.zgclcapp.mvp.presenter.MFPresenter;

import com.lanterio.zgclcapp.mvp.presenter.BasePresenter;
import com.lanterio.zgclcapp.mvp.view.CredentialsView;

import java.util.Map;

public class CredentialsPresenter extends BasePresenter<CredentialsView> {

    @Override
    public void getData(Map<String, String> params) {

    }

}
