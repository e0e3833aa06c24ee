/*
 * Loads the withdrawal history list in pages. getData and loadmore hit the same endpoint with
 * caller-built params and parse the reply into WithdrawalsBean. Both hand the reply's records and
 * total count to the view. They differ only in the view method called: setData on a fresh load and
 * setLoadmore when more is requested. Which records come back is set entirely by the params, so
 * the caller tracks paging.
 */
package com.lanterio.zgclcapp.mvp.presenter;

import com.google.gson.Gson;
import com.lanterio.zgclcapp.bean.WithdrawalsBean;
import com.lanterio.zgclcapp.listener.OnHandleNetwork;
import com.lanterio.zgclcapp.mvp.view.WithDrawalsHistoryView;
import com.lanterio.zgclcapp.utils.ClientUtils;

import java.util.Map;

public class WithDrawalsHistoryPresenter extends BasePresenter<WithDrawalsHistoryView> {

    @Override
    public void getData(Map<String, String> params) {
        ClientUtils.okGetWithMap("https://mobile.lending.example/proxy/android//mobile/member/cashRecordList", params, new OnHandleNetwork() {
            @Override
            public void onSuccess(String result) {
                WithdrawalsBean withdrawalsBean = new Gson().fromJson(result, WithdrawalsBean.class);

                if (isViewAttached()) {
                    // Records and total count are both read from the reply's data object and
                    // delivered together in one call.
                    getView().setData(withdrawalsBean.getData().getRecords(),
                            withdrawalsBean.getData().getTotalCount());
                }
            }

            @Override
            public void onDataError(String errorMsg) {
            }

            @Override
            public void onFailed() {

            }
        });
    }


    /*
    * 加载更多
    */
    public void loadmore(Map params) {
        // This is the same request as getData; the params alone select which records come back.
        ClientUtils.okGetWithMap("https://mobile.lending.example/proxy/android//mobile/member/cashRecordList", params, new OnHandleNetwork() {
            @Override
            public void onSuccess(String result) {
                WithdrawalsBean withdrawalsBean = new Gson().fromJson(result, WithdrawalsBean.class);

                if (isViewAttached()) {
                    getView().setLoadmore(withdrawalsBean.getData().getRecords(),
                            withdrawalsBean.getData().getTotalCount());
                }
            }

            @Override
            public void onDataError(String errorMsg) {
            }

            @Override
            public void onFailed() {

            }
        });
    }
}
