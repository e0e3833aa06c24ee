/*
 * Uploads a survey score for TestResultView. getData does nothing, so updateScore is the working
 * entry point. It sends the caller's map as a GET, and the view gets updateSuccess or, on a data
 * error, updateFailed with the server message.
 */
package com.lanterio.zgclcapp.mvp.presenter;

import com.lanterio.zgclcapp.listener.OnHandleNetwork;
import com.lanterio.zgclcapp.mvp.view.TestResultView;
import com.lanterio.zgclcapp.utils.ClientUtils;

import java.util.Map;

public class TestResultPresenter extends BasePresenter<TestResultView> {
    @Override
    public void getData(Map<String, String> map) {

    }
    public void updateScore(Map map) {
        ClientUtils.okGetWithMap("https://app.finance.example/proxy/android//updateSurveys.html", map, new OnHandleNetwork() {
            @Override
            public void onSuccess(String t) {
                if (isViewAttached()) {
                    getView().updateSuccess();
                }
            }

            @Override
            public void onDataError(String errorMsg) {
                if (isViewAttached()) {
                    getView().updateFailed(errorMsg);
                }
            }

            @Override
            public void onFailed() {

            }
        });
    }
}
