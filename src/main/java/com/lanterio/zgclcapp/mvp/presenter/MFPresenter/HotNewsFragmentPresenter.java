/*
 * Fetches article notices with the caller's parameters and hands HotNewsFragmentView either a
 * parsed HotNewsEntity or getDataFail. The data-error and failure callbacks report the same way.
 */
package com.lanterio.zgclcapp.mvp.presenter.MFPresenter;

import com.google.gson.Gson;
import com.lanterio.zgclcapp.bean.HotNewsEntity;
import com.lanterio.zgclcapp.listener.OnHandleNetwork;
import com.lanterio.zgclcapp.mvp.presenter.BasePresenter;
import com.lanterio.zgclcapp.mvp.view.HotNewsFragmentView;
import com.lanterio.zgclcapp.utils.ClientUtils;

import java.util.Map;

public class HotNewsFragmentPresenter extends BasePresenter<HotNewsFragmentView> {


    @Override
    public void getData(Map params) {
        ClientUtils.okGetWithMap("https://app.fundhub.example/proxy/android//query/article/notices", params, new OnHandleNetwork() {
            @Override
            public void onSuccess(String result) {
                // The attachment check wraps the parsing, so a response arriving after detach
                // skips Gson entirely.
                if (isViewAttached()){
                    Gson gson = new Gson();
                    HotNewsEntity mHotNewsEntity = gson.fromJson(result, HotNewsEntity.class);
                    getView().getDataSuccess(mHotNewsEntity);
                }
            }

            @Override
            public void onDataError(String result) {
                // getDataFail takes no argument, so the result string of a data error does not
                // reach the view.
                if (isViewAttached()){
                    getView().getDataFail();
                }
            }

            @Override
            public void onFailed() {
                if (isViewAttached()){
                    getView().getDataFail();
                }
            }
        });
    }
}
