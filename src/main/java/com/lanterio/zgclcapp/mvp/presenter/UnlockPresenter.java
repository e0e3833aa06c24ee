/*
 * When getData is called, gives UnlockView the gesture stored in LoginUtils as the expected
 * answer; the map argument is not read.
 */
package com.lanterio.zgclcapp.mvp.presenter;

import com.lanterio.zgclcapp.mvp.view.UnlockView;
import com.lanterio.zgclcapp.utils.LoginUtils;

import java.util.Map;

public class UnlockPresenter extends BasePresenter<UnlockView> {
    @Override
    public void getData(Map<String, String> map) {
        if (isViewAttached()){
            getView().setAnswer(LoginUtils.getGesture());
        }

    }
}
